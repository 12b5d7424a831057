package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Map for {@link DayEntry} where entries can be 
 * sorted by day, leaving the references intact. 
 * 
 * 
 */
public final class DayEntryList { 
    
	/**
	 * The day keys (yyyyMMdd).
	 */
    public List keys = new ArrayList();
    
    /**
	 * The Entries.
	 */
    public List values = new ArrayList();
    
    /**
     * Starts with two empty lists, so count is 0 and toMap returns an empty map.
     */
    public DayEntryList() {
        super();
    }

    /**
     * Creates an entry map out of a map of day entries, skipping empty entries.
     * <p>
     * This method has n complexity which is comparable to "normal" hash table operations.
     */
    public DayEntryList(final HashMap map) {
        this();
        
        // Iteration order follows the HashMap, so keys and values start in no defined order.
        for (final Object day : map.keySet())
        {
            // Values must be DayEntry or the cast fails; a null value throws at the minutes check
            // below.
            final DayEntry entry = (DayEntry)map.get(day);
            
            // Do not add empty tasks
            if (entry.minutes == 0 && entry.getComment().trim().equals(""))
                continue;
            
            // Keys and values are added in pairs; every method relies on both lists staying the
            // same length and aligned by index.
            this.keys.add(day);
            this.values.add(entry);
        }
    }
    
    /**
     * A helper method allowing to find the key count.
     */
    private int count() {
        // Counts keys only; this equals values.size only while both lists stay paired.
        return keys.size();
    }
    
	/**
	 * Returns all entries as a new hash map.
	 * The method has n complexity which is comparable to "normal" hash table operations.
	 */
	public final HashMap toMap() {
        
	    // An empty map skips creating the iterators; the result is the same as the general path.
	    if (count() == 0) return new HashMap();
		
        final HashMap map = new HashMap();
        
        final Iterator keys = this.keys.iterator();
        final Iterator values = this.values.iterator();
        
		// Driven by keys alone, so values.next relies on both lists having equal length; a
		// repeated key keeps its last value.
		while (keys.hasNext())
		    map.put(keys.next(),values.next());
        
		return map;
	}
    
    /**
     * Sorts all entries by descending day.
     * The method is comparable to insertion sort and should only be used for short maps.
     */
    public final void sortByDayDescending() {
        final int len = count();
        
        if (len < 2) return; // nothing to do
        
        // Keys must be Integers here; any other key type fails the cast.
        for (int i = 1; i < len; i++) 
        {
            final Integer day = (Integer)keys.get(i);
            int j = i; 
            
            // Scans left past every smaller key, so larger keys end up first; equal keys keep
            // their relative order.
            while (j > 0 && ((Integer)keys.get(j-1)).compareTo(day) < 0) 
                j--; 
            
            // For keys [3, 5] and i = 1, 3 is smaller than 5, so j becomes 0 and the result is [5,
            // 3]; j equals i when nothing moves.
            if (j < i)
            {
                // move the key and its entry to position j, keeping both lists aligned
                
                final DayEntry target = (DayEntry) values.get(i);
                // Removing before inserting matters: j is never greater than i, so index i is
                // still valid for the removal.
                keys.remove(i);
                values.remove(i);
                keys.add(j,day);
                values.add(j,target);
            }
        } 
    }
	
	/**
	 * Returns all entries as a vector of rows, each holding:<br>
	 * column0: day, column1: time<br>
	 * column2: task text<br>
	 */
	public final Vector toRows() {		
	    final Vector rows = new Vector();
		
	    final Iterator keys = this.keys.iterator();
		final Iterator values = this.values.iterator();   
		
		// The time format is read once per call, so all rows use the same format.
		final TimeFormat
            timeFormat = ApplicationSettings.getInstance().timeSettings.timeFormat; 

		while   (  keys.hasNext()  )  {
			Vector rowData = new Vector();
			
			// The value is read before the key; both iterators advance once per row, so they stay
			// paired.
			final DayEntry e =   (DayEntry)  values.next();
			// Keys must be Integer; unboxing a null key throws NullPointerException.
			final int day = (Integer)keys.next();
			final int minutes = e.minutes;
			
            // Column order is day, time, comment, as the method comment lists.
            rowData.add(CalendarHelper.formatDateInt(day));
            rowData.add(timeFormat.format(minutes));			
            rowData.add(e.getComment());

            rows.add(rowData);
		}
		
		return rows;
	}
}
