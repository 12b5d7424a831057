package unnamed;

/**
 * Eager singleton; its four parts are built once when the class loads.
 */
public final class ApplicationSettings
{
    /**
     * Instance of this singleton
     */
    private static final ApplicationSettings INSTANCE;

    /**
     * Runs once when the class loads, so getInstance never returns null and needs no lock.
     */
    static
    {
        INSTANCE = new ApplicationSettings();
    }

    /**
     * The four references are final, but the objects they hold may still change; AutosaveSettings
     * has public mutable fields.
     */
    public final StatisticsSettings statisticsSettings;

    public final AutosaveSettings autosaveSettings;

    public final TimeSettings   timeSettings;

    public final TraySettings    traySettings;

    /**
     * Getter for singleton instance
     * 
     * @return instance of this singleton
     */
    public static final ApplicationSettings getInstance()
    {
        return ApplicationSettings.INSTANCE;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private ApplicationSettings()
    {
        super();
        
        this.statisticsSettings = new StatisticsSettings();
        
        this.autosaveSettings     = new AutosaveSettings();
        
        this.timeSettings      = new TimeSettings();
        
        this.traySettings    = new TraySettings();
    }

    /**
     * Getter for the time settings.
     * 
     * @return the time settings
     */
    public final TimeSettings getTimeSettings()
    {
        // Returns the same object as the public timeSettings field.
        return this.timeSettings;
    }
}
