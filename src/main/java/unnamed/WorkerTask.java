package unnamed;

import java.awt.Component;
import java.util.concurrent.ExecutionException;

/**
 * Ejecuta un trabajo en otro hilo.
 *
 */
public abstract class WorkerTask extends CursorWorker {
  
  /**
   * El trabajo a ejecutar.
   */
  final DayRangeComputation work;

    /**
     * Constructor.
     * @param work a ejecutar
     * @param owner el componente padre
     */
    protected WorkerTask(final DayRangeComputation work, final Component owner) {
        super(owner);
        this.work = work;
    }

  /**
   * Ejecuta el trabajo en otro hilo.
   * @return +null+
   * @throws java.lang.Exception el inner work puede arrojar una `Exception`
   */
  @Override
  protected Object doInBackground() throws java.lang.Exception {
    work.compute();
    return null;
  }

  /**
   * Si el procedimiento hecho en doInBackground(...) no fue cancelado, entonces
   * llama a onSuccess(...) si no hubo excepción y luego a onFinished(...).
   */
  @Override
  protected final void finished() {
    super.finished();
    // A cancelled task skips onSuccess and also skips onFinished.
    if (isCancelled()) {
      return;
    }

    try {
      get();
      onSuccess();
    } catch (final InterruptedException ie) {
      ie.printStackTrace();
    } catch (final ExecutionException ee) {
      ee.printStackTrace();
    }
    // onFinished runs after both success and a caught failure, since the exceptions are only
    // printed.
    onFinished();
  }
  
  /**
   * Se llama luego de doInBackground(...) si éste método no fue cancelado ni arrojó excepción.
   */
  protected abstract void onSuccess();

  /**
   * Cuando termina el procedimiento no cancelado, haya o no excepción.
   */
  protected abstract void onFinished();

  
}
