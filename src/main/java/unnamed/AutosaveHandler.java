package unnamed;

/**
 * Receives save requests by trigger type.
 */
public interface AutosaveHandler
{
    /**
     * Requests a save of the given type.
     * 
     * @param type
     */
    void autosave(SaveTrigger type);
}
