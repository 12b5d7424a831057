/*
 * Wraps a DayRangeComputation so that its days, from start to end inclusive, can be walked with a
 * for-each loop.
 */
package unnamed;

import java.util.Iterator;

final class SequenceIterable implements Iterable {
  /** Pointer auf Sequenz */
  final DayRangeComputation sequence;

  SequenceIterable(DayRangeComputation sequence) {
    this.sequence = sequence;
  }

  @Override
  public final Iterator iterator() {
    return new SequenceIterator(this);
  }
}
