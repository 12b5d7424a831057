package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/**
 * Reads the configuration from file and writes it back.
 * 
 */
public final class ConfigurationStore
{

    /**
     * Instance of this singleton
     */
    private static final ConfigurationStore INSTANCE;

    /**
     * Built once at class load; the private constructor keeps it the only instance.
     */
    static
    {
        INSTANCE = new ConfigurationStore();
    }

    /**
     * Getter for singleton instance
     * 
     * @return instance of this singleton
     */
    public static ConfigurationStore getInstance()
    {
        return ConfigurationStore.INSTANCE;
    }

    private ConfigurationStore()
    {
        super();
    }

    /**
     * Writes the data back out.
     * 
     */
    public final synchronized void save(final XmlNode data)
    {
        // synchronized on the single instance, so two saves never write the PART file at the same
        // time.
        final FileSpec configFile = Globals.configurationFile;

        try
        {
            // Erstelle das Unterverzeichnis falls es noch nicht existiert
            final File dir = configFile.getFile().getParentFile();

            // Creates any missing parent folders, so the first save works on a new setup.
            if (!dir.isDirectory())
                dir.mkdirs();

            // Existiert die Hauptdatei bereits, wird sie zur Backup-Datei
            final File xmlFile = configFile.getFile();
            final File backupFile = new File(configFile.withExtension(FileExtension.BAK));
            final File partFile = new File(configFile.withExtension(FileExtension.PART));

            // Erzeuge einen Outputstream mit Hilfe der Factory
            // The stream is closed at the end of this block, also on an error, and so before the
            // move: all data is written out first.
            try (final OutputStream outputStream = Toolbox.openGzipOutput(partFile)) {
                // Daten als XML schreiben
                final Toolbox writer = new Toolbox();
                writer.writeDocument(data, outputStream);
            }

            // The old file moves to BAK only after the PART file is fully written, so a failed
            // write leaves the current file in place.
            if (xmlFile.exists())
                Toolbox.moveFile(xmlFile, backupFile);

            // Temporaere Datei in die Datendatei verschieben
            Toolbox.moveFile(partFile, xmlFile);
        }
        catch (final Exception exception)
        {
            // Errors are shown, not rethrown, so callers of save cannot tell whether it worked.
            final String message = Messages.getText("errorFileSave");
            
            // Fehlermeldung ausgeben
            Toolbox.showError(null, String.format(message, exception.getMessage()));
        }
    }

    /**
     * Diese Routine liest Daten aus der Datendatei ein.
     * 
     * @return Root node der eingelesenen Daten oder <b>null</b>, wenn die Datei nicht existiert
     */
    public static XmlNode load()
    {
        // Checked first, so a missing file returns null without building a parser.
        if (!Globals.configurationFile.getFile().exists())
            return null;

        // Erzeuge neues Parser-Objekt
        XmlNodeBuilder parser = null;
        
        try
        {
            parser = new XmlNodeBuilder();
        }
        catch (final Exception e)
        {
            // If the parser cannot be built, Toolbox.unreachable throws, so load ends here without
            // reaching the parse step.
            Toolbox.unreachable(new Object[] { e });
        }
        
        // The input stream is closed when this block ends, also when parsing throws; every
        // exception is rethrown wrapped in a RuntimeException.
        try(InputStream input = Toolbox.openGzipInput(Globals.configurationFile.getFile()))
        {
            // The first takeRoot result is discarded; the value returned comes from the call after
            // parsing.
            final InputSource source = new InputSource(input);
            // Dateninstanz vor dem Parsen anfordern
            XmlNode.takeRoot();
            // Starte den Parser
            parser.parse(source);

            // A non-empty stack after parsing means the elements were not all closed; this is
            // treated as an error.
            if (!parser.parents.isEmpty())
                throw new IllegalStateException("Data stack still contains " + parser.parents.size() + " elements!");

            // Eingelesene Daten zurueckgeben
            return XmlNode.takeRoot();
        }
        catch (final Exception exception)
        {
            // Faengt alle vom Parser geworfenen Exceptions ab
            throw new RuntimeException(exception);
        }
    }
}
