/*
 * Builds a ChartConfig with a price plot and a volume plot laid against an externally supplied
 * series of reference dates. Both the bar and volume series get referenceDates as their reference
 * series. The domain axis is built from referenceDates and sized by its item count rather than the
 * bars'. The price plot draws the same bar series twice, once as candlesticks and once with the
 * underlying-change renderer. No tooltip provider or series names are supplied.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.config.PlotConfig;
import com.soltanex.charts.config.SerieChartConfig;
import com.soltanex.charts.datasets.BarTimeSeries;
import com.soltanex.charts.datasets.TimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.factories.BarChartTimeSeriesFactory;
import com.soltanex.charts.renderers.UnderlyingChangeRenderer;
import com.soltanex.charts.renderers.VolumeRenderer;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.data.Range;

public class CandlestickChartConfigFactory {

  private final ChartFactory chartFactory;
  private final AxisFactory axisFactory;

  @Inject
  public CandlestickChartConfigFactory(ChartFactory chartFactory, AxisFactory axisFactory) {
    this.chartFactory = chartFactory;
    this.axisFactory = axisFactory;
  }

  public <T extends Dated> ChartConfig create(BarChartTimeSeriesFactory dataSetFactory,
      TimeSeries<T> referenceDates) {
    BarTimeSeries barTimeSeries =
        dataSetFactory.createBarTimeSeries().withReferenceTimeSeries(referenceDates);
    CandlestickRenderer candlestickRenderer = chartFactory.createCandlestickRenderer();
    SerieChartConfig barSerieConfig = new SerieChartConfig(barTimeSeries, candlestickRenderer);

    UnderlyingChangeRenderer underlyingChangeRenderer = chartFactory.createUnderlyingChangeRenderer();
    // Reuses barTimeSeries, so both price renderers read the same data.
    SerieChartConfig underlyingSerieConfig =
        new SerieChartConfig(barTimeSeries, underlyingChangeRenderer);

    XYListTimeSeries<BarImpl> volumeTimeSeries =
        dataSetFactory.createVolumeTimeSeries().withReferenceTimeSeries(referenceDates);
    VolumeRenderer volumeRenderer = chartFactory.createVolumeRenderer();
    SerieChartConfig volumeSerieConfig = new SerieChartConfig(volumeTimeSeries, volumeRenderer);

    List<PlotConfig> plotList = Lists.newArrayList();
    // Weights 7 and 1 give the price plot 7/8 of the height and volume 1/8.
    plotList.add(new PlotConfig("Price", ImmutableList.of(barSerieConfig, underlyingSerieConfig),
        axisFactory.createValueAxis(false), 7));
    plotList.add(new PlotConfig("Volume", ImmutableList.of(volumeSerieConfig), axisFactory.createValueAxis(
        true), 1));

    ValueAxis domainAxis = axisFactory.createCustomDateAxis(referenceDates);
    // Range spans half a unit beyond the first and last reference index: 20 dates give -0.5..19.5,
    // and an empty series gives -0.5..0.5.
    domainAxis.setRange(new Range(-0.5, Math.max(1, referenceDates.getItemCount()) - 0.5));

    // Passes null for the tooltip provider and an empty list of series names.
    return new ChartConfig(plotList, domainAxis, null, ImmutableList.<String>of());
  }
}
