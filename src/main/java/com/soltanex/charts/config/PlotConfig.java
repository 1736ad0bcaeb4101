/*
 * Describes one plot within a chart: a title, the series drawn on it, the number axis for its
 * values and an integer weight, all set in the constructor and read back through getters.
 */
package com.soltanex.charts.config;

import java.util.List;

import org.jfree.chart.axis.NumberAxis;

public class PlotConfig {
    private final String title;
    private final List<SerieChartConfig> series;
    private final NumberAxis rangeAxis;
    private final int weight;


    
    public PlotConfig(String title,
            List<SerieChartConfig> series, NumberAxis rangeAxis, int weight) {
        super();
        this.title = title;
        this.series = series;
        this.rangeAxis = rangeAxis;
        // The weight is stored without a range check, so zero or negative values are kept as
        // given.
        this.weight = weight;
    }

    public String getTitle() {
        return title;
    }

    public List<SerieChartConfig> getSeries() {
        return series;
    }

    public NumberAxis getRangeAxis() {
        return rangeAxis;
    }

    public int getWeight() {
        return weight;
    }
}
