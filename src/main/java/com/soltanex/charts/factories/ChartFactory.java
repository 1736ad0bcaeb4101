/*
 * Creates the JFreeChart pieces used by the chart configs. These are single and multi-dataset
 * XYPlots with a title annotation and fixed right-hand axis space, a combined chart that stacks
 * them on one domain axis, and preconfigured renderers. Every renderer factory here ends with
 * setOnlyFirstSeriesVisible, so only series 0 of a dataset is drawn unless a caller changes
 * visibility. The class holds no state.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.config.SerieChartConfig;
import com.soltanex.charts.lookandfeel.SoltanexChartTheme;
import com.soltanex.charts.renderers.FastCandlestickRenderer;
import com.soltanex.charts.renderers.SimpleLineRenderer;
import com.soltanex.charts.renderers.TransactionRenderer;
import com.soltanex.charts.renderers.UnderlyingChangeRenderer;
import com.soltanex.charts.renderers.VolumeRenderer;
import com.soltanex.util.collections.Pair;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleAnchor;

public class ChartFactory {

  protected XYAnnotation createAnnotation(String title) {
    // Coordinates are fractions of the data area, 0.005 across and 0.97 up, with the title's
    // top-left corner at that point, placing it in the plot's upper-left.
    return new XYTitleAnnotation(0.005, 0.97, new TextTitle(title),
        RectangleAnchor.TOP_LEFT);
  }

  public XYPlot createPlot(String title, XYDataset dataSet, ValueAxis domainAxis, ValueAxis rangeAxis,
      XYItemRenderer renderer) {
    // Each plot reserves exactly 50 units on the right for its range axis regardless of how wide
    // the tick labels are.
    XYPlot plot = new XYPlot(dataSet, domainAxis, rangeAxis, renderer) {
      // Fixed right-hand space for the range axis
      @Override
      protected AxisSpace calculateRangeAxisSpace(Graphics2D g2, Rectangle2D plotArea, AxisSpace space) {
        // Reuses the caller's AxisSpace when one is given and sets only its right side, leaving
        // the other sides unchanged.
        AxisSpace newSpace = null == space ? new AxisSpace() : space;
        newSpace.setRight(50);
        return newSpace;
      }
    };
    plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
    plot.addAnnotation(createAnnotation(title));

    return plot;
  }

  /**
   * Needs at least one config. Index 0 goes through createPlot and each further config i fills
   * dataset and renderer slot i.
   */
  public XYPlot createMultiPlot(String title, ValueAxis domainAxis, ValueAxis rangeAxis,
      List<SerieChartConfig> configs) {
    XYPlot plot = createPlot(title, configs.get(0).getDataSet(), domainAxis, rangeAxis, configs.get(0)
        .getRenderer());
    for (int i = 1; i < configs.size(); i++) {
      plot.setDataset(i, configs.get(i).getDataSet());
      plot.setRenderer(i, configs.get(i).getRenderer());
    }
    // FORWARD draws dataset 0 first, so later datasets paint on top; in the bar chart,
    // transactions and overlay indicators appear over the candlesticks.
    plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
    return plot;
  }


  /**
   * Plots are added in list order from top to bottom, each taking its integer weight as a relative
   * share of height; the chart has no title and no legend.
   */
  public JFreeChart combineCharts(ValueAxis timeAxis, List<Pair<XYPlot, Integer>> plotsWithWeight) {
    CombinedDomainXYPlot combined = new CombinedDomainXYPlot(timeAxis);

    for (Pair<XYPlot, Integer> plotWithWeight : plotsWithWeight) {
      combined.add(plotWithWeight.left(), plotWithWeight.right());
    }

    return new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, combined, false);
  }


  public XYAreaRenderer createAreaRenderer() {
    XYAreaRenderer renderer = new XYAreaRenderer(XYAreaRenderer.AREA);
    renderer.setAutoPopulateSeriesOutlinePaint(true);
    renderer.setAutoPopulateSeriesPaint(true);
    renderer.setOutline(true);

    // Series 0 points use a 3x3 square covering offsets -1 to 2 around each data point.
    renderer.setSeriesShape(0, new Rectangle2D.Double(-1, -1, 3, 3));
    renderer.setAutoPopulateSeriesStroke(true);
    renderer.setAutoPopulateSeriesOutlineStroke(true);
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  public VolumeRenderer createVolumeRenderer() {
    VolumeRenderer renderer = new VolumeRenderer();
    renderer.setAutoPopulateSeriesStroke(true);
    // With auto-populate off, series without an explicit paint fall back to the renderer's base
    // paint instead of supplier colors.
    renderer.setAutoPopulateSeriesPaint(false);
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  public UnderlyingChangeRenderer createUnderlyingChangeRenderer() {
    UnderlyingChangeRenderer renderer = new UnderlyingChangeRenderer();
    renderer.setAutoPopulateSeriesStroke(true);
    renderer.setAutoPopulateSeriesPaint(false);
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  public XYItemRenderer createTransactionTimeSerieRenderer() {
    TransactionRenderer renderer = new TransactionRenderer();
    renderer.setAutoPopulateSeriesStroke(true);
    renderer.setAutoPopulateSeriesPaint(false);
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  public CandlestickRenderer createCandlestickRenderer() {
    CandlestickRenderer renderer = new FastCandlestickRenderer();
    renderer.setAutoPopulateSeriesStroke(true);
    renderer.setAutoPopulateSeriesOutlinePaint(true);
    // Falling candles are filled violet and rising ones white, and both get violet outlines
    // because outline paint is enabled.
    renderer.setDownPaint(SoltanexChartTheme.VIOLET);
    renderer.setUpPaint(Color.WHITE);
    renderer.setBaseOutlinePaint(SoltanexChartTheme.VIOLET);
    renderer.setUseOutlinePaint(true);
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  public XYItemRenderer createIndicatorRenderer(XYDataset series, Color color) {
    AbstractXYItemRenderer renderer = new SimpleLineRenderer();
    renderer.setAutoPopulateSeriesStroke(true);
    renderer.setAutoPopulateSeriesPaint(false);
    // Every series gets the same color, although only series 0 stays visible after
    // setOnlyFirstSeriesVisible.
    for (int seriesIndex = 0; seriesIndex < series.getSeriesCount(); seriesIndex++) {
      renderer.setSeriesPaint(seriesIndex, color);
    }
    setOnlyFirstSeriesVisible(renderer);
    return renderer;
  }

  /**
   * Base visibility false hides all series by default, and the per-series flag then shows only
   * series 0.
   */
  public void setOnlyFirstSeriesVisible(XYItemRenderer renderer) {
    renderer.setBaseSeriesVisible(false);
    renderer.setSeriesVisible(0, true);
  }

}
