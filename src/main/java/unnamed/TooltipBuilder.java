package unnamed;

import java.util.Calendar;

/**
 * Tooltip Generator with a fixed {@link y} source 
 * and a fixed {@link x} mode reference.
 *  
 */
public final class TooltipBuilder implements w {
    /**
     * Fixed at construction; the clock used in the title suffix is read from this source on every
     * call.
     */
    private final y source;
    private final x mode;
    
    public TooltipBuilder(y source, x     mode) {
        this.source = source;
        this.mode = mode;
    }
    
     /**
     * Generates the tooltip title for the entry, prefixed by its parent names in recursive mode.
     *  
     */
     @Override
     public final String abstract__2(final v entry)  { 
        StringBuilder builder = new StringBuilder();
        
        // Parent names are only collected in recursive mode and only when the entry itself is not
        // a root.
        if (mode == x.RECURSIVE && !entry.assert__6()) { 
            String parentName;    
            v currentEntry = entry;
            // Walks upward one parent at a time, stopping before the root, so the root's name is
            // never included.
            while (!( currentEntry=currentEntry.abstract__3 ).assert__6()) {
                parentName = currentEntry.abstract__7(false);
                // Inserting at index 0 puts the outermost parent first, e.g. "A - B - " before the
                // entry name.
                builder.insert(0, parentName + " - ");
            }
        }
        
        builder.append(entry.abstract__7(false));         
        
        if (entry.abstract__7) {
            builder.append(" ");
            
            String date = bl.abstract__11(aQ.abstract__3(source.abstract__2)); 
            // The date is left out when it equals the cached today string, giving "(10:05)" rather
            // than "(10:05, date)".
            String onDay = (date.equals(UiToolbox.todayText))? "" : ", " + date;
            // Minutes since midnight, e.g. 10:05 gives 10*60 + 5 = 605.
            String time = bk.HHMM.abstract__2(source.abstract__2.get(Calendar.HOUR_OF_DAY)*60 + source.abstract__2.get(Calendar.MINUTE));
            
            builder.append(String.format("(%s%s)",time,onDay));                
        }
        
        return builder.toString();        
    };  

     /**
     * Generates a tooltip for the entry including its start, end and duration.
     * 
     * @see #abstract__2(v)
     */
     @Override
     public final String assert__2(final v entry) {
        
        aQ today = aQ.abstract__2();
        final int p_start = entry.assert__3(today);        
        final int p_end = entry.abstract__8(today);
      
        String dhm = entry.abstract__9(bl.assert__2()); 
        // A null duration becomes an empty string so the concatenation below never shows "null".
        if ( dhm == null ) dhm = ""; 
        
        final bk
            timeFormatShort = ApplicationSettings.getInstance().timeSettings.timeFormat;
        String tooltip =
            this.abstract__2(entry) + 
            Messages.getText("tooltipSplitSymbol") + timeFormatShort.abstract__2(p_start) +
            Messages.getText("tooltipSplitSymbol") + timeFormatShort.abstract__2(p_end) +
            Messages.getText("tooltipSplitSymbol") + dhm;
            
        return tooltip;        
    };  
    
} // class TooltipBuilder
