package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Toolbox class to format String representations of {@link CalendarDay} easily.
 * 
 * 
 * 
 */
public enum DateFormatPattern {
    yyyy_MM_dd__HH_mm_ss ("yyyy-MM-dd HH:mm:ss"),    
    dd_MM_yyyy ("dd.MM.yyyy"),
    dd_MM_yy ("dd.MM.yy"),        
    d_M_yy ("d.M.yy"), 
    ;
    
    /**
     * Each thread has one cache, shared by all constants; switching patterns replaces it.
     */
    private static final ThreadLocal<SimpleDateFormat> cachedFormat = new ThreadLocal<>();
    
    final String pattern;
    
    DateFormatPattern(final String pattern) {
        this.pattern = pattern;    	        
    }    
    
    /**
     * Formats a millisecond-accurate point of time given as long or Date#getTime().
     */
     public final String format(final long millis) {
        
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);        
                
        return formatter().format(calendar.getTime());
    }     
     
	 /**
	 * Returns the pattern associated to this enum.
	 */
	public final String getPattern() {
		return this.pattern;
	}
     
     /**
      * Support method that returns the Java SimpleDateFormat that correspondents to the desired format.
      * 
      */
     private SimpleDateFormat formatter() {
         SimpleDateFormat dateFormat;    	
         // Compares by reference, which works because each pattern comes from this enum's own
         // field and toPattern returns it.
         if ( ( dateFormat = cachedFormat.get() ) == null  || dateFormat.toPattern() != pattern ) {
             cachedFormat.set( dateFormat =  new SimpleDateFormat(pattern) );
         }
         
         return dateFormat;
     }
     
     /**
      * Parses a string to a date.
      * Uses the pattern of this enum.
      * 
      * @param text the text, e.g. 14.02.09 for dd.MM.yy
      * @return the parsed date, or <code>null</code> if a ParseException is raised. 
      */
      public final CalendarDay parse(String text) {
          try {
              // A ParseException gives null, while a null argument is not handled here.
              return CalendarDay.fromMillis( formatter().parse(text).getTime() );
          } catch (final ParseException e) { 
              return null; 
          }
      }
         
     
}
