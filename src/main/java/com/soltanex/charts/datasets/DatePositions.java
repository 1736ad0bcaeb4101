package com.soltanex.charts.datasets;

import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;

import java.util.Arrays;

/**
 * Abstracts the stepping to search for a date in a list of {@link Dated} zones.
 */
class DatePositions {

    /**
     * Every hundredth date is kept in a sparse index, so a lookup binary-searches that index and
     * then scans at most about one block.
     */
    private static final int STEP = 100;
    private final CachedIterable<? extends Dated> data;
    private final int size;
    private final long[] datePositions;
    private int lastIndex;
    private long lastDate = -1;

    DatePositions(CachedIterable<? extends Dated> data) {
        super();
        this.data = data;
        size = data.size();
        // Rounds up so a partial last block still gets an entry; with 250 items this gives 3
        // entries, for items 0, 100 and 200.
        datePositions = new long[(size + STEP -1)/STEP];
        for (int i = 0; i < size; i+= STEP) {
            long millis = data.get(i).getDate().getMillis();
            datePositions[i / STEP] = millis;
        }
    }


    /**
     * Returns the index corresponding to the {@link Dated} instance closest to the given date in time.
     * The returned item is the one at the given date or, if there is none, the one immediately before it.
     *
     * @param date
     *            the targeted date in millis.
     * @return the index of the item the closest timewise (or 0 if the date is before all the
     *         {@link Dated#getDate()} of the data)
     */
    public int getIndexForDateTime(long date) {
        // leverage the last search to get the closest point as a starting point
        if (lastDate == date) {
            return lastIndex;
        }
        int startIndex = getStartIndexForStartDate(date);
        // A search at or after the previous date resumes from the previous result, which suits
        // left-to-right rendering; an earlier date starts again from the block start.
        if (lastDate <= date) {
            startIndex = Math.max(lastIndex, startIndex);
        }
        int index = startIndex;
        for (; index < size; index++) {
            Dated valuePoint = data.get(index);
            final long millis = valuePoint.getDate().getMillis();
            if (millis == date) {
                // found the targeted date
                lastIndex = index;
                lastDate = date;
                return lastIndex;
            }
            if (millis > date) {
                break;
            }
        }
        // The scan stopped one past the last item not after the date, so step back one; a date
        // before every item gives 0.
        lastIndex = Math.max(0, index - 1);
        lastDate = date;
        return lastIndex;

    }

    private int getStartIndexForStartDate(long startDate) {
        // finding the index of the closest timestamp
        int nearestIndex = Arrays.binarySearch(datePositions, startDate);
        // if less than timestamp, take the previous entry ( or 0 if no previous)
        if (nearestIndex < 0) {
            // For a miss, binarySearch returns -(insertion point)-1; the block before the
            // insertion point is used. With entries for items 0, 100, 200 and a date between the
            // second and third, this returns 100.
            return Math.max(0, STEP * (-(nearestIndex + 1) - 1));
        } else {
            return STEP * nearestIndex;
        }
    }
}
