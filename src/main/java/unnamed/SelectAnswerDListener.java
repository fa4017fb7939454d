/*
 * Handles a tap on option D's button. Unless D is already chosen, it marks D as the question's
 * only chosen option, refreshes the row's five button backgrounds and records 4 in the host's
 * answer array. It then always invalidates the host's list so the visible rows are redrawn from
 * the flags.
 */
package unnamed;

import android.view.View;

import com.dm.eurekacontainerservice.R;

final class SelectAnswerDListener implements View.OnClickListener
{
	final QuizAdapter adapter;
	final int position;
	final QuizRowHolder holder;

	SelectAnswerDListener(QuizAdapter adapter, int position, QuizRowHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public final void onClick(View v)
	{
		if(!adapter.questions.get(position).correctD)
		{
			adapter.questions.get(position).correctD = true;
			adapter.questions.get(position).correctA = false;
			adapter.questions.get(position).correctB = false;
			adapter.questions.get(position).correctC = false;
			adapter.questions.get(position).correctE = false;
			holder.btnAnsD.setBackgroundResource(R.drawable.radio_button_sel);
			holder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

			// 4 is D's place in the A to E order, which matches answerKey "4" in review mode.
			adapter.host.selectedAnswers[position] = 4;

		}
		adapter.host.questionList.invalidateViews();
	}
}
