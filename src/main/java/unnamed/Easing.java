/*
 * A contract for easing curves that turn elapsed time, total change and duration into a value.
 */
package unnamed;

public abstract interface Easing {
  public abstract double easeInOut(double time, double change, double duration);

  public abstract double easeOut(double time, double change, double duration);
}
