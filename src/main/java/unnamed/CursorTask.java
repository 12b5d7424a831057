/*
 * Sets a predefined cursor on a CursorWorker's component, queued onto the event dispatch thread
 * when the change starts on another thread.
 */
package unnamed;

import java.awt.Cursor;

final class CursorTask implements Runnable {
   private CursorWorker worker;
   private int cursorType;

   CursorTask(CursorWorker worker, int cursorType) {
      this.worker = worker;
      this.cursorType = cursorType;
   }

   public final void run() {
      this.worker.component.setCursor(Cursor.getPredefinedCursor(this.cursorType));
   }
}
