package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextPane;

import org.jfree.JCommon;
import org.jfree.chart.JFreeChart;
import org.junit.Test;

/** Info, Ctrl+I: the about dialog with the expiry text and the libraries. */
public class AboutTest {
    @Test
    public void ctrlIShowsExpiryAndLibrariesAndClosesAgain() throws Exception {
        // A background thread waits up to ten seconds for a dialog titled Error and presses OK, so
        // a start-up error dialog cannot block the test.
        Gui.answer("Error", "OK");
        final MainWindow main = Gui.start();
        StatisticsTest.key(main.treeView, KeyEvent.VK_I, true);
        final JDialog about = Gui.dialog(LocalizedTexts.aboutTitle);
        final JTextPane pane = Gui.find(about, JTextPane.class, p -> true);
        final String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        final String expired = String.format(Messages.getText("expiryTimeExpired"), "");
        // The expired message, formatted with an empty argument and cut by its last character,
        // must start the expiry text, so the expiry text in use is the expired form.
        assertTrue(BuildExpiry.expiryText().startsWith(expired.substring(0, expired.length() - 1)));
        assertTrue(text, text.contains(BuildExpiry.expiryText()));
        assertTrue(text, text.contains(JFreeChart.INFO.getName() + " " + JFreeChart.INFO.getVersion()));
        assertTrue(text, text.contains(JCommon.INFO.getName() + " " + JCommon.INFO.getVersion()));
        // The close button is found by its localized text, so the test does not depend on button
        // order.
        Gui.edt(() -> Gui.find(about, AbstractButton.class,
                b -> Messages.getText("optionDecideClose").equals(b.getText())).doClick());
        assertFalse(about.isShowing());
        Gui.edt(() -> main.actionPerformed(new ActionEvent(main, 0, ActionEntry.showAbout.actionCommand)));
        final JDialog again = Gui.dialog(LocalizedTexts.aboutTitle);
        StatisticsTest.key(again.getRootPane(), KeyEvent.VK_ESCAPE, false);
        assertFalse(again.isShowing());
    }
}
