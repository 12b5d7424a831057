package unnamed;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * This class is used to listen to the change of the look and feel and refresh the frame automatically as soon as a user selected something from the look&feel combo box.
 */
final class LookAndFeelListener implements ActionListener {
  
  final SettingsDialog dialog;
  
  
  /**
   * Creates the listener for the given dialog.
   */
  LookAndFeelListener(final SettingsDialog dialog) {
    this.dialog = dialog;
  }
  
   /**
    * The method to be invoked by any action that calls for a look&feel change. Updates the layout(s) of the dialog.
    * 
    */
 @Override
 public final void actionPerformed(final ActionEvent e) {
    // The cursor is reset at the end even after an exception, because that exception is caught
    // inside.
    dialog.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
    
    try {
      UIManager.LookAndFeelInfo[] installedLookAndFeels= UIManager.getInstalledLookAndFeels();
      
      // The index into the installed look-and-feel list is also used to index Globals.installedLookAndFeels,
      // so both must be in the same order.
      for (int i=0;i<installedLookAndFeels.length;i++) 
        if ( installedLookAndFeels[i].getName().equals(dialog.lookAndFeelBox.getSelectedItem()) ) {
          if ( !lookAndFeel.getClass().getName().equals(Globals.installedLookAndFeels[i].getClassName()) ) {
            UIManager.setLookAndFeel(Globals.installedLookAndFeels[i].getClassName()); 
            // Setting this to null marks that the look and feel changed.
            lookAndFeel = null; // -> refresh it
          }
          // else, no refresh = old classname equals new classname
          break;
        }
      
      if ( lookAndFeel == null ) // look and feel changed: refresh the UI on the event thread
        synchronized (new Object()) {
          EventQueue.invokeLater(new LookAndFeelRefresh(this));
        }
    } catch (final java.lang.Exception lnfException) {
    	System.out.println("Error with look&feel in option dialog");
    }
    
    dialog.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  
}
