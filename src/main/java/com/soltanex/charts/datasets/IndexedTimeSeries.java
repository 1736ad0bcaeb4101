package com.soltanex.charts.datasets;

import com.soltanex.util.dates.Dated;

import org.joda.time.DateTime;

/**
 * Time series whose items can be looked up by index or by date
 *
 * @param <T> the dated type of the items
 */
public interface IndexedTimeSeries<T extends Dated> {



    /**
     * Returns the item count of the {@link TimeSeries}
     * @return the item count of the {@link TimeSeries}
     */
    public int getItemCount();


    /**
     * Returns the {@link TimeSeries} item given its index
     * @param item the index targeted by the call
     * @return the item at the given index
     */
    public T getItem(int item);

    /**
     * Returns the index within the series of items corresponding to the second given {@link DateTime} or
     * the point immediately preceding if there is no point corresponding to that date/time.
     *
     * @param series
     *            the concerned series
     * @param date
     *            the searched date
     * @return the index within the series of entities at the given date, or of the one before it
     */
    public int getIndexForDateTime(int series, DateTime date);
}
