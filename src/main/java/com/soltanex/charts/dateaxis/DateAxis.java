/*
 * A JFreeChart number axis whose x values are indices into a reference series of dated bars,
 * labelled with those bars' dates. refreshTicks clamps the visible range to valid indices and
 * picks a DateAxisStrategy whose step is not finer than the bar spacing and whose labels fit the
 * width. It then walks the strategy's dates, placing each tick at the matching bar and dropping
 * any label that would overlap the previous one.
 */
package com.soltanex.charts.dateaxis;

import com.soltanex.charts.datasets.TimeSeries;
import com.soltanex.util.collections.ListMaker;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.Lists;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Jfreechart axis implementation that shows the date time of multiple bars on the axis.
 *
 */
public class DateAxis extends NumberAxis {

	private static final long serialVersionUID = 1L;

	/**
	 * Axis positions are indices into this series, and getDate reads the dates from it.
	 */
	private final TimeSeries<? extends Dated> referenceTimeSeries;
	
	/**
	 * @param referenceTimeSeries is the reference time series. The axis will print the dates as in this time series when the dates with multiple bars are selected on
	 * the chart 
	 */
	public DateAxis(TimeSeries<? extends Dated> referenceTimeSeries) {
		super(null);
		this.referenceTimeSeries = referenceTimeSeries;
	}

	@Override
	public List<NumberTick> refreshTicks(Graphics2D g2, AxisState state,
			Rectangle2D dataArea, RectangleEdge edge) {
		
		int numberOfPoints = referenceTimeSeries.getItemCount();
		if (numberOfPoints == 0) {
			return Lists.newArrayList();
		}
	
		FontMetrics fontMetrics = g2.getFontMetrics(getTickLabelFont());
		
		Range range = getRange();

		// The range bounds are fractional, so they are rounded inward and clamped. For example,
		// range 2.3 to 9.7 with 8 points gives indices 3 to 7.
		int minIndex = Math.max((int) Math.ceil(range.getLowerBound()), 0);
		int maxIndex = Math.min((int) Math.floor(range.getUpperBound()), numberOfPoints - 1);
		// No bar is visible, as when the range lies wholly before the first bar or past the last.
		if (minIndex > maxIndex) {
			return Lists.newArrayList();
		}

		// Pixels per index step across the visible bars. For example, a width of 400 over indices
		// 3 to 7 gives 100.
		double graphUnitPerIndex = dataArea.getWidth() / (maxIndex - minIndex);
		
		DateTime minDate = getDate(minIndex);
		DateTime maxDate = getDate(maxIndex);
		
		DateAxisStrategy strategy = selectStrategy(minDate, maxDate, fontMetrics, dataArea.getWidth(), minIndex, maxIndex);
		
		return applyStrategy(minDate, maxDate, graphUnitPerIndex, fontMetrics, strategy);
	}

	private List<NumberTick> applyStrategy(DateTime firstDate, DateTime lastDate, double graphUnitPerIndex,
			FontMetrics fontMetrics, DateAxisStrategy strategy) {
		
		ArrayList<NumberTick> ticks = Lists.newArrayList();

		// Starting at -1 gives a tick at index 0 one full index of room before it.
		double lastIndex = -1;
		// Starts from the strategy's rounded-down boundary, so ticks land on whole units.
		// Boundaries before the first visible date are stepped past without adding a tick.
		DateTime current = strategy.getAdjustedFirstDateTime(firstDate);
		while (current.compareTo(lastDate) <= 0) {
			if (current.compareTo(firstDate) >= 0) {
				lastIndex = addTick(ticks, lastIndex, current, strategy.getFormatter(), fontMetrics, graphUnitPerIndex);
			}
			current = strategy.getNextDateTime(current);
		}
		return ticks;
	}

	private DateAxisStrategy selectStrategy(DateTime minDate,
			DateTime maxDate, FontMetrics fontMetrics, double width,
			int minIndex, int maxIndex) {

		double margins = getTickLabelInsets().getLeft() + getTickLabelInsets().getRight();
		
		// Year numbers three or more apart always use YEARS, without testing label widths.
		if (maxDate.getYear() - minDate.getYear() > 2) {
			return DateAxisStrategy.YEARS;
		}

		// Candidates are ordered finest first, so the first one that passes both tests wins. A
		// change of year leaves only month-based candidates, and a change of month leaves days and
		// coarser.
		ListMaker<DateAxisStrategy> possibleStrategies = ListMaker.with(DateAxisStrategy.MINUTES,
				DateAxisStrategy.EVERY_5_MINUTES, DateAxisStrategy.HOURS, DateAxisStrategy.DAYS,
				DateAxisStrategy.WEEKS, DateAxisStrategy.MONTHS, DateAxisStrategy.EVERY_3_MONTHS);

		if (minDate.getYear() != maxDate.getYear()) {
			possibleStrategies = ListMaker.with(DateAxisStrategy.MONTHS, DateAxisStrategy.EVERY_3_MONTHS);
		} else if (minDate.getMonthOfYear() != maxDate.getMonthOfYear()) {
			possibleStrategies = ListMaker.with(DateAxisStrategy.DAYS, DateAxisStrategy.WEEKS,
					DateAxisStrategy.MONTHS, DateAxisStrategy.EVERY_3_MONTHS);
		}

		for (DateAxisStrategy strategy : possibleStrategies) {
			
			// Smallest gap between consecutive visible bars. A strategy whose step is shorter than
			// this is skipped, so daily bars never get MINUTES, EVERY_5_MINUTES or HOURS. The step
			// is measured from minDate, so for month-based strategies it depends on that month's
			// length.
			long minTimeSeriesGap = Long.MAX_VALUE;
			for (int index = minIndex+1; index <= maxIndex; index++) {
				minTimeSeriesGap = Math.min(minTimeSeriesGap, getDate(index).getMillis() - getDate(index-1).getMillis());
			}
			long strategyGap = strategy.getNextDateTime(minDate).getMillis() - minDate.getMillis();
			if (minTimeSeriesGap > strategyGap) {
				continue;
			}
			
			// Simulates labelling: each bar on or after the next expected boundary adds its label
			// width plus insets. It stops as soon as the total exceeds the width, and if no
			// candidate fits, YEARS is used.
			double neededWidth = 0;
			DateTimeFormatter formatter = strategy.getFormatter();
			DateTime previousDate = strategy.getAdjustedFirstDateTime(minDate);
			for (int index = minIndex; index <= maxIndex; index++) {
				DateTime date = getDate(index);
				if (date.compareTo(previousDate) >= 0) {
					neededWidth += fontMetrics.stringWidth(formatter.print(date))+ margins;
					if (neededWidth > width) {
						break;
					}
					previousDate = strategy.getNextDateTime(date);
				}
			}
			if (neededWidth <= width) {
				return strategy;
			}
		}
		return DateAxisStrategy.YEARS;
	}

	private double addTick(ArrayList<NumberTick> ticks, double lastDisplayIndex,
			DateTime current, DateTimeFormatter formatter, FontMetrics fontMetrics, double scale) {
		// Finds the bar for this strategy date. If the bar's date prints the same as the boundary
		// under this format, the tick sits on the bar; otherwise it sits half an index after it.
		int barIndex = referenceTimeSeries.getIndexForDateTime(0, current);
		
		String formattedDataDate = formatter.print(getDate(barIndex)); 
		String formattedCurrentDate = formatter.print(current); 

		double neededWidth = fontMetrics.stringWidth(formattedCurrentDate);

		boolean barDateSameAsScaleDate = formattedDataDate.equals(formattedCurrentDate);
		// The distance in indices from the last shown tick, times pixels per index, must exceed
		// the label width. For example, 2 indices at 30 pixels is 60, which beats a 45-pixel
		// label. A skipped tick returns the old index, so the next check still measures from the
		// last label actually shown.
		boolean enoughSpaceForDisplay = (barIndex-lastDisplayIndex)*scale > neededWidth;
		
		if (enoughSpaceForDisplay) {
//			If the tick date is not the data point date, add .5 to center the tick date display in the gap
			double displayIndex =  barDateSameAsScaleDate ? barIndex : barIndex + 0.5; 
			
			ticks.add(new NumberTick(displayIndex, formattedCurrentDate, TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0));
			return displayIndex;
		} else {
			return lastDisplayIndex;
		}
	}

	private DateTime getDate(int index) {
		return referenceTimeSeries.getItem(index).getDate();
	}
	
}
