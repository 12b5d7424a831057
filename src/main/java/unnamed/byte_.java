package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.util.Calendar;

import org.w3c.dom.Document;

/**
 * Owns the controller, the data state and the shutdown hook, and routes every save request through
 * dispatch.
 */
public class byte_ implements Executable, do_
{
    /**
     * Hook for shutting down the application
     */
    private final bf hooks;
    /**
     * Der Controller
     */
    private final K controller;
    /**
     * Verschiedene Informationen über den aktuellen Datenstand
     */
    public final y state;
    /**
     * Das Model
     */
    public v model;

    /**
     * Creates controller and shutdown hook and starts the autosave.
     */
    public byte_()
    {
        super();
        
        // The state is created before the controller and the hook, because both receive this
        // instance while it is still being built.
        this.state = new y();
        this.controller = new K(this);
        this.hooks = new bf(this);
        
        // Tracker initialisieren
        final AutosaveListener tracker = AutosaveListener.abstract__2;
        // Registers this instance with the shared tracker so its autosave callbacks reach autosave
        // and assert__2.
        tracker.abstract__4 = this;
        
        //Autosave starten
        final X setting = class_.getInstance().settings;
        
        // Each autosave mode starts only when its setting is on and its timer is missing or
        // stopped, so building a second instance does not start a duplicate timer.
        if (setting.abstract__2 && (tracker.abstract__3 == null || !tracker.abstract__3.isRunning()))
            tracker.abstract__2(false, true);
        
        if (setting.assert__2 && (tracker.assert__2 == null || !tracker.assert__2.isRunning()))
            tracker.abstract__2(true, true);
    }

    /**
     * Called on shutdown; a shutdown save writes the data file like a manual save.
     */
    @Override
    public final void assert__2()
    {
        //Autosave-Shutdown
        this.dispatch(char_.AUTOSAVE_SHUTDOWN);
    }

    @Override
    public final void autosave(final char_ type)
    {
        // Only the two periodic types are accepted here; manual and shutdown saves go through
        // dispatch directly.
        boolean_.abstract__18(type == char_.AUTOSAVE_ASAV || type == char_.AUTOSAVE_ORIGINAL, type);

        this.dispatch(type);
    }

    public final void updateTimestamp()
    {
        this.state.abstract__2 = Calendar.getInstance();
    }

    public static void resetFlag(v node)
    {
        node.abstract__7 = false;
    }

    /**
     * The controller's copy is set before abstract__8 runs, so the refresh reads the new model and
     * not the old one.
     */
    public final void setModel(final v model)
    {
        // Set model
        this.model = model;
        
        this.controller.abstract__3.abstract__12 = this.model;
        this.controller.abstract__3.abstract__8(this.controller.abstract__3.abstract__12);
    }

    public final void exit()
    {
        // GUI entfernen
        K controller;
        N view;
        aw plugin;
        
        // If abstract__3.boolean__3 throws bp, exit stops here: the hook stays installed and the
        // window stays open.
        try
        {
            (controller = this.controller).abstract__3.boolean__3();
        }
        catch (final bp e)
        {
            return;
        }

        // Hook deinstallieren
        Runtime.getRuntime().removeShutdownHook(this.hooks.abstract__3);

        // Fenster im AWT schliessen
        (view = controller.abstract__3).abstract__6.removeWindowListener(view);
        view.abstract__6.setVisible(false);
        
        // References are cleared after break__2 so the released object holds nothing that could
        // keep the view alive.
        if (view.abstract__16 != null)
        {
            (plugin = view.abstract__16).abstract__6(false);
            
            plugin.break__2();
            
            plugin.abstract__2    = null;
            plugin.abstract__4    = null;
            plugin.abstract__5    = null;
            plugin.assert__2 = null;
            plugin.boolean__2      = null;
            plugin.abstract__3   = null;
            aw.abstract__6 = null;
            
            view.abstract__16 = null;
        }
        
        // Dispose components
        view.abstract__9();
        
        if (view.abstract__14 != null)
        {
            view.abstract__14.abstract__2();
            view.abstract__14 = null;
        }
        
        if (view.abstract__16 != null)
        {
            plugin = view.abstract__16;
            plugin.break__2();
            view.abstract__16 = null;
        }
        
        if (view.abstract__6 != null)
        {
            view.abstract__6.dispose();
            view.abstract__6 = null;
        }

        // Application beenden
        System.exit(0);
    }

    /**
     * Writes to the PART file first and moves it over the data file only when writing has
     * finished, so a failed write leaves the data file as it was. A null backup means an existing
     * data file is not renamed first.
     */
    private void save(final final_ file, final File backup)
    {
        // Exportieren
        final Document document = if_.abstract__3(this);

        try
        {
            // Temporaere Datei
            final File part = new File(file.abstract__2(FileExtension.PART));

            // XML-Dokument schreiben (in eine temporaere Datei)
            final OutputStream outputstream = boolean_.abstract__9(part);
            if_.abstract__4(document, outputstream);
            outputstream.close();

            // Wenn die Hauptdatei bereits existiert, wird sie in eine
            // Backup-Datei umbenannt
            final File f = file.abstract__3();

            // The old data file is renamed to the backup only when a backup file is given.
            if (f.exists() && backup != null)
                f.renameTo(backup);

            // Temporaere Datei in die Datendatei verschieben
            boolean_.abstract__7(part, f);
        }
        catch (final java.lang.Exception e)
        {
            final String message = default_.get("errorFileSave");
            
            boolean_.abstract__16(null, String.format(message, e.getMessage()));
        }
    }

    /**
     * Does nothing while break_.assert__6 is null. Manual, original and shutdown saves write the
     * data file and clear the modified flags; ASAV writes a separate file and leaves the flags
     * set.
     */
    public final void dispatch(final char_ type)
    {
        if (break_.assert__6 == null) return;
        
        //Save data
        if (type == char_.MANUEL || type == char_.AUTOSAVE_ORIGINAL || type == char_.AUTOSAVE_SHUTDOWN)
        {
            //Save data to disk
            final File backup = break_.assert__6.abstract__3().exists() ? new File(break_.assert__6.abstract__2(FileExtension.BAK)) : null;
            
            this.save(break_.assert__6, backup);
            
            //Clear the modified flags of view and status panel
            this.controller.abstract__3.abstract__20 = false;
            this.controller.abstract__3.abstract__17.abstract__3 = false;
        }
        else if (type == char_.AUTOSAVE_ASAV)
            this.save(new final_(break_.assert__6.abstract__2, FileExtension.ASAV), null);
    }

    public final r getStatusPanel()
    {
        return this.controller.abstract__3.abstract__17;
    }
}
