/*
 * Builds JFreeChart axes for charts whose x values are item indices rather than timestamps. Every
 * number-based axis goes through createNumberAxis. That method sets a label format override and
 * whether auto-range includes zero, and it hides the axis line and tick marks. The date axes then
 * turn tick marks back on and drop both margins. Date labels come from a DateProvider that maps an
 * integer index x to a date, built from a time series or from the first key of a bar or P&L
 * multimap. The class holds no state.
 */
package com.soltanex.charts.factories;

import com.soltanex.charts.datasets.TimeSeries;
import com.soltanex.charts.dateaxis.DateAxis;
import com.soltanex.charts.format.DateProvider;
import com.soltanex.charts.format.DateProviderBasedNumberFormat;
import com.soltanex.marketData.prices.Bar;
import com.soltanex.risk.performance.PerformanceInfo;
import com.soltanex.util.collections.ListMaker;
import com.soltanex.util.dates.Dated;
import com.soltanex.util.numbers.NumberUtils;
import com.google.common.collect.ListMultimap;

import java.text.NumberFormat;
import java.util.Locale;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.joda.time.DateTime;

public class AxisFactory {


  public NumberAxis createPercentAxis() {
    return createNumberAxis(false, NumberFormat.getPercentInstance(Locale.US));
  }

  public NumberAxis createDateAxis(DateProvider dateProvider) {
    // createNumberAxis hides tick marks, so they are switched back on here; zero margins make the
    // axis end exactly at the data edges instead of padding them.
    NumberAxis axis = createNumberAxis(false, getDateFormat(dateProvider));
    axis.setLowerMargin(0);
    axis.setUpperMargin(0);
    axis.setTickMarksVisible(true);
    return axis;
  }

  /**
   * Returns a DateAxis built directly on the series instead of a NumberAxis with a date label
   * format; margins and tick marks are set the same way as for createDateAxis.
   */
  public <T extends Dated> ValueAxis createCustomDateAxis(final TimeSeries<T> timeSeries) {
    ValueAxis axis = new DateAxis(timeSeries);
    axis.setLowerMargin(0);
    axis.setUpperMargin(0);
    axis.setTickMarksVisible(true);
    return axis;
  }


  public <T extends Dated> NumberAxis createDateAxis(final TimeSeries<T> timeSeries) {
    return createDateAxis(new DateProvider() {
      @Override
      public DateTime getDate(int x) {
        // Label for index x is the date of item x of the series, so x must be a valid item index.
        return timeSeries.getItem(x).getDate();
      }
    });
  }

  public NumberAxis createDateAxisFromBars(final ListMultimap<String, Bar> barsPerSymbol) {
    // Picks the first key the multimap yields, or null when it is empty; every label then comes
    // from that one symbol's bars, and an index past the end of its list fails in get(x).
    final String defaultSeries = ListMaker.with(barsPerSymbol.keys()).firstOrDefault(null);
    return createDateAxis(new DateProvider() {
      @Override
      public DateTime getDate(int x) {
        return barsPerSymbol.get(defaultSeries).get(x).getDate();
      }
    });
  }

  public NumberAxis createDateAxisFromPnl(
      final ListMultimap<String, PerformanceInfo> pnlPerCurrency) {
    // Same scheme as the bar version, with labels taken from the first currency's performance
    // entries.
    final String defaultSeries = ListMaker.with(pnlPerCurrency.keys()).firstOrDefault(null);
    return createDateAxis(new DateProvider() {
      @Override
      public DateTime getDate(int x) {
        return pnlPerCurrency.get(defaultSeries).get(x).getDate();
      }
    });
  }

  private DateProviderBasedNumberFormat getDateFormat(final DateProvider dateProvider) {
    return new DateProviderBasedNumberFormat(dateProvider);
  }

  private NumberAxis createNumberAxis(boolean includeZero, NumberFormat numberFormat) {
    NumberAxis axis = new NumberAxis();
    axis.setNumberFormatOverride(numberFormat);
    // With includeZero false the auto-range fits the data, e.g. prices between 95 and 105 are not
    // stretched down to 0.
    axis.setAutoRangeIncludesZero(includeZero);
    axis.setAxisLineVisible(false);
    axis.setTickMarksVisible(false);
    return axis;
  }

  public NumberAxis createValueAxis(boolean includeZero) {
    return createNumberAxis(includeZero, NumberUtils.createLargeNumberFormat(Locale.US));
  }

  public NumberAxis createValueAxisWithMinimalRange(boolean includeZero, double minimalRangeSize) {
    NumberAxis axis = createValueAxis(includeZero);
    // Auto-range never shrinks below minimalRangeSize, so a flat series of all 100 with a minimum
    // of 2 still spans at least 2 units.
    axis.setAutoRangeMinimumSize(minimalRangeSize);
    return axis;
  }
}
