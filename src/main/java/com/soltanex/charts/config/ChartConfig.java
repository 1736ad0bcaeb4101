/*
 * Holds the settings for one chart: its plot configurations, the shared domain axis, a tooltip
 * provider and an immutable list of series names. All four are set once in the constructor and
 * read back through getters.
 */
package com.soltanex.charts.config;

import com.soltanex.charts.tooltips.ToolTipProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.jfree.chart.axis.ValueAxis;

public class ChartConfig {
    private final List<PlotConfig> plotConfigs;
    private final ValueAxis domainAxis;
    private final ToolTipProvider toolTipProvider;
    private final ImmutableList<String> serieNames;

    
    public ChartConfig(List<PlotConfig> plotConfigs, ValueAxis domainAxis,
            ToolTipProvider toolTipProvider, ImmutableList<String> serieNames) {
        super();
        // The plot list is kept as the caller passed it, so later changes the caller makes to that
        // list show through getPlotConfigs.
        this.plotConfigs = plotConfigs;
        this.domainAxis = domainAxis;
        this.toolTipProvider = toolTipProvider;
        this.serieNames = serieNames;
    }


    public List<PlotConfig> getPlotConfigs() {
        return plotConfigs;
    }


    public ValueAxis getDomainAxis() {
        return domainAxis;
    }


    public ToolTipProvider getToolTipProvider() {
        return toolTipProvider;
    }
    
    public ImmutableList<String> getSerieNames() {
        return serieNames;
    }
    
}
