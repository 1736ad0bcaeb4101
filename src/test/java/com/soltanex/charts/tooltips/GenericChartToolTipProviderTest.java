/*
 * Checks the tooltips of a bar chart built from the shared test bars with a Trend overlay and a
 * Momentum plot. A tooltip lists the bar's date, prices and volume, the transactions in its
 * interval and the indicator values. NaN indicators are left out, the last bar still gets its
 * values, and an index past the last bar gives null.
 */
package com.soltanex.charts.tooltips;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltanex.charts.TestData;
import com.soltanex.charts.factories.AxisFactory;
import com.soltanex.charts.factories.BarChartConfigFactory;
import com.soltanex.charts.factories.ChartFactory;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord.DrawMode;
import com.google.common.collect.ImmutableList;

import java.awt.Color;

import org.junit.Test;

public class GenericChartToolTipProviderTest {

	/**
	 * Both tests read tooltips from this one provider, taken from the built configuration.
	 */
	private final ToolTipProvider toolTips = new BarChartConfigFactory(new ChartFactory(), new AxisFactory()).create(
			TestData.barChartFactory(), ImmutableList.of(
					new IndicatorConfigRecord("Trend", Color.RED, DrawMode.OVERLAY),
					new IndicatorConfigRecord("Momentum", Color.BLUE, DrawMode.INDEPENDENT))).get().getToolTipProvider();

	@Test
	public void barToolTipListsBarTransactionsAndIndicatorsOfItsInterval() {
		String toolTip = toolTips.getToolTip(2);
		for (String part : new String[] {"<b>Date:</b> 03/02/2026 14:32:00<br/>", "<b>Open:</b> 102.00<br/>",
				"<b>High:</b> 104.00<br/>", "<b>Low:</b> 101.00<br/>", "<b>Close:</b> 103.00<br/>",
				"<b>Volume:</b> 1,030<br/>", "BUY 100@101.0<br/>SELL 50@103.0<br/>BUY 300@102.0<br/>",
				"<b>Trend:</b> 102.00<br/>", "<b>Momentum:</b> 2.00<br/>"}) {
			assertTrue(toolTip, toolTip.contains(part));
		}
		// The text 55.0 must appear nowhere in the tooltip of bar 2.
		assertFalse(toolTip.contains("55.0"));
	}

	@Test
	public void nanIndicatorGivesNoLineTheLastBarIsOpenEndedAndAnIndexPastTheEndGivesNull() {
		String toolTip = toolTips.getToolTip(5);
		// Trend is NaN at bar 5, so its line is missing while Momentum is still printed.
		assertFalse(toolTip, toolTip.contains("Trend"));
		assertTrue(toolTip, toolTip.contains("<b>Momentum:</b> 5.00"));
		// Bar 9 is the last bar, so its interval has no following bar to end it, and its indicator
		// still shows.
		assertTrue(toolTips.getToolTip(9).contains("<b>Momentum:</b> 9.00"));
		// There are ten bars, indices 0 to 9, so index 10 gives no tooltip.
		assertNull(toolTips.getToolTip(10));
	}
}
