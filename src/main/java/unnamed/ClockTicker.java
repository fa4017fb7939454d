/*
 * Advances an elapsed-time clock kept in static Helpers fields, then posts itself back on
 * Helpers.handler after 1000 ms, so one post starts a tick that repeats every second. Seconds roll
 * into minutes at 60 and minutes into hours at 60. The text fields are padded to two digits, so 9
 * becomes "09".
 */
package unnamed;

final class ClockTicker implements Runnable {

    ClockTicker() {
    }

    @Override
    public final void run() {
        Helpers.seconds++;
        if (Helpers.seconds == 60) {
            Helpers.minutes = Helpers.minutes + 1;
            Helpers.seconds = 0;
        }
        if (Helpers.minutes == 60) {
            Helpers.hours = Helpers.hours + 1;
            Helpers.minutes = 0;
        }
        Helpers.hoursText = Helpers.hours < 10 ? "0" + String.valueOf(Helpers.hours) : String.valueOf(Helpers.hours);
        Helpers.minutesText = Helpers.minutes < 10 ? "0" + String.valueOf(Helpers.minutes) : String.valueOf(Helpers.minutes);
        Helpers.secondsText = Helpers.seconds < 10 ? "0" + String.valueOf(Helpers.seconds) : String.valueOf(Helpers.seconds);
        Helpers.handler.postDelayed(this, 1000L);
    }


}
