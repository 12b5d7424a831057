package unnamed;

/**
 * Atributo de un nodo.
 *
 */
public final class z {
  
  /**
   * Llave del atributo.
   */
  public int abstract__3;
  
  /**
   * El valor
   */
  String value;

  /**
   * Constructor.
   * @param key el atributo
   * @param value su valor
   */
  public z(final int key, final String value) {
    this.value = value;
    this.abstract__3 = key;
  }

  /**
   * Obtiene el valor o string vacio si es NULL.
   * @return el atributo
   */
  public final String abstract__2() {
    // A null value becomes the empty string, so callers never get null from here.
    return value == null ? "" : value;
  }
  
}
