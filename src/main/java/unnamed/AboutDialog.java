/*
 * Shows an about window: showDialog makes a fresh instance, and setDialogVisible(true) builds a
 * JDialog holding two bold title labels, an HTML pane and a Close button. The HTML comes from the
 * cell helper and the row templates, whose %s slots are then filled in order by a single
 * String.format call. The instance listens to its own dialog, so Escape, the Close button and the
 * window's close box all lead to setDialogVisible(false), which disposes the dialog and drops the
 * reference. Links clicked in the pane go to UiToolbox.openLink.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jfree.JCommon;
import org.jfree.chart.JFreeChart;
import org.jfree.ui.about.ProjectInfo;

public final class AboutDialog implements EscapeAction, ActionListener, WindowListener, HyperlinkListener {

    /**
     * Shared by every instance and read when the dialog is built, so it must be set before
     * showDialog; if it was never set, the JDialog gets a null owner.
     */
    private static Frame owner;
    public static final void setOwner(Frame newOwner){
       owner = newOwner;
    }

    /**
     * Non-null only between setDialogVisible(true) and setDialogVisible(false), and the hide path
     * dereferences it.
     */
    private JDialog dialog = null;

    /**
     * Each call builds a new instance and a new window, so two calls give two independent dialogs.
     */
    public static void showDialog() {
        AboutDialog about =  new AboutDialog();
        about.setDialogVisible(true);

    }

    /**
     * Fills the LocalizedTexts.aboutLibraryFormat template with name, version and a link whose text is
     * LocalizedTexts.aboutWebsiteLinkText and whose target is info.getInfo().
     */
    private final static String formatInfo(final ProjectInfo info) {
        // The inner format uses explicit positions, so the link text is the first argument and the
        // target is the second: text T and target U give <a href="U">T</a>, which fills the third
        // slot of the library template after name and version.
        return String.format(LocalizedTexts.aboutLibraryFormat, info.getName(), info.getVersion(), String.format("<a href=\"%2$s\">%1$s</a>",LocalizedTexts. aboutWebsiteLinkText, info.getInfo()));
    }

    private final static String bold(final String displayText) {
        return String.format("<b>%s</b>", displayText);
    }

    /**
     * Each attribute is followed by a space, so cell("x", "colspan=\"2\"") gives <td colspan="2"
     * >x</td> and cell("x") gives <td >x</td>. The content is inserted verbatim, so a %s in it
     * stays a placeholder for the later String.format.
     */
    private final static String cell(final String content, final String... attributes) {
        final StringBuilder builder = new StringBuilder();
        for(final String attribute : attributes) {
            builder.append(attribute).append(" ");
        }
        return String.format("<td %s>%s</td>", builder, content);
    }

    /**
     * Fills the first column of the library row so the two library lines sit in the second column
     * under their label.
     */
    private static final String EMPTY_CELL = cell("&nbsp;");

    /**
     * Three slots, used in order: label, mail address for the href, then the same address as the
     * visible text.
     */
    private static final String MAIL_ROW = new StringBuilder().append("<tr>").append(cell("%s"))
                                                              .append(cell(bold("<a href=\"mailto:%s\">%s</a>")))
                                                              .append("</tr>")
                                                              .toString();

    /**
     * Same shape as MAIL_ROW: label, link target, then link text.
     */
    private static final String LINK_ROW = new StringBuilder().append("<tr>").append(cell("%s"))
                                                              .append(cell(bold("<a href=\"%s\">%s</a>")))
                                                              .append("</tr>")
                                                              .toString();

    /**
     * Two slots: the label, then the value shown in bold.
     */
    private static final String TEXT_ROW = new StringBuilder().append("<tr>").append(cell("%s"))
                                                              .append(cell(bold("%s"))).append("</tr>")
                                                              .toString();
    /**
     * NoClassDefFoundError is raised when JCommon's classes are absent at run time. The catch
     * turns that into the missing-library message instead of failing the whole dialog.
     */
    private static String jcommonInfo() {
        try {
        return formatInfo(JCommon.INFO);
        } catch(final NoClassDefFoundError error) {
            return (String.format(LocalizedTexts.aboutMissingLibraryFormat, "JCommon"));
        }
    }

    /**
     * Same fallback as jcommonInfo, but for JFreeChart.
     */
    private static String jfreeChartInfo() {
        try {
            return formatInfo(JFreeChart.INFO);
        } catch(final NoClassDefFoundError error) {
            return (String.format(LocalizedTexts.aboutMissingLibraryFormat, "JFreeChart"));
        }
    }

    /**
     * Building and tearing down share this method: true builds a fresh dialog every time, and
     * false assumes one exists.
     */
    private void setDialogVisible(final boolean visible) {
        if(visible) {
            dialog = new JDialog(owner);
            dialog.setTitle(LocalizedTexts.aboutTitle);
            dialog.addWindowListener(this);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.setIconImage(Icons.HELP_BROWSER_IMAGE);
            // Routes the Escape key to onEscape through the root pane's bindings.
            UiToolbox.bindEscape(dialog.getRootPane(), this);

            final JPanel panel = new JPanel(new BorderLayout());
            final JLabel applicationNameLabel = new JLabel(LocalizedTexts.applicationName);
            final JLabel versionLabel = new JLabel(LocalizedTexts.applicationShortName);
            // Both labels get the same 20-point bold font, derived from the label's default font.
            final Font nameOrVersionFont = applicationNameLabel.getFont().deriveFont(Font.BOLD, 20f);
            applicationNameLabel.setFont(nameOrVersionFont);
            versionLabel.setFont(nameOrVersionFont);
            final JPanel labelPanel = new JPanel();
            labelPanel.setLayout(new BoxLayout(labelPanel, BoxAxis.Y_AXIS.getAxis()));
            // Each label sits in its own JPanel, whose default FlowLayout centres it. versionLabel
            // is added to labelPanel first.
            JPanel innerPanel = new JPanel();
            innerPanel.add(versionLabel);
            labelPanel.add(innerPanel);
            innerPanel = new JPanel();
            innerPanel.add(applicationNameLabel);
            labelPanel.add(innerPanel);
            panel.add(labelPanel, BorderLayout.NORTH);

            final String htmlTemplate = new StringBuilder().append("<html><head><style>").append("table { width: 300px; }")
                                                     .append("</style><style>").append("a { color: #0000C0; }")
                                                     .append("</style></head><br />")
                                        .append("<body><table>")
                                        .append("<tr>").append(cell("%s%s", "colspan=\"2\"")).append("</tr>")
                                        .append("<tr><td colspan=\"2\"</td></tr>")
                                        .append(TEXT_ROW)
                                        .append(TEXT_ROW)
                                        .append("<tr><td colspan=\"2\"</td></tr>")
                                        .append(MAIL_ROW)
                                        .append(LINK_ROW)
                                        .append("<tr><td colspan=\"2\"</td></tr>")
                                        .append("<tr>").append(cell("%s", "colspan=\"2\"")).append("</tr>")
                                        .append("<tr>").append(EMPTY_CELL).append(cell("%s<br />%s")).append("</tr>")
                                        .append("</table><br />%s<br /><br />%s<br />%s")
                                        .append("</body></html>").toString();


            // Both library helpers run here, and each catches its own missing-class error, so one
            // absent library still leaves the other's line.
            final String html = String.format(htmlTemplate,
                                                         LocalizedTexts.aboutDevelopmentLabel,
                                                         LocalizedTexts.aboutDevelopmentText,
                                                         LocalizedTexts.aboutVersionLabel, "1.4.5",
                                                         LocalizedTexts.aboutLastVersionLabel, DateFormatPattern.yyyy_MM_dd__HH_mm_ss.format(1735813960L*1000L),
                                                         LocalizedTexts.aboutEmailLabel,
                                                         LocalizedTexts.aboutEmailText, LocalizedTexts.aboutEmailText,
                                                         LocalizedTexts.aboutWebsiteLabel, "https://products.example/ttt/", "https://products.example/ttt/",
                                                         LocalizedTexts.aboutLibrariesLabel, jfreeChartInfo(), jcommonInfo(),
                                                         LocalizedTexts.aboutAcknowledgmentText,
                                                         BuildExpiry.expiryText(),
                                                         LocalizedTexts.aboutCopyrightText
                                                         );
            // The HTML kit is installed before setText, so the string is parsed as HTML rather
            // than shown as plain text.
            final JTextPane text = new JTextPane();
            text.setEditorKit(new HTMLEditorKit());
            text.setStyledDocument(new HTMLDocument());
            // Transparent, so the panel background shows behind the text.
            text.setOpaque(false);
            // Swing only activates hyperlinks in a non-editable pane, so this is what makes the
            // links clickable.
            text.setEditable(false);
            text.addHyperlinkListener(this);
            text.setText(html);
            panel.add(text, BorderLayout.CENTER);

            final JButton close = new JButton(Messages.getText("optionDecideClose"));
            close.setFocusPainted(false);
            close.addActionListener(this);
            final JPanel buttonPanel = new JPanel();
            buttonPanel.add(close);

            panel.add(buttonPanel, BorderLayout.SOUTH);

            dialog.getContentPane().add(panel);
            // pack sizes the dialog to its content, then the width is forced to 500 and 40 pixels
            // are added to the packed height. Centring comes after, so it uses the final size.
            dialog.pack();
            dialog.setSize(500, dialog.getSize().height+40);
            Toolbox.centerWindow(dialog, null);
            dialog.setVisible(true);
        } else {
            // Reached from all three close paths. Showing again needs setDialogVisible(true),
            // which builds a new dialog.
            dialog.dispose();
            dialog = null;
        }
    }

    @Override
    public final void onEscape() {
        // Escape closes the dialog the same way as the Close button.
        setDialogVisible(false);
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // The only action source registered is the Close button.
        setDialogVisible(false);
    }

    @Override
    public final void windowActivated(final WindowEvent event) {
    }

    @Override
    public final void windowClosed(final WindowEvent event) {
    }

    @Override
    public final void windowClosing(final WindowEvent event) {
        // Handles the title-bar close box. DISPOSE_ON_CLOSE also applies to the dialog.
        setDialogVisible(false);
    }

    @Override
    public final void windowDeactivated(final WindowEvent event) {
    }

    @Override
    public final void windowDeiconified(final WindowEvent event) {
    }

    @Override
    public final void windowIconified(final WindowEvent event) {
    }

    @Override
    public final void windowOpened(final WindowEvent event) {
    }

    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent event) {
        // Every hyperlink event, whatever its type, is passed on to UiToolbox.openLink.
        UiToolbox.openLink(event);
    }

}
