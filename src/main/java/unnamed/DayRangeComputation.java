package unnamed;

/** Klasse zum Bearbeiten von Zeitabschnitten. */
public abstract class DayRangeComputation {
  /**
   * Erzeugt einen Zeitabschnitt für Bearbeitungen von {@code task}.
   * 
   * @param start
   *          erster Tag
   * @param end
   *          letzter Tag
   * @param depth
   *          Tiefe
   * @param task
   *          Knoten, der bearbeitet werden soll
   */
  protected DayRangeComputation(CalendarDay start, CalendarDay end, int depth, TaskNode task) {
    // Stored without null checks; a null start or end is passed straight to formatDateRange.
    this.start = start;
    this.end = end;
    this.depth = depth;
    this.rootTask = task;

    // The label is built once from start and end; changing those fields later leaves it as it was.
    label = UiToolbox.formatDateRange(this.start, this.end);
  }

  /**
   * Goes from start to end inclusive, one day at a time; depth is not used by the iteration.
   */
  protected final Iterable<CalendarDay> days() {
    // A new iterable is built on every call and given this object.
    return new SequenceIterable(this);
  }

  /** Führt die eigentliche Bearbeitung durch. */
  public abstract void compute();

  /** Beschriftung aus erstem und letztem Tag. */
  final String label;
  /**
   * These fields are protected and not final, so subclasses may change them; label keeps the value
   * built in the constructor.
   */
  protected CalendarDay start;
  protected CalendarDay end;
  protected int depth;
  protected TaskNode rootTask;
}
