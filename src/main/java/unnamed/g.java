package unnamed;

/** Klasse zum Bearbeiten von Zeitabschnitten. */
public abstract class g {
  /**
   * Erzeugt einen Zeitabschnitt für Bearbeitungen von {@code task}.
   * 
   * @param start
   *          erster Tag
   * @param end
   *          letzter Tag
   * @param step
   *          Schrittweite
   * @param task
   *          Knoten, der bearbeitet werden soll
   */
  protected g(aQ start, aQ end, int step, v task) {
    this.start = start;
    this.end = end;
    this.abstract__4 = step;
    this.abstract__5 = task;

    // The label is built once from start and end; changing those fields later leaves it as it was.
    label = UiToolbox.formatDateRange(this.start, this.end);
  }

  /**
   * Goes from start to end inclusive, one day at a time; step is not used by the iteration.
   */
  protected final Iterable<aQ> abstract__2() {
    return new SequenceIterable(this);
  }

  /** Führt die eigentliche Bearbeitung durch. */
  public abstract void abstract__3();

  /** Beschriftung aus erstem und letztem Tag. */
  final String label;
  protected aQ start;
  protected aQ end;
  protected int abstract__4;
  protected v abstract__5;
}
