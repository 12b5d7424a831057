package unnamed;

import java.io.File;

/**
 * Composite filter: accepts directories and every file that any of the filters accepts.
 * 
 *
 */
public final class CombinedFileFilter extends BaseFileFilter
{
    private final BaseFileFilter[] filters;

    /**
     * @param description
     * @param filters filters of which one has to accept
     * @return new instance with bound filters
     */
    public static final CombinedFileFilter create(final String description,
            final BaseFileFilter... filters)
    {
        // The varargs array is passed on as is; calling with no filters gives a filter that passes
        // only directories.
        return new CombinedFileFilter(description, filters);
    }

    private CombinedFileFilter(final String description,
            final BaseFileFilter... filters)
    {
        super(description);
        
        // The array is kept as passed; with no filters, only directories pass.
        this.filters = filters;
    }

    @Override
    public final boolean accept(final File file)
    {
        // Directories are accepted before any inner filter is asked.
        if (super.accept(file))
            return true;

        // Filters are asked in array order, and the first that accepts ends the loop, so later
        // filters are not called.
        for (final BaseFileFilter filter : this.filters)
            if (filter.accept(file))
                return true;

        return false;
    }
}
