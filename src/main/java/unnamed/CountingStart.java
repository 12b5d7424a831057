package unnamed;

import java.util.Calendar;

/**
 * Usado para transferir valores.
 *
 */
public final class CountingStart {
  /**
   * La fecha en el calendario.
   */
  public Calendar time;
}
