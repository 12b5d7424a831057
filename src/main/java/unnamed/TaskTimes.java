package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Amounts of items, keyed by the item key</p>
 */
public final class TaskTimes {

   /**
    * Entries of stock
    */
   public HashMap<Integer, DayEntry> entries;
   /**
    * Index value, -1 when unset
    */
   public int dailyMaximum = -1;

   /**
    * Creates the stock
    */
   public TaskTimes() {
      this.entries = new HashMap();
   }

   /**
    * Adds the amounts of the given stock to this stock
    *
    * @param stock The stock whose amounts are added
    */
   public final void addAll(final TaskTimes stock) {
      // The argument's entries are read while this stock's entries are copied into a new map. This
      // stays correct even when the argument is this same stock.
      final Iterator it = stock.entries.entrySet().iterator();

      // Work on a copy of the current entries
      final TaskTimes merged = new TaskTimes();
      merged.entries.putAll(entries);

      while (it.hasNext()) {
         final Map.Entry e = (Map.Entry) it.next();
         final CalendarDay item = CalendarDay.fromInt((Integer) e.getKey());
         final int amount = ((DayEntry) e.getValue()).minutes;
         merged.add(item, amount);
      }

      // The merged map replaces this stock's map; it is not written back into the old one.
      entries = merged.entries;
   }

   /**
    * Sets the given amount for the given stock item to this stock's state
    *
    * @param item   The equipment item
    * @param amount The amount to set the item to
    */
   private void put(final CalendarDay item, final int amount) {
      if (entries.containsKey(item.toInt())) {
         ((DayEntry) entries.get(item.toInt())).minutes = amount;
      } else {
         entries.put(item.toInt(), new DayEntry(amount, null));
      }
   }

   /**
    * Adds the given amount of the given item to this stock
    *
    * @param item   The stock item
    * @param amount The amount to add
    * @return true when the amount was added
    */
   public final boolean add(final CalendarDay item, int amount) {
      // A loop rather than a single merge. With an existing entry the old amount is removed and
      // added to the new one, and the loop runs again. Example: 3 stored plus 5 gives a second
      // pass that stores 8. If the sum is 0 (3 plus -3), the loop ends with the item removed, unless
      // the item has a name.
      while (amount != 0) {
         // A zero amount never enters the loop, so adding 0 changes nothing and still returns
         // true.
         if (!contains(item)) {
            // Item not present yet, store the amount as is
            put(item, amount);
            return true;
         } else {
            if (!contains(item)) {
               return false;
            } else {
               // Take out the current amount and retry with the sum; a zero sum leaves the item removed
               final int oldAmount = get(item);
               final String name = ((DayEntry) entries.get(item.toInt())).comment;
               remove(item);
               final int targetAmount = amount;
               amount = targetAmount + oldAmount;
               // An entry with a name keeps it, with the sum as its amount
               if (name != null) {
                  entries.put(item.toInt(), new DayEntry(amount, name));
                  return true;
               }
            }
         }
      }

      return true;
   }

   /**
    * Sets item amount, a zero quantity is ignored
    *
    * @param item     The stock item to set the amount for
    * @param quantity The quantity of the item to set
    */
   public final void set(final CalendarDay item, final int quantity) {
      // A zero quantity leaves any existing amount as it is; it neither clears nor overwrites it.
      if (quantity != 0) {
         put(item, quantity);
      }
   }

   /**
    * Removes the item from the stock
    *
    * @param item The stock item to remove
    */
   private void remove(final CalendarDay item) {
      this.entries.remove(item.toInt());
   }

   /**
    * Tests if the stock contains the item
    *
    * @param item The stock item to check for
    * @return true if the item is present
    */
   private boolean contains(final CalendarDay item) {
      return this.entries.containsKey(item.toInt());
   }

   /**
    * Returns the amount stored for the given item
    *
    * @param item The stock item identifier
    * @return The amount of the item, or zero when it is not present
    */
   public final int get(final CalendarDay item) {
      final DayEntry entry = (DayEntry) entries.get(item.toInt());
      if (entry != null) {
         return entry.minutes;
      } else {
         return 0;
      }
   }

   /**
    * Sets the entries for this stock, or clears it if the given map is null
    *
    * @param entries The stock entries to use or null if the current map should be cleared
    */
   @SuppressWarnings("unchecked")
   public final void setEntries(final HashMap entries) {
      if (entries != null) {
         // The given map is used as it is, so later changes to this stock are also seen by the
         // caller's map.
         this.entries = entries;
      } else {
         this.entries.clear();
      }
   }

   /**
    * Sets the name of the stock item, adding the item with a zero amount when missing
    *
    * @param key  The item's key
    * @param name The name to set
    */
   @SuppressWarnings("unchecked")
   public final void setComment(final int key, final String name) {
      DayEntry entry;
      // Missing keys get an entry with a zero amount, so a name can exist for an item whose amount
      // is zero.
      while ((entry = (DayEntry) entries.get(key)) == null) {
         put(CalendarDay.fromInt(key), 0);
      }

      entry.comment = name;
   }
}
