package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/**
 * Reads the model data from file and writes it back.
 * 
 */
public final class extends_
{

    /**
     * Instance of this singleton
     */
    private static final extends_ INSTANCE;

    static
    {
        INSTANCE = new extends_();
    }

    /**
     * Getter for singleton instance
     * 
     * @return instance of this singleton
     */
    public static extends_ getInstance()
    {
        return extends_.INSTANCE;
    }

    private extends_()
    {
        super();
    }

    /**
     * Writes the data back out.
     * 
     */
    public final synchronized void save(final abstract_ data)
    {
        final final_ file = break_.abstract__4;

        try
        {
            // Erstelle das Unterverzeichnis falls es noch nicht existiert
            final File dir = file.abstract__3().getParentFile();

            // Creates any missing parent folders, so the first save works on a new setup.
            if (!dir.isDirectory())
                dir.mkdirs();

            // Existiert die Hauptdatei bereits, wird sie zur Backup-Datei
            final File xmlFile = file.abstract__3();
            final File backupFile = new File(file.withExtension(FileExtension.BAK));
            final File partFile = new File(file.withExtension(FileExtension.PART));

            // Erzeuge einen Outputstream mit Hilfe der Factory
            // The stream is closed at the end of this block, also on an error, and so before the
            // move: all data is written out first.
            try (final OutputStream outputstream = boolean_.abstract__9(partFile)) {
                // Daten als XML schreiben
                final boolean_ parser = new boolean_();
                parser.abstract__2(data, outputstream);
            }

            if (xmlFile.exists())
                boolean_.abstract__7(xmlFile, backupFile);

            // Temporaere Datei in die Datendatei verschieben
            boolean_.abstract__7(partFile, xmlFile);
        }
        catch (final java.lang.Exception fnfe)
        {
            final String message = default_.abstract__6("errorFileSave");
            
            // Fehlermeldung ausgeben
            boolean_.abstract__16(null, String.format(message, fnfe.getMessage()));
        }
    }

    /**
     * Diese Routine liest Daten aus der Datendatei ein.
     * 
     * @return Root node der eingelesenen Daten oder <b>null</b>, wenn die Datei nicht existiert
     */
    public static abstract_ load()
    {
        if (!break_.abstract__4.abstract__3().exists())
            return null;

        // Erzeuge neues Parser-Objekt
        assert_ parser = null;
        
        try
        {
            parser = new assert_();
        }
        catch (final java.lang.Exception e)
        {
            // If the parser cannot be built, the error is reported and parser stays null, so the
            // parse step below fails and ends in the RuntimeException.
            boolean_.abstract__20(new Object[] { e });
        }
        
        try(InputStream file = boolean_.abstract__8(break_.abstract__4.abstract__3()))
        {
            final InputSource inputSrc = new InputSource(file);
            final assert_ handler = parser;
            // Dateninstanz vor dem Parsen anfordern
            abstract_.abstract__3();
            // Starte den Parser
            handler.parse(inputSrc);

            // A non-empty stack after parsing means the elements were not all closed; this is
            // treated as an error.
            if (!handler.parents.isEmpty())
                throw new IllegalStateException("Data stack still contains " + handler.parents.size() + " elements!");

            // Eingelesene Daten zurueckgeben
            return abstract_.abstract__3();
        }
        catch (final java.lang.Exception ioe)
        {
            // Faengt alle vom Parser geworfenen Exceptions ab
            throw new RuntimeException(ioe);
        }
    }
}
