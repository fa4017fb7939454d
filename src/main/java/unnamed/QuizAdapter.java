/*
 * Feeds a list view with one row per quiz question, rendering the question and options A to E as
 * HTML with inline images. In review mode it also disables input and shows the correct option, a
 * right or wrong icon and an optional reason. Rows are recycled through a QuizRowHolder kept in
 * the view's tag, so each bind resets every visibility, enabled state and button background from
 * the question's flags. Each bind also attaches fresh click listeners carrying the current
 * position. The selection listeners write back into the shared question list and into the host's
 * answer array.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.Ids;

import java.util.ArrayList;

final class QuizAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Fixed at construction; picks either the answering layout or the read-only review layout for
	 * every row.
	 */
	private boolean reviewMode=false;
	/**
	 * Shared with the selection listeners, which change the per-option flags of its entries in
	 * place; getView reads those flags back on every bind.
	 */
	ArrayList<QuizQuestion> questions;
	/**
	 * Supplies the Activity context used for inflation, the text helper applied to image markup,
	 * and the answer array and list view that the listeners update.
	 */
	final QuizFragment host;

	public QuizAdapter(QuizFragment host, Context context, ArrayList questions, boolean reviewMode) {
		super();
		this.host = host;
		this.context = context;
		this.questions = questions;
		this.reviewMode=reviewMode;
	}

	@Override
	public int getCount() {
		// Row count; the list passed to the constructor must be non-null or this call throws.
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if questions are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuizRowHolder holder;

		// A null convertView means no recycled row is available, so the layout is inflated, every
		// child is looked up once and the holder is stored as the view's tag.
		if (convertView == null) {
			holder = new QuizRowHolder(this);
			// host.context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater inflater = ((Activity) host.context)
					.getLayoutInflater();

			convertView = inflater.inflate(R.layout.row_item_quiz, null);

			holder.layQuestion = (LinearLayout) convertView
					.findViewById(Ids.lay_question_quiz);

			holder.llAnsA = (RelativeLayout) convertView.findViewById(Ids.ll_ansA);  
			holder.llAnsB = (RelativeLayout) convertView.findViewById(Ids.ll_ansB);
			holder.llAnsC = (RelativeLayout) convertView.findViewById(Ids.ll_ansC);
			holder.llAnsD = (RelativeLayout) convertView.findViewById(Ids.ll_ansD);
			holder.llAnsE = (RelativeLayout) convertView.findViewById(Ids.ll_ansE);
			
			holder.btnAnsA =(Button) convertView.findViewById(Ids.btn_ansA);
			holder.btnAnsB =(Button) convertView.findViewById(Ids.btn_ansB);
			holder.btnAnsC =(Button) convertView.findViewById(Ids.btn_ansC);
			holder.btnAnsD =(Button) convertView.findViewById(Ids.btn_ansD);
			holder.btnAnsE =(Button) convertView.findViewById(Ids.btn_ansE);
					
			holder.lblQuestion = (TextView) convertView
					.findViewById(Ids.lbl_question);

			holder.txtQuestion = (TextView) convertView
					.findViewById(Ids.txt_question);
			
			holder.llReason = (LinearLayout) convertView
					.findViewById(Ids.llReason);

			holder.txtReason = (TextView) convertView
					.findViewById(Ids.txt_reason);
			
			holder.txtCorrectAnswer = (TextView) convertView
					.findViewById(Ids.txt_CorrectAnswer);

			holder.txtAnsA = (TextView) convertView.findViewById(Ids.txt_ansA);
			holder.txtAnsB = (TextView) convertView.findViewById(Ids.txt_ansB);
			holder.txtAnsC = (TextView) convertView.findViewById(Ids.txt_ansC);
			holder.txtAnsD = (TextView) convertView.findViewById(Ids.txt_ansD);
			holder.txtAnsE = (TextView) convertView.findViewById(Ids.txt_ansE);

			holder.txtOpnA = (TextView) convertView.findViewById(Ids.txt_opnA);
			holder.txtOpnB = (TextView) convertView.findViewById(Ids.txt_opnB);
			holder.txtOpnC = (TextView) convertView.findViewById(Ids.txt_opnC);
			holder.txtOpnD = (TextView) convertView.findViewById(Ids.txt_opnD);
			holder.txtOpnE = (TextView) convertView.findViewById(Ids.txt_opnE);
			holder.imageRorW = (ImageView) convertView.findViewById(Ids.image_rORw);
			// Padding and the white background are the same for every question, so they are set
			// only when the row is first built and carry over through recycling.
			holder.txtQuestion.setPadding(5, 0, 0, 5);
			holder.layQuestion.setBackgroundColor(Color.parseColor("#ffffff"));
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder; all per-question state below is
			// overwritten because the row may have shown a different question.
			holder = (QuizRowHolder) convertView.getTag();
		}
		Spanned htmlSpan;
		// Text containing "<img src" first goes through host.replaceString with backslash-quote
		// and quote arguments, then has every "resources/" removed, so a source "resources/a.png"
		// becomes "a.png" before HtmlImageGetter loads it; other text is parsed unchanged.
		if (questions.get(position).questionText.contains("<img src")) {

			// Rows are numbered from one: position 0 shows "1 )".
			holder.lblQuestion.setText(String.valueOf((position + 1)) + " )");

			htmlSpan = Html.fromHtml(
					host.replaceString(questions.get(position).questionText, "\\'",
							"'").replace("resources/", ""),
					new HtmlImageGetter(host, holder.txtQuestion, context), null);
		} else {

			holder.lblQuestion.setText(String.valueOf((position + 1)) + " )");

			HtmlImageGetter imageGetter = new HtmlImageGetter(host,
					holder.txtQuestion, context);

			htmlSpan = Html.fromHtml(questions.get(position).questionText,
					imageGetter, null);
		}

		holder.txtQuestion.setText(htmlSpan);
		// Options A and B are always shown; each is parsed like the question, with an image getter
		// bound to its own TextView.
		if (questions.get(position).optionA.contains("<img src")) {
			htmlSpan = Html.fromHtml(
					host.replaceString(questions.get(position).optionA, "\\'",
							"'").replace("resources/", ""),
					new HtmlImageGetter(host, holder.txtAnsA, context), null);
		} else {
			HtmlImageGetter imageGetter = new HtmlImageGetter(host,
					holder.txtAnsA, context);
			htmlSpan = Html.fromHtml(questions.get(position).optionA,
					imageGetter, null);
		}

		holder.txtAnsA.setText(htmlSpan);

		if (questions.get(position).optionB.contains("<img src")) {
			htmlSpan = Html.fromHtml(
					host.replaceString(questions.get(position).optionB, "\\'",
							"'").replace("resources/", ""),
					new HtmlImageGetter(host, holder.txtAnsB, context), null);
		} else {
			HtmlImageGetter imageGetter = new HtmlImageGetter(host,
					holder.txtAnsB, context);
			htmlSpan = Html.fromHtml(questions.get(position).optionB,
					imageGetter, null);
		}

		holder.txtAnsB.setText(htmlSpan);
		
		// Options C to E follow showC, showD and showE. When hidden, the button, both labels and
		// the container all go GONE so no empty slot is left. When shown, all four are made
		// visible again because a recycled row may have hidden them.
		if(questions.get(position).showC)
		{
			holder.btnAnsC.setVisibility(View.VISIBLE);
			holder.txtAnsC.setVisibility(View.VISIBLE);
			holder.txtOpnC.setVisibility(View.VISIBLE);
			holder.llAnsC.setVisibility(View.VISIBLE);
			if (questions.get(position).optionC.contains("<img src")) {
				htmlSpan = Html.fromHtml(
						host.replaceString(questions.get(position).optionC, "\\'",
								"'").replace("resources/", ""),
						new HtmlImageGetter(host, holder.txtAnsC, context), null);
			} else {
				HtmlImageGetter imageGetter = new HtmlImageGetter(host,
						holder.txtAnsC, context);
				htmlSpan = Html.fromHtml(questions.get(position).optionC,
						imageGetter, null);
			}
	
			holder.txtAnsC.setText(htmlSpan);
		}else
		{
			holder.btnAnsC.setVisibility(View.GONE);
			holder.txtAnsC.setVisibility(View.GONE);
			holder.txtOpnC.setVisibility(View.GONE);
			holder.llAnsC.setVisibility(View.GONE);
		}

		if(questions.get(position).showD)
		{
			holder.btnAnsD.setVisibility(View.VISIBLE);
			holder.txtAnsD.setVisibility(View.VISIBLE);
			holder.txtOpnD.setVisibility(View.VISIBLE);
			holder.llAnsD.setVisibility(View.VISIBLE);
			if (questions.get(position).optionD.contains("<img src")) {
				htmlSpan = Html.fromHtml(
						host.replaceString(questions.get(position).optionD, "\\'",
								"'").replace("resources/", ""),
						new HtmlImageGetter(host, holder.txtAnsD, context), null);
			} else {
				HtmlImageGetter imageGetter = new HtmlImageGetter(host,
						holder.txtAnsD, context);
				htmlSpan = Html.fromHtml(questions.get(position).optionD,
						imageGetter, null);
			}
	
			holder.txtAnsD.setText(htmlSpan);
		}else
		{
			holder.btnAnsD.setVisibility(View.GONE);
			holder.txtAnsD.setVisibility(View.GONE);
			holder.txtOpnD.setVisibility(View.GONE);
			holder.llAnsD.setVisibility(View.GONE);
		}
		
		if(questions.get(position).showE)
		{
			holder.btnAnsE.setVisibility(View.VISIBLE);
			holder.txtAnsE.setVisibility(View.VISIBLE);
			holder.txtOpnE.setVisibility(View.VISIBLE);
			holder.llAnsE.setVisibility(View.VISIBLE);
				
			if(questions.get(position).optionE.contains("<img src"))
			{
				htmlSpan = Html.fromHtml(host.replaceString(questions.get(position).optionE,"\\'", "'")
						.replace("resources/", ""), new HtmlImageGetter(host, holder.txtAnsE,context),
				null);
			}
			else
			{
			    HtmlImageGetter imageGetter = new HtmlImageGetter(host, holder.txtAnsE,context);
			    htmlSpan=Html.fromHtml(questions.get(position).optionE,imageGetter,null);
			}
	
			holder.txtAnsE.setText(htmlSpan);
		}else
		{
			holder.btnAnsE.setVisibility(View.GONE);
			holder.txtAnsE.setVisibility(View.GONE);
			holder.txtOpnE.setVisibility(View.GONE);
			holder.llAnsE.setVisibility(View.GONE);
		}
	
		// Review mode disables every option button and label so the recorded choice cannot be
		// changed, then reveals the result views.
		if(reviewMode)
		{
			holder.btnAnsA.setEnabled(false);
			holder.btnAnsB.setEnabled(false);
			holder.btnAnsC.setEnabled(false);
			holder.btnAnsD.setEnabled(false);
			holder.btnAnsE.setEnabled(false);
				
			holder.txtAnsA.setEnabled(false);
			holder.txtAnsB.setEnabled(false);
			holder.txtAnsC.setEnabled(false);
			holder.txtAnsD.setEnabled(false);
			holder.txtAnsE.setEnabled(false);
				
			holder.txtOpnA.setEnabled(false);
			holder.txtOpnB.setEnabled(false);
			holder.txtOpnC.setEnabled(false);
			holder.txtOpnD.setEnabled(false);
			holder.txtOpnE.setEnabled(false);
			
			// These are made visible first because an earlier bind may have hidden the reason
			// text; the reason check below may hide it again.
			holder.llReason.setVisibility(View.VISIBLE);
			holder.txtReason.setVisibility(View.VISIBLE);
			holder.txtCorrectAnswer.setVisibility(View.VISIBLE);
			holder.imageRorW.setVisibility(View.VISIBLE);
			
			// The correctA to correctE flags record which option the user picked; when none is set
			// the question is reported as not attempted.
			if(questions.get(position).correctA || questions.get(position).correctB || questions.get(position).correctC || questions.get(position).correctD || questions.get(position).correctE)
			{
				// answerKey "1" to "5" maps to options A to E, the same numbering the selection
				// listeners store in selectedAnswers. The icon is a tick only when the picked flag
				// matches the key: key "3" with correctC set shows C and a tick, while key "3"
				// with correctB set shows C and a cross. Keys other than "1" to "5" leave the text
				// and icon as they were.
				if(questions.get(position).answerKey.equals("1")){
						
					holder.txtCorrectAnswer
					.setText("The correct option is "
							+ " : "
							+ "A");
					if(questions.get(position).correctA){
						holder.imageRorW.setImageResource(R.drawable.tick_1);
					}else {
						holder.imageRorW.setImageResource(R.drawable.wrong);
					}
				}
				else if(questions.get(position).answerKey.equals("2")) {
					holder.txtCorrectAnswer
					.setText("The correct option is "
					+ " : "
					+ "B");
					if(questions.get(position).correctB){
						holder.imageRorW.setImageResource(R.drawable.tick_1);
					}else {
						holder.imageRorW.setImageResource(R.drawable.wrong);
					}
				}
				else if(questions.get(position).answerKey.equals("3")) {
					holder.txtCorrectAnswer
					.setText("The correct option is "
					+ " : "
					+ "C");
					if(questions.get(position).correctC){
						holder.imageRorW.setImageResource(R.drawable.tick_1);
					}else {
						holder.imageRorW.setImageResource(R.drawable.wrong);
					}
				}
					
				else if(questions.get(position).answerKey.equals("4")) {
					holder.txtCorrectAnswer
					.setText("The correct option is "
					+ " : "
					+ "D");
					if(questions.get(position).correctD){
						holder.imageRorW.setImageResource(R.drawable.tick_1);
					}else {
						holder.imageRorW.setImageResource(R.drawable.wrong);
					}
				}
				else if(questions.get(position).answerKey.equals("5")) {
					holder.txtCorrectAnswer
					.setText("The correct option is "
					+ " : "
					+ "E");
					if(questions.get(position).correctE){
						holder.imageRorW.setImageResource(R.drawable.tick_1);
					}else {
						holder.imageRorW.setImageResource(R.drawable.wrong);
					}	
				}
			}else {
				holder.txtCorrectAnswer.setText("Not Attempted");
				holder.imageRorW.setImageResource(R.drawable.wrong);
				
			}
				
			// The reason is shown only for an attempted question with a non-empty reason; it is
			// prefixed with "Reason  : " and parsed as HTML the same way as the options.
			if((questions.get(position).correctA || questions.get(position).correctB || questions.get(position).correctC || questions.get(position).correctD || questions.get(position).correctE)
					&& questions.get(position).reason!=null && questions.get(position).reason.length()>0)
			{
				if(questions.get(position).reason.contains("<img src")) {
					String replacedQuestion = host.replaceString(
							questions.get(position).reason, "\\'", "'")
							.replace("resources/", "");
	
					HtmlImageGetter imageGetter = new HtmlImageGetter(host,
							holder.txtReason, context);
					htmlSpan = Html.fromHtml("Reason  : " + replacedQuestion,
							imageGetter, null);
				} else {
					HtmlImageGetter imageGetter = new HtmlImageGetter(host,
							holder.txtReason, context);
					htmlSpan = Html.fromHtml(
							"Reason  : " + questions.get(position).reason,
							imageGetter, null);
						
					}
				holder.txtReason.setText(htmlSpan);
			}else {
				
				// Only the reason text is hidden here; its container llReason stays visible.
				holder.txtReason.setVisibility(View.GONE);
			}
			
		}else
		{

			// Answering mode re-enables everything that a recycled review row may have disabled,
			// and hides the reason and correct-answer views.
			holder.btnAnsA.setEnabled(true);
			holder.btnAnsB.setEnabled(true);
			holder.btnAnsC.setEnabled(true);
			holder.btnAnsD.setEnabled(true);
			holder.btnAnsE.setEnabled(true);
			
			holder.txtAnsA.setEnabled(true);
			holder.txtAnsB.setEnabled(true);
			holder.txtAnsC.setEnabled(true);
			holder.txtAnsD.setEnabled(true);
			holder.txtAnsE.setEnabled(true);
			
			holder.txtOpnA.setEnabled(true);
			holder.txtOpnB.setEnabled(true);
			holder.txtOpnC.setEnabled(true);
			holder.txtOpnD.setEnabled(true);
			holder.txtOpnE.setEnabled(true);

			holder.llReason.setVisibility(View.GONE);
			holder.txtReason.setVisibility(View.GONE);
			holder.txtCorrectAnswer.setVisibility(View.GONE);
		}
		// Each option button's background follows its flag, so the invalidateViews call in the
		// selection listeners redraws the marks from the data rather than from stale views.
		if(questions.get(position).correctA)
		{
			holder.btnAnsA.setBackgroundResource(R.drawable.radio_button_sel);
		}else
		{
			holder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
		}
			
		if(questions.get(position).correctB)
		{
			holder.btnAnsB.setBackgroundResource(R.drawable.radio_button_sel);
		}else
		{
			holder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
		}
			
		if(questions.get(position).correctC)
		{
			holder.btnAnsC.setBackgroundResource(R.drawable.radio_button_sel);
		}else
		{
			holder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
		}
			
		if(questions.get(position).correctD)
		{
				holder.btnAnsD.setBackgroundResource(R.drawable.radio_button_sel);
		}else
		{
			holder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
		}
			
		if(questions.get(position).correctE)
		{
			holder.btnAnsE.setBackgroundResource(R.drawable.radio_button_sel);
		}else
		{
			holder.btnAnsE.setBackgroundResource(R.drawable.radio_button);
		}
	
		// Listeners are recreated on every bind so that they capture this row's current position
		// and holder; an old listener left on a recycled row would update the wrong question.
		holder.btnAnsA.setOnClickListener(new SelectAnswerAListener(this,
				position, holder));
		holder.btnAnsB.setOnClickListener(new RadioSelectListener2(this,
				position, holder));
		holder.btnAnsC.setOnClickListener(new RadioSelectListener3(this,
				position, holder));
		holder.btnAnsD.setOnClickListener(new SelectAnswerDListener(this,
				position, holder));
		holder.btnAnsE.setOnClickListener(new SelectAnswerEListener(this,
				position, holder));
	
		// Taps on the letter labels for A to D go to the matching button through performClick, so
		// they follow the same selection path as the button.
		holder.txtOpnA.setOnClickListener(new ForwardToAnswerAListener(this,
				holder));
		holder.txtOpnB.setOnClickListener(new ForwardToAnswerBListener(this,
				holder));
		holder.txtOpnC.setOnClickListener(new ForwardToAnswerCListener(this,
				holder));
		holder.txtOpnD.setOnClickListener(new ForwardToAnswerDListener(this,
				holder));
		
		// The E label and the five answer texts get separate proxy classes, each given the adapter
		// and the holder.
		holder.txtOpnE.setOnClickListener(new Option5ClickProxy(this, holder));

		holder.txtAnsA.setOnClickListener(new Option1ClickProxy(this, holder));
		holder.txtAnsB.setOnClickListener(new Option2ClickProxy(this, holder));
		holder.txtAnsC.setOnClickListener(new Option3ClickProxy(this, holder));
		holder.txtAnsD.setOnClickListener(new Option4ClickProxy(this, holder));
		holder.txtAnsE.setOnClickListener(new Option5AltClickProxy(this, holder));

		return convertView;
	}
}
