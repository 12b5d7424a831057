package unnamed;

import java.awt.Dimension;

/**
 * A task to resize the progress bar to the width of its owner.
 * 
 *
 */
final class BarResizer implements Runnable   {
	private TimedProgressBar bar;

	BarResizer(TimedProgressBar bar) {
		super();
		this.bar  = bar;
	}
	
	@Override
	public final void run()   {
		
		final int parentWidth = bar.owner.getPreferredSize().width;
		
		final Dimension barSize = new  Dimension(parentWidth,6);
		
		// A zero width leaves the preferred and maximum sizes unchanged.
		if   (  parentWidth > 0  )    {
			// Clones are used so the three sizes never share one Dimension.
			bar.setPreferredSize((Dimension)(barSize.clone()));
			bar.setMaximumSize((Dimension)(barSize.clone()));
		}
		

	    // Set even when the width is 0, making the bar 0 by 6 at minimum.
	    bar.setMinimumSize( (Dimension)(barSize.clone()) );
		
		bar.updateUI();

	}
	
}
