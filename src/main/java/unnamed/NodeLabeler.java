package unnamed;

/**
 * Controlador de etiquetado de nodos tanto para los atributos como para las llaves.
 *
 */
public interface NodeLabeler {
  /**
   * La etiqueta. De existir retorna su valor.
   * @param task el nodo
   * @return la etiqueta
   */
  String getLabel(TaskNode task);

  /**
   * El tooltip sirve para índicar resumen.
   * @param task el nodo
   * @return el resumen
   */
  String getTooltip(TaskNode task);
}
