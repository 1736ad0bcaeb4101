/*
 * Turns a ChartConfig into a JFreeChart. Each PlotConfig becomes one XYPlot paired with its
 * weight, and all plots are stacked on the config's shared domain axis. The class extends
 * ChartFactory and uses the inherited combineCharts, while the plots themselves are created
 * through the injected ChartFactory instance.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.config.PlotConfig;
import com.soltanex.charts.config.SerieChartConfig;
import com.soltanex.util.collections.Pair;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

public class ChartConfigReader extends ChartFactory {


  private final ChartFactory chartFactory;

  @Inject
  public ChartConfigReader(ChartFactory chartFactory) {
    this.chartFactory = chartFactory;
  }

  public JFreeChart createChartFromConfig(ChartConfig config) {
    List<PlotConfig> charts = config.getPlotConfigs();
    ValueAxis domainAxis = config.getDomainAxis();

    List<Pair<XYPlot, Integer>> combinedCharts = Lists.newArrayList();
    for (PlotConfig plotConfig : charts) {
      // Plots with several series go through createMultiPlot; a single series uses createPlot
      // directly, and an empty series list fails at get(0).
      if (plotConfig.getSeries().size() > 1) {
        combinedCharts.add(Pair.of(
            chartFactory.createMultiPlot(plotConfig.getTitle(), domainAxis, plotConfig.getRangeAxis(),
                plotConfig.getSeries()), plotConfig.getWeight()));
        continue;
      }
      SerieChartConfig serieConfig = plotConfig.getSeries().get(0);
      combinedCharts.add(Pair.of(
          chartFactory.createPlot(plotConfig.getTitle(), serieConfig.getDataSet(), domainAxis,
              plotConfig.getRangeAxis(), serieConfig.getRenderer()), plotConfig.getWeight()));
    }

    // List order is kept, so the first PlotConfig ends up at the top of the stack.
    return combineCharts(domainAxis, combinedCharts);
  }
}
