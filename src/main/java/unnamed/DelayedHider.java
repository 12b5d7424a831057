package unnamed;

/**
 * Muestra el diálogo tras una breve espera, salvo que el hilo sea interrumpido.
 *
 */
final class DelayedHider implements Runnable {
  
  /**
   * El padre.
   */
  private StatisticsFrame owner;
  
  /**
   * Cosntructor.
   * @param parent el padre
   */
  DelayedHider(final StatisticsFrame parent) {
    this.owner = parent;
  }
  
  /**
   * Espera 200 ms e indica que se muestre el diálogo.
   * 
   * Si el hilo es interrumpido, entonces se detiene.
   */
  @Override
  public final void run() {
    try {
      Thread.sleep(200L);
    } catch (InterruptedException e) {
      // Interrumpido: no muestra el diálogo.
      return;
    }
    
    // A second interrupt check covers an interrupt arriving after the sleep ends, so a late cancel
    // still keeps the dialog hidden.
    if (!Thread.interrupted()) {
      owner.exportButton.setEnabled(false);
      owner.overlayPanel.setVisible(true);
    }
  }
  
}
