/*
 * Steps a SpinnerModel with the mouse wheel: upward rotation, which is negative, takes nextValue,
 * and any other rotation, including zero, takes previousValue. Subclasses supply both steps, and a
 * null step leaves the model unchanged.
 */
package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SpinnerModel;

public abstract class SpinnerWheelListener implements MouseWheelListener {
   SpinnerModel model;

   protected SpinnerWheelListener(SpinnerModel model) {
      this.model = model;
   }

   public void mouseWheelMoved(MouseWheelEvent e) {
      Object value;
      if (e.getWheelRotation() < 0) {
         value = this.nextValue();
      } else {
         value = this.previousValue();
      }

      if (value != null) {
         this.model.setValue(value);
      }

   }

   protected abstract Object previousValue();

   protected abstract Object nextValue();
}
