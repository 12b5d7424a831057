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

    public final X abstract__4;

    public final M   abstract__5;

    public final aF    abstract__6;

    /**
     * Getter for singleton instance
     * 
     * @return instance of this singleton
     */
    public static final class_ abstract__2()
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
        
        this.abstract__4     = new X();
        
        this.abstract__5      = new M();
        
        this.abstract__6    = new aF();
    }

    /**
     * Getter for the manager.
     * 
     * @return the manager
     */
    public final M getManager()
    {
        return this.abstract__5;
    }
}
