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
    public v abstract__5;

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
        final AutosaveListener tracker = AutosaveListener.INSTANCE;
        // Registers this instance with the shared tracker so its autosave callbacks reach autosave
        // and assert__2.
        tracker.handler = this;
        
        //Autosave starten
        final X setting = class_.abstract__2().abstract__4;
        
        // Each autosave mode starts only when its setting is on and its timer is missing or
        // stopped, so building a second instance does not start a duplicate timer.
        if (setting.abstract__2 && (tracker.autosaveTimer == null || !tracker.autosaveTimer.isRunning()))
            tracker.abstract__2(false, true);
        
        if (setting.assert__2 && (tracker.originalTimer == null || !tracker.originalTimer.isRunning()))
            tracker.abstract__2(true, true);
    }

    /**
     * Called on shutdown; a shutdown save writes the data file like a manual save.
     */
    @Override
    public final void execute()
    {
        //Autosave-Shutdown
        this.assert__4(char_.AUTOSAVE_SHUTDOWN);
    }

    @Override
    public final void abstract__2(final char_ type)
    {
        // Only the two periodic types are accepted here; manual and shutdown saves go through
        // dispatch directly.
        boolean_.abstract__18(type == char_.AUTOSAVE_ASAV || type == char_.AUTOSAVE_ORIGINAL, type);

        this.assert__4(type);
    }

    public final void boolean__2()
    {
        this.state.abstract__2 = Calendar.getInstance();
    }

    public static void abstract__4(v node)
    {
        node.abstract__7 = false;
    }

    /**
     * The controller's copy is set before abstract__8 runs, so the refresh reads the new model and
     * not the old one.
     */
    public final void assert__3(final v model)
    {
        // Set model
        this.abstract__5 = model;
        
        this.controller.abstract__3.nodeRoot = this.abstract__5;
        this.controller.abstract__3.abstract__8(this.controller.abstract__3.nodeRoot);
    }

    public final void abstract__3()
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
        Runtime.getRuntime().removeShutdownHook(this.hooks.thread);

        // Fenster im AWT schliessen
        (view = controller.abstract__3).frame.removeWindowListener(view);
        view.frame.setVisible(false);
        // The counter stops before the tray goes: a tick still on its way refreshes the tray.
        view.abstract__9();
        
        // References are cleared after break__2 so the released object holds nothing that could
        // keep the view alive.
        if (view.trayMenu != null)
        {
            (plugin = view.trayMenu).abstract__6(false);
            
            plugin.break__2();
            
            plugin.frame    = null;
            plugin.current    = null;
            plugin.toggleItem    = null;
            plugin.exitItem = null;
            plugin.playItem      = null;
            plugin.popupMenu   = null;
            aw.trayIcon = null;
            
            view.trayMenu = null;
        }
        
        // Dispose components
        if (view.pauseCounter != null)
        {
            view.pauseCounter.abstract__2();
            view.pauseCounter = null;
        }
        
        if (view.trayMenu != null)
        {
            plugin = view.trayMenu;
            plugin.break__2();
            view.trayMenu = null;
        }
        
        if (view.frame != null)
        {
            view.frame.dispose();
            view.frame = null;
        }

        // Application beenden
        System.exit(0);
    }

    /**
     * Writes to the PART file first and moves it over the data file only when writing has
     * finished, so a failed write leaves the data file as it was. A null backup means an existing
     * data file is not renamed first. Returns whether the data was saved.
     */
    private boolean save(final final_ file, final File backup)
    {
        // Exportieren
        final Document document = if_.abstract__3(this);

        try
        {
            // Temporaere Datei
            final File part = new File(file.withExtension(FileExtension.PART));

            // XML-Dokument schreiben (in eine temporaere Datei)
            try (final OutputStream outputstream = boolean_.abstract__9(part)) {
                if_.abstract__4(document, outputstream);
            }

            // Wenn die Hauptdatei bereits existiert, wird sie in eine
            // Backup-Datei umbenannt
            final File f = file.abstract__3();

            // The old data file is renamed to the backup only when a backup file is given.
            if (f.exists() && backup != null)
                f.renameTo(backup);

            // Temporaere Datei in die Datendatei verschieben
            boolean_.abstract__7(part, f);
            return true;
        }
        catch (final java.lang.Exception e)
        {
            final String message = default_.abstract__6("errorFileSave");
            
            boolean_.abstract__16(null, String.format(message, e.getMessage()));
            return false;
        }
    }

    /**
     * Does nothing while break_.assert__6 is null. Manual, original and shutdown saves write the
     * data file and, when that worked, clear the modified flags; ASAV writes a separate file and
     * leaves the flags set.
     */
    public final void assert__4(final char_ type)
    {
        if (break_.assert__6 == null) return;
        
        //Save data
        if (type == char_.MANUEL || type == char_.AUTOSAVE_ORIGINAL || type == char_.AUTOSAVE_SHUTDOWN)
        {
            //Save data to disk
            final File backup = break_.assert__6.abstract__3().exists() ? new File(break_.assert__6.withExtension(FileExtension.BAK)) : null;
            
            // A failed save keeps the modified flags
            if (!this.save(break_.assert__6, backup)) return;
            
            //Clear the modified flags of view and status panel
            this.controller.abstract__3.treeChanged = false;
            this.controller.abstract__3.treeView.dirty = false;
        }
        else if (type == char_.AUTOSAVE_ASAV)
            this.save(new final_(break_.assert__6.name, FileExtension.ASAV), null);
    }

    public final r abstract__6()
    {
        return this.controller.abstract__3.treeView;
    }
}
