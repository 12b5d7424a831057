package unnamed;

/**
 * A class that shows a simple text which tells how long it'll take before the build expires.
 * 
 */
public final class aV {
    	
    private static final aV INSTANCE = new aV();
    
    private long expiryMillis = 0l;
	
    public aV() {
        // Fixed epoch milliseconds in UTC.
        this.expiryMillis = 1767394800000L;
    }
	
    public int daysLeft() {
        final long current = System.currentTimeMillis();
        final long seconds = (expiryMillis - current) / 1000;
         
        // Integer division cuts toward zero, so less than one full day on either side counts as 0.
        return (int) (seconds / (60 * 60 * 24));
    }
      
	public static final String abstract__3() {
		
        final int expiryTime = INSTANCE.daysLeft();        
        String timeLeftOrSince;        
        if (expiryTime > 1) { // Positive value means days left.
            timeLeftOrSince = String.format(default_.abstract__6("expiryTimeLeftMultiple"),  expiryTime);
        }
        else if (expiryTime == 1) {
            timeLeftOrSince = default_.abstract__6("expiryTimeLeftTomorrow");
        }
        else if (expiryTime == 0) {
            timeLeftOrSince = default_.abstract__6("expiryTimeLeftToday");
        }        
        else if (expiryTime == -1) {
            timeLeftOrSince = default_.abstract__6("expiryTimeExpiredYesterday");
        }
        else { // Else expired for timeExpiredMultiple days.
            timeLeftOrSince = String.format(default_.abstract__6("expiryTimeExpiredMultiple"), -expiryTime);
        }
        
        // Only positive counts use the time-left wrapper; zero uses the expired wrapper.
        if (expiryTime > 0) {  
            return String.format(default_.abstract__6("expiryTimeLeft"), timeLeftOrSince);  
        }
                
        return String.format(default_.abstract__6("expiryTimeExpired"), timeLeftOrSince);		
	}
} // class Expiry
