/*
 * Creates a single-line JFreeChart of one value taken from each PerformanceInfo over time. The
 * caller's transform picks that value, and the wrapped iterable feeds both the series and the date
 * axis. The range axis sits on the right and always includes zero. The chart has no title and no
 * legend. Once the chart exists, configurePlot applies the Soltanex theme and then sets a violet
 * drawing supplier with fixed strokes.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.datasets.XYTransformTimeSeries;
import com.soltanex.charts.lookandfeel.SoltanexChartTheme;
import com.soltanex.charts.renderers.SimpleLineRenderer;
import com.soltanex.risk.performance.PerformanceInfo;
import com.soltanex.util.collections.CachedIterable;
import com.google.common.base.Function;

import java.awt.BasicStroke;
import java.awt.Stroke;

import javax.inject.Inject;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;

/**
 * Factory to create exposition charts.
 */
public class ExpositionChartFactory extends ChartFactory {

    /**
     * The axis factory.
     */
    private final AxisFactory axisFactory;

    /**
     * Constructor
     * 
     * @param axisFactory
     *            the axis factory to use.
     */
    @Inject
    public ExpositionChartFactory(AxisFactory axisFactory) {
        this.axisFactory = axisFactory;
    }

    /**
     * Create the chart.
     * 
     * @param infos
     *            the infos to use.
     * @param transform
     *            the transform function.
     * @return created chart
     */
    public JFreeChart createChart(Iterable<PerformanceInfo> infos, Function<PerformanceInfo, Double> transform) {

        // The wrapped infos are read by the series here and again by the axis factory below.
        XYTransformTimeSeries<PerformanceInfo> series = new XYTransformTimeSeries<PerformanceInfo>(
                CachedIterable.wrap(infos), "", transform);

        ValueAxis dateAxis = axisFactory.createCustomDateAxis(series);

        NumberAxis axis = new NumberAxis();
        // Zero stays inside the range, so the baseline shows even when every value is on one side
        // of it.
        axis.setAutoRangeIncludesZero(true);
        axis.setAxisLineVisible(true);

        // createPlot is inherited from ChartFactory.
        XYPlot plot = this.createPlot("", series, dateAxis, axis, new SimpleLineRenderer());
        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
        // The false argument turns off the legend, and the title is empty.
        JFreeChart chart = new JFreeChart("", null, plot, false);

        configurePlot(chart);

        return chart;
    }

    /**
     * Configure the plot of the chart.
     * 
     * @param chart
     *            the chart
     */
    private void configurePlot(JFreeChart chart) {

        // apply theme to the chart
        new SoltanexChartTheme(true).apply(chart);

        // The drawing supplier is set after the theme is applied, so it is the one left on the
        // plot.
        XYPlot plot = chart.getXYPlot();

        Stroke defaultStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
        // The grid lines are dashed, 0.5 wide, with a pattern of 4 units drawn and 2 units
        // skipped.
        Stroke defaultGridStroke = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 4.0f, 2.0f }, 0.0f);

        // Each sequence has a single entry, so DefaultDrawingSupplier hands out violet paint and
        // the same strokes for every series.
        plot.setDrawingSupplier(new DefaultDrawingSupplier(array(SoltanexChartTheme.VIOLET), array(SoltanexChartTheme.VIOLET),
                array(defaultStroke), array(defaultGridStroke), DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE));
    }

    /**
     * The varargs parameter already is the array, so returning it builds a typed array in place;
     * the suppression covers the generic varargs array creation.
     */
    @SuppressWarnings("unchecked")
    private static <T> T[] array(T... values) {
        return values;
    }
}
