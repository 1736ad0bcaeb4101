/*
 * Checks the histogram of period returns. NaN returns are skipped, returns are converted to
 * percent, and they are binned into 40 bins over a range symmetric around zero.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;

import com.soltanex.charts.TestData;
import com.soltanex.risk.performance.PeriodReturn;
import com.google.common.collect.Iterators;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.IntervalXYDataset;
import org.junit.Test;

public class ReturnDistributionChartFactoryTest {

	private static JFreeChart chart(double... returns) {
		PeriodReturn[] periodReturns = new PeriodReturn[returns.length];
		for (int i = 0; i < returns.length; i++) {
			// Each raw value is wrapped as a period return.
			periodReturns[i] = new PeriodReturn(returns[i]);
		}
		JFreeChart chart = new ReturnDistributionChartFactory().createChart(Iterators.forArray(periodReturns));
		TestData.draw(chart);
		return chart;
	}

	/**
	 * The histogram must have 40 bins from -range to +range, and its counts must add up to count.
	 * The domain axis is checked only when the range is not zero.
	 */
	private static void assertHistogram(JFreeChart chart, double range, int count) {
		XYPlot plot = chart.getXYPlot();
		IntervalXYDataset histogram = (IntervalXYDataset) plot.getDataset();
		assertEquals(40, histogram.getItemCount(0));
		assertEquals(-range, histogram.getStartXValue(0, 0), 1e-9);
		assertEquals(range, histogram.getEndXValue(0, 39), 1e-9);
		double total = 0;
		for (int bin = 0; bin < 40; bin++) {
			total += histogram.getYValue(0, bin);
		}
		assertEquals(count, total, 0);
		if (range > 0) {
			assertEquals(-range, plot.getDomainAxis().getLowerBound(), 1e-9);
			assertEquals(range, plot.getDomainAxis().getUpperBound(), 1e-9);
		}
	}

	@Test
	public void skipsNanAndBinsPercentReturnsOverTheLargestOrAtLeastOne() {
		// 0.035, -0.02 and 0.001 are 3.5, -2 and 0.1 percent. The largest absolute value, 3.5,
		// sets the range, and the NaN is left out of the count of 3.
		assertHistogram(chart(0.035, Double.NaN, -0.02, 0.001), 3.5, 3);
		// The largest value here is 0.2 percent, below one, so the range is held at 1.
		assertHistogram(chart(0.001, -0.002), 1, 2);
	}

	@Test
	public void withoutReturnsDrawsAnEmptyHistogram() {
		// A series of only NaN gives 40 bins of zero width at 0, all empty.
		assertHistogram(chart(Double.NaN), 0, 0);
	}
}
