/*
 * Builds the chart configuration for an equity view: three stacked plots (equity as an area, PnL
 * as bars, drawdown as an area) that all derive from one PnL time series and share one date axis.
 * create hands back a Supplier, and only its get call runs buildConfiguration, which fetches the
 * series from the EquityTimeSeriesFactory and maps it into three transformed views. A null
 * currency selects the factory's unconverted data set and an empty series symbol. The tooltip
 * provider and the sorted series names are also taken from that same shared series.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.config.PlotConfig;
import com.soltanex.charts.config.SerieChartConfig;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.XYTransformTimeSeries;
import com.soltanex.charts.datasets.factories.EquityTimeSeriesFactory;
import com.soltanex.charts.tooltips.GenericChartToolTipProvider;
import com.soltanex.marketData.instruments.Currencies;
import com.soltanex.risk.performance.PerformanceInfo;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;

import javax.inject.Inject;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;

public class EquityChartConfigFactory
{
    //--------------------------------------------------------------------------
    /**
     * The chart factory to use.
     */
    private final ChartFactory chartFactory;

    //--------------------------------------------------------------------------
    /**
     * The axis factory.
     */
    private final AxisFactory axisFactory;

    //--------------------------------------------------------------------------
    /**
     * Constructor
     * 
     * @param chartFactory
     *            The chart factory to use.
     */
    @Inject
    public EquityChartConfigFactory(ChartFactory chartFactory,
            AxisFactory axisFactory)
    {
        this.chartFactory = chartFactory;
        this.axisFactory = axisFactory;
    }

    //--------------------------------------------------------------------------
    /**
     * Create a chart configuration.
     * 
     * @param dataSetFactory The equity data set factory.
     *
     * @return supplier of chart config
     */
    public Supplier<ChartConfig> create (final EquityTimeSeriesFactory dataSetFactory)
    {
        // Passing null makes buildConfiguration call the no-argument createPnlDataSet and use an
        // empty symbol.
        return create (dataSetFactory, null);
    }

    //--------------------------------------------------------------------------
    /**
     * Create a chart configuration.
     * 
     * @param dataSetFactory The equity data set factory.
     * @param currency the currency to use.
     *
     * @return supplier of chart config
     */
    public Supplier<ChartConfig> create (final EquityTimeSeriesFactory dataSetFactory, final Currencies currency)
    {
        // Nothing is built here; each get call runs buildConfiguration again, so every caller gets
        // fresh data sets, axes and plots, and createPnlDataSet is called at get time rather than
        // at create time.
        return new Supplier<ChartConfig>()

        {
            @Override
            public ChartConfig get()
            {
                return buildConfiguration( dataSetFactory, currency );
            }
        };
    }

    //--------------------------------------------------------------------------
    /**
     * Build the complete chart configuration.
     * 
     * @param dataSetFactory
     *            The equity data set factory.
     * @param currency
     *            the currency to use.
     * @return the chart config
     */
    ChartConfig buildConfiguration (final EquityTimeSeriesFactory dataSetFactory, final Currencies currency)
    {
        // The currency decides which createPnlDataSet overload supplies the single series that
        // every plot below is derived from.
        XYListTimeSeries<PerformanceInfo> globalDataSet = null == currency ? dataSetFactory.createPnlDataSet() : dataSetFactory.createPnlDataSet( currency );
        // The symbol becomes the series key of each of the three transformed data sets.
        String symbol = null == currency ? "" : currency.getSymbol();

        // getEquityOffset is called on every apply rather than read once here. For example, an
        // equity of 10,000 with an offset of 500 plots as 10,500.
        Function<Double, Double> plusEquityOffset = new Function<Double, Double>()
        {
            @Override
            public Double apply (Double value)
            {
                return value + dataSetFactory.getEquityOffset();
            }
        };
        // compose runs TO_EQUITY first and then adds the offset, so the offset lands on the
        // extracted equity value.
        Function<PerformanceInfo, Double> toEquityPlusOffset = Functions.compose( plusEquityOffset, PerformanceInfo.TO_EQUITY );
        // The three data sets are views over the same globalDataSet, each with its own extractor,
        // so all plots stay aligned on the same points.
        XYDataset equityDataSet = new XYTransformTimeSeries<PerformanceInfo> (globalDataSet, symbol, toEquityPlusOffset );
        XYDataset drawDownDataSet = new XYTransformTimeSeries<PerformanceInfo> (globalDataSet, symbol, PerformanceInfo.TO_DRAW_DOWN );
        // Only PnL is wrapped in an XYBarDataset, with a bar width of 0.8 in domain-axis units, so
        // it can be drawn as bars by the volume renderer.
        XYDataset pnlDataSet = new XYBarDataset( new XYTransformTimeSeries<PerformanceInfo> (globalDataSet, symbol, PerformanceInfo.TO_PNL ), 0.8 );

        
        // One date axis built from the shared series serves all three plots.
        ValueAxis dateAxis = axisFactory.createCustomDateAxis( globalDataSet );

        ArrayList<PlotConfig> plotList = Lists.newArrayList();
        // The equity plot gets a value axis from createValueAxisWithMinimalRange and a last
        // argument of 4, against 1 for the PnL and drawdown plots.
        plotList.add( new PlotConfig( "Equity",
                                      ImmutableList.<SerieChartConfig> of(
                                              new SerieChartConfig(equityDataSet, chartFactory
                                                      .createAreaRenderer())),
                              axisFactory.createValueAxisWithMinimalRange(false, 1000.0),
                              4 ) );

        plotList.add( new PlotConfig( "Pnl", ImmutableList.<SerieChartConfig> of(
                                              new SerieChartConfig(pnlDataSet, chartFactory
                                                              .createVolumeRenderer())),
                              axisFactory.createValueAxis(false),
                              1 ) );

        plotList.add( new PlotConfig( "Drawdown",
                              ImmutableList.<SerieChartConfig> of(
                                      new SerieChartConfig(drawDownDataSet, chartFactory
                                              .createAreaRenderer())),
                              axisFactory.createValueAxis(false),
                              1 ) );

        // create tooltip provider based on underlying datasets
        GenericChartToolTipProvider toolTipProvider = new GenericChartToolTipProvider( ImmutableList.<XYListTimeSeries<?>> of( globalDataSet ),
                                                                                       globalDataSet);

        // Keys are copied in natural order into an immutable list; immutableSortedCopy throws on a
        // null key.
        ImmutableList<String> serieNames = Ordering.natural().immutableSortedCopy( globalDataSet.getKeys() );

        return new ChartConfig( plotList, dateAxis, toolTipProvider, serieNames );
    }
}
