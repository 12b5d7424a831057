/*
 * Gives each thread its own CalendarHelper on that thread's first get.
 */
package unnamed;

final class CalendarHolder extends ThreadLocal {
   protected final Object initialValue() {
      return new CalendarHelper((byte)0);
   }
}
