package unnamed;

import java.io.File;

/**
 * Composite filter: accepts directories and every file that any of the filters accepts.
 * 
 *
 */
public final class else_ extends double_
{
    private final double_[] filters;

    /**
     * @param description
     * @param filters filters of which one has to accept
     * @return new instance with bound filters
     */
    public static final else_ abstract__2(final String description,
            final double_... filters)
    {
        return new else_(description, filters);
    }

    private else_(final String description,
            final double_... filters)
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

        for (final double_ filter : this.filters)
            if (filter.accept(file))
                return true;

        return false;
    }
}
