/*
 * Wraps a cached list of dated items, expected in date order, as a single time series that is read
 * by index. A DatePositions helper built once in the constructor maps a date to the index of the
 * item at that date or just before it. Date intervals are walked lazily, starting from that index,
 * and the serie argument is not used.
 */
package com.soltanex.charts.datasets;

import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

import org.joda.time.DateTime;

/**
 * Time series of objects of type T extending Dated
 *
 * @param <T>
 *            the object carried
 */
public class ListTimeSeries<T extends Dated> implements TimeSeries<T> {

    protected final CachedIterable<T> data;
    private final DatePositions datePositions;

    public ListTimeSeries(CachedIterable<T> data) {
        super();
        this.data = data;
        // The helper records the data size at this point, so date lookups only cover the items
        // present now. It also remembers its last lookup, and every lookup on this series shares
        // that state.
        datePositions = new DatePositions(data);
    }


    CachedIterable<T> getData() {
        return data;
    }

    @Override
    public Iterable<T> getItemsForDateInterval(final int serie, final DateTime startDate, final DateTime endDate) {
        // convert the interval bounds in millis since epoch
        final long startMillis = startDate.getMillis();
        final long endMillis = endDate.getMillis();
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new AbstractIterator<T>() {
                    final int itemCount = getItemCount();
                    // Each new iterator starts at the item at or before startDate; that item may
                    // fall before the start and is skipped below.
                    int index = getIndexForDateTime(serie, startDate);
                    @Override
                    protected T computeNext() {
                        while (index < itemCount) {
                            T item = data.get(index);
                            final long itemMillis = item.getDate().getMillis();
                            // The scan stops at the first item at or after endMillis, which makes
                            // the end exclusive. For example, with items at 10:00, 10:30 and 11:00
                            // and the interval 10:05 to 11:00, the scan starts at 10:00, skips it,
                            // yields 10:30 and stops at 11:00.
                            if (itemMillis >= endMillis) {
                                return endOfData();
                            }
                            // The index moves forward before the start check, so a skipped item is
                            // never read again.
                            index++;
                            if (startMillis <= itemMillis) {
                                return item;
                            }
                        }
                        return endOfData();
                    }
                };
            }
        };

    }


    @Override
    public int getIndexForDateTime(int serie, DateTime searchedDate) {
        return datePositions.getIndexForDateTime(searchedDate.getMillis());
    }


    @Override
    public T getItem(int item) {
        return data.get(item);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

}
