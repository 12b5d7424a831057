package unnamed;

/**
 * Atributo de un nodo.
 *
 */
public final class DayEntry {
  
  /**
   * Llave del atributo.
   */
  public int minutes;
  
  /**
   * El valor
   */
  String comment;

  /**
   * Constructor.
   * @param key el atributo
   * @param value su valor
   */
  public DayEntry(final int key, final String value) {
    this.comment = value;
    this.minutes = key;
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
