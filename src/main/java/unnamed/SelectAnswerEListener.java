/*
 * Handles a tap on option E's button. Unless E is already chosen, it marks E as the question's
 * only chosen option, refreshes the row's five button backgrounds and records 5 in the host's
 * answer array. It then always invalidates the host's list so the visible rows are redrawn from
 * the flags.
 */
package unnamed;

import android.view.View;

import com.dm.eurekacontainerservice.R;

final class SelectAnswerEListener implements View.OnClickListener
{
	final QuizAdapter adapter;
	final int position;
	final QuizRowHolder holder;
	SelectAnswerEListener(QuizAdapter adapter, int position, QuizRowHolder holder) 
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public final void onClick(View v)
	{
		if(!adapter.questions.get(position).correctE)
		{
			adapter.questions.get(position).correctE = true;
			adapter.questions.get(position).correctA = false;
			adapter.questions.get(position).correctB = false;
			adapter.questions.get(position).correctC = false;
			adapter.questions.get(position).correctD = false;
			holder.btnAnsE.setBackgroundResource(R.drawable.radio_button_sel);
			holder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
			
			// 5 is E's place in the A to E order, which matches answerKey "5" in review mode.
			adapter.host.selectedAnswers[position] = 5;
			
		}
		adapter.host.questionList.invalidateViews();
	}
}
