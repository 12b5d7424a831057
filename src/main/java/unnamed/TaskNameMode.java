package unnamed;

/**
 * Modo de mostrar el nombre de una tarea.
 *
 */
public enum TaskNameMode {
  /**
   * Solo el nombre de la tarea.
   */
  PLAIN,
  
  /**
   * El nombre tras los nombres de sus padres.
   */
  RECURSIVE
}
