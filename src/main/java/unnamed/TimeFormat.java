/*
 * Renders a signed minute count in one of three display styles; the label serves as toString text,
 * and ALL lists the styles in declaration order as choices.
 */
package unnamed;

import java.util.ArrayList;

public enum TimeFormat {
   HHMM("HH:MM", "%1$02d:%2$02d", 2),
   HMM("H:MM", "%1$d:%2$02d", 2),
   MM("MM", "%1$02d", 1);

   public static final ArrayList<TimeFormat> ALL = new ArrayList<>();
   private final String pattern;
   private final String label;
   private final int parts;

   private TimeFormat(String label, String pattern, int parts) {
      this.pattern = pattern;
      this.label = label;
      this.parts = parts;
   }

   public final String toString() {
      return this.label;
   }

   /**
    * Two-part styles split the absolute value and prefix a minus sign, so -75 gives "-1:15" in
    * H:MM and "-01:15" in HH:MM; MM pads the raw count, so 5 gives "05".
    */
   public final String format(int minutes) {
      switch(this.parts) {
      case 1:
         return String.format(this.pattern, minutes);
      case 2:
         int hours = Math.abs(minutes) / 60;
         int mins = Math.abs(minutes) % 60;
         return String.format((minutes < 0?"-":"") + this.pattern, hours, mins);
      default:
         return null;
      }
   }

   static {
      ALL.add(HHMM);
      ALL.add(HMM);
      ALL.add(MM);
   }
}
