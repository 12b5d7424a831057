package unnamed;

/**
 * Controlador de etiquetado de nodos tanto para los atributos como para las llaves.
 *
 */
public interface NodeLabeler {
  /**
   * La etiqueta. De existir retorna su valor.
   * @param v el nodo
   * @return la etiqueta
   */
  String getLabel(TaskNode v);

  /**
   * El tooltip sirve para índicar resumen.
   * @param v el nodo
   * @return el resumen
   */
  String getTooltip(TaskNode v);
}
