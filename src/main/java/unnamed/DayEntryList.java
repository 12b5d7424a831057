package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Map for {@link z} where entries can be 
 * sorted by resource, leaving the references intact. 
 * 
 * 
 */
public final class DayEntryList { 
    
	/**
	 * The Resource Keys.
	 */
    public List keys = new ArrayList();
    
    /**
	 * The Entries.
	 */
    public List values = new ArrayList();
    
    public DayEntryList() {
        super();
    }

    /**
     * Creates an entry map out of a map of resource-task entries, skipping empty entries.
     * <p>
     * This method has n complexity which is comparable to "normal" hash table operations.
     */
    public DayEntryList(final HashMap map) {
        this();
        
        // Iteration order follows the HashMap, so keys and values start in no defined order.
        for (final Object resource : map.keySet())
        {
            final DayEntry entry = (DayEntry)map.get(resource);
            
            // Do not add empty tasks
            if (entry.minutes == 0 && entry.getComment().trim().equals(""))
                continue;
            
            // Keys and values are added in pairs; every method relies on both lists staying the
            // same length and aligned by index.
            this.keys.add(resource);
            this.values.add(entry);
        }
    }
    
    /**
     * A helper method allowing to find the key count.
     */
    private int count() {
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
        
		while (keys.hasNext())
		    map.put(keys.next(),values.next());
        
		return map;
	}
    
    /**
     * Sorts all entries by descending resource.
     * The method is comparable to insertion sort and should only be used for short maps.
     */
    public final void sortByDayDescending() {
        final int len = count();
        
        if (len < 2) return; // nothing to do
        
        // Keys must be Integers here; any other key type fails the cast.
        for (int i = 1; i < len; i++) 
        {
            final Integer ri = (Integer)keys.get(i);
            int j = i; 
            
            // Scans left past every smaller key, so larger keys end up first; equal keys keep
            // their relative order.
            while (j > 0 && ((Integer)keys.get(j-1)).compareTo(ri) < 0) 
                j--; 
            
            if (j < i)
            {
                // move the key and its entry to position j, keeping both lists aligned
                
                final DayEntry target = (DayEntry) values.get(i);
                // Removing before inserting matters: j is never greater than i, so index i is
                // still valid for the removal.
                keys.remove(i);
                values.remove(i);
                keys.add(j,ri);
                values.add(j,target);
            }
        } 
    }
	
	/**
	 * Returns all entries as a vector of rows, each holding:<br>
	 * column0: resource, column1: time<br>
	 * column2: task text<br>
	 */
	public final Vector toRows() {		
	    final Vector rows = new Vector();
		
	    final Iterator keys = this.keys.iterator();
		final Iterator values = this.values.iterator();   
		
		final TimeFormat
            timeFormat = ApplicationSettings.getInstance().timeSettings.timeFormat; 

		while   (  keys.hasNext()  )  {
			Vector rowData = new Vector();
			
			// The value is read before the key; both iterators advance once per row, so they stay
			// paired.
			final DayEntry e =   (DayEntry)  values.next();
			final int pRsrc = (Integer)keys.next();
			final int pTimeInMin = e.minutes;
			
            rowData.add(CalendarHelper.formatDateInt(pRsrc));
            rowData.add(timeFormat.format(pTimeInMin));			
            rowData.add(e.getComment());

            rows.add(rowData);
		}
		
		return rows;
	}
}
