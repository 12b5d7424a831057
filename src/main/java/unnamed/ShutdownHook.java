/*
 * Creating one registers its own thread as a JVM shutdown hook that runs the given non-null
 * action; the thread is exposed, for example for Runtime.removeShutdownHook.
 */
package unnamed;

public final class ShutdownHook implements Runnable {
   public final Thread thread;
   private final Executable task;

   public ShutdownHook(Executable task) {
      Toolbox.checkNotNull(task);
      this.task = task;
      this.thread = new Thread(this);
      Runtime.getRuntime().addShutdownHook(this.thread);
   }

   public final void run() {
      this.task.execute();
   }
}
