/*
 * Builds an HTML tooltip for one position of a reference series by treating that item's date and
 * the next item's date as an interval. It gathers every item of each listed series inside that
 * interval and formats each one by its runtime type. The last reference item gets an open-ended
 * interval. No reference, an index past the end, or an index error gives null.
 */
package com.soltanex.charts.tooltips;

import com.soltanex.charts.datasets.TimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.marketData.prices.Bar;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.risk.performance.PerformanceInfo;
import com.soltanex.util.dates.DateFormats;
import com.soltanex.util.dates.DateUtils;
import com.soltanex.util.numbers.NumberUtils;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class GenericChartToolTipProvider implements ToolTipProvider {
	/**
	 * Two decimals in US format, used for prices, equity and indicator values alike.
	 */
	private static final NumberFormat moneyFormat = NumberUtils.createMoneyFormat(Locale.US, 2);
	private static final NumberFormat valueFormat = NumberUtils.createIntegerFormat(Locale.US);
	
	private final List<XYListTimeSeries<?>> series;
	/**
	 * Only its dates are read, to bound the interval for an index.
	 */
	private final TimeSeries<?> reference;

	public GenericChartToolTipProvider(List<XYListTimeSeries<?>> series, TimeSeries<?> reference) {
		this.series = series;
		this.reference = reference;
	}
	
	@Override
	public String getToolTip(int index) {
		try {
			DateTime startDate = getDate(reference, index, null);
			// For the last index there is no next item, so the interval runs to the largest
			// representable UTC time.
			DateTime endDate = getDate(reference, index + 1, DateUtils.utc(Long.MAX_VALUE));
			
			if (null == startDate) {
				return null;
			}
			
			StringBuilder builder = new StringBuilder();
			
			builder.append("<html><body>");
		
			// Series are appended in list order, and items in the order each series returns them.
			for (XYListTimeSeries<?> serie : series) {
				Iterator<?> iterator = serie.getItemsForDateInterval(0, startDate, endDate).iterator();
				
				while (iterator.hasNext()) {
					builder.append(formatObject(iterator.next()));
				}
			}
			
			
			builder.append("</body></html>");
			
			return builder.toString();
		} catch (IndexOutOfBoundsException exception) {
			return null;
		}
	}
	
	private DateTime getDate(TimeSeries<?> referenceSerie, int index, DateTime defaultValue) {
		// Only the upper bound is checked here; a negative index goes on to getItem.
		if (null != referenceSerie && index < referenceSerie.getItemCount()) {
			return referenceSerie.getItem(index).getDate();
		}
		
		return defaultValue;
	}
	
	
	private String formatObject(Object o) {
		if (o instanceof Bar) {
			return formatBar((Bar) o);
		} else if (o instanceof PerformanceInfo) {
			return formatPnl((PerformanceInfo) o);
		} else if (o instanceof TransactionRecord) {
			return formatTransaction((TransactionRecord) o);
		} else if (o instanceof IndicatorRecord) {
			return formatIndicatorRecord((IndicatorRecord) o);
		} else { 
			// Unknown types fall back to toString, which is appended without HTML escaping.
			return o.toString();
		}
	}
	
	private String formatPnl(PerformanceInfo seriesRecord) {
		return String.format(Locale.US, "<b>Date:</b> %s<br/><b>Equity:</b> %s<br/><b>PnL:</b> %s<br/><b>DrawDown:</b> %s<br/>", 
				DateFormats.formatUsGuiDateTime(seriesRecord.getDate()), 
				moneyFormat.format(seriesRecord.getEquity()),
				moneyFormat.format(seriesRecord.getPnL()),
				moneyFormat.format(seriesRecord.getDrawDown()));
	}

	private String formatBar(Bar bar) {
		return String.format(Locale.US, "<b>Date:</b> %s<br/><b>Open:</b> %s<br/><b>High:</b> %s<br/><b>Low:</b> %s<br/><b>Close:</b> %s<br/><b>Volume:</b> %s<br/>", 
				DateFormats.formatUsGuiDateTime(bar.getDate()), 
				moneyFormat.format(bar.getOpen()),
				moneyFormat.format(bar.getHigh()),
				moneyFormat.format(bar.getLow()),
				moneyFormat.format(bar.getClose()),
				valueFormat.format(bar.getVolume()));
	}
	
	private String formatTransaction(TransactionRecord transaction) {
		// Raw toString values with no number formatting, giving text such as side, then
		// quantity@price.
		return transaction.getSide() + " " + transaction.getQuantity() + "@" + transaction.getPrice() +"<br/>";
	}
	
	private String formatIndicatorRecord(IndicatorRecord indicator) {
		// NaN indicator values produce an empty string, so that indicator is left out of the
		// tooltip.
		if (!Double.isNaN(indicator.getValue())) {
			return String.format(Locale.US, "<b>%s:</b> %s<br/>", 
					indicator.getName(), 
					moneyFormat.format(indicator.getValue()));
		}
		
		return "";
	}
}
