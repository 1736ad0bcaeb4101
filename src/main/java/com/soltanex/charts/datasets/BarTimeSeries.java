/*
 * Exposes a single series of bars as a JFreeChart OHLC dataset. Each value is read from the bar
 * that the inherited getItem returns for the given index, and a series index above zero makes that
 * lookup throw IndexOutOfBoundsException. Each Number getter boxes the result of its matching
 * double getter.
 */
package com.soltanex.charts.datasets;

import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.util.collections.CachedIterable;

import org.jfree.data.DomainOrder;
import org.jfree.data.xy.OHLCDataset;

/**
 * XYListTimeSeries conforming to the OHLCDataset interface
 */
public class BarTimeSeries extends XYListTimeSeries<BarImpl> implements OHLCDataset {

    private static final long serialVersionUID = 1L;

    public BarTimeSeries(CachedIterable<BarImpl> barsPerSymbol, String name) {
        super(barsPerSymbol, name);
    }


    @Override
    public DomainOrder getDomainOrder() {
        return DomainOrder.ASCENDING;
    }

    public Number getClose(int series, int item) {
        return getCloseValue(series, item);
    }

    /**
     * A close of zero or below counts as missing, and the bar's open is used instead; for example,
     * a bar with open 10.5 and close 0 reports 10.5. The item is looked up again for each read.
     */
    public double getCloseValue(int series, int item) {
        return getItem(series, item).getClose() > 0 ?
                getItem(series, item).getClose() : getItem(series, item).getOpen() ;
    }

    public Number getHigh(int series, int item) {
        return getHighValue(series, item);
    }

    @Override
    public double getHighValue(int series, int item) {
        return getItem(series, item).getHigh();
    }

    public Number getLow(int series, int item) {
        return getLowValue(series, item);
    }

    @Override
    public double getLowValue(int series, int item) {
        return getItem(series, item).getLow();
    }

    public Number getOpen(int series, int item) {
        return getOpenValue(series, item);
    }

    public double getOpenValue(int series, int item) {
        return getItem(series, item).getOpen();
    }

    public Number getVolume(int series, int item) {
        return getVolumeValue(series, item);
    }



    public double getVolumeValue(int series, int item) {
        return getItem(series, item).getVolume();
    }

    /**
     * Y is taken from getClose, so plotted Y values also use the open when the close is zero or
     * below.
     */
    @Override
    public Number getY(int series, int item) {
        return getClose(series, item);
    }

}
