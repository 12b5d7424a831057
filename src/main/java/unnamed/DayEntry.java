package unnamed;

/**
 * Atributo de un nodo.
 *
 */
public final class DayEntry {
  
  /**
   * Los minutos.
   */
  public int minutes;
  
  /**
   * El valor
   */
  String comment;

  /**
   * Constructor.
   * @param minutes los minutos
   * @param comment su valor
   */
  public DayEntry(final int minutes, final String comment) {
    // Both values are stored as given; a null comment is kept and only hidden by getComment.
    this.comment = comment;
    this.minutes = minutes;
  }

  /**
   * Obtiene el valor o string vacio si es NULL.
   * @return el atributo
   */
  public final String getComment() {
    // A null value becomes the empty string, so callers never get null from here.
    return comment == null ? "" : comment;
  }
  
}
