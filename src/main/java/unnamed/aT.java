package unnamed;

/**
 * Pairs a numeric id with a label.
 * 
 * 
 */
public final class aT  {
	
	/**
	 * Both fields are public and start as 0 and null.
	 */
	public  int    abstract__2;
	        	
 	public  String abstract__3;


} // IdLabel
