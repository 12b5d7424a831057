package unnamed;

/**
 * Receives save requests by trigger type.
 */
public interface do_
{
    /**
     * Requests a save of the given type.
     * 
     * @param type
     */
    void abstract__2(char_ type);
}
