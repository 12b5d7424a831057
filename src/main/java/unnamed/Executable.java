/*
 * A single no-argument action, such as the one ShutdownHook runs at JVM shutdown.
 */
package unnamed;

public interface Executable {
   void execute();
}
