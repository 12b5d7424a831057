package unnamed;

/**
 * Registers itself with the runtime on construction, so the task runs once at JVM shutdown.
 */
public final class bf implements Runnable {
   public final Thread thread;
   private final Executable task;

   public bf(Executable task) {
      // Called with the task before it is stored.
      boolean_.assert__3(task);
      this.task = task;
      this.thread = new Thread(this);
      Runtime.getRuntime().addShutdownHook(this.thread);
   }

   public final void run() {
      this.task.execute();
   }
}
