package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Nodo de un árbol.
 *
 */
public final class v {
  
  /**
   * La llave del nodo.
   */
  public final TaskKey key;
  
  /**
   * Atributos del nodo.
   */
  public final A abstract__2;
  
  /**
   * El nodo padre de éste.
   */
  public v abstract__3;

  /**
   * Los nodos hijos de éste.
   */
  public final List<v> children;

  /**
   * Etiqueta que aparece en el árbol.
   */
  private String label;
  
  /**
   * Flag de expansión en el árbol.
   */
  public boolean abstract__7;
  
  /**
   * Color de fondo del nodo.
   */
  public Color abstract__8;
  
  /**
   * Nivel del nodo.
   */
  public int abstract__9 = 0;

  /**
   * Fábrica de nodos sin llave.
   * @return un nodo sin llave
   */
  public static final v abstract__2() {
    return abstract__3(TaskKey.generate());
  }
  
  /**
   * Fábrica de nodos con llave.
   * @param key la llave del nodo
   * @return un nodo con llave
   */
  public static final v abstract__3(TaskKey key) {
    return new v(key);
  }
  
  /**
   * Constructor.
   * @param key la llave del nodo
   */
  private v(TaskKey key) {
    this.key = key;
    this.children = new ArrayList();
    this.abstract__2 = new A();
    
    //The color for the panel
    int red = (int)(50 + Math.random() * 205), green = (int) (50 + Math.random() * 205), blue = (int) (50 + Math.random() * 205);
    abstract__8 = new Color(red, green, blue);
  }
  
  /**
   * Aggrega un nodo hijo a éste.
   * @param child el nodo hijo
   */
  public final void abstract__4(final v child) {
    Toolbox.checkNotNull(child);
    children.add(child);
    // The child is not removed from any previous parent's list, so adding it twice leaves it
    // listed in both parents.
    child.abstract__3 = this;
  }
  
  /**
   * Retorna los atributos de éste nodo y de sus hijos.
   * Este metodo es recursivo.
   * @return los atributos
   */
  public final A abstract__5() {
    final A a = new A();
    // This node's attributes go in first and each child's subtree follows in list order, so on
    // merge the later entries come from deeper nodes.
    a.abstract__2(this.abstract__2);
    
    for (int i = 0; i < children.size(); i++) {
      a.abstract__2(((v)children.get(i)).abstract__5());
    }
    
    return a;
  }
  
  /**
   * Retorna la etiqueta del nodo.
   * @return la etiqueta
   */
  public final String abstract__6() {
    return abstract__7(false);
  }
  
  /**
   * Retorna la etiqueta del nodo.
   * @param unsafe si es `true` puede retornar `null`
   * @return la etiqueta o `null`
   */
  public final String abstract__7(final boolean unsafe) {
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
    return abstract__7(false);
  }
  
  /**
   * Retorna el nodo padre.
   * @return el padre o `null` si es un nodo raíz
   */
  public final v assert__2() {
    return this.abstract__3;
  }
  
  /**
   * Cuenta los atributos de éste nodo y sus hijos que coinciden con el filtro.
   * @param q la función de filtro
   * @return los atributos que coinciden
   */
  public final int abstract__8(final aQ q) {
    int r = abstract__2.get(q);
    for (final v c : (List<v>) children) {
      r += c.abstract__8(q);
    }
    return r;
  }
  
  /**
   * Obtiene el valor de un atributo.
   * @param index el atributo
   * @return el valor
   */
  public final String abstract__9(final int index) {
    final z attr = (z) abstract__2.entries.get(index);
    // Null is returned only when no attribute is stored at that index; a stored attribute with a
    // null value yields the empty string.
    return attr != null ? attr.abstract__2() : null;
  }
  
  /**
   * Cuenta los atributos de éste nodo que coinciden con el filtro.
   * @param q la función de filtro
   * @return los atributos que coinciden
   */
  public final int assert__3(final aQ q) {
    return abstract__2.get(q);
  }
  
  /**
   * Cuenta todos los atributos.
   * @return el número de atributos
   */
  public final int abstract__10() {
    return abstract__2.get(aQ.abstract__5(bl.assert__2()));
  }

  /**
   * Obtiene la profundidad desde éste nodo.
   * @return la profundidad
   */
  public final int depth() {
    int r = 0;
    for (final v child : (List<v>) children) {
      final v c = child;
      final int cd = c.depth();
      if (cd > r) {
        r = cd;
      }
    }
    // A leaf has depth 1, not 0; a node with one leaf child has depth 2. The recursion assumes the
    // children form a tree with no cycles, or it never ends.
    return r + 1;
  }
  
  /**
   * Predicado: Revisa si el nodo no tiene hijos.
   * @return `true` si lo está
   */
  public final boolean abstract__11() {
      return children.isEmpty();
  }
  
  /**
   * Cambia la etiqueta del nodo.
   * @param value el valor
   */
  public final void abstract__12(final String value) {
    Toolbox.checkNotNull(value);
    this.label = value;
  }
  
  /**
   * Cambia los atributos de éste nodo.
   * @param a los atributos
   */
  public final void abstract__13(final A a) {
    // Clearing before copying means keys missing from the argument are dropped, and the node keeps
    // its own attribute object instead of sharing the argument's.
    this.abstract__2.entries.clear();
    this.abstract__2.entries.putAll(a.entries);
  }
  
  /**
   * Cambia el color del nodo.
   * @param color el color
   */
  public final void abstract__14(final Color color) {
    this.abstract__8 = color;
  }
  
  /**
   * Cambia el nivel del nodo.
   * @param level el nuevo nivel
   */
  public final void abstract__15(final int level) {
    // Levels outside 0 to 59 are handed to the check before the field changes.
    Toolbox.checkArgument(level >= 0 && level < 60, level, this);
    this.abstract__9 = level;
  }
  
  /**
   * Busca un nodo con la llave indicada.
   * @param k la llave del nodo
   * @return el nodo o `null` si no lo encuentra
   */
  public final v assert__5(final TaskKey k) {
    // Depth-first, preorder search: the first match in child order wins when several nodes share a
    // key.
    if (key.equals(k)) {
      return this;
    }
    
    for (final v child : (List<v>) children) {
      final v n = child;
      final v f = n.assert__5(k);
      if (f != null) {
        return f;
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
    return obj != null && obj.getClass() == getClass() && key.equals(((v)obj).key);
  }
  
  /**
   * Predicado: El nodo es una raíz.
   * @return `true` si lo es
   */
  public final boolean assert__6() {
    return abstract__3 == null;
  }
  
  /**
   * Retorna el número de antecesores (incluyendo el padre)
   * @return los antecesores
   */
  public final int boolean__2() {
    if (assert__6()) {
      return 0;
    }
    int c = 1;
    v n = abstract__3;
    // Counts start at 1 for the parent, so the loop only walks from the grandparent upward; a node
    // whose parent is a root returns 1, and one two levels below a root returns 2.
    while ((n = n.abstract__3) != null) {
      c++;
    }
    return c;
  }
  
}
