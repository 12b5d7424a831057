package unnamed;

/**
 * Pairs a numeric id with a label.
 * 
 * 
 */
public final class ChartCell  {
	
	/**
	 * Both fields are public and start as 0 and null.
	 */
	public  int    minutes;
	        	
 	public  String comment;


} // IdLabel
