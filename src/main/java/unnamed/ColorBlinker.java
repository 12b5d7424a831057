package unnamed;

import javax.swing.JLabel;
import javax.swing.Timer;

//Makes a label blink by swapping its foreground color with its background color
public final class ColorBlinker {
	Timer timer;
	BlinkAction blinkAction;
	
	/**
	 * Colors are captured now, so later changes to the label's colors are not picked up; the timer
	 * is not created here.
	 */
	public ColorBlinker(JLabel label) {
		if(label == null)
			throw new IllegalArgumentException();
		
		blinkAction = new BlinkAction(this);
		blinkAction.label = label;
		blinkAction.normalColor = label.getForeground();
		blinkAction.blinkColor = label.getBackground();
	}
	
	/**
	 * Safe to call twice: every reference is cleared, and the second call finds nulls and does
	 * nothing.
	 */
	public final void stop() {
		if(timer != null)
			timer.stop();
		if(blinkAction != null) {
			//Restore the original color and release the label
			blinkAction.label.setForeground(blinkAction.normalColor);
			blinkAction.label = null;
			blinkAction.blinkColor = null;
			blinkAction.normalColor = null;
		}
		timer = null;
		blinkAction = null;
	}
}
