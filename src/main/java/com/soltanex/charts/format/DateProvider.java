package com.soltanex.charts.format;

import org.joda.time.DateTime;

/**
 * Interface for a date provider.
 */
public interface DateProvider {

    /**
     * Get the date for the given index.
     * 
     * @param index
     *            the index.
     * @return the date.
     */
    DateTime getDate(int index);
}
