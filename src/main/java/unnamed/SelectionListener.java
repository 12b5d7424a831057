package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Escucha cambios en la pestaña seleccionada en el StatisticsFrame.
 *
 */
final class SelectionListener implements ChangeListener {
  
  /**
   * Padre.
   */
  private StatisticsFrame owner;
  
  /**
   * Cosntructor.
   * @param parent el padre
   */
  SelectionListener(final StatisticsFrame parent) {
    this.owner = parent;
  }
  
  /**
   * Este evento es invocado por la api cuando cambia la pestaña seleccionada
   * del StatisticsFrame.
   * @param event no es usado
   */
  @Override
  public final void stateChanged(final ChangeEvent event) {
    final int index = owner.tabbedPane.getSelectedIndex();
    // Only the tab at index 1 enables the first control; the second is always set to the opposite
    // state.
    final boolean enabled = index == 1;
    owner.emptyBarsToggle.setEnabled(enabled);
    owner.exportButton.setEnabled(!owner.emptyBarsToggle.isEnabled());
    // The new index is passed on after both controls have been toggled.
    owner.controller.startLoad(index);
  }
  
}
