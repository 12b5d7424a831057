package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Nodo de un árbol.
 *
 */
public final class TaskNode {
  
  /**
   * La llave del nodo.
   */
  public final TaskKey key;
  
  /**
   * Atributos del nodo.
   */
  public final TaskTimes times;
  
  /**
   * El nodo padre de éste.
   */
  public TaskNode parent;

  /**
   * Los nodos hijos de éste.
   */
  public final List<TaskNode> children;

  /**
   * Etiqueta que aparece en el árbol.
   */
  private String label;
  
  /**
   * Flag de nodo activo (el que cuenta).
   */
  public boolean active;
  
  /**
   * Color de fondo del nodo.
   */
  public Color color;
  
  /**
   * Segundos contados hacia el próximo minuto.
   */
  public int countedSeconds = 0;

  /**
   * Fábrica de nodos sin llave.
   * @return un nodo sin llave
   */
  public static final TaskNode create() {
    // Each call gets a fresh key from the clock and the shared counter, so nodes created here in
    // one run get distinct keys.
    return createWithKey(TaskKey.generate());
  }
  
  /**
   * Fábrica de nodos con llave.
   * @param key la llave del nodo
   * @return un nodo con llave
   */
  public static final TaskNode createWithKey(TaskKey key) {
    // The key is used as given, so nodes built with equal keys count as equal, even in different
    // trees.
    return new TaskNode(key);
  }
  
  /**
   * Constructor.
   * @param key la llave del nodo
   */
  private TaskNode(TaskKey key) {
    this.key = key;
    this.children = new ArrayList();
    this.times = new TaskTimes();
    
    //The color for the panel
    int red = (int)(50 + Math.random() * 205), green = (int) (50 + Math.random() * 205), blue = (int) (50 + Math.random() * 205);
    // Each channel lands in 50 to 254. Math.random is below 1, so 50 + 204.99 truncates to 254,
    // and very dark colors never occur.
    color = new Color(red, green, blue);
  }
  
  /**
   * Aggrega un nodo hijo a éste.
   * @param child el nodo hijo
   */
  public final void addChild(final TaskNode child) {
    // A null child throws IllegalStateException before the list changes.
    Toolbox.checkNotNull(child);
    children.add(child);
    // The child is not removed from any previous parent's list, so adding it twice leaves it
    // listed in both parents.
    child.parent = this;
  }
  
  /**
   * Retorna los atributos de éste nodo y de sus hijos.
   * Este metodo es recursivo.
   * @return los atributos
   */
  public final TaskTimes collectSubtreeTimes() {
    final TaskTimes subtreeTimes = new TaskTimes();
    // This node's attributes go in first and each child's subtree follows in list order, so on
    // merge the later entries come from deeper nodes.
    subtreeTimes.addAll(this.times);
    
    for (int i = 0; i < children.size(); i++) {
      subtreeTimes.addAll(children.get(i).collectSubtreeTimes());
    }
    
    return subtreeTimes;
  }
  
  /**
   * Retorna la etiqueta del nodo.
   * @return la etiqueta
   */
  public final String getLabel() {
    return getLabel(false);
  }
  
  /**
   * Retorna la etiqueta del nodo.
   * @param unsafe si es `true` puede retornar `null`
   * @return la etiqueta o `null`
   */
  public final String getLabel(final boolean unsafe) {
    // Without the unsafe flag a label that was never set reads as the empty string rather than
    // null.
    if (unsafe || label != null) {
      return label;
    }
    return "";
  }
  
  /**
   * Representación textual del nodo.
   * @return la etiqueta
   */
  @Override
  public final String toString() {
    return getLabel(false);
  }
  
  /**
   * Retorna el nodo padre.
   * @return el padre o `null` si es un nodo raíz
   */
  public final TaskNode getParent() {
    return this.parent;
  }
  
  /**
   * Suma los minutos de éste nodo y sus hijos en el día.
   * @param day el día
   * @return los minutos
   */
  public final int getTotalMinutes(final CalendarDay day) {
    // Adds this node's minutes to every descendant's. Days without an entry add 0. Example: own 10
    // plus two children with 5 each gives 20.
    int total = times.get(day);
    for (final TaskNode child : children) {
      total += child.getTotalMinutes(day);
    }
    return total;
  }
  
  /**
   * Obtiene el valor de un atributo.
   * @param day el día (yyyyMMdd)
   * @return el valor
   */
  public final String getComment(final int day) {
    // The int is autoboxed and looked up directly, skipping the CalendarDay conversion that the
    // minute getters use.
    final DayEntry entry = times.entries.get(day);
    // Null is returned only when no attribute is stored for that day; a stored attribute with a
    // null value yields the empty string.
    return entry != null ? entry.getComment() : null;
  }
  
  /**
   * Retorna los minutos de éste nodo en el día.
   * @param day el día
   * @return los minutos
   */
  public final int getOwnMinutes(final CalendarDay day) {
    return times.get(day);
  }
  
  /**
   * Retorna los minutos de éste nodo hoy.
   * @return los minutos
   */
  public final int getOwnMinutesToday() {
    // Today is read at every call, so the result changes once the date does.
    return times.get(CalendarDay.fromInt(CalendarHelper.todayAsInt()));
  }

  /**
   * Obtiene la profundidad desde éste nodo.
   * @return la profundidad
   */
  public final int depth() {
    int maxChildDepth = 0;
    for (final TaskNode child : children) {
      final int childDepth = child.depth();
      if (childDepth > maxChildDepth) {
        maxChildDepth = childDepth;
      }
    }
    // A leaf has depth 1, not 0; a node with one leaf child has depth 2. The recursion assumes the
    // children form a tree with no cycles, or it never ends.
    return maxChildDepth + 1;
  }
  
  /**
   * Predicado: Revisa si el nodo no tiene hijos.
   * @return `true` si lo está
   */
  public final boolean isLeaf() {
      return children.isEmpty();
  }
  
  /**
   * Cambia la etiqueta del nodo.
   * @param value el valor
   */
  public final void setLabel(final String value) {
    // A null label throws IllegalStateException, so once a label is set it can never go back to
    // null.
    Toolbox.checkNotNull(value);
    this.label = value;
  }
  
  /**
   * Cambia los atributos de éste nodo.
   * @param times los atributos
   */
  public final void setTimes(final TaskTimes times) {
    // Clearing before copying means keys missing from the argument are dropped, and the node keeps
    // its own attribute object instead of sharing the argument's.
    this.times.entries.clear();
    // putAll copies references, so the DayEntry objects stay shared with the argument. Changing
    // minutes through one changes them in the other.
    this.times.entries.putAll(times.entries);
  }
  
  /**
   * Cambia el color del nodo.
   * @param color el color
   */
  public final void setColor(final Color color) {
    // There is no null check here. readTask passes null when the color text is not a number,
    // replacing the random color from the constructor.
    this.color = color;
  }
  
  /**
   * Cambia los segundos contados.
   * @param countedSeconds los segundos (0-59)
   */
  public final void setCountedSeconds(final int countedSeconds) {
    // Values outside 0 to 59 are handed to the check before the field changes.
    Toolbox.checkArgument(countedSeconds >= 0 && countedSeconds < 60, countedSeconds, this);
    this.countedSeconds = countedSeconds;
  }
  
  /**
   * Busca un nodo con la llave indicada.
   * @param searchedKey la llave del nodo
   * @return el nodo o `null` si no lo encuentra
   */
  public final TaskNode findByKey(final TaskKey searchedKey) {
    // Depth-first, preorder search: the first match in child order wins when several nodes share a
    // key.
    if (key.equals(searchedKey)) {
      return this;
    }
    
    for (final TaskNode child : children) {
      final TaskNode found = child.findByKey(searchedKey);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
  
  /**
   * Metodo llamado por Java.
   * @return el hash del nodo
   */
  @Override
  public final int hashCode() {
    return key.hashCode();
  }
  
  /**
   * Metodo llamado por Java.
   * @param obj el otro objeto
   * @return `true` si es el mismo objeto
   */
  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Equality and hashCode both rest only on the key, so two distinct nodes with equal keys
    // collide in sets and maps even with different children or attributes.
    return obj != null && obj.getClass() == getClass() && key.equals(((TaskNode)obj).key);
  }
  
  /**
   * Predicado: El nodo es una raíz.
   * @return `true` si lo es
   */
  public final boolean isRoot() {
    return parent == null;
  }
  
  /**
   * Retorna el número de antecesores (incluyendo el padre)
   * @return los antecesores
   */
  public final int getAncestorCount() {
    // Walks parent links up to the top, so a cycle among parents would never end.
    if (isRoot()) {
      return 0;
    }
    int count = 1;
    TaskNode ancestor = parent;
    // Counts start at 1 for the parent, so the loop only walks from the grandparent upward; a node
    // whose parent is a root returns 1, and one two levels below a root returns 2.
    while ((ancestor = ancestor.parent) != null) {
      count++;
    }
    return count;
  }
  
}
