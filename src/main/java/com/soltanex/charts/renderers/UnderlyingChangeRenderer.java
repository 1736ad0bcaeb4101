/*
 * Marks the first bar, and each bar whose raw symbol or adjustment factor differs from the
 * previous bar's, with a red down arrow whose tip is at the bar's high. Each arrow is labelled
 * with the bar's raw symbol. Because the helper is built with automaticallyRemoveText false,
 * labels are kept at every zoom level. Items are compared with item - 1 in the same series, so
 * each decision depends only on the dataset and not on drawing order.
 */
package com.soltanex.charts.renderers;

import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.marketData.prices.impl.BarImpl;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

public class UnderlyingChangeRenderer extends AbstractFastXYItemRenderer {
    private static final long serialVersionUID = 1L;

    /**
     * false keeps the symbol label even when the chart is zoomed far out.
     */
    private final ArrowRendererHelper arrowRendererHelper = new ArrowRendererHelper(false);

    @Override
    public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea, final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis,
            final ValueAxis rangeAxis, final XYDataset dataset, final int series, final int item, final CrosshairState crosshairState, final int pass) {

        if (!getItemVisible(series, item) || item < 0) {
            return;
        }

        drawRawSymbolChange(g2, dataArea, plot, domainAxis, rangeAxis, dataset, series, item);
    }

    private void drawRawSymbolChange(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item) {
        final BarImpl currentBar = getDataset(dataset).getItem(series, item);

        // The first bar has no predecessor to compare with, so it is always marked.
        final boolean firstBar = item == 0;
        if (firstBar) {
            drawArrow(g2, dataArea, plot, domainAxis, rangeAxis, dataset, series, item, currentBar);
            return;
        }

        final BarImpl previousBar = getDataset(dataset).getItem(series, item - 1);

        // ObjectUtils.equals and StringUtils.equals handle null, and two nulls count as equal, so
        // no change is reported.
        final boolean differentFactor = !ObjectUtils.equals(previousBar.getAdjustmentFactor(), currentBar.getAdjustmentFactor());
        final boolean differentSymbol = !StringUtils.equals(previousBar.getRawSymbol(), currentBar.getRawSymbol());
        
        if (differentFactor || differentSymbol) {
            drawArrow(g2, dataArea, plot, domainAxis, rangeAxis, dataset, series, item, currentBar);
        }
    }

    private void drawArrow(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, final BarImpl currentBar) {
        String text = currentBar.getRawSymbol();

        // The down arrow's tip sits at the high, so the arrow stays above the bar.
        double y = currentBar.getHigh();

        final boolean upArrow = false;
        arrowRendererHelper.drawArrowItem(g2, dataArea, plot, domainAxis, rangeAxis, dataset.getXValue(series, item), y, text, upArrow);
    }

    private XYListTimeSeries<BarImpl> getDataset(XYDataset dataset) {
        // The cast is unchecked; a dataset of another type fails when the item is read.
        return (XYListTimeSeries<BarImpl>) dataset;
    }

}
