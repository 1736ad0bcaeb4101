/*
 * Formats a number as a date by treating it as an index into a DateProvider and appending that
 * date in the US GUI date format. Both format overloads truncate to int and share one helper. An
 * index the provider rejects appends nothing. Parsing is not supported.
 */
package com.soltanex.charts.format;

import com.soltanex.util.dates.DateFormats;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.joda.time.DateTime;

/**
 * Custom number format that formats a number into a string representing a date.
 * 
 */
public class DateProviderBasedNumberFormat extends NumberFormat {

    private static final long serialVersionUID = 1L;

    private final DateProvider dateProvider;

    public DateProviderBasedNumberFormat(DateProvider dateProvider) {
        this.dateProvider = dateProvider;
    }

    /**
     * Only IndexOutOfBoundsException is caught, so an index outside the provider's data gives an
     * empty label, while other failures still propagate.
     */
    private StringBuffer format(StringBuffer appendTo, int x) {
        try {
            DateTime date = dateProvider.getDate(x);

            String dateStr = DateFormats.formatUsGuiDate(date);
            return appendTo.append(dateStr);
        } catch (IndexOutOfBoundsException ioob) {
            return appendTo;
        }
    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        // The cast truncates toward zero, so 3.7 formats index 3 and -0.5 formats index 0. pos is
        // not used.
        return format(toAppendTo, (int) number);
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        // Narrowing a long to int keeps only its low 32 bits, so very large values wrap to other
        // indexes.
        return format(toAppendTo, (int) number);
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        // Any parse attempt throws, so this format can only be used for output.
        throw new UnsupportedOperationException();
    }

}
