package com.soltanex.charts.datasets;

import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.Lists;

import java.util.List;

import org.jfree.data.DomainOrder;
import org.jfree.data.xy.AbstractXYDataset;
import org.joda.time.DateTime;

/**
 * Base class for single series time series compatible with the JFree XYDataset interface,
 * holding a list of type T instances.
 *
 * @param <T>
 *            The concrete type carried by the collection
 *
 * @see IndexedTimeSeries
 */
public abstract class XYListTimeSeries<T extends Dated> extends AbstractXYDataset implements
TimeSeries<T> {

    private static final long serialVersionUID = 1L;

    /**
     * When this is null, X is the item position; otherwise X is the position of the item's date
     * within this reference series.
     */
    private IndexedTimeSeries<? extends Dated> referenceTimeSeries;

    private final String name;

    private final ListTimeSeries<T> baseTimeSeries;



    /**
     * Without a reference series, X values are plain item indexes.
     */
    public XYListTimeSeries(CachedIterable<T> data, String name) {
        this (data, name, null);
    }




    public XYListTimeSeries(CachedIterable<T> data, String name,
            IndexedTimeSeries<? extends Dated> referenceTimeSeries) {
        super();
        this.name = name;
        this.baseTimeSeries = new ListTimeSeries<T>(data);

        this.referenceTimeSeries = referenceTimeSeries;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DomainOrder getDomainOrder() {
        // data are ordered by date by default
        return DomainOrder.ASCENDING;
    }

    /**
     * Returns the {@link XYListTimeSeries} carried values.
     *
     * @return the carried values
     */
    CachedIterable<T> getData() {
        return baseTimeSeries.getData();
    }

    /**
     * Returns the date reference used to compute the x position.
     *
     * @return the reference time series, or <code>null</code> if none
     */
    public IndexedTimeSeries<? extends Dated> getReferenceTimeSeries() {
        return referenceTimeSeries;
    }

    /**
     * Sets the reference time series used to place the points. A <code>null</code> value makes X the index
     * of the point.
     *
     * @param timeSeries
     *            the new reference series
     * @return "this"
     */
    public <K extends XYListTimeSeries<T>> K withReferenceTimeSeries(IndexedTimeSeries<? extends Dated> timeSeries) {
        this.referenceTimeSeries = timeSeries;
        return (K)this;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemCount() {
        return baseTimeSeries.getItemCount();
    }

    @Override
    public int getItemCount(int series) {
        checkSeriesIndex(series);
        return getItemCount();
    }

    @Override
    public String getSeriesKey(int series) {
        checkSeriesIndex(series);
        return name;
    }

    private void checkSeriesIndex(int series) {
        // Only series 0 exists; a negative index is not rejected here.
        if (series > 0) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int getSeriesCount() {
        return 1;
    }


    /**
     * Returns the item index when there is no reference time series, otherwise the index
     * of the item's date within the reference time series.
     */
    public Number getX(int series, int item) {
        if (null == referenceTimeSeries) {
            return item;
        } else {
            final DateTime date = getItem(series, item).getDate();
            // Shortcut when both series are identical
            if(getItemCount(series) == referenceTimeSeries.getItemCount()) {
                Dated refItem = referenceTimeSeries.getItem(item);
                if (refItem.getDate().equals(date)) {
                    return item;
                }
            }

            // A date missing from the reference series maps to the preceding reference item, so
            // gaps are aligned to the last earlier point.
            return referenceTimeSeries.getIndexForDateTime(series, date);
        }
    }

    @Override
    public int getIndexForDateTime(int serie, DateTime date) {
        return baseTimeSeries.getIndexForDateTime(serie, date);
    }

    /**
     * Returns the series of entities corresponding to the sequence of dates
     * starting from startDate, up to but
     * not including endDate.
     *
     * @param serie
     *            the targeted series
     * @param startDate
     *            the inclusive starting point
     * @param endDate
     *            the exclusive ending point
     * @return all items in the interval [startDate, endDate[
     */
    public Iterable<T> getItemsForDateInterval(final int serie, final DateTime startDate, final DateTime endDate) {
        return baseTimeSeries.getItemsForDateInterval(serie, startDate, endDate);

    }


    @Override
    public T getItem(int item) {
        return baseTimeSeries.getItem(item);
    }

    public T getItem(int series, int item) {
        checkSeriesIndex(series);
        return getItem(item);
    }

    /**
     * Returns a new one-element list on each call, so callers may change it freely.
     */
    public List<String> getKeys() {
        return Lists.newArrayList(name);
    }

 }
