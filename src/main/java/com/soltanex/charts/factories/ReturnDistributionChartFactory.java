package com.soltanex.charts.factories;

import com.soltanex.charts.lookandfeel.SoltanexChartTheme;
import com.soltanex.risk.performance.PeriodReturn;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Iterator;

import org.apache.commons.math.util.ResizableDoubleArray;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.statistics.HistogramType;

/**
 * Factory to create return distribution charts.
 */
public class ReturnDistributionChartFactory extends ChartFactory {

    /**
     * Simple private structure to contain the processed returns.
     */
    private static class ProcessedReturns {

        /**
         * The array of return values.
         */
        double[] values;

        /**
         * The value range.
         */
        double range;

        /**
         * Constructor
         * 
         * @param values
         *            The array of returns.
         * @param range
         *            the range.
         */
        ProcessedReturns(double[] values, double range) {
            this.values = values;
            this.range = range;
        }
    }

    /**
     * Create the chart.
     * 
     * @param returns
     *            the returns.
     * @return The JFree Chart.
     */
    public JFreeChart createChart(Iterator<PeriodReturn> returns) {
        // The returns iterator is consumed here and cannot be read again.
        ProcessedReturns processedReturns = this.processReturns(returns);

        HistogramDataset dataSet = createHistogramDataset(processedReturns);

        XYPlot plot = createPlot(processedReturns, dataSet);

        JFreeChart chart = new JFreeChart("", null, plot, false);
        this.configurePlot(chart);

        return chart;
    }

    /**
     * Process the returns.
     * 
     * @param returns
     *            to process.
     * @return the processed returns.
     */
    private ProcessedReturns processReturns(Iterator<PeriodReturn> returns) {
        ResizableDoubleArray values = new ResizableDoubleArray();
        // The range starts at 1.0, so the axis spans at least -1% to 1% even when every return is
        // smaller.
        double range = 1.0;
        while (returns.hasNext()) {
            PeriodReturn r = returns.next();
            // NaN returns are skipped, so they count neither as a value nor toward the range.
            if (Double.isNaN(r.getReturn())) {
                continue;
            }
            // Fractions become percent: a return of 0.035 becomes 3.5 and widens the range to 3.5
            // if it was smaller.
            double returnPercent = r.getReturn() * 100.0;
            values.addElement(returnPercent);
            if (range < Math.abs(returnPercent)) {
                range = Math.abs(returnPercent);
            }
        }

        // If no elements, let range be 0.
        if (0 == values.getNumElements()) {
            // With no values the range falls to 0: the histogram bins get the empty interval
            // [0, 0], and the axis keeps its auto range.
            range = 0.0;
        }
        // The elements array holds only the values that were added, so its length equals the count
        // of kept returns.
        return new ProcessedReturns(values.getElements(), range);
    }

    /**
     * Configure the plot of the chart.
     * 
     * @param chart
     *            The chart.
     */
    private void configurePlot(JFreeChart chart) {
        // apply theme to the chart
        new SoltanexChartTheme(true).apply(chart);

        XYPlot plot = chart.getXYPlot();

        Stroke defaultStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
        Stroke defaultGridStroke = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 4.0f, 2.0f }, 0.0f);

        plot.setDrawingSupplier(new DefaultDrawingSupplier(array(SoltanexChartTheme.GREEN), array(SoltanexChartTheme.GREEN),
                array(defaultStroke), array(defaultGridStroke), DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE));
    }

    /**
     * Create the XYPlot.
     * 
     * @param processedReturns
     *            the processed returns.
     * @param dataSet
     *            the data set.
     * @return The XYPlot
     */
    private XYPlot createPlot(ProcessedReturns processedReturns, HistogramDataset dataSet) {

        // create the renderer
        XYBarRenderer renderer = new XYBarRenderer(0.25);

        // create x axis
        NumberAxis axis = new NumberAxis("Return (%)");
        axis.setAxisLineVisible(true);
        // The axis is symmetric around zero, so gains and losses of equal size sit at equal
        // distances from the centre; a range of 0 (no returns) leaves it on its auto range.
        if (processedReturns.range > 0) {
            axis.setRange(-processedReturns.range, processedReturns.range);
        }

        // create y axis
        NumberAxis freqAxis = new NumberAxis("Frequency");
        // Integer tick units, since frequencies are whole counts.
        TickUnitSource unitSource = NumberAxis.createIntegerTickUnits();
        freqAxis.setStandardTickUnits(unitSource);

        // create plot
        XYPlot plot = createPlot("", dataSet, axis, freqAxis, renderer);

        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

        return plot;
    }

    /**
     * Create the histogram data set.
     * 
     * @param processedReturns
     *            the processed returns.
     * @return The histogram data set
     */
    private HistogramDataset createHistogramDataset(ProcessedReturns processedReturns) {

        // create data set
        HistogramDataset dataSet = new HistogramDataset();
        dataSet.setType(HistogramType.FREQUENCY);

        // There are 40 bins over [-range, range]; with a range of 5.0 each bin is 0.25 percentage
        // points wide.
        dataSet.addSeries("Returns", processedReturns.values, 40, -1.0 * processedReturns.range,
                processedReturns.range);

        return dataSet;
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] array(T... values) {
        return values;
    }
}
