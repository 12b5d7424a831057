package unnamed;

import java.util.Calendar;

/**
 * Tooltip Generator with a fixed {@link CountingStart} source 
 * and a fixed {@link TaskNameMode} mode reference.
 *  
 */
public final class TooltipBuilder implements NodeLabeler {
    /**
     * Fixed at construction; the clock used in the title suffix is read from this source on every
     * call.
     */
    private final CountingStart source;
    private final TaskNameMode mode;
    
    public TooltipBuilder(CountingStart source, TaskNameMode     mode) {
        this.source = source;
        this.mode = mode;
    }
    
     /**
     * Generates the tooltip title for the entry, prefixed by its parent names in recursive mode.
     *  
     */
     @Override
     public final String getLabel(final TaskNode entry)  { 
        StringBuilder builder = new StringBuilder();
        
        // Parent names are only collected in recursive mode and only when the entry itself is not
        // a root.
        if (mode == TaskNameMode.RECURSIVE && !entry.isRoot()) { 
            String parentName;    
            TaskNode currentEntry = entry;
            // Walks upward one parent at a time, stopping before the root, so the root's name is
            // never included.
            while (!( currentEntry=currentEntry.parent ).isRoot()) {
                parentName = currentEntry.getLabel(false);
                // Inserting at index 0 puts the outermost parent first, e.g. "A - B - " before the
                // entry name.
                builder.insert(0, parentName + " - ");
            }
        }
        
        builder.append(entry.getLabel(false));         
        
        if (entry.active) {
            builder.append(" ");
            
            String date = CalendarHelper.formatDate(CalendarDay.fromCalendar(source.time)); 
            // The date is left out when it equals the cached today string, giving "(10:05)" rather
            // than "(10:05, date)".
            String onDay = (date.equals(UiToolbox.todayText))? "" : ", " + date;
            // Minutes since midnight, e.g. 10:05 gives 10*60 + 5 = 605.
            String time = TimeFormat.HHMM.format(source.time.get(Calendar.HOUR_OF_DAY)*60 + source.time.get(Calendar.MINUTE));
            
            builder.append(String.format("(%s%s)",time,onDay));                
        }
        
        return builder.toString();        
    }  

     /**
     * Generates a tooltip for the entry including its own and total minutes today and today's comment.
     * 
     * @see #getLabel(TaskNode)
     */
     @Override
     public final String getTooltip(final TaskNode entry) {
        
        CalendarDay today = CalendarDay.now();
        final int ownMinutesToday = entry.getOwnMinutes(today);        
        final int totalMinutesToday = entry.getTotalMinutes(today);
      
        String todayComment = entry.getComment(CalendarHelper.todayAsInt()); 
        // A null comment becomes an empty string so the concatenation below never shows "null".
        if ( todayComment == null ) todayComment = ""; 
        
        final TimeFormat
            timeFormat = ApplicationSettings.getInstance().timeSettings.timeFormat;
        String tooltip =
            this.getLabel(entry) + 
            Messages.getText("tooltipSplitSymbol") + timeFormat.format(ownMinutesToday) +
            Messages.getText("tooltipSplitSymbol") + timeFormat.format(totalMinutesToday) +
            Messages.getText("tooltipSplitSymbol") + todayComment;
            
        return tooltip;        
    }  
    
} // class TooltipBuilder
