/*
 * Handles a tap on option A's button. Unless A is already chosen, it marks A as the question's
 * only chosen option, updates the five button backgrounds in the row and records 1 in the host's
 * answer array. It then always invalidates the host's list so the visible rows are redrawn from
 * the data.
 */
package unnamed;

import android.view.View;

import com.dm.eurekacontainerservice.R;

final class SelectAnswerAListener implements View.OnClickListener
{
	final QuizAdapter adapter;
	final int position;
	final QuizRowHolder holder;
	SelectAnswerAListener(QuizAdapter adapter, int position, QuizRowHolder holder) 
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public final void onClick(View v)
	{
		// Tapping the chosen option again changes nothing, so there is no way to deselect.
		if(!adapter.questions.get(position).correctA)
		{
			adapter.questions.get(position).correctA = true;
			adapter.questions.get(position).correctB = false;
			adapter.questions.get(position).correctC = false;
			adapter.questions.get(position).correctD = false;
			adapter.questions.get(position).correctE = false;
			holder.btnAnsA.setBackgroundResource(R.drawable.radio_button_sel);
			holder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
			holder.btnAnsE.setBackgroundResource(R.drawable.radio_button);
			
			// chosen option, numbered from 1
			adapter.host.selectedAnswers[position] = 1;
			
		}
		adapter.host.questionList.invalidateViews();
	}
}
