/*
 * Puts a graded quiz back into answering mode. It clears each question's five flags and rebuilds
 * the list adapter with false as its last argument. It then resets the timer and counters through
 * QuizFragment's static helpers, restarts the tick loop and shows the score fraction.
 */
package unnamed;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final QuizFragment timer;

	ResetClickListener(final QuizFragment t) {
		timer = t;
	}

	@Override
	public final void onClick(final View v) {
		try {
			timer.submitButton.setVisibility(View.VISIBLE);
			timer.resetButton.setVisibility(View.GONE);
			for (int i = 0; i < timer.questions.size(); i++) {
				// All five flags are cleared before the new adapter is built, so the adapter
				// starts from unset values.
				timer.questions.get(i).correctA = false;
				timer.questions.get(i).correctB = false;
				timer.questions.get(i).correctC = false;
				timer.questions.get(i).correctD = false;
				timer.questions.get(i).correctE = false;
			}
			timer.questionList.setAdapter(new QuizAdapter(timer, timer.context, timer.questions, false));
			// The stop and reset helpers run before the tick is posted, so the restarted clock
			// begins from the cleared values.
			QuizFragment.stopTimer(timer);
			QuizFragment.resetAnswerCounts(timer);
			QuizFragment.resetElapsed(timer);
			QuizFragment.resetQuizState(timer);
			QuizFragment.updateHours(timer);
			QuizFragment.updateMinutes(timer);
			// A zero delay runs the tick task on the handler's next pass. From then on the task
			// reposts itself every second.
			timer.handler.postDelayed(timer.timerTask, 0);
			final String resultfraction = timer.answeredCount + "/" + timer.questions.size();
			timer.resultView.setText(resultfraction);
		} catch (final Exception e) {
			// Failures are only logged, so the screen may be left partly reset.
			e.printStackTrace();
		}
	}
}
