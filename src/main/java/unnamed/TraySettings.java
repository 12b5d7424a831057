/*
 * Package-visible tray defaults: history size five, icon enabled, title mode from Globals.
 */
package unnamed;

public final class TraySettings {
    int historySize = 5;
    boolean iconEnabled = true;
    TaskNameMode titleMode = Globals.defaultTrayTitleMode;
}
