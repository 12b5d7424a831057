/*
 * Reads localized strings through Messages.getText when the class is first initialized, storing
 * the About and statistics labels in public static final fields. The static blocks interleaved
 * with the fields look up further keys and discard the results. Java runs field initializers and
 * static blocks in source order, so every lookup happens in the order written here, during one
 * class initialization. If getText throws during that pass, the class fails to initialize and none
 * of its fields become usable.
 */
package unnamed;

/**
 * Localized texts, read via Messages.
 * 
 */
public final class LocalizedTexts
{
    /**
     * Application constants
     */
    public static final String applicationName      = Messages.getText(
            "TTT.Core.Name");
    /**
     * Each field is fixed after initialization, so a locale change made later is not reflected in
     * these values.
     */
    public static final String applicationShortName      = Messages.getText(
            "TTT.Core.Name.Short");
    /**
     * Titles, row labels and body texts used by the About view.
     */
    public static final String aboutTitle    = Messages.getText(
            "About.Data.Title");
    public static final String aboutDevelopmentLabel = Messages.getText(
            "About.Key.Development");
    public static final String aboutVersionLabel   = Messages.getText(
            "About.Key.Version");
    public static final String aboutLastVersionLabel     = Messages.getText(
            "About.Key.Version.Last");
    public static final String aboutEmailLabel       = Messages.getText(
            "About.Key.Email");
    public static final String aboutWebsiteLabel   = Messages.getText(
            "About.Key.Website");
    public static final String aboutWebsiteLinkText   = Messages.getText(
            "About.Key.Website.Inline");
    public static final String aboutLibrariesLabel = Messages.getText(
            "About.Key.Libraries");
  
    public static final String aboutDevelopmentText   = Messages.getText(
            "About.Data.Development");
    public static final String aboutEmailText        = Messages.getText(
            "About.Data.Email");
    public static final String aboutLibraryFormat = Messages.getText(
            "About.Data.Libraries");
    public static final String aboutCopyrightText  = Messages.getText(
            "About.Data.Copyright");
    public static final String aboutAcknowledgmentText = Messages.getText(
            "About.Data.Acknowledgment");
    public static final String aboutMissingLibraryFormat = Messages.getText(
            "About.Error.MissingLibrary");

    // Statistik-Panel-Texte (teilweise nur nachgeschlagen, nicht gespeichert)
    static
    {
        // These results are not kept; each call only runs getText for its key at this point in the
        // initialization order.
        Messages.getText("Statistics.Main.Title");
        Messages.getText("Statistics.Main.Title.Date");
        Messages.getText("Statistics.Main.Title.PrimaryTask");
        Messages.getText("Statistics.Main.Tab1");
        Messages.getText("Statistics.Main.Tab2");
    }
    /**
     * Labels for the five statistics period choices, from a single day up to several years.
     */
    public static final String periodDayLabel       = Messages.getText("Statistics.Period.Day");
    public static final String periodWeekLabel   = Messages.getText("Statistics.Period.Week");
    public static final String periodMonthLabel   = Messages.getText("Statistics.Period.Month");
    public static final String periodYearLabel   = Messages.getText("Statistics.Period.Year");
    public static final String periodYearsLabel   = Messages.getText("Statistics.Period.Years");
    
    public static final String startDateLabel   = Messages.getText("Statistics.Period.Date.Start");
    /**
     * Runs after startDateLabel is assigned and before endDateLabel.
     */
    static
    {
        Messages.getText("Statistics.Period.Date.Start.Textfield");
        Messages.getText("Statistics.Period.Date.Start.Tooltip.Next");
        Messages.getText("Statistics.Period.Date.Start.Tooltip.Previous");
    }
    
    /**
     * Holds the end-date label; the block after it looks up the matching text-field and tooltip
     * keys without storing them.
     */
    public static final String endDateLabel   = Messages.getText("Statistics.Period.Date.End");
    static
    {
        Messages.getText("Statistics.Period.Date.End.Textfield");
        Messages.getText("Statistics.Period.Date.End.Tooltip.Next");
        Messages.getText("Statistics.Period.Date.End.Tooltip.Previous");
    }
    
    
    /**
     * Label and tooltip for the statistics export control.
     */
    public static final String exportLabel   = Messages.getText("Statistics.Export.Label");
    public static final String exportTooltip   = Messages.getText("Statistics.Export.Tooltip");

    /**
     * Legend, axis and tray-menu keys are looked up here but not stored, so callers that need
     * these texts must fetch them again through Messages.
     */
    static
    {
        Messages.getText("Statistics.Legend");
        Messages.getText("Statistics.Legend.Display");
        Messages.getText("Statistics.Legend.Display.Tooltip");
        
        Messages.getText("Statistics.Legend.Display.Empty");
        Messages.getText("Statistics.Legend.Display.Empty.Tooltip");
        
        Messages.getText("Statistics.Axis.Title.X");
        Messages.getText("Statistics.Axis.Title.Y");
        Messages.getText("Statistics.Axis.Daysplit");
        
        // Trayicon-Texte
        Messages.getText("Trayicon.Task.Counting.Start");
        Messages.getText("Trayicon.Task.Counting.Stop");
        Messages.getText("Trayicon.Task.ChangeComment");
        Messages.getText("Trayicon.Core.Exit");
        Messages.getText("Trayicon.Mainframe.Show");
        Messages.getText("Trayicon.Mainframe.Hide");
    }
    
}
