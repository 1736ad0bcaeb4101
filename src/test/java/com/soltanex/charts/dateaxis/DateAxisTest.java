/*
 * Checks the tick labels of the date axis that AxisFactory builds over a series of dates. The axis
 * works on item indices, not times. The helpers build a series from a start date and a step, and
 * set the visible range around the indices. They then ask the axis for ticks on an 800 by 100
 * pixel area and collect the tick texts. The tests cover minute, day and multi-year spans, and
 * ranges that lie wholly outside the series.
 */
package com.soltanex.charts.dateaxis;

import static org.junit.Assert.assertEquals;

import com.soltanex.charts.TestData;
import com.soltanex.charts.datasets.factories.DateTimeSeriesBuilder;
import com.soltanex.charts.factories.AxisFactory;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.ui.RectangleEdge;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.junit.Test;

public class DateAxisTest {

	/**
	 * Builds the series from start to start plus count steps, one step apart, and hands it to
	 * AxisFactory.createCustomDateAxis, so every tick value is an index into that series.
	 */
	private static ValueAxis axis(DateTime start, DurationFieldType step, int count) {
		return new AxisFactory().createCustomDateAxis(new DateTimeSeriesBuilder().createDateTimeSeries(
				start, start.withFieldAdded(step, count), step, 1));
	}

	private static List<String> labels(DateTime start, DurationFieldType step, int count) {
		ValueAxis axis = axis(start, step, count);
		// The range from -0.5 to count - 0.5 puts each index from 0 to count - 1 half a unit
		// inside the edges. The chart factories give their domain axes the same bounds, for
		// example -0.5 to 9.5 for ten bars.
		axis.setRange(-0.5, count - 0.5);
		return labels(axis);
	}

	private static List<String> labels(ValueAxis axis) {
		List<String> labels = Lists.newArrayList();
		// refreshTicks needs a Graphics2D to measure labels, and a 1 by 1 image is enough for
		// that. The 800 pixel width is the room the axis has to fit its labels, so it decides how
		// far apart the ticks fall.
		for (Object tick : axis.refreshTicks(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(),
				new AxisState(), new Rectangle2D.Double(0, 0, 800, 100), RectangleEdge.BOTTOM)) {
			labels.add(((NumberTick) tick).getText());
		}
		return labels;
	}

	@Test
	public void ticksStepByFiveMinutesByDaysOrByYearsAndPrintInUtc() {
		// The start date is moved to the New York zone. The expected clock times still hold, so
		// the zone of the input dates does not change the printed labels.
		DateTime start = TestData.START.withZone(DateTimeZone.forID("America/New_York"));
		List<String> minutes = labels(start, DurationFieldType.minutes(), 60);
		assertEquals(ImmutableList.of("14:35", "14:40", "14:45"), minutes.subList(0, 3));
		// Sixty minutes at one label every five minutes gives the 11 labels.
		assertEquals(11, minutes.size());
		assertEquals(ImmutableList.of("03 Mar 2026", "05 Mar 2026", "07 Mar 2026", "09 Mar 2026", "11 Mar 2026"),
				labels(start, DurationFieldType.days(), 10));
		// Two thousand days is more than five years, so the labels step by year.
		assertEquals(ImmutableList.of("2027", "2028", "2029", "2030", "2031"), labels(start, DurationFieldType.days(), 2000));
	}

	@Test
	public void noTicksWhenTheVisibleRangeHoldsNoBar() {
		// Ten minute bars give indices 0 to 9. Both ranges below, 12 to 20 past the end and -8 to
		// -2 before the start, contain none of them.
		ValueAxis axis = axis(TestData.START, DurationFieldType.minutes(), 10);
		for (double[] range : new double[][] {{12, 20}, {-8, -2}}) {
			axis.setRange(range[0], range[1]);
			assertEquals(ImmutableList.of(), labels(axis));
		}
	}
}
