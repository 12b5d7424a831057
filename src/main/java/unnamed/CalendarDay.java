package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A CalendarDay wraps a point in time and allows to obtain date information.
 * In addition, an integer value of the form yyyyMMdd can be generated via {@link #toInt()}.
 * 
 */
public class CalendarDay {
	
	public static final CalendarDay now()   {
		return new CalendarDay(System.currentTimeMillis());
	}
	
	/**
	 * Returns a CalendarDay object from an existing calendar.
	 * 
	 * 
	 * @param calendar the calendar
	 * @return  a CalendarDay object
	 */
	public static CalendarDay fromCalendar(final Calendar calendar)   {                        
	    return new CalendarDay(  calendar.getTimeInMillis()  );
	} 
	
	/**
	 * Returns a CalendarDay object from a long value denoting the milliseconds
	 * since the epoch which can be retrieved via {@link Date#getTime()}.
	 * 
	 * 
	 * @param millis the milliseconds
	 * @return  a CalendarDay object
	 */
	public static CalendarDay fromMillis(final long millis)   {                        
	    return new CalendarDay(millis);
	} 
	
	final long millis;
	/**
	 * -1 marks the int as not yet computed; a real yyyyMMdd value is never -1.
	 */
	private int cachedInt = -1;
	
	/**
	 * Returns a calendar day for a given yyyyMMdd constant,
	 * or <code>null</code> if it cannot be parsed.
	 */
	public static CalendarDay fromInt(int yyyyMMdd) {
	    try {
		    // SimpleDateFormat is not thread safe, so each thread keeps its own instance.
		    SimpleDateFormat df = (SimpleDateFormat) formatCache.get();
		    if (df == null) {
		    	df = new SimpleDateFormat("yyyyMMdd");
		    	formatCache.set(df);
		    }
		    // The result is midnight in the default time zone; parsing is lenient by default, so
		    // out-of-range days can roll over.
		    return CalendarDay.fromMillis(df.parse(String.valueOf(yyyyMMdd)).getTime());
	    } catch (final ParseException pe) {
	        Toolbox.unreachable(new Object[] {pe});
	        return null;
	    }
	}
	
	private static final ThreadLocal formatCache = new ThreadLocal();	
	
	private CalendarDay(long millis) {
		this.millis = millis;
	}
	
	/**
	 * Returns an int denoting the yyyyMMdd
	 */
	public final int toInt() {
		if ( cachedInt != -1 ) return cachedInt;
		
		final Date date = new Date(millis);
		// Uses the default time zone, e.g. 14 Feb 2009 gives 2009*10000 + 2*100 + 14 = 20090214.
		final int res = ((1900 + date.getYear())*10000 + (date.getMonth()+1)*100 + date.getDate());
		
		cachedInt = res; //cache
		return res;
	}
	
	@Override
	public String toString() {
		return toDate().toString();
	}

  public final Date toDate() {
    return new Date(millis);
  }
	
	@Override
	public int hashCode() {
		return ((Long)millis).hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		// Throws on a null argument. Days are equal only when their milliseconds match exactly,
		// not merely their dates.
		if (o.getClass() != CalendarDay.class) return false;
		return millis == ((CalendarDay)o).millis;
	}	
	
} // CalendarDay
