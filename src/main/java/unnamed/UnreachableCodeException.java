package unnamed;

/**
 * Unchecked exception thrown when code that should be unreachable runs.
 */
public final class UnreachableCodeException extends RuntimeException//{{{
{
    /**
     * There is only a message constructor, so no cause can be attached.
     */
    public UnreachableCodeException(String message) {super(message);}
}
//}}}
