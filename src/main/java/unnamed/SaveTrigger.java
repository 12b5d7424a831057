package unnamed;

/**
 * Trigger of a save.
 *
 */
public enum SaveTrigger
{
    /**
     * Manual save
     */
    MANUEL,
    
    /**
     * Autosave into the separate ASAV file
     */
    AUTOSAVE_ASAV,
    
    /**
     * Autosave into the data file
     */
    AUTOSAVE_ORIGINAL,
    
    /**
     * Save on shutdown
     */
    AUTOSAVE_SHUTDOWN;
    
}
