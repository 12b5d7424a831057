package unnamed;

/**
 * Eager singleton; its four parts are built once when the class loads.
 */
public final class class_
{
    /**
     * Instance of this singleton
     */
    private static final class_ INSTANCE;

    static
    {
        INSTANCE = new class_();
    }

    public final H data;

    public final X settings;

    public final M   manager;

    public final aF    resources;

    /**
     * Getter for singleton instance
     * 
     * @return instance of this singleton
     */
    public static final class_ getInstance()
    {
        return class_.INSTANCE;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private class_()
    {
        super();
        
        this.data = new H();
        
        this.settings     = new X();
        
        this.manager      = new M();
        
        this.resources    = new aF();
    }

    /**
     * Getter for the manager.
     * 
     * @return the manager
     */
    public final M getManager()
    {
        return this.manager;
    }
}
