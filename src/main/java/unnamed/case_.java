package unnamed;

/**
 * Localized texts, read via default_.
 * 
 */
public final class case_
{
    /**
     * Application constants
     */
    public static final String APP_NAME      = default_.get(
            "TTT.Core.Name");
    public static final String APP_NAME_SHORT      = default_.get(
            "TTT.Core.Name.Short");
    public static final String ABOUT_DATA_TITLE    = default_.get(
            "About.Data.Title");
    public static final String ABOUT_KEY_DEVELOPMENT = default_.get(
            "About.Key.Development");
    public static final String ABOUT_KEY_VERSION   = default_.get(
            "About.Key.Version");
    public static final String ABOUT_KEY_VERSION_LAST     = default_.get(
            "About.Key.Version.Last");
    public static final String ABOUT_KEY_EMAIL       = default_.get(
            "About.Key.Email");
    public static final String ABOUT_KEY_WEBSITE   = default_.get(
            "About.Key.Website");
    public static final String ABOUT_KEY_WEBSITE_INLINE   = default_.get(
            "About.Key.Website.Inline");
    public static final String ABOUT_KEY_LIBRARIES = default_.get(
            "About.Key.Libraries");
  
    public static final String ABOUT_DATA_DEVELOPMENT   = default_.get(
            "About.Data.Development");
    public static final String ABOUT_DATA_EMAIL        = default_.get(
            "About.Data.Email");
    public static final String ABOUT_DATA_LIBRARIES = default_.get(
            "About.Data.Libraries");
    public static final String ABOUT_DATA_COPYRIGHT  = default_.get(
            "About.Data.Copyright");
    public static final String ABOUT_DATA_ACKNOWLEDGMENT = default_.get(
            "About.Data.Acknowledgment");
    public static final String ABOUT_ERROR_MISSING_LIBRARY = default_.get(
            "About.Error.MissingLibrary");

    // Statistik-Panel-Texte (teilweise nur nachgeschlagen, nicht gespeichert)
    static
    {
        default_.get("Statistics.Main.Title");
        default_.get("Statistics.Main.Title.Date");
        default_.get("Statistics.Main.Title.PrimaryTask");
        default_.get("Statistics.Main.Tab1");
        default_.get("Statistics.Main.Tab2");
    }
    /**
     * Labels for the statistics period choices, from a single day up to several years.
     */
    public static final String PERIOD_DAY       = default_.get("Statistics.Period.Day");
    public static final String PERIOD_WEEK   = default_.get("Statistics.Period.Week");
    public static final String PERIOD_MONTH   = default_.get("Statistics.Period.Month");
    public static final String PERIOD_YEAR   = default_.get("Statistics.Period.Year");
    public static final String PERIOD_YEARS   = default_.get("Statistics.Period.Years");
    
    public static final String PERIOD_DATE_START   = default_.get("Statistics.Period.Date.Start");
    static
    {
        default_.get("Statistics.Period.Date.Start.Textfield");
        default_.get("Statistics.Period.Date.Start.Tooltip.Next");
        default_.get("Statistics.Period.Date.Start.Tooltip.Previous");
    }
    
    public static final String PERIOD_DATE_END   = default_.get("Statistics.Period.Date.End");
    static
    {
        default_.get("Statistics.Period.Date.End.Textfield");
        default_.get("Statistics.Period.Date.End.Tooltip.Next");
        default_.get("Statistics.Period.Date.End.Tooltip.Previous");
    }
    
    
    public static final String EXPORT_LABEL   = default_.get("Statistics.Export.Label");
    public static final String EXPORT_TOOLTIP   = default_.get("Statistics.Export.Tooltip");

    static
    {
        default_.get("Statistics.Legend");
        default_.get("Statistics.Legend.Display");
        default_.get("Statistics.Legend.Display.Tooltip");
        
        default_.get("Statistics.Legend.Display.Empty");
        default_.get("Statistics.Legend.Display.Empty.Tooltip");
        
        default_.get("Statistics.Axis.Title.X");
        default_.get("Statistics.Axis.Title.Y");
        default_.get("Statistics.Axis.Daysplit");
        
        // Trayicon-Texte
        default_.get("Trayicon.Task.Counting.Start");
        default_.get("Trayicon.Task.Counting.Stop");
        default_.get("Trayicon.Task.ChangeComment");
        default_.get("Trayicon.Core.Exit");
        default_.get("Trayicon.Mainframe.Show");
        default_.get("Trayicon.Mainframe.Hide");
    }
    
}
