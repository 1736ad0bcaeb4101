/*
 * Builds a chart of profit and loss from two performance records. It checks the plotted value and
 * that the range axis includes zero, although both values are positive.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltanex.charts.TestData;
import com.soltanex.risk.performance.PerformanceInfo;
import com.google.common.collect.ImmutableList;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class ExpositionChartFactoryTest {

	@Test
	public void plotsTheTransformAgainstAnAxisThatIncludesZero() {
		JFreeChart chart = new ExpositionChartFactory(new AxisFactory()).createChart(ImmutableList.of(
				new PerformanceInfo(TestData.START, 100, 40, 0),
				new PerformanceInfo(TestData.START.plusDays(1), 110, 50, 0)), PerformanceInfo.TO_PNL);
		TestData.draw(chart);
		XYPlot plot = chart.getXYPlot();
		assertEquals(50.0, plot.getDataset().getYValue(0, 1), 0);
		// The plotted values are 40 and 50, so zero is only on the axis because the chart adds it.
		assertTrue(plot.getRangeAxis().getRange().contains(0));
	}
}
