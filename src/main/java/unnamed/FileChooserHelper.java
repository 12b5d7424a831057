package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Diese Klasse erzeugt für Dateiauswahlen notwendige Komponenten. Sie kann zum
 * "Öffnen" und "Speichern" benutzt werden.
 */
public final class FileChooserHelper {
  /**
   * Filters are built once per class load; allFilter combines the other three.
   */
  private static BaseFileFilter mainFilter = ExtensionFilter.create(FileExtension.STANDARD, Messages
      .getText("fileDescriptionMain"));
  private static BaseFileFilter autosaveFilter = ExtensionFilter.create(FileExtension.ASAV, Messages
      .getText("fileDescriptionAutosave"));
  private static BaseFileFilter backupFilter = ExtensionFilter.create(FileExtension.BAK, Messages
      .getText("fileDescriptionBackup"));
  private static BaseFileFilter allFilter =
      CombinedFileFilter.create(Messages.getText("fileDescriptionAll"),
          mainFilter, autosaveFilter, backupFilter);

  /** Lazy initialised! */
  private static JFileChooser chooser = null;

  private static JFileChooser getChooser() {
    // Created on first use, so later calls keep the last directory and filter chosen.
    if (chooser == null) {
      chooser = new JFileChooser();
      chooser.addChoosableFileFilter(allFilter);
      chooser.addChoosableFileFilter(mainFilter);
      chooser.addChoosableFileFilter(autosaveFilter);
      chooser.addChoosableFileFilter(backupFilter);
      // The combined filter is preselected so every known extension is visible at first.
      chooser.setFileFilter(allFilter);
    }

    return chooser;
  }

  /** Setzt das Stammverzeichnis für den Dialog. */
  public static final void setDirectory(String currentDirectory) {
    getChooser().setCurrentDirectory(new File(currentDirectory));
    UiToolbox.setLastDirectory(currentDirectory);
  }

  /**
   * Zeigt den FileChooser-Dialog.
   * @throws CancelledException wenn keine Datei bestätigt wurde
   */
  public static final File showDialog(int type, Component componentToCenter)
      throws CancelledException {
    int returnVal;
    // Any type other than OPEN shows a save dialog.
    if (type == FileDialogType.OPEN) {
      returnVal = getChooser().showOpenDialog(componentToCenter);
    } else {
      returnVal = getChooser().showSaveDialog(componentToCenter);
    }

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File chosenFile = chooser.getSelectedFile();

      // Remembers the chosen location for the next dialog, here and through
      // UiToolbox.setLastDirectory.
      getChooser().setCurrentDirectory(chosenFile);
      UiToolbox.setLastDirectory(chosenFile.toString());

      return chooser.getSelectedFile();
    }
    // Cancel, close or error all end in CancelledException; callers never get null.
    throw new CancelledException();
  }
}
