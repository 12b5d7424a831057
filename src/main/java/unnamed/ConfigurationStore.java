package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/**
 * Reads the model data from file and writes it back.
 * 
 */
public final class ConfigurationStore
{

    /**
     * Instance of this singleton
     */
    private static final ConfigurationStore INSTANCE;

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
        final FileSpec file = Globals.configurationFile;

        try
        {
            // Erstelle das Unterverzeichnis falls es noch nicht existiert
            final File dir = file.getFile().getParentFile();

            // Creates any missing parent folders, so the first save works on a new setup.
            if (!dir.isDirectory())
                dir.mkdirs();

            // Existiert die Hauptdatei bereits, wird sie zur Backup-Datei
            final File xmlFile = file.getFile();
            final File backupFile = new File(file.withExtension(FileExtension.BAK));
            final File partFile = new File(file.withExtension(FileExtension.PART));

            // Erzeuge einen Outputstream mit Hilfe der Factory
            // The stream is closed at the end of this block, also on an error, and so before the
            // move: all data is written out first.
            try (final OutputStream outputstream = Toolbox.openGzipOutput(partFile)) {
                // Daten als XML schreiben
                final Toolbox parser = new Toolbox();
                parser.writeDocument(data, outputstream);
            }

            if (xmlFile.exists())
                Toolbox.moveFile(xmlFile, backupFile);

            // Temporaere Datei in die Datendatei verschieben
            Toolbox.moveFile(partFile, xmlFile);
        }
        catch (final java.lang.Exception fnfe)
        {
            final String message = Messages.getText("errorFileSave");
            
            // Fehlermeldung ausgeben
            Toolbox.showError(null, String.format(message, fnfe.getMessage()));
        }
    }

    /**
     * Diese Routine liest Daten aus der Datendatei ein.
     * 
     * @return Root node der eingelesenen Daten oder <b>null</b>, wenn die Datei nicht existiert
     */
    public static XmlNode load()
    {
        if (!Globals.configurationFile.getFile().exists())
            return null;

        // Erzeuge neues Parser-Objekt
        XmlNodeBuilder parser = null;
        
        try
        {
            parser = new XmlNodeBuilder();
        }
        catch (final java.lang.Exception e)
        {
            // If the parser cannot be built, the error is reported and parser stays null, so the
            // parse step below fails and ends in the RuntimeException.
            Toolbox.unreachable(new Object[] { e });
        }
        
        try(InputStream file = Toolbox.openGzipInput(Globals.configurationFile.getFile()))
        {
            final InputSource inputSrc = new InputSource(file);
            final XmlNodeBuilder handler = parser;
            // Dateninstanz vor dem Parsen anfordern
            XmlNode.takeRoot();
            // Starte den Parser
            handler.parse(inputSrc);

            // A non-empty stack after parsing means the elements were not all closed; this is
            // treated as an error.
            if (!handler.parents.isEmpty())
                throw new IllegalStateException("Data stack still contains " + handler.parents.size() + " elements!");

            // Eingelesene Daten zurueckgeben
            return XmlNode.takeRoot();
        }
        catch (final java.lang.Exception ioe)
        {
            // Faengt alle vom Parser geworfenen Exceptions ab
            throw new RuntimeException(ioe);
        }
    }
}
