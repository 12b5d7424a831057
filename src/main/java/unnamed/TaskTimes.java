package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Minutes and comments of one task, keyed by the day (yyyyMMdd)</p>
 */
public final class TaskTimes {

   /**
    * Entries per day
    */
   public HashMap<Integer, DayEntry> entries;
   /**
    * Maximum minutes per day, -1 when unset
    */
   public int dailyMaximum = -1;

   /**
    * Creates empty times
    */
   public TaskTimes() {
      // The map is raw. Keys are Integer yyyyMMdd values and values are DayEntry objects.
      this.entries = new HashMap();
   }

   /**
    * Adds the amounts of the given times to these times
    *
    * @param other The times whose amounts are added
    */
   public final void addAll(final TaskTimes other) {
      // The argument's entries are read while these entries are copied into a new map. This
      // stays correct even when the argument is this same object.
      final Iterator it = other.entries.entrySet().iterator();

      // Work on a copy of the current entries
      final TaskTimes merged = new TaskTimes();
      merged.entries.putAll(entries);

      while (it.hasNext()) {
         final Map.Entry e = (Map.Entry) it.next();
         final CalendarDay day = CalendarDay.fromInt((Integer) e.getKey());
         // Only minutes are merged. The argument's comments are not copied, while entries already
         // here keep their own.
         final int amount = ((DayEntry) e.getValue()).minutes;
         merged.add(day, amount);
      }

      // The merged map replaces this object's map; it is not written back into the old one.
      entries = merged.entries;
   }

   /**
    * Sets the given amount for the given day
    *
    * @param day    The day
    * @param amount The amount to set the day to
    */
   private void put(final CalendarDay day, final int amount) {
      // An existing entry keeps its comment; only its minutes are replaced.
      if (entries.containsKey(day.toInt())) {
         entries.get(day.toInt()).minutes = amount;
      } else {
         // A new day starts without a comment.
         entries.put(day.toInt(), new DayEntry(amount, null));
      }
   }

   /**
    * Adds the given amount to the given day
    *
    * @param day    The day
    * @param amount The amount to add
    * @return true when the amount was added
    */
   public final boolean add(final CalendarDay day, int amount) {
      // A loop rather than a single merge. With an existing entry the old amount is removed and
      // added to the new one, and the loop runs again. Example: 3 stored plus 5 gives a second
      // pass that stores 8. If the sum is 0 (3 plus -3), the loop ends with the day removed, unless
      // the day has a comment.
      while (amount != 0) {
         // A zero amount never enters the loop, so adding 0 changes nothing and still returns
         // true.
         if (!contains(day)) {
            // Day not present yet, store the amount as is
            put(day, amount);
            return true;
         } else {
            if (!contains(day)) {
               return false;
            } else {
               // Take out the current amount and retry with the sum; a zero sum leaves the day removed
               final int oldAmount = get(day);
               final String comment = entries.get(day.toInt()).comment;
               remove(day);
               amount = amount + oldAmount;
               // An entry with a comment keeps it, with the sum as its amount
               if (comment != null) {
                  entries.put(day.toInt(), new DayEntry(amount, comment));
                  return true;
               }
            }
         }
      }

      return true;
   }

   /**
    * Sets the day's amount, a zero quantity is ignored
    *
    * @param day      The day to set the amount for
    * @param quantity The quantity to set
    */
   public final void set(final CalendarDay day, final int quantity) {
      // A zero quantity leaves any existing amount as it is; it neither clears nor overwrites it.
      if (quantity != 0) {
         put(day, quantity);
      }
   }

   /**
    * Removes the day
    *
    * @param day The day to remove
    */
   private void remove(final CalendarDay day) {
      // Removing the day drops its comment together with its minutes.
      this.entries.remove(day.toInt());
   }

   /**
    * Tests if the day is present
    *
    * @param day The day to check for
    * @return true if the day is present
    */
   private boolean contains(final CalendarDay day) {
      return this.entries.containsKey(day.toInt());
   }

   /**
    * Returns the amount stored for the given day
    *
    * @param day The day
    * @return The amount of the day, or zero when it is not present
    */
   public final int get(final CalendarDay day) {
      // A day that has an entry with zero minutes, as setComment creates, also returns 0.
      final DayEntry entry = entries.get(day.toInt());
      if (entry != null) {
         return entry.minutes;
      } else {
         return 0;
      }
   }

   /**
    * Sets the entries, or clears them if the given map is null
    *
    * @param entries The entries to use or null if the current map should be cleared
    */
   @SuppressWarnings("unchecked")
   public final void setEntries(final HashMap entries) {
      if (entries != null) {
         // The given map is used as it is, so later changes to this object are also seen by the
         // caller's map.
         this.entries = entries;
      } else {
         // Clearing keeps the same map object, so anyone holding that map sees it empty.
         this.entries.clear();
      }
   }

   /**
    * Sets the comment of the day, adding the day with a zero amount when missing
    *
    * @param day     The day (yyyyMMdd)
    * @param comment The comment to set
    */
   @SuppressWarnings("unchecked")
   public final void setComment(final int day, final String comment) {
      DayEntry entry;
      // Missing days get an entry with a zero amount, so a comment can exist for a day whose amount
      // is zero.
      while ((entry = entries.get(day)) == null) {
         // put always creates the entry under day.toInt(). The loop ends only when
         // CalendarDay.fromInt(day).toInt() gives back day; normally it runs once.
         put(CalendarDay.fromInt(day), 0);
      }

      // A null comment is stored as is, and the entry and its minutes remain.
      entry.comment = comment;
   }
}
