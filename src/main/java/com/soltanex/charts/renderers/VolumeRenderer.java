/*
 * Draws volume-style bars from the zero level up to each data value, picking the shape from how
 * many pixels one domain unit spans. The initialise method resets the last drawn column and sets
 * green paint before each pass. Then drawItem uses that column state to skip thin lines already
 * covered in the same pixel column.
 */
package com.soltanex.charts.renderers;

import com.soltanex.charts.lookandfeel.SoltanexChartTheme;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class VolumeRenderer extends AbstractFastXYItemRenderer {
	private static final long serialVersionUID = -1;
	
	/**
	 * Pixel column of the last thin line drawn, or -1 after initialise so the first item is never
	 * skipped.
	 */
	private int previousX;
	/**
	 * Top pixel of the last thin line drawn; it is only compared when previousX matches.
	 */
	private int previousY;
	
	@Override
    public XYItemRendererState initialise(final Graphics2D g2, final Rectangle2D dataArea, final XYPlot plot,
                                          final XYDataset data, final PlotRenderingInfo info) {
        this.previousX = -1;
        this.previousY = -1;
        
        // Paint is set once per pass; drawItem relies on it and never sets a colour of its own.
        g2.setPaint(SoltanexChartTheme.GREEN);
        
        return super.initialise(g2, dataArea, plot, data, info);
    }
	
	public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea,
            final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis, final ValueAxis rangeAxis,
            final XYDataset dataset, final int series, final int item, final CrosshairState crosshairState, final int pass) {
        if (!getItemVisible(series, item) || item < 0) {
            return;
        }
 
        final RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

        final double y = rangeAxis.valueToJava2D(dataset.getYValue(series, item), dataArea, yAxisLocation);
        final double zero = rangeAxis.valueToJava2D(0, dataArea, yAxisLocation);
        
        // Nothing visible to draw for a bar of (almost) zero height
        if (zero - y < 0.1 && zero - y > -0.1) {
        	return;
        }
        
        final RectangleEdge xAxisLocation = plot.getDomainAxisEdge();

        final double x = domainAxis.valueToJava2D(dataset.getXValue(series, item), dataArea, xAxisLocation);
        
        // Pixels per domain unit times 0.8. For example, 800 px over a range of 1000 gives 0.64,
        // so bars become lines, while a range of 100 gives 6.4 px bars.
        final double width = dataArea.getWidth() * 0.8 / (domainAxis.getUpperBound() - domainAxis.getLowerBound());
        
        // Thin bars: skip a line hidden by the taller one already drawn at the same pixel column
        if (width <= 1 && previousX == (int) x && y >= previousY) {
        	return;
        }
 
        g2.setStroke(getItemStroke(series, item));
        
        if (width <= 1) {
        	g2.drawLine((int) x, (int) y, (int) x, (int) zero);
            previousX = (int) x;
            previousY = (int) y;
        } else {
        	// A value below zero on the axis lands under the zero pixel, so the rectangle starts
        	// at zero. The +1 keeps at least one pixel of height; with zero=200 and y=150 it fills
        	// from 150 with height 51.
        	if (y > zero) {    		
        		g2.fillRect((int) (x - width/2), (int) zero, (int) width, (int) (y-zero+1));
        	} else {
        		g2.fillRect((int) (x - width/2), (int) y, (int) width, (int) (zero-y+1));
        	}
        }
    }	
}
