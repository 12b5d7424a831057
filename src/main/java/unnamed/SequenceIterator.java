package unnamed;

import java.util.Iterator;

final class SequenceIterator implements Iterator {
  SequenceIterator(SequenceIterable iterable) {
    this.iterable = iterable;
    // Begins at the sequence's current start, read when the iterator is made.
    current = this.iterable.sequence.start;
  }

  @Override
  public final boolean hasNext() {
    // Inclusive bound: the end day itself is returned.
    if (current.toInt() <= iterable.sequence.end.toInt()) {
      return true;
    }
    return false;
  }

  @Override
  public final Object next() {
    final CalendarDay ret = current;
    // Moves forward by one day; next does not check hasNext.
    current = CalendarHelper.addDays(current, 1);
    return ret;
  }

  @Override
  public final void remove() {
    // Removal is not supported; the call is handed to Toolbox.unreachable.
    Toolbox.unreachable();
  }

  private SequenceIterable iterable;
  private CalendarDay current;
}
