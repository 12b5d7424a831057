package unnamed;

/**
 * Modo de expansión de los nodos del árbol y del mapa.
 *
 */
public enum TaskNameMode {
  /**
   * Expande un único nodo.
   */
  PLAIN,
  
  /**
   * Expande todos los nodos posibles.
   */
  RECURSIVE
}
