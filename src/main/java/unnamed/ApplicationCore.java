package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.util.Calendar;

import org.w3c.dom.Document;

/**
 * Owns the controller, the data state and the shutdown hook, and routes every save request through
 * dispatch.
 */
public class ApplicationCore implements Executable, AutosaveHandler
{
    /**
     * Hook for shutting down the application
     */
    private final ShutdownHook shutdownHook;
    /**
     * Der Controller
     */
    private final ViewController controller;
    /**
     * Verschiedene Informationen über den aktuellen Datenstand
     */
    public final CountingStart state;
    /**
     * Das Model
     */
    public TaskNode rootTask;

    /**
     * Creates controller and shutdown hook and starts the autosave.
     */
    public ApplicationCore()
    {
        super();
        
        // The state is created before the controller and the hook, because both receive this
        // instance while it is still being built.
        this.state = new CountingStart();
        // rootTask is still null at this point and the controller and hook receive a half-built
        // instance, so neither may read the model while being constructed.
        this.controller = new ViewController(this);
        // exit removes shutdownHook.thread from the runtime, so this field must keep referring to
        // the same hook object.
        this.shutdownHook = new ShutdownHook(this);
        
        // Tracker initialisieren
        final AutosaveListener autosaveListener = AutosaveListener.INSTANCE;
        // Registers this instance with the shared tracker so its autosave callbacks reach autosave
        // and dispatchSave.
        autosaveListener.handler = this;
        
        //Autosave starten
        final AutosaveSettings autosaveSettings = ApplicationSettings.getInstance().autosaveSettings;
        
        // Each autosave mode starts only when its setting is on and its timer is missing or
        // stopped, so building a second instance does not start a duplicate timer.
        if (autosaveSettings.asavAutosaveEnabled && (autosaveListener.autosaveTimer == null || !autosaveListener.autosaveTimer.isRunning()))
            autosaveListener.updateTimer(false, true);
        
        // The two timers are checked on their own; a true first argument pairs with the
        // project-file setting and false with the ASAV setting.
        if (autosaveSettings.projectFileAutosaveEnabled && (autosaveListener.originalTimer == null || !autosaveListener.originalTimer.isRunning()))
            autosaveListener.updateTimer(true, true);
    }

    /**
     * Called on shutdown; a shutdown save writes the data file like a manual save.
     */
    @Override
    public final void execute()
    {
        //Autosave-Shutdown
        this.dispatchSave(SaveTrigger.AUTOSAVE_SHUTDOWN);
    }

    /**
     * Called by the shared tracker for timer saves; any other type fails the state check before a
     * save starts.
     */
    @Override
    public final void autosave(final SaveTrigger type)
    {
        // Only the two periodic types are accepted here; manual and shutdown saves go through
        // dispatch directly.
        Toolbox.checkState(type == SaveTrigger.AUTOSAVE_ASAV || type == SaveTrigger.AUTOSAVE_ORIGINAL, type);

        this.dispatchSave(type);
    }

    /**
     * A new Calendar replaces the old object instead of changing it, so references held elsewhere
     * keep the earlier time.
     */
    public final void updateTimestamp()
    {
        this.state.time = Calendar.getInstance();
    }

    /**
     * Touches only the given node, not its children or the view; a null node throws
     * NullPointerException.
     */
    public static void clearActiveFlag(TaskNode node)
    {
        node.active = false;
    }

    /**
     * The controller's copy is set before setTreeRoot runs, so the refresh reads the new model and
     * not the old one.
     */
    public final void setRootTask(final TaskNode model)
    {
        // Set model
        this.rootTask = model;
        
        this.controller.mainWindow.nodeRoot = this.rootTask;
        this.controller.mainWindow.setTreeRoot(this.controller.mainWindow.nodeRoot);
    }

    /**
     * Order matters here: ask to save, remove the hook, hide and release the window and tray, then
     * end the JVM with status 0.
     */
    public final void exit()
    {
        // GUI entfernen
        ViewController viewController;
        MainWindow mainWindow;
        TrayController trayController;
        
        // If mainWindow.askToSaveChanges throws CancelledException, exit stops here: the hook stays
        // installed and the window stays open.
        try
        {
            (viewController = this.controller).mainWindow.askToSaveChanges();
        }
        catch (final CancelledException e)
        {
            // Returning here leaves every step below undone, so the application keeps running.
            return;
        }

        // Hook deinstallieren
        Runtime.getRuntime().removeShutdownHook(this.shutdownHook.thread);

        // Fenster im AWT schliessen
        (mainWindow = viewController.mainWindow).frame.removeWindowListener(mainWindow);
        // The frame is only hidden here and disposed at the end, after the counter, tray and
        // blinker have been stopped.
        mainWindow.frame.setVisible(false);
        // The counter stops before the tray goes: a tick still on its way refreshes the tray.
        mainWindow.stopCounter();
        
        // References are cleared after cancelClickTimer so the released object holds nothing that
        // could keep the view alive.
        if (mainWindow.trayController != null)
        {
            (trayController = mainWindow.trayController).setTrayIconVisible(false);
            
            trayController.cancelClickTimer();
            
            trayController.statusView    = null;
            trayController.current    = null;
            trayController.toggleItem    = null;
            trayController.exitItem = null;
            trayController.playItem      = null;
            trayController.popupMenu   = null;
            // trayIcon is static, so this clears it for every TrayController, not only this one.
            TrayController.trayIcon = null;
            
            mainWindow.trayController = null;
        }
        
        // Dispose components
        if (mainWindow.pauseBlinker != null)
        {
            // The blinker is stopped before its reference is dropped; once it is null nothing here
            // can reach it to stop it.
            mainWindow.pauseBlinker.stop();
            mainWindow.pauseBlinker = null;
        }
        
        if (mainWindow.trayController != null)
        {
            trayController = mainWindow.trayController;
            trayController.cancelClickTimer();
            mainWindow.trayController = null;
        }
        
        if (mainWindow.frame != null)
        {
            // dispose releases the frame's native resources, which setVisible(false) above does
            // not.
            mainWindow.frame.dispose();
            mainWindow.frame = null;
        }

        // Application beenden
        System.exit(0);
    }

    /**
     * Writes to the PART file first and moves it over the data file only when writing has
     * finished, so a failed write leaves the data file as it was. A null backup means an existing
     * data file is not renamed first. Returns whether the data was saved.
     */
    private boolean save(final FileSpec file, final File backup)
    {
        // Exportieren
        final Document document = ProjectFile.buildDocument(this);

        // Any exception from writing, renaming or moving lands in the catch below, which shows a
        // message and returns false instead of throwing.
        try
        {
            // Temporaere Datei
            final File part = new File(file.withExtension(FileExtension.PART));

            // XML-Dokument schreiben (in eine temporaere Datei)
            try (final OutputStream outputStream = Toolbox.openGzipOutput(part)) {
                // The stream is closed when this block ends, before the data file is touched, so
                // the PART file is complete before it is moved.
                ProjectFile.write(document, outputStream);
            }

            // Wenn die Hauptdatei bereits existiert, wird sie in eine
            // Backup-Datei umbenannt
            final File dataFile = file.getFile();

            // The old data file is renamed to the backup only when a backup file is given.
            if (dataFile.exists() && backup != null)
                dataFile.renameTo(backup);

            // Temporaere Datei in die Datendatei verschieben
            Toolbox.moveFile(part, dataFile);
            return true;
        }
        catch (final Exception e)
        {
            // errorFileSave is used as a format string with the exception message as its argument.
            final String message = Messages.getText("errorFileSave");
            
            Toolbox.showError(null, String.format(message, e.getMessage()));
            return false;
        }
    }

    /**
     * Does nothing while Globals.projectFile is null. Manual, original and shutdown saves write the
     * data file and, when that worked, clear the modified flags; ASAV writes a separate file and
     * leaves the flags set.
     */
    public final void dispatchSave(final SaveTrigger type)
    {
        if (Globals.projectFile == null) return;
        
        //Save data
        if (type == SaveTrigger.MANUEL || type == SaveTrigger.AUTOSAVE_ORIGINAL || type == SaveTrigger.AUTOSAVE_SHUTDOWN)
        {
            //Save data to disk
            final File backup = Globals.projectFile.getFile().exists() ? new File(Globals.projectFile.withExtension(FileExtension.BAK)) : null;
            
            // A failed save keeps the modified flags
            if (!this.save(Globals.projectFile, backup)) return;
            
            //Clear the modified flags of view and status panel
            this.controller.mainWindow.treeChanged = false;
            this.controller.mainWindow.treeView.dirty = false;
        }
        else if (type == SaveTrigger.AUTOSAVE_ASAV)
            this.save(new FileSpec(Globals.projectFile.name, FileExtension.ASAV), null);
    }

    /**
     * Reads through controller.mainWindow on each call, so it follows a replaced treeView.
     */
    public final OptionTree getTreeView()
    {
        return this.controller.mainWindow.treeView;
    }
}
