/*
 * Pairs one JFree XY dataset with the renderer that draws it; both references are stored without a
 * null check and returned as given.
 */
package com.soltanex.charts.config;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

public class SerieChartConfig {
    private final XYDataset dataSet;
    private final XYItemRenderer renderer;

    public SerieChartConfig(XYDataset dataSet, XYItemRenderer renderer) {
        super();
        this.dataSet = dataSet;
        this.renderer = renderer;
    }

    public XYDataset getDataSet() {
        return dataSet;
    }

    public XYItemRenderer getRenderer() {
        return renderer;
    }
}
