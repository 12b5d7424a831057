package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Base file filter; accepts directories.
 * 
 * 
 */
public abstract class BaseFileFilter extends FileFilter
{
    /**
     * For example file formats and "All Files (*.*).
     */
    private final String description;

    /**
     * @param description
     */
    protected BaseFileFilter(final String description)
    {
        super();
        
        this.description = description;
    }

    /**
     * Returns the text given to the constructor; the field is private and final, so it stays as
     * given, null included.
     */
    @Override
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Directories always pass, so the file chooser can still move between folders.
     */
    @Override
    public boolean accept(final File file)
    {
        return file.isDirectory();
    }
}
