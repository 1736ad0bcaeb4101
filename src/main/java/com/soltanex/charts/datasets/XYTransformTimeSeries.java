package com.soltanex.charts.datasets;

import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;
import com.google.common.base.Function;

/**
 * TimeSeries of type T where the XYDataset value (Y) is derived from a function applied
 * to the objects of type T
 *
 * @param <T>
 *            the type of the carried objects
 */
public class XYTransformTimeSeries<T extends Dated> extends XYListTimeSeries<T> {

    private static final long serialVersionUID = 1L;

    private final Function<? super T, ? extends Number> transform;


    /**
     * Shares the data of the given series but not its name or reference series, so without a later
     * call X values are item indexes.
     */
    public XYTransformTimeSeries(XYListTimeSeries<T> timeSeries, String name,
            Function<? super T, ? extends Number> transform) {
        super(timeSeries.getData(), name);
        this.transform = transform;
    }

    /**
     * Constructor
     * @param data the carried items
     * @param name name of the transform
     * @param transform the transformation applied to the inner item
     */
    public XYTransformTimeSeries(CachedIterable<T> data, String name, Function<? super T, ? extends Number> transform) {
        super(data, name);
        this.transform = transform;
    }


    /**
     * Constructor
     * @param data the carried items
     * @param name name of the transform
     * @param transform the transformation applied to the inner item
     * @param referenceTimeSeries the reference used to compute the x position
     */
    public XYTransformTimeSeries(CachedIterable<T> data, String name, Function<? super T, ? extends Number> transform,
            IndexedTimeSeries<? extends Dated> referenceTimeSeries) {
        super(data, name, referenceTimeSeries);
        this.transform = transform;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number getY(int series, int item) {
        return transform.apply(getItem(series, item));
    }

}
