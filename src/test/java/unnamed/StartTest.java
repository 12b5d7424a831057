package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

public class StartTest {
    /** The program starts from ttt.TTT behind the licence check, which reports this build as expired. */
    @Test
    public void startsBehindTheLicenceCheck() throws Exception {
        final MainWindow main = Gui.start();
        // Left unanswered; only its text is checked.
        final JDialog licence = Gui.dialog("Error");
        assertTrue(Gui.find(licence, JLabel.class,
                l -> Messages.getText("errorLicenseExpired").equals(l.getText())) != null);
        // A negative number of days left means the build has expired.
        assertTrue(new BuildExpiry().daysLeft() < 0);
        assertTrue(main.getFrame().isVisible());
        assertEquals(Messages.getText("nodeRootName"), main.nodeRoot.getLabel());
    }
}
