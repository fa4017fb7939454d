/*
 * Static state shared by the quiz: hour, minute and second counters, each with a two-digit text
 * that starts at "00", plus a Handler for posting clock ticks.
 */
package unnamed;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/** The quiz's clock (hh:mm:ss, run by ClockTicker) and the stamps the quiz keeps. */
public final class Helpers {
    static int seconds = 0;
    static int minutes = 0;
    static int hours = 0;
    static String secondsText = "00";
    static String minutesText = "00";
    static String hoursText = "00";
    /**
     * Created when the class first loads and tied to that thread's Looper, so the first use must
     * happen on the main thread or another Looper thread.
     */
    static Handler handler = new Handler();

    static String getStartTime() {
        // Current local time in 24-hour form, for example 14:05:09.
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    static String randomHint() {
        // A single digit from 0 to 9, as text.
        return String.valueOf(new Random().nextInt(10));
    }
}
