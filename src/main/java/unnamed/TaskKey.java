/*
 * Wraps a string identifier whose equality and hash depend only on that string, and generates new
 * ones from the clock plus a counter shared by all callers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class TaskKey
{
    private static AtomicInteger index = new AtomicInteger();

    public static TaskKey generate()
    {
        final StringBuilder builder = new StringBuilder();
        
        final long millis = System.currentTimeMillis();
        // The counter is incremented before use and padded to at least four digits, so at millis
        // 12345 the first key is "12345_0001"; values past 9999 keep all their digits.
        final String counter = String.format("%04d", TaskKey.index.incrementAndGet());

        builder.append(millis).append("_").append(counter);
        
        return new TaskKey(builder.toString());
    }
    
    public final String value;

    /**
     * Accepts any string as it is, without checking it against the generated format.
     */
    public static final TaskKey of(final String value)
    {
        return new TaskKey(value);
    }

    private TaskKey(final String value)
    {
        super();

        this.value = value;
    }

    @Override
    public final int hashCode()
    {
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (obj == this)
            return true;

        if (obj == null || obj.getClass() != getClass())
            return false;

        return this.value.equals(((TaskKey) obj).value);
    }
    
    @Override
    public final String toString()
    {
        return this.value;
    }
}
