package unnamed;

import java.io.File;

/**
 * Klasse representiert eine Datei und deren Namen ({@link File} besteht immer aus einem Dateinamen
 * und einer
 * Endung). Es kann nicht unterschieden werden, ob der Name mit oder ohne Pfad, absolut oder relativ
 * ist.
 *
 * Eine FileSpec besteht aus einem Namen und einer Endung. Die Endung sagt aus, ob die Datei ein
 * Backup, ein ASAV... ist. Der volle Dateiname ist {@code name.extension}.
 *
 */
public final class FileSpec {

    /**
     * A null name falls back to LocalizedTexts.applicationName, so name is never null after this
     * constructor.
     */
    public FileSpec(String name, FileExtension extension) {
        if (name != null) {
            this.name = name;
        } else {
            this.name = LocalizedTexts.applicationName;
        }

        this.extension = extension;
    }

    /**
     * The extension is always STANDARD after parsing, even when the path ended in another known
     * suffix.
     */
    public FileSpec(File file) {
        parse(file);
    }

    /** Gibt den Namen mit Endung {@code extension} zurueck. */
    public final String withExtension(FileExtension extension) {
        // The result is name, a dot, then the suffix; for name "a" and BAK that is "a.ttt.bak".
        return extension.appendTo(name);
    }

    /** Gibt die Datei zurueck. */
    public final File getFile() {
        return new File(extension.appendTo(name));
    }

    /** Gibt den Pfad zur Datei zurueck. */
    public final String getPath() {
        return extension.appendTo(name);
    }

    /**
     * Parsed den absoluten Pfad von {@code file} und entfernt eine bekannte Endung vom Namen.<br>
     * Die Endung bleibt {@link FileExtension#STANDARD}; ist keine bekannte Endung vorhanden, wird der Pfad unveraendert als Name uebernommen.
     */
    private void parse(File file) {
        // The absolute path is used, so the stored name always carries the full directory.
        final String path = file.getAbsolutePath();
        final int length = path.length();
        int extensionStartIndex;
        boolean found = false;

        extension = FileExtension.STANDARD;

        // Enum order matters: STANDARD is checked first, and the first match wins.
        for (final FileExtension e : FileExtension.values()) {
            // Matches only when the suffix ends the path and is not at index 0; for "/x/p.ttt" the
            // suffix starts at 5 and 5 + 3 == 8 == length.
            if ((extensionStartIndex = path.lastIndexOf(e.toString())) > 0 && length == extensionStartIndex + e.suffix.length()) {
                // Subtracting one drops the dot before the suffix, leaving "/x/p".
                name = path.substring(0, extensionStartIndex - 1);
                found = true;
                break;
            }
        }

        if (!found) {
            // Vorgefertigte Endung nicht gefunden
            this.name = path;
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("Name: ").append(name).append(", Extension: ").append(
            extension).toString();
    }

    public String name;
    /**
     * Endung dieser Datei, z.B. {@link FileExtension#BAK} fuer Backups oder {@link FileExtension#ASAV} fuer Autosave. Beim Einlesen einer Datei ist sie immer {@link FileExtension#STANDARD}.
     */
    private FileExtension extension;
}
