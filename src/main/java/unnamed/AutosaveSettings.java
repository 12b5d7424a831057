package unnamed;

/**
 * Mutable autosave settings with public defaults.
 */
public final class AutosaveSettings {
    public boolean asavAutosaveEnabled = true;
    public boolean projectFileAutosaveEnabled = true;
    /**
     * Both minute values default to 10 and are public, so any caller may change them.
     */
    public int projectFileAutosaveMinutes = 10;
    public int asavAutosaveMinutes = 10;

}
