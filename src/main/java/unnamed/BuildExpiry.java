/*
 * Computes the whole days between a fixed expiry instant, held in milliseconds, and the current
 * clock, and turns that count into a localized sentence. expiryText reads the count from the
 * shared instance and picks one of five message keys for the inner phrase. It then formats that
 * phrase into either the time-left template or the expired template, depending on the sign of the
 * count.
 */
package unnamed;

/**
 * A class that shows a simple text which tells how long it'll take before the build expires.
 * 
 */
public final class BuildExpiry {
    	
    /**
     * Shared instance read by the static expiryText; the public constructor also allows separate
     * instances, each with the same fixed instant.
     */
    private static final BuildExpiry INSTANCE = new BuildExpiry();
    
    private long expiryMillis = 0l;
	
    public BuildExpiry() {
        this.expiryMillis = 1767394800000L;
    }
	
    public int daysLeft() {
        final long current = System.currentTimeMillis();
        // A negative difference means the instant has passed, and the sign carries through both
        // divisions.
        final long seconds = (expiryMillis - current) / 1000;
         
        // 86400 seconds per day, with integer division truncating toward zero: 200000 seconds
        // gives 2, 50000 gives 0 and -50000 also gives 0, so the count reaches -1 only after a
        // full day past expiry.
        return (int) (seconds / (60 * 60 * 24));
    }
      
	public static final String expiryText() {
		
        // Read once so that the branch choice and the wrapper choice below see the same count.
        final int expiryTime = INSTANCE.daysLeft();        
        String timeLeftOrSince;        
        if (expiryTime > 1) { // Positive value means days left.
            timeLeftOrSince = String.format(Messages.getText("expiryTimeLeftMultiple"),  expiryTime);
        }
        else if (expiryTime == 1) {
            timeLeftOrSince = Messages.getText("expiryTimeLeftTomorrow");
        }
        else if (expiryTime == 0) {
            timeLeftOrSince = Messages.getText("expiryTimeLeftToday");
        }        
        else if (expiryTime == -1) {
            timeLeftOrSince = Messages.getText("expiryTimeExpiredYesterday");
        }
        else { // Else expired for timeExpiredMultiple days.
            // The count is negated so the message receives a positive number of days, e.g. -3
            // becomes 3.
            timeLeftOrSince = String.format(Messages.getText("expiryTimeExpiredMultiple"), -expiryTime);
        }
        
        // Only counts above zero use the time-left template.
        if (expiryTime > 0) {  
            return String.format(Messages.getText("expiryTimeLeft"), timeLeftOrSince);  
        }
                
        return String.format(Messages.getText("expiryTimeExpired"), timeLeftOrSince);		
	}
} // class Expiry
