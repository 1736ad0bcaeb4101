/*
 * Assembles the ChartConfig for a bar chart. It has a price plot with candlesticks and
 * transactions, one separate plot or overlay per indicator, and a volume plot, all sharing an
 * index-based date axis. create wraps buildConfiguration in a Supplier, so series are pulled from
 * the dataset factory on every get() rather than once. Series and renderers come from the injected
 * ChartFactory, and axes from AxisFactory. The resulting config is what ChartConfigReader turns
 * into a JFreeChart.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.config.PlotConfig;
import com.soltanex.charts.config.SerieChartConfig;
import com.soltanex.charts.datasets.BarTimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.factories.BarChartTimeSeriesFactory;
import com.soltanex.charts.renderers.VolumeRenderer;
import com.soltanex.charts.tooltips.GenericChartToolTipProvider;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.List;

import javax.inject.Inject;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;

public class BarChartConfigFactory {

  private final ChartFactory chartFactory;
  private final AxisFactory axisFactory;

  @Inject
  public BarChartConfigFactory(ChartFactory chartFactory, AxisFactory axisFactory) {
    this.chartFactory = chartFactory;
    this.axisFactory = axisFactory;
  }

  /**
   * Nothing is built until get() is called; each call produces a fresh config with new series,
   * renderers and axes.
   */
  public Supplier<ChartConfig> create(final BarChartTimeSeriesFactory dataSetFactory,
      final Iterable<IndicatorConfigRecord> indicatorConfigs) {
    return new Supplier<ChartConfig>() {
      @Override
      public ChartConfig get() {
        return buildConfiguration(dataSetFactory, indicatorConfigs);
      }
    };
  }

  ChartConfig buildConfiguration(BarChartTimeSeriesFactory dataSetFactory,
      Iterable<IndicatorConfigRecord> indicatorConfigs) {
    BarTimeSeries barTimeSeries = dataSetFactory.createBarTimeSeries();
    CandlestickRenderer candlestickRenderer = chartFactory.createCandlestickRenderer();
    SerieChartConfig barSerieConfig = new SerieChartConfig(barTimeSeries, candlestickRenderer);

    XYListTimeSeries<TransactionRecord> transactionTimeSeries =
        dataSetFactory.createTransactionTimeSeries();
    XYItemRenderer transactionTimeSerieRenderer = chartFactory.createTransactionTimeSerieRenderer();
    SerieChartConfig transactionSerieConfig =
        new SerieChartConfig(transactionTimeSeries, transactionTimeSerieRenderer);

    XYListTimeSeries<BarImpl> volumeTimeSeries = dataSetFactory.createVolumeTimeSeries();
    VolumeRenderer volumeRenderer = chartFactory.createVolumeRenderer();
    SerieChartConfig volumeSerieConfig = new SerieChartConfig(volumeTimeSeries, volumeRenderer);

    // Tooltip series start with bars and transactions and collect every indicator series in the
    // loop below; volume is not included.
    List<XYListTimeSeries<?>> seriesForTooltip =
        Lists.<XYListTimeSeries<?>>newArrayList(barTimeSeries, transactionTimeSeries);

    List<PlotConfig> plotList = Lists.newArrayList();
    // Kept as a mutable list because overlay indicators are appended to it in the loop below,
    // after the price PlotConfig has been created with it.
    List<SerieChartConfig> mainChart =
        Lists.newArrayList(barSerieConfig, transactionSerieConfig);
    // Weight 7 against 1 for every other plot sizes the price plot relatively, e.g. with one
    // independent indicator plus volume it gets 7/9 of the height.
    plotList.add(new PlotConfig("Price", mainChart, axisFactory.createValueAxis(false), 7));

    // ImmutableSet.copyOf drops configs that are equal, so an indicator is not plotted twice, and
    // keeps first-seen order, which fixes the order of indicator plots.
    for (IndicatorConfigRecord indicatorConfig : ImmutableSet.copyOf(indicatorConfigs)) {
      // Each indicator series is given barTimeSeries as its reference series before it is
      // rendered.
      XYListTimeSeries<IndicatorRecord> series = dataSetFactory
          .createIndicatorsTimeSeriesForIndicator(indicatorConfig.getName()).withReferenceTimeSeries(
              barTimeSeries);
      XYItemRenderer renderer =
          chartFactory.createIndicatorRenderer(series, indicatorConfig.getColor());
      final SerieChartConfig indicatorChartConfig = new SerieChartConfig(series, renderer);
      // INDEPENDENT indicators get their own weight-1 plot between price and volume; any other
      // draw mode, including null, overlays the series on the price plot.
      if (IndicatorConfigRecord.DrawMode.INDEPENDENT.equals(indicatorConfig.getDrawMode())) {
        plotList.add(new PlotConfig(indicatorConfig.getName(),
            ImmutableList.of(indicatorChartConfig), axisFactory.createValueAxis(false), 1));
      } else {
        mainChart.add(indicatorChartConfig);
      }
      seriesForTooltip.add(series);
    }

    // Added last so volume sits at the bottom of the stack; includeZero true keeps the volume
    // range anchored at 0.
    plotList.add(new PlotConfig("Volume", ImmutableList.of(volumeSerieConfig), axisFactory.createValueAxis(
        true), 1));

    ValueAxis domainAxis = axisFactory.createCustomDateAxis(barTimeSeries);
    // X values are bar indices, so the range extends half a unit past the first and last bar: 10
    // bars give -0.5..9.5, and Math.max turns an empty series into -0.5..0.5.
    domainAxis.setRange(new Range(-0.5, Math.max(1, barTimeSeries.getItemCount()) - 0.5));

    GenericChartToolTipProvider toolTipProvider =
        new GenericChartToolTipProvider(seriesForTooltip, barTimeSeries);
    // Series names are the bar series keys sorted alphabetically.
    ImmutableList<String> serieNames =
        Ordering.natural().immutableSortedCopy(barTimeSeries.getKeys());
    return new ChartConfig(plotList, domainAxis, toolTipProvider, serieNames);
  }
}
