package com.soltanex.charts.datasets;

import com.soltanex.util.dates.Dated;

import org.joda.time.DateTime;

/**
 * A dated series that can also return a date range of its items without scanning the whole list.
 */
public interface TimeSeries<T extends Dated> extends IndexedTimeSeries<T> {

    /**
     * Returns the series of entities corresponding to the sequence of dates
     * starting from startDate (inclusive), up to but
     * not including endDate.
     *
     * @param series
     *            the targeted series
     * @param startDate
     *            the inclusive starting point
     * @param endDate
     *            the exclusive ending point
     * @return all items in the interval [startDate, endDate[
     */
    public Iterable<T> getItemsForDateInterval(int series, DateTime startDate, DateTime endDate);
}
