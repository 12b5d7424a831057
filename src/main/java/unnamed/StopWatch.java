/*
 * Times a block of code by taking wall-clock and current-thread CPU readings at construction, then
 * printing both in milliseconds to standard output when stop is called. The constructor always
 * sets disabled to true, so stop prints nothing, though both readings are still taken. CPU time
 * comes from the ThreadMXBean counter of the calling thread, so a meaningful CPU figure needs
 * construction and stop on the same thread.
 */
package unnamed;

import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

public final class StopWatch {
   private static final ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
   private final String name;
   private long startReal;
   private long startCpu;
   /**
    * When set, stop leaves out the CPU part and reports only real time.
    */
   public boolean skipCpu;
   private final boolean disabled;

   public static StopWatch start(String name) {
      return new StopWatch(true, name);
   }

   private StopWatch(boolean disabled, String name) {
      // output stays switched off whatever is passed in
      this.disabled = true;
      this.name = name;
      this.startReal = System.nanoTime();
      this.startCpu = cpuTime();
   }

   private static long cpuTime() {
      return threadBean.getCurrentThreadCpuTime();
   }

   public final void stop() {
      if (!this.disabled) {
         PrintStream out = System.out;
         StringBuilder message = (new StringBuilder()).append("Timer \"").append(this.name).append("\" took ");
         String cpuPart;
         if (this.skipCpu) {
            cpuPart = "";
         } else {
            // Nanoseconds are divided by 1,000,000 and truncated, so 2,500,000 ns prints as 2 ms.
            cpuPart = (new StringBuilder()).append("cpu: ").append((int)((cpuTime() - this.startCpu) / 1000000L)).append(" ms, ").toString();
         }

         StringBuilder realPart = message.append(cpuPart).append("real: ");
         out.println(realPart.append((int)((System.nanoTime() - this.startReal) / 1000000L)).append(" ms.").toString());
      }

   }
}
