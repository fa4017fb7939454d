/*
 * Forwards a tap on option B's letter label to the same row's B answer button through
 * performClick, so both run one listener.
 */
package unnamed;

import android.view.View;

final class ForwardToAnswerBListener implements View.OnClickListener
{
	final QuizAdapter adapter;
	final QuizRowHolder holder;
	ForwardToAnswerBListener(QuizAdapter adapter, QuizRowHolder holder) 
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public final void onClick(View v)
	{
		holder.btnAnsB.performClick();
	}
}
