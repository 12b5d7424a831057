/*
 * Unchecked exception type that carries only a message text.
 */
package unnamed;

public final class AppException extends RuntimeException//{{{
{
    public AppException(String message) {super(message);}
}
//}}}
