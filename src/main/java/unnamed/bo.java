package unnamed;

/**
 * Unchecked exception thrown when code that should be unreachable runs.
 */
public final class bo extends RuntimeException//{{{
{
    public bo(String s) {super(s);}
}
//}}}
