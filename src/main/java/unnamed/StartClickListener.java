/*
 * Grades the quiz. It stops the timer, swaps the submit button for the reset button and rebuilds
 * the adapter with true as its last argument. It then compares each selected answer with its
 * question's key, shows the score and clears the selections.
 */
package unnamed;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final QuizFragment timer;

	StartClickListener(final QuizFragment t) {
		timer = t;
	}

	@Override
	public final void onClick(final View v) {
		try {
			QuizFragment.stopTimer(timer);
			QuizFragment.resetAnswerCounts(timer);
			QuizFragment.resetElapsed(timer);
			timer.submitButton.setVisibility(View.GONE);
			timer.resetButton.setVisibility(View.VISIBLE);
			timer.questionList.setAdapter(new QuizAdapter(timer, timer.context, timer.questions, true));
			// Removing the queued tick keeps the self-reposting timer task from running after
			// grading.
			timer.handler.removeCallbacks(timer.timerTask);
			for (int i = 0; i < timer.questions.size(); i++) {
				// Each selection becomes a string and is compared with the key, ignoring case. A
				// mismatched 0 counts into elapsedCount and any other mismatch into skippedCount.
				// Example: with one right, one unset and one wrong answer out of three, the counts
				// become 1, 1 and 1, and "1/3" is shown.
				final String answer = String.valueOf(timer.selectedAnswers[i]);
				if (timer.questions.get(i).answerKey.equalsIgnoreCase(answer)) {
					timer.answeredCount++;
				} else {
					if (timer.selectedAnswers[i] == 0) {
						timer.elapsedCount++;
					} else {
						timer.skippedCount++;
					}
				}
			}
			final String resultfraction = timer.answeredCount + "/" + timer.questions.size();
			timer.resultView.setText(resultfraction);
			// Reset selected answers set
			for (int i = 0; i < timer.questions.size(); i++) {
				timer.selectedAnswers[i] = 0;
			}
			// A fresh hint is chosen for the next attempt.
			timer.hintText = Helpers.randomHint();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
