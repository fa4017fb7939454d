/*
 * Pages through exam questions, one page per question. Each page shows the subject, the question
 * number, the question as an image or as HTML, and numbered radio buttons for the options. The
 * questions sit in a static list, so OptionCheckedListener and callers of getQuestions work on the
 * same objects, and each answer is stored as selectedOption. Pages are built in instantiateItem
 * and dropped in destroyItem, so a rebuilt page restores its checked option from the model.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;
import com.dalbenia.incarnationsmontessori.utils.ToggleButtonGroupTableLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class QuestionPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Static, so each new adapter replaces the list seen by every option listener and by
     * getQuestions.
     */
    static ArrayList<OnlineExamQuestion> questions = new ArrayList<OnlineExamQuestion>();
    LayoutInflater inflater;
    public QuestionPagerAdapter(Context context,
                                ArrayList<OnlineExamQuestion> questions) {
        super();
        this.context = context;
        this.questions = questions;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateItem is the page key, which fits the identity check in
        // isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View itemView = inflater.inflate(R.layout.pager_item_question,
                container, false);


        ImageView questionImage = (ImageView) itemView.findViewById(R.id.img_question);
        TextView questionText = (TextView) itemView
                .findViewById(R.id.txv_question_no);
        WebView questionText1 = (WebView) itemView
                .findViewById(R.id.txv_question);
        TextView subjectText = (TextView) itemView
                .findViewById(R.id.txv_subject);
        questionText1
                .setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        questionText1.setScrollbarFadingEnabled(false);
        questionText1.setVerticalScrollBarEnabled(true);
        questionText1.setHorizontalScrollBarEnabled(true);
        ToggleButtonGroupTableLayout toggleButtonGroup = (ToggleButtonGroupTableLayout) itemView
                .findViewById(R.id.tl_options);

        // Both question views start hidden, and the branch below shows exactly one of them.
        questionImage.setVisibility(View.GONE);
        questionText1.setVisibility(View.GONE);
        subjectText.setText(questions.get(position).subjectName);
        questionText.setText((position + 1) + ".");
        // An image URL takes priority; when one is present, the HTML question text is not loaded.
        if (questions.get(position).questionImage != null
                && !questions.get(position).questionImage
                .equalsIgnoreCase(null)
                && questions.get(position).questionImage.length() > 0) {
            questionImage.setVisibility(View.VISIBLE);
            Picasso.get().load(
                    questions.get(position).questionImage)
                    .into(questionImage, null);
        } else {
            questionText1.loadDataWithBaseURL(null, questions.get(position).questionText,
                    "text/html", "UTF-8", null);
            questionText1.setVisibility(View.VISIBLE);
        }

        toggleButtonGroup.removeAllViews();
        int optionCount = 1;
        int totalOptionCount;
        int totalRowCount = 1;
        totalOptionCount = questions.get(position).noOfOptions;
        // Up to four options per row
        if (totalOptionCount > 4) {
            // Rows are the option count divided by four, rounded up: 6 options give 6 / 4 = 1,
            // plus 1 for the remainder, so 2 rows.
            totalRowCount = totalOptionCount / 4;
            totalRowCount += (totalOptionCount % 4 > 0) ? 1 : 0;
        }
        // Each row always gets its next button, then up to three more while options remain. With 6
        // options, the first row holds 1 to 4 and the second holds 5 and 6. The increment at the
        // end of the loop moves past the last button placed.
        for (int i = 0; i < totalRowCount; i++) {

            TableRow tableRow = new TableRow(context);
            tableRow.addView(createOptionButton(optionCount, position));
            if (optionCount < totalOptionCount) {
                optionCount += 1;
                tableRow.addView(createOptionButton(optionCount, position));
            }
            if (optionCount < totalOptionCount) {
                optionCount += 1;
                tableRow.addView(createOptionButton(optionCount, position));
            }
            if (optionCount < totalOptionCount) {
                optionCount += 1;
                tableRow.addView(createOptionButton(optionCount, position));
            }
            toggleButtonGroup.addView(tableRow);
            optionCount += 1;

        }

        // PagerAdapter expects instantiateItem itself to add the page to the container.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private RadioButton createOptionButton(final int optionCount, int position) {
        RadioButton radioButton = (RadioButton) inflater.inflate(
                R.layout.radio_button, null);
        // A zero width with weight 1 makes the buttons in a row share its width equally.
        TableRow.LayoutParams param = new TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1);
        param.gravity = Gravity.CENTER;
        radioButton.setLayoutParams(param);
        radioButton.setText(String.valueOf(optionCount));
        // Joins the position and the option number with an underscore; OptionCheckedListener
        // parses them back.
        radioButton.setTag(position + "_" + optionCount);
        // The saved choice is checked before the listener is attached, so restoring it does not
        // write back to the model.
        if (questions.get(position).selectedOption == optionCount)
            radioButton.setChecked(true);

        radioButton.setOnCheckedChangeListener(new OptionCheckedListener(this, radioButton));

        return radioButton;
    }

    /**
     * Returns the shared static list, with each question's selectedOption as set by the option
     * listeners.
     */
    public static ArrayList<OnlineExamQuestion> getQuestions() {
        return questions;
    }


}
