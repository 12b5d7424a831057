package unnamed;

import java.awt.EventQueue;

import javax.swing.SwingWorker;

/**
 * Keeps the selected range as day numbers (firstIndex to lastIndex), the span and the period, and
 * mirrors each change into the view state. Runs at most one load worker per chart type 0, 1 and 2.
 */
public final class return_
{
	boolean dirty = false;
	/**
	 * Both bounds stay -1 until updateBound sets them. While either is below 1, updateBound skips
	 * all range checks.
	 */
	int firstIndex = -1;
	int lastIndex = -1;
	int span = 1;
	super_ period = super_.DAY;
	private WorkerTask firstTask;
	private WorkerTask secondTask;
	private WorkerTask thirdTask;
	private final a state;
	final v timeline;
	boolean adjusted = true;
	final protected_ presenter;
	boolean ignoreNextChange = false;
	volatile boolean firstLoaded = false;
	volatile boolean secondLoaded = false;
	volatile boolean thirdLoaded = false;

	/**
	 * Constructor
	 * @param timeline The timeline
	 * @param state The current state of the view
	 * @param presenter The presenter
	 */
	public return_(final v timeline, final a state, final protected_ presenter)
	{
		final bn profiler = bn.start(this.getClass().getSimpleName() + " analyze");
		this.state = state;
		this.presenter = presenter;
		this.timeline = timeline;
		final int max = timeline.dayCount();
		// Caps the starting span of 1 at the timeline's day count.
		this.span = this.span > max ? max : this.span;
		profiler.stop();
	}

	/**
	 * Sync with the view state.
	 */
	public final void refresh()
	{
		// The period is set before the bounds because updateBound rounds each bound to the current
		// period.
		this.setPeriod(state.period);
		this.updateBound(state.start.value(), true, 0);
		this.updateBound(state.end.value(), false, 0);
		// The span is capped first because setSpan rejects values above the timeline's day count.
		this.setSpan(Math.min(state.span, timeline.dayCount()));
	}

	/**
	 * Initiate a chart update unless the locked day limit prevents it.
	 * @param type Which chart to load: 0, 1 or 2.
	 * @return If the change was initiated.
	 */
	public final boolean tryLoad(final int type)
	{
		// Clearing the flags lets startLoad build a new worker even if the last run finished.
		firstLoaded = secondLoaded = thirdLoaded = false;
		final H settings = class_.get().settings;
		boolean canLoad;
		if(type != 2)
		{
			final int diff;
			switch(type)
			{
				case 0 -> diff = buildRange().count();
				case 1 -> diff = buildRequest().count();
				default ->
				{
					boolean_.fail(type);
					diff = -1;
				}
			}
			// canLoad is true when the range counts more days than settings.maxDays. Type 2 is
			// never counted.
			canLoad = diff > settings.maxDays;
		}else
		{
			canLoad = false;
		}
		// A load is refused only when the limit is exceeded, settings are locked and no change was
		// set to be ignored. Every call clears the ignore flag.
		final boolean notify = !this.ignoreNextChange && canLoad && settings.locked;
		this.ignoreNextChange = false;
		if(notify)
		{
			return false;
		}
		this.startLoad(type);
		return true;
	}

	/**
	 * Sets the span.
	 */
	void setSpan(final int value)
	{
		// The span must be between 1 and the timeline's day count.
		boolean_.check(value > 0 && value <= this.timeline.dayCount(), value, this.timeline.dayCount());
		if(value == this.span)
		{
			return;
		}
		this.span = value;
		this.state.span = this.span >= 0 ? this.span : this.state.span;
		this.dirty = true;
	}

	void setPeriod(final super_ newPeriod)
	{
		if(newPeriod == this.period)
		{
			return;
		}
		this.period = newPeriod;
		this.state.period = newPeriod;
		this.dirty = true;
	}

	/**
	 * A newDate of zero or less reuses the current bound on that side. The offset moves the bound
	 * by whole periods.
	 */
	void updateBound(final int newDate, final boolean isStart, final int offset)
	{
		final bl c = bl.create();
		final H settings = class_.get().settings;

		final int day = newDate <= 0 ? isStart ? firstIndex : lastIndex : newDate;
		c.setDayNumber(day);
		aQ from = aQ.from(c.calendar);
		// The start goes to the first day of its period and the end to the last day.
		final int rounded = this.shiftDate(from.value(), offset, isStart);
		if(isStart)
		{
			this.firstIndex = rounded;
		}else
		{
			this.lastIndex = rounded;
		}
		if(this.firstIndex < 1 || this.lastIndex < 1)
		{
			return;
		}
		// Move the other bound until the range is valid
		while(this.firstIndex > this.lastIndex || this.firstIndex == this.lastIndex && this.period != super_.DAY)
		{
			if(!isStart)
			{
				this.firstIndex = this.shiftDate(this.firstIndex, -1, !isStart);
			}else
			{
				this.lastIndex = this.shiftDate(this.lastIndex, 1, !isStart);
			}
		}
		int roundTo;
		roundTo = isStart ? this.firstIndex : this.lastIndex;
		final int n1 = c.yearOf(aQ.of(this.firstIndex));
		final int n2 = c.yearOf(aQ.of(this.lastIndex));
		int diff = n2 - n1;
		// If the bounds lie more than tolerance years apart, the other bound is moved. Example:
		// years 100 and 110 with tolerance 3. Moving the start sets the end to year 103. Moving
		// the end sets the start to year 107.
		if(settings.snapEnabled && diff > settings.tolerance)
		{
			c.setDayNumber(isStart ? this.lastIndex : this.firstIndex);
			c.setYear(Math.abs((isStart ? -n2 : n1) + diff - settings.tolerance));
			if(!isStart)
			{
				from = aQ.from(c.calendar);
				this.firstIndex = from.value();
			}else
			{
				from = aQ.from(c.calendar);
				this.lastIndex = from.value();
			}
			presenter.notifyChanged(switch_.START, isStart);
		}
		// roundTo was taken before snapping, so the bound being edited keeps its position.
		c.setDayNumber(roundTo);
		from = aQ.from(c.calendar);
		roundTo = from.value();
		if(isStart)
		{
			boolean_.check(roundTo > 0, roundTo);
			final bl cursor = bl.create();
			cursor.setDayNumber(roundTo);
			this.firstIndex = aQ.from(cursor.calendar).value();
			this.state.start = aQ.of(this.firstIndex);
			this.dirty = true;
		}else
		{
			boolean_.check(roundTo > 0, roundTo);
			final bl cursor = bl.create();
			cursor.setDayNumber(roundTo);
			this.lastIndex = aQ.from(cursor.calendar).value();
			this.state.end = aQ.of(this.lastIndex);
			this.dirty = true;
		}
	}

	/**
	 * Moves the day by offset periods, then snaps it to the first day of the period when
	 * shiftForward is true, otherwise to the last day.
	 */
	private int shiftDate(final int day, int offset, final boolean shiftForward)
	{
		final bl c = bl.create();
		c.setDayNumber(day);
		if(this.period == super_.DAY)
		{
			c.setDayOfMonth(c.getDayOfMonth() + offset);
		}else if(this.period == super_.WEEK)
		{
			aQ shifted = bl.addDays(aQ.from(c.calendar), offset * 7);
			final int rounded = c.clampTo(aQ.of(shifted.value())).value();
			if(shiftForward)
			{
				c.setDayNumber(rounded);
			}else
			{
				// The last day of a week is 6 days after its first day.
				c.setDayNumber(rounded + 6);
			}
		}else if(this.period == super_.MONTH)
		{
			// Stepping through day 15 keeps a day such as 31 from spilling into the following
			// month when the month changes.
			c.setDayOfMonth(15);
			c.setMonth(c.getMonth() + offset);
			if(shiftForward)
			{
				c.setDayOfMonth(1);
			}else
			{
				c.setDayOfMonth(c.lengthOfMonth());
			}
		}else if(this.period == super_.YEAR)
		{
			if(shiftForward)
			{
				c.setMonth(1);
				c.setDayOfMonth(1);
			}else
			{
				c.setMonth(12);
				c.setDayOfMonth(31);
			}
			// The year is changed after the date is set to 1 January or 31 December, so the day
			// stays valid in every year.
			c.setYear(c.getYear() + offset);
		}
		final aQ dayNumber = aQ.from(c.calendar);
		return dayNumber.value();
	}

	/**
	 * Start the load task of the given type, cancelling its previous run.
	 */
	public final void startLoad(final int type)
	{
		// Must run on the event dispatch thread.
		boolean_.check(EventQueue.isDispatchThread(), type);
		final CursorWorker worker;
		// A type whose loaded flag is already set starts nothing. Otherwise the previous worker of
		// that type is cancelled before it is replaced.
		if(type == 0 && !this.firstLoaded)
		{
			cancelWorker(this.firstTask);
			final SumBarDataset request = this.buildRange();
			this.firstTask = new FirstLoadTask(this, request, presenter.getComponent());
			worker = this.firstTask;
		}else if(type == 1 && !this.secondLoaded)
		{
			cancelWorker(this.secondTask);
			final TimeCategoryDataset request = this.buildRequest();
			this.secondTask = new SecondLoadTask(this, request, presenter.getComponent());
			worker = this.secondTask;
		}else if(type == 2 && !this.thirdLoaded)
		{
			cancelWorker(this.thirdTask);
			final DiagramRowBuilder query = new DiagramRowBuilder(aQ.of(this.firstIndex),
					aQ.of(this.lastIndex), this.span - 1, this.timeline);
			this.thirdTask = new ThirdLoadTask(this, query, presenter.getComponent(), query);
			worker = this.thirdTask;
		}else
		{
			worker = null;
		}
		if(worker != null)
		{
			presenter.prepare();
			worker.start();
		}
	}

	private static void cancelWorker(final WorkerTask task)
	{
		if(task != null)
		{
			task.cancel(true);
			// cancel(true) interrupts a running worker. A cancelled SwingWorker reports DONE,
			// which is what this check asserts.
			boolean_.check(task.getState() == SwingWorker.StateValue.DONE,
					task.getState(), task.isCancelled(), task.isDone());
		}
	}

	/**
	 * Build the request value object.
	 * @return The request
	 */
	private TimeCategoryDataset buildRequest()
	{
		final aQ start = aQ.of(this.firstIndex);
		final aQ end = aQ.of(this.lastIndex);
		return TimeCategoryDataset.create(start, end, this.span, this.timeline, this.period, this.adjusted);
	}

	/**
	 * Build the range value object.
	 * @return The range request
	 */
	private SumBarDataset buildRange()
	{
		return new SumBarDataset(aQ.of(this.firstIndex), aQ.of(this.lastIndex),
			this.span, this.timeline);
	}

	public final boolean isClean()
	{
		return !this.dirty;
	}
}
