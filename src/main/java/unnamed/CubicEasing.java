/*
 * Cubic easing curves that always start from zero: easeOut slows down as it nears change, and
 * easeInOut speeds up over the first half and slows down over the second. For easeOut, time 0
 * gives change*(1-1)=0 and time=duration gives change.
 */
package unnamed;

public final class CubicEasing implements Easing {

    public CubicEasing() {
    }

    @Override
    public final double easeOut(double time, double change, double duration) {
        double d = time / duration - 1.0D;
        return change * (1.0D + (d * (d * d))) + 0.0D;
    }

    @Override
    public final double easeInOut(double time, double change, double duration) {
        double d1 = time / (duration / 2.0D);
        // In the second half d1 is moved down by 2, so it runs from -1 to 0 and the curve ends at
        // change.
        double d2 = d1 < 1.0D ? change / 2.0D * d1 * d1 * d1 : change / 2.0D * (2.0D + ((d1 -= 2.0D) * (d1 * d1)));
        return d2 + 0.0D;
    }


}
