package unnamed;

import java.awt.EventQueue;

import javax.swing.SwingWorker;

/**
 * Keeps the selected range as day numbers (startDay to endDay), the span and the period, and
 * mirrors each change into the view state. Runs at most one load worker per chart type 0, 1 and 2.
 */
public final class PeriodController
{
	boolean dirty = false;
	/**
	 * Both bounds stay -1 until updateBound sets them. While either is below 1, updateBound skips
	 * all range checks.
	 */
	int startDay = -1;
	int endDay = -1;
	int span = 1;
	StatisticsPeriod period = StatisticsPeriod.DAY;
	private WorkerTask firstTask;
	private WorkerTask secondTask;
	private WorkerTask thirdTask;
	private final StatisticsViewState state;
	final TaskNode rootNode;
	boolean keepEmptyBars = true;
	final StatisticsView view;
	boolean ignoreNextChange = false;
	volatile boolean firstLoaded = false;
	volatile boolean secondLoaded = false;
	volatile boolean thirdLoaded = false;

	/**
	 * Constructor
	 * @param rootNode The root task of the analysed subtree
	 * @param state The current state of the view
	 * @param view The statistics view
	 */
	public PeriodController(final TaskNode rootNode, final StatisticsViewState state, final StatisticsView view)
	{
		final StopWatch profiler = StopWatch.start(this.getClass().getSimpleName() + " analyze");
		this.state = state;
		this.view = view;
		this.rootNode = rootNode;
		final int max = rootNode.depth();
		// Caps the starting span of 1 at the root node's depth.
		this.span = this.span > max ? max : this.span;
		profiler.stop();
	}

	/**
	 * Sync with the view state.
	 */
	public final void readViewState()
	{
		// The period is set before the bounds because updateBound rounds each bound to the current
		// period.
		this.setPeriod(state.period);
		this.updateBound(state.start.toInt(), true, 0);
		this.updateBound(state.end.toInt(), false, 0);
		// The span is capped first because setSpan rejects values above the root node's depth.
		this.setSpan(Math.min(state.step, rootNode.depth()));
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
		final StatisticsSettings settings = ApplicationSettings.getInstance().statisticsSettings;
		boolean tooManyBars;
		if(type != 2)
		{
			final int barCount;
			switch(type)
			{
				case 0 -> barCount = buildRange().count();
				case 1 -> barCount = buildRequest().countPeriods();
				default ->
				{
					Toolbox.unreachable(type);
					barCount = -1;
				}
			}
			// tooManyBars is true when the range counts more days than settings.maxDays. Type 2 is
			// never counted.
			tooManyBars = barCount > settings.maxDays;
		}else
		{
			tooManyBars = false;
		}
		// A load is refused only when the limit is exceeded, askBeforeLongCalculation is set and no change was
		// set to be ignored. Every call clears the ignore flag.
		final boolean refuse = !this.ignoreNextChange && tooManyBars && settings.askBeforeLongCalculation;
		this.ignoreNextChange = false;
		if(refuse)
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
		// The span must be between 1 and the root node's depth.
		Toolbox.checkState(value > 0 && value <= this.rootNode.depth(), value, this.rootNode.depth());
		if(value == this.span)
		{
			return;
		}
		this.span = value;
		this.state.step = this.span >= 0 ? this.span : this.state.step;
		this.dirty = true;
	}

	void setPeriod(final StatisticsPeriod newPeriod)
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
		final CalendarHelper calendar = CalendarHelper.getInstance();
		final StatisticsSettings settings = ApplicationSettings.getInstance().statisticsSettings;

		final int day = newDate <= 0 ? isStart ? startDay : endDay : newDate;
		calendar.setDayNumber(day);
		CalendarDay from = CalendarDay.fromCalendar(calendar.calendar);
		// The start goes to the first day of its period and the end to the last day.
		final int rounded = this.shiftDate(from.toInt(), offset, isStart);
		if(isStart)
		{
			this.startDay = rounded;
		}else
		{
			this.endDay = rounded;
		}
		if(this.startDay < 1 || this.endDay < 1)
		{
			return;
		}
		// Move the other bound until the range is valid
		while(this.startDay > this.endDay || this.startDay == this.endDay && this.period != StatisticsPeriod.DAY)
		{
			if(!isStart)
			{
				this.startDay = this.shiftDate(this.startDay, -1, !isStart);
			}else
			{
				this.endDay = this.shiftDate(this.endDay, 1, !isStart);
			}
		}
		int roundTo;
		roundTo = isStart ? this.startDay : this.endDay;
		final int startYear = calendar.getYear(CalendarDay.fromInt(this.startDay));
		final int endYear = calendar.getYear(CalendarDay.fromInt(this.endDay));
		int yearsApart = endYear - startYear;
		// If the bounds lie more than maxYearSpan years apart, the other bound is moved. Example:
		// years 100 and 110 with maxYearSpan 3. Moving the start sets the end to year 103. Moving
		// the end sets the start to year 107.
		if(settings.yearSpanLimitEnabled && yearsApart > settings.maxYearSpan)
		{
			calendar.setDayNumber(isStart ? this.endDay : this.startDay);
			calendar.setYear(Math.abs((isStart ? -endYear : startYear) + yearsApart - settings.maxYearSpan));
			if(!isStart)
			{
				from = CalendarDay.fromCalendar(calendar.calendar);
				this.startDay = from.toInt();
			}else
			{
				from = CalendarDay.fromCalendar(calendar.calendar);
				this.endDay = from.toInt();
			}
			view.showProblem(RangeProblem.START, isStart);
		}
		// roundTo was taken before snapping, so the bound being edited keeps its position.
		calendar.setDayNumber(roundTo);
		from = CalendarDay.fromCalendar(calendar.calendar);
		roundTo = from.toInt();
		if(isStart)
		{
			Toolbox.checkState(roundTo > 0, roundTo);
			final CalendarHelper cursor = CalendarHelper.getInstance();
			cursor.setDayNumber(roundTo);
			this.startDay = CalendarDay.fromCalendar(cursor.calendar).toInt();
			this.state.start = CalendarDay.fromInt(this.startDay);
			this.dirty = true;
		}else
		{
			Toolbox.checkState(roundTo > 0, roundTo);
			final CalendarHelper cursor = CalendarHelper.getInstance();
			cursor.setDayNumber(roundTo);
			this.endDay = CalendarDay.fromCalendar(cursor.calendar).toInt();
			this.state.end = CalendarDay.fromInt(this.endDay);
			this.dirty = true;
		}
	}

	/**
	 * Moves the day by offset periods, then snaps it to the first day of the period when
	 * toFirstDay is true, otherwise to the last day.
	 */
	private int shiftDate(final int day, int offset, final boolean toFirstDay)
	{
		final CalendarHelper calendar = CalendarHelper.getInstance();
		calendar.setDayNumber(day);
		if(this.period == StatisticsPeriod.DAY)
		{
			calendar.setDayOfMonth(calendar.getDayOfMonth() + offset);
		}else if(this.period == StatisticsPeriod.WEEK)
		{
			CalendarDay shifted = CalendarHelper.addDays(CalendarDay.fromCalendar(calendar.calendar), offset * 7);
			final int rounded = calendar.mondayOf(CalendarDay.fromInt(shifted.toInt())).toInt();
			if(toFirstDay)
			{
				calendar.setDayNumber(rounded);
			}else
			{
				// The last day of a week is 6 days after its first day.
				calendar.setDayNumber(rounded + 6);
			}
		}else if(this.period == StatisticsPeriod.MONTH)
		{
			// Stepping through day 15 keeps a day such as 31 from spilling into the following
			// month when the month changes.
			calendar.setDayOfMonth(15);
			calendar.setMonth(calendar.getMonth() + offset);
			if(toFirstDay)
			{
				calendar.setDayOfMonth(1);
			}else
			{
				calendar.setDayOfMonth(calendar.getDaysInMonth());
			}
		}else if(this.period == StatisticsPeriod.YEAR)
		{
			if(toFirstDay)
			{
				calendar.setMonth(1);
				calendar.setDayOfMonth(1);
			}else
			{
				calendar.setMonth(12);
				calendar.setDayOfMonth(31);
			}
			// The year is changed after the date is set to 1 January or 31 December, so the day
			// stays valid in every year.
			calendar.setYear(calendar.getYear() + offset);
		}
		final CalendarDay dayNumber = CalendarDay.fromCalendar(calendar.calendar);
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
			this.firstTask = new FirstLoadTask(this, request, view.getComponent());
			worker = this.firstTask;
		}else if(type == 1 && !this.secondLoaded)
		{
			cancelWorker(this.secondTask);
			final TimeCategoryDataset request = this.buildRequest();
			this.secondTask = new SecondLoadTask(this, request, view.getComponent());
			worker = this.secondTask;
		}else if(type == 2 && !this.thirdLoaded)
		{
			cancelWorker(this.thirdTask);
			final DiagramRowBuilder query = new DiagramRowBuilder(CalendarDay.fromInt(this.startDay),
					CalendarDay.fromInt(this.endDay), this.span - 1, this.rootNode);
			this.thirdTask = new ThirdLoadTask(this, query, view.getComponent(), query);
			worker = this.thirdTask;
		}else
		{
			worker = null;
		}
		if(worker != null)
		{
			view.prepare();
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
		final CalendarDay start = CalendarDay.fromInt(this.startDay);
		final CalendarDay end = CalendarDay.fromInt(this.endDay);
		return TimeCategoryDataset.create(start, end, this.span, this.rootNode, this.period, this.keepEmptyBars);
	}

	/**
	 * Build the range value object.
	 * @return The range request
	 */
	private SumBarDataset buildRange()
	{
		return new SumBarDataset(CalendarDay.fromInt(this.startDay), CalendarDay.fromInt(this.endDay),
			this.span, this.rootNode);
	}

	public final boolean isUpToDate()
	{
		return !this.dirty;
	}
}
