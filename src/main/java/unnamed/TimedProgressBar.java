package unnamed;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JProgressBar;

/**
* A JProgressBar with a maximum of 60 that is sized after its owner container.
* 
* 
*/
public final class TimedProgressBar extends JProgressBar {
	final Container owner;
	
	public TimedProgressBar(final Container owner)  {
		super();
	
		this.owner = owner;
		
		// Zero preferred size hides the bar until BarResizer gives it a size.
		this.setPreferredSize(new Dimension(0,0)); // empty (zero height to be invisible)
		
		// The minimum stays at the default of 0, so the range is 0 to 60.
		this.setMaximum(60); 
	}
}
