package unnamed;

/**
 * Work run once by InitializeTask, which sets initialized after initialize returns.
 */
abstract class Initializer {

    /**
     * Volatile, so a write from one thread is seen by reads on any other thread.
     */
    volatile boolean initialized = false;

    abstract void initialize();
}
