/*
 * Handles date arithmetic, parsing and formatting on one GregorianCalendar per thread, with weeks
 * starting on Monday. getInstance returns the current thread's helper. Most instance methods first
 * load a CalendarDay through setDate and then read or change calendar fields, so the calendar
 * holds whatever date the last call on that thread left there. Dates move between CalendarDay,
 * yyyymmdd integers and formatted text, and static helpers turn "h:mm" text and sums of it into
 * minute counts.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CalendarHelper {
   /**
    * Calendar objects are mutable and not thread safe, so each thread gets its own helper, which
    * CalendarHolder creates on first use.
    */
   private static final ThreadLocal threadLocal = new CalendarHolder();
   public final Calendar calendar;

   public static final CalendarHelper getInstance() {
      return (CalendarHelper)threadLocal.get();
   }

   private CalendarHelper() {
      this.calendar = new GregorianCalendar();
      // Weeks start on Monday.
      this.calendar.setFirstDayOfWeek(Calendar.MONDAY);
   }

   /**
    * The calendar is lenient by default, so day-of-month overflow rolls into the next month: day
    * 30 plus 5 in a 31-day month gives day 4 of the following month, and negative counts roll back
    * the same way. This overwrites the thread's shared calendar.
    */
   public static CalendarDay addDays(CalendarDay date, int days) {
      CalendarHelper helper = getInstance();
      helper.setDate(date);
      helper.setDayOfMonth(helper.getDayOfMonth() + days);
      return CalendarDay.fromCalendar(helper.calendar);
   }

   /**
    * With Monday as the first day of the week, a Sunday moves back six days rather than forward
    * one.
    */
   public final CalendarDay mondayOf(CalendarDay date) {
      this.setDate(date);
      // Gives the Monday of the same week.
      this.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
      return CalendarDay.fromCalendar(this.calendar);
   }

   public final int getDaysInMonth() {
      // This gives the length of the month currently set.
      return this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
   }

   public static int todayAsInt() {
      return CalendarDay.now().toInt();
   }

   public final int getDayOfMonth() {
      return this.calendar.get(Calendar.DAY_OF_MONTH);
   }

   public final int getYear() {
      return this.calendar.get(Calendar.YEAR);
   }

   /**
    * Calendar.MONTH counts from zero, so 1 is added here and subtracted in setMonth, giving months
    * 1 to 12.
    */
   public final int getMonth() {
      return this.calendar.get(Calendar.MONTH) + 1;
   }

   public final int getMonth(CalendarDay date) {
      this.setDate(date);
      return this.getMonth();
   }

   public final int getYear(CalendarDay date) {
      this.setDate(date);
      return this.getYear();
   }

   // Accepts year-first or year-last input; years below 1900 are taken as 20xx.
   public final boolean parseDate(String inputDate) {
      if (inputDate != null && inputDate.length() >= 6) {
         String[] parts = new String[3];
         // The separator comes from the text resources, and the search for the second one starts
         // at firstSeparatorIndex + 2, so each part has at least one character.
         int firstSeparatorIndex = inputDate.indexOf(Messages.getText("dateSplitSymbol"));
         if (firstSeparatorIndex == -1) {
            return false;
         } else {
            parts[0] = inputDate.substring(0, firstSeparatorIndex);
            int secondSeparatorIndex = inputDate.indexOf(Messages.getText("dateSplitSymbol"), firstSeparatorIndex + 2);
            if (secondSeparatorIndex == -1) {
               return false;
            } else {
               parts[1] = inputDate.substring(firstSeparatorIndex + 1, secondSeparatorIndex);
               parts[2] = inputDate.substring(secondSeparatorIndex + 1);
               int firstNumber;
               int secondNumber;
               int thirdNumber;
               try {
                  firstNumber = Integer.parseInt(parts[0]);
                  secondNumber = Integer.parseInt(parts[1]);
                  thirdNumber = Integer.parseInt(parts[2]);
               } catch (NumberFormatException e) {
                  return false;
               }

               if (firstNumber < 0 || secondNumber < 0 || thirdNumber < 0) {
                  return false;
               } else {
                  // This is combined below into year * 10000 + month * 100 + day; month and day
                  // are not range checked here.
                  int monthPart = secondNumber * 100;
                  int year;
                  int day;
                  // Only a first part of exactly four characters counts as a year, so a two-digit
                  // year must come last; the month is always the middle part.
                  if (parts[0].length() == 4) {
                     year = firstNumber;
                     day = thirdNumber;
                  } else {
                     year = thirdNumber;
                     day = firstNumber;
                  }

                  if (year < 1900) {
                     year += 2000;
                  }

                  this.setDate(CalendarDay.fromInt(monthPart + day + year * 10000));
                  return true;
               }
            }
         }
      } else {
         return false;
      }
   }

   public static String formatDateInt(int dateValue) {
      if (dateValue <= 0) {
         throw new IllegalArgumentException();
      } else {
         return formatDate(CalendarDay.fromInt(dateValue));
      }
   }

   public static String formatDate(CalendarDay date) {
      Toolbox.checkNotNull(date);
      return ApplicationSettings.getInstance().timeSettings.dateFormat.format(date.millis);
   }

   /**
    * The absolute millisecond gap is used, so argument order does not matter, and integer division
    * by 86400000 (milliseconds per day) drops any partial day; Toolbox.checkState receives the
    * limit check before the cast.
    */
   public static int daysBetween(CalendarDay date1, CalendarDay date2) {
      long days;
      Toolbox.checkState((days = Math.abs(date2.millis - date1.millis) / 86400000L) <= Integer.MAX_VALUE, days, date1, date2);
      return (int)days;
   }

   public final void setDayNumber(int dateValue) {
      this.setDate(CalendarDay.fromInt(dateValue));
   }

   public final void setDate(CalendarDay date) {
      this.calendar.setTimeInMillis(date.millis);
   }

   public final void setDayOfMonth(int dayOfMonth) {
      this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
   }

   public final void setMonth(int month) {
      this.calendar.set(Calendar.MONTH, month - 1);
   }

   public final void setYear(int year) {
      this.calendar.set(Calendar.YEAR, year);
   }

   /**
    * Returns -1 for null or unparseable input. Text with a colon is hours and minutes, so "1:30"
    * gives 90 and "1:75" gives 135 because minutes are not capped, while "1:2:3" fails because
    * everything after the first colon must be one number.
    */
   public static int parseMinutes(String input) {
      if (input == null) {
         return -1;
      } else {
         int index = input.indexOf(":");
         if (index == -1) {
            try {
               return Integer.parseInt(input);
            } catch (NumberFormatException e) {
               return -1;
            }
         } else {
            String hoursStr = input.substring(0, index);
            String minutesStr = input.substring(index + 1);

            try {
               return Integer.parseInt(hoursStr) * 60 + Integer.parseInt(minutesStr);
            } catch (NumberFormatException e) {
               return -1;
            }
         }
      }
   }

   // Evaluates sums of time values such as "1:30 + 45 - 0:15" into minutes.
   public static Integer parseMinutesExpression(String input) {
      // The whole string must be operands of digits and colons joined by + or -, with no leading
      // sign or space; a null input throws here.
      if (!input.matches("^[0-9:]+ *([+-] *[0-9:]+ *)*$")) {
         return null;
      } else {
         // Cutting at the first character that is not a digit or colon leaves only the first
         // operand.
         String firstOperand = input.replaceFirst("[^0-9:].*", "");
         int initValue;
         if ((initValue = parseMinutes(firstOperand)) == -1) {
            return null;
         } else {
            // Each match yields one operator and the operand after it, so "1:30 + 45 - 0:15" runs
            // 90 + 45 - 15 = 120, and the total can go negative.
            Matcher matcher = Pattern.compile("(([+-]) *(([0-9:]+)?))").matcher(input);
            while(matcher.find()) {
               String operator = matcher.group(2);
               String operand = matcher.group(3);
               if (operand.isEmpty()) {
                  return null;
               }

               int operandValue;
               if ((operandValue = parseMinutes(operand)) == -1) {
                  return null;
               }

               if (operator.equals("+")) {
                  initValue += operandValue;
               } else if (operator.equals("-")) {
                  initValue -= operandValue;
               }
            }

            return initValue;
         }
      }
   }

   /**
    * Used by CalendarHolder; the unused byte only separates it from the private no-argument
    * constructor.
    */
   CalendarHelper(byte unused) {
      this();
   }
}
