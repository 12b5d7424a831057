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
	int abstract__3 = -1;
	int assert__2 = -1;
	int span = 1;
	StatisticsPeriod abstract__4 = StatisticsPeriod.DAY;
	private WorkerTask firstTask;
	private WorkerTask secondTask;
	private WorkerTask thirdTask;
	private final StatisticsViewState state;
	final TaskNode timeline;
	boolean byte__2 = true;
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
	public return_(final TaskNode timeline, final StatisticsViewState state, final protected_ presenter)
	{
		final StopWatch profiler = StopWatch.start(this.getClass().getSimpleName() + " analyze");
		this.state = state;
		this.presenter = presenter;
		this.timeline = timeline;
		final int max = timeline.depth();
		// Caps the starting span of 1 at the timeline's day count.
		this.span = this.span > max ? max : this.span;
		profiler.stop();
	}

	/**
	 * Sync with the view state.
	 */
	public final void abstract__2()
	{
		// The period is set before the bounds because updateBound rounds each bound to the current
		// period.
		this.abstract__5(state.period);
		this.abstract__6(state.start.toInt(), true, 0);
		this.abstract__6(state.end.toInt(), false, 0);
		// The span is capped first because setSpan rejects values above the timeline's day count.
		this.abstract__4(Math.min(state.step, timeline.depth()));
	}

	/**
	 * Initiate a chart update unless the locked day limit prevents it.
	 * @param type Which chart to load: 0, 1 or 2.
	 * @return If the change was initiated.
	 */
	public final boolean abstract__3(final int type)
	{
		// Clearing the flags lets startLoad build a new worker even if the last run finished.
		firstLoaded = secondLoaded = thirdLoaded = false;
		final StatisticsSettings settings = ApplicationSettings.getInstance().statisticsSettings;
		boolean canLoad;
		if(type != 2)
		{
			final int diff;
			switch(type)
			{
				case 0 -> diff = buildRange().count();
				case 1 -> diff = buildRequest().countPeriods();
				default ->
				{
					Toolbox.unreachable(type);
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
		final boolean notify = !this.ignoreNextChange && canLoad && settings.askBeforeLongCalculation;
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
	void abstract__4(final int value)
	{
		// The span must be between 1 and the timeline's day count.
		Toolbox.checkState(value > 0 && value <= this.timeline.depth(), value, this.timeline.depth());
		if(value == this.span)
		{
			return;
		}
		this.span = value;
		this.state.step = this.span >= 0 ? this.span : this.state.step;
		this.dirty = true;
	}

	void abstract__5(final StatisticsPeriod newPeriod)
	{
		if(newPeriod == this.abstract__4)
		{
			return;
		}
		this.abstract__4 = newPeriod;
		this.state.period = newPeriod;
		this.dirty = true;
	}

	/**
	 * A newDate of zero or less reuses the current bound on that side. The offset moves the bound
	 * by whole periods.
	 */
	void abstract__6(final int newDate, final boolean isStart, final int offset)
	{
		final CalendarHelper c = CalendarHelper.getInstance();
		final StatisticsSettings settings = ApplicationSettings.getInstance().statisticsSettings;

		final int day = newDate <= 0 ? isStart ? abstract__3 : assert__2 : newDate;
		c.setDayNumber(day);
		CalendarDay from = CalendarDay.fromCalendar(c.calendar);
		// The start goes to the first day of its period and the end to the last day.
		final int rounded = this.shiftDate(from.toInt(), offset, isStart);
		if(isStart)
		{
			this.abstract__3 = rounded;
		}else
		{
			this.assert__2 = rounded;
		}
		if(this.abstract__3 < 1 || this.assert__2 < 1)
		{
			return;
		}
		// Move the other bound until the range is valid
		while(this.abstract__3 > this.assert__2 || this.abstract__3 == this.assert__2 && this.abstract__4 != StatisticsPeriod.DAY)
		{
			if(!isStart)
			{
				this.abstract__3 = this.shiftDate(this.abstract__3, -1, !isStart);
			}else
			{
				this.assert__2 = this.shiftDate(this.assert__2, 1, !isStart);
			}
		}
		int roundTo;
		roundTo = isStart ? this.abstract__3 : this.assert__2;
		final int n1 = c.getYear(CalendarDay.fromInt(this.abstract__3));
		final int n2 = c.getYear(CalendarDay.fromInt(this.assert__2));
		int diff = n2 - n1;
		// If the bounds lie more than tolerance years apart, the other bound is moved. Example:
		// years 100 and 110 with tolerance 3. Moving the start sets the end to year 103. Moving
		// the end sets the start to year 107.
		if(settings.yearSpanLimitEnabled && diff > settings.maxYearSpan)
		{
			c.setDayNumber(isStart ? this.assert__2 : this.abstract__3);
			c.setYear(Math.abs((isStart ? -n2 : n1) + diff - settings.maxYearSpan));
			if(!isStart)
			{
				from = CalendarDay.fromCalendar(c.calendar);
				this.abstract__3 = from.toInt();
			}else
			{
				from = CalendarDay.fromCalendar(c.calendar);
				this.assert__2 = from.toInt();
			}
			presenter.abstract__6(RangeProblem.START, isStart);
		}
		// roundTo was taken before snapping, so the bound being edited keeps its position.
		c.setDayNumber(roundTo);
		from = CalendarDay.fromCalendar(c.calendar);
		roundTo = from.toInt();
		if(isStart)
		{
			Toolbox.checkState(roundTo > 0, roundTo);
			final CalendarHelper cursor = CalendarHelper.getInstance();
			cursor.setDayNumber(roundTo);
			this.abstract__3 = CalendarDay.fromCalendar(cursor.calendar).toInt();
			this.state.start = CalendarDay.fromInt(this.abstract__3);
			this.dirty = true;
		}else
		{
			Toolbox.checkState(roundTo > 0, roundTo);
			final CalendarHelper cursor = CalendarHelper.getInstance();
			cursor.setDayNumber(roundTo);
			this.assert__2 = CalendarDay.fromCalendar(cursor.calendar).toInt();
			this.state.end = CalendarDay.fromInt(this.assert__2);
			this.dirty = true;
		}
	}

	/**
	 * Moves the day by offset periods, then snaps it to the first day of the period when
	 * shiftForward is true, otherwise to the last day.
	 */
	private int shiftDate(final int day, int offset, final boolean shiftForward)
	{
		final CalendarHelper c = CalendarHelper.getInstance();
		c.setDayNumber(day);
		if(this.abstract__4 == StatisticsPeriod.DAY)
		{
			c.setDayOfMonth(c.getDayOfMonth() + offset);
		}else if(this.abstract__4 == StatisticsPeriod.WEEK)
		{
			CalendarDay shifted = CalendarHelper.addDays(CalendarDay.fromCalendar(c.calendar), offset * 7);
			final int rounded = c.mondayOf(CalendarDay.fromInt(shifted.toInt())).toInt();
			if(shiftForward)
			{
				c.setDayNumber(rounded);
			}else
			{
				// The last day of a week is 6 days after its first day.
				c.setDayNumber(rounded + 6);
			}
		}else if(this.abstract__4 == StatisticsPeriod.MONTH)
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
				c.setDayOfMonth(c.getDaysInMonth());
			}
		}else if(this.abstract__4 == StatisticsPeriod.YEAR)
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
		final CalendarDay dayNumber = CalendarDay.fromCalendar(c.calendar);
		return dayNumber.toInt();
	}

	/**
	 * Start the load task of the given type, cancelling its previous run.
	 */
	public final void startLoad(final int type)
	{
		// Must run on the event dispatch thread.
		Toolbox.checkState(EventQueue.isDispatchThread(), type);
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
			final DiagramRowBuilder query = new DiagramRowBuilder(CalendarDay.fromInt(this.abstract__3),
					CalendarDay.fromInt(this.assert__2), this.span - 1, this.timeline);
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
			Toolbox.checkState(task.getState() == SwingWorker.StateValue.DONE,
					task.getState(), task.isCancelled(), task.isDone());
		}
	}

	/**
	 * Build the request value object.
	 * @return The request
	 */
	private TimeCategoryDataset buildRequest()
	{
		final CalendarDay start = CalendarDay.fromInt(this.abstract__3);
		final CalendarDay end = CalendarDay.fromInt(this.assert__2);
		return TimeCategoryDataset.create(start, end, this.span, this.timeline, this.abstract__4, this.byte__2);
	}

	/**
	 * Build the range value object.
	 * @return The range request
	 */
	private SumBarDataset buildRange()
	{
		return new SumBarDataset(CalendarDay.fromInt(this.abstract__3), CalendarDay.fromInt(this.assert__2),
			this.span, this.timeline);
	}

	public final boolean abstract__11()
	{
		return !this.dirty;
	}
}
