package unnamed;

/**
 * Runs a clock that ticks once per second on the fragment's handler. wrongCount counts seconds,
 * correctCount minutes and timeSeconds hours, and reaching 60 bumps the next unit through
 * updateMinutes or updateHours.
 */
final class TimerTickRunnable implements Runnable {
	final QuizFragment timer;
	
	TimerTickRunnable(final QuizFragment t) {
		timer = t;
	}
	
	@Override
	public final void run() {
		timer.wrongCount++;
		if (timer.wrongCount == 60) {
			timer.correctCount++;
			QuizFragment.updateMinutes(timer);
		}
		if (timer.correctCount == 60) {
			timer.timeSeconds++;
			QuizFragment.updateHours(timer);
		}
		//formattedTime
		if (timer.timeSeconds < 10) {
			timer.answerKey = "0" + String.valueOf(timer.timeSeconds);
		} else {
			timer.answerKey = String.valueOf(timer.timeSeconds);
		}
		if (timer.correctCount < 10) { 
			timer.questionText = "0" + String.valueOf(timer.correctCount);
		} else {
			timer.questionText = String.valueOf(timer.correctCount);
		}
		if (timer.wrongCount < 10) {
			timer.resultText = "0" + String.valueOf(timer.wrongCount);
		} else {
			timer.resultText = String.valueOf(timer.wrongCount);
		}
		// hh:mm:ss
		timer.timeView.setText(timer.answerKey + ":" + timer.questionText + ":" + timer.resultText);
		// Reposting itself keeps the clock running until a caller removes the callback.
		timer.handler.postDelayed(this, 1000);
	}
}
