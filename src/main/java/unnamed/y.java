package unnamed;

import java.util.Calendar;

/**
 * Usado para transferir valores.
 *
 */
public final class y {
  /**
   * La fecha en el calendario.
   */
  public Calendar abstract__2;
}
