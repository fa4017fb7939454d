/*
 * Counts ticks on static counters of ActivationActivity, carrying every 60 like a clock,
 * zero-padding each counter into text, and reposting itself on the main handler every 1000 ms.
 */
package com.dm.eurekacontainerservice;

final class ClockTickRunnable implements Runnable
{
	@Override
	public final void run()
	{
		ActivationActivity.pendingCountC++;
		if (ActivationActivity.pendingCountC == 60)
		{
			ActivationActivity.pendingCountB++;
			ActivationActivity.pendingCountC = 0;
		}
		// Checked after the first carry so one tick can roll both: C 59 and B 59 become C 0 and B
		// 0, and A goes up by one.
		if (ActivationActivity.pendingCountB == 60)
		{
			ActivationActivity.pendingCountA++;
			ActivationActivity.pendingCountB = 0;
		}
		ActivationActivity.unusedTextA = ActivationActivity.pendingCountA < 10 ? "0" + String.valueOf(ActivationActivity.pendingCountA) : String.valueOf(ActivationActivity.pendingCountA);
		ActivationActivity.unusedTextB = ActivationActivity.pendingCountB < 10 ? "0" + String.valueOf(ActivationActivity.pendingCountB) : String.valueOf(ActivationActivity.pendingCountB);
		ActivationActivity.unusedTextC = ActivationActivity.pendingCountC < 10 ? "0" + String.valueOf(ActivationActivity.pendingCountC) : String.valueOf(ActivationActivity.pendingCountC);
		ActivationActivity.mainHandler.postDelayed(this, 1000L);
	}
}
