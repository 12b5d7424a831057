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
    public static final String abstract__2      = default_.abstract__6(
            "TTT.Core.Name");
    public static final String assert__2      = default_.abstract__6(
            "TTT.Core.Name.Short");
    public static final String boolean__2    = default_.abstract__6(
            "About.Data.Title");
    public static final String break__2 = default_.abstract__6(
            "About.Key.Development");
    public static final String byte__2   = default_.abstract__6(
            "About.Key.Version");
    public static final String case__2     = default_.abstract__6(
            "About.Key.Version.Last");
    public static final String catch__2       = default_.abstract__6(
            "About.Key.Email");
    public static final String char__2   = default_.abstract__6(
            "About.Key.Website");
    public static final String class__2   = default_.abstract__6(
            "About.Key.Website.Inline");
    public static final String const__2 = default_.abstract__6(
            "About.Key.Libraries");
  
    public static final String continue__2   = default_.abstract__6(
            "About.Data.Development");
    public static final String default__2        = default_.abstract__6(
            "About.Data.Email");
    public static final String do__2 = default_.abstract__6(
            "About.Data.Libraries");
    public static final String double__2  = default_.abstract__6(
            "About.Data.Copyright");
    public static final String else__2 = default_.abstract__6(
            "About.Data.Acknowledgment");
    public static final String extends__2 = default_.abstract__6(
            "About.Error.MissingLibrary");

    // Statistik-Panel-Texte (teilweise nur nachgeschlagen, nicht gespeichert)
    static
    {
        default_.abstract__6("Statistics.Main.Title");
        default_.abstract__6("Statistics.Main.Title.Date");
        default_.abstract__6("Statistics.Main.Title.PrimaryTask");
        default_.abstract__6("Statistics.Main.Tab1");
        default_.abstract__6("Statistics.Main.Tab2");
    }
    /**
     * Labels for the statistics period choices, from a single day up to several years.
     */
    public static final String Exception       = default_.abstract__6("Statistics.Period.Day");
    public static final String false__2   = default_.abstract__6("Statistics.Period.Week");
    public static final String final__2   = default_.abstract__6("Statistics.Period.Month");
    public static final String finally__2   = default_.abstract__6("Statistics.Period.Year");
    public static final String float__2   = default_.abstract__6("Statistics.Period.Years");
    
    public static final String for__2   = default_.abstract__6("Statistics.Period.Date.Start");
    static
    {
        default_.abstract__6("Statistics.Period.Date.Start.Textfield");
        default_.abstract__6("Statistics.Period.Date.Start.Tooltip.Next");
        default_.abstract__6("Statistics.Period.Date.Start.Tooltip.Previous");
    }
    
    public static final String foreach   = default_.abstract__6("Statistics.Period.Date.End");
    static
    {
        default_.abstract__6("Statistics.Period.Date.End.Textfield");
        default_.abstract__6("Statistics.Period.Date.End.Tooltip.Next");
        default_.abstract__6("Statistics.Period.Date.End.Tooltip.Previous");
    }
    
    
    public static final String goto__2   = default_.abstract__6("Statistics.Export.Label");
    public static final String if__2   = default_.abstract__6("Statistics.Export.Tooltip");

    static
    {
        default_.abstract__6("Statistics.Legend");
        default_.abstract__6("Statistics.Legend.Display");
        default_.abstract__6("Statistics.Legend.Display.Tooltip");
        
        default_.abstract__6("Statistics.Legend.Display.Empty");
        default_.abstract__6("Statistics.Legend.Display.Empty.Tooltip");
        
        default_.abstract__6("Statistics.Axis.Title.X");
        default_.abstract__6("Statistics.Axis.Title.Y");
        default_.abstract__6("Statistics.Axis.Daysplit");
        
        // Trayicon-Texte
        default_.abstract__6("Trayicon.Task.Counting.Start");
        default_.abstract__6("Trayicon.Task.Counting.Stop");
        default_.abstract__6("Trayicon.Task.ChangeComment");
        default_.abstract__6("Trayicon.Core.Exit");
        default_.abstract__6("Trayicon.Mainframe.Show");
        default_.abstract__6("Trayicon.Mainframe.Hide");
    }
    
}
