/*
 * Sets up a JFreeChart theme with white backgrounds, flat bar painting, no shadows and a drawing
 * supplier that gives every series the same faint violet fill and solid violet outline. Gridlines
 * and plot outlines are gray on screen and black in PDF mode, and PDF mode also swaps in smaller
 * SansSerif fonts. When the theme is applied, applyToPlot puts a 1-pixel outline stroke on each
 * plot and a dashed gridline stroke on XY plots. applyToXYAnnotation gives text titles inside XY
 * annotations the small font and the item label paint.
 */
package com.soltanex.charts.lookandfeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.title.TextTitle;

public class SoltanexChartTheme extends StandardChartTheme {
	private static final long serialVersionUID = 1L;

	public static final Color VIOLET = new Color(67, 45, 112);
	public static final Color GREEN = new Color(184, 179, 8);
	/**
	 * The alpha is 10 out of 255, so this fill is almost fully see-through.
	 */
	public static final Color TRANSPARENT_VIOLET = new Color(67, 45, 112, 10);

	protected final Stroke defaultStroke;
	protected final Stroke defaultGridStroke;

	public SoltanexChartTheme() {
		this(false);
	}
	
	public SoltanexChartTheme(boolean pdfMode) {
		super("soltanex");
		
		setPlotBackgroundPaint(Color.WHITE);
		setChartBackgroundPaint(Color.WHITE);
		setDomainGridlinePaint(pdfMode ? Color.BLACK : Color.GRAY);
		setRangeGridlinePaint(pdfMode ? Color.BLACK : Color.GRAY);
		setPlotOutlinePaint(pdfMode ? Color.BLACK : Color.GRAY);
		
		setShadowVisible(false);
		
		setXYBarPainter(new StandardXYBarPainter());
		
		// Outside PDF mode the fonts are left at the defaults that StandardChartTheme sets.
		if (pdfMode) {
			setSmallFont(new Font("SansSerif", Font.PLAIN, 7));
			setRegularFont(new Font("SansSerif", Font.PLAIN, 9));
			setLargeFont(new Font("SansSerif", Font.BOLD, 11));
			setExtraLargeFont(new Font("SansSerif", Font.BOLD, 17));
		}
		
		// Both strokes are built after super(), so the super constructor cannot use them; they are
		// only read later, in the setDrawingSupplier call and in applyToPlot.
		defaultStroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
		// Half a pixel wide and dashed: 4 units drawn, then 2 units skipped.
		defaultGridStroke = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] {4, 2}, 0);

		// Each sequence holds one element, so the supplier hands out the same paint, outline paint
		// and stroke for every series.
		setDrawingSupplier(new DefaultDrawingSupplier(
			    array(TRANSPARENT_VIOLET),
			    array(VIOLET),
			    array(defaultStroke),
			    array(defaultStroke),
			    DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE));
	}

	/**
	 * Turns its varargs into a typed array so that the single-element sequences above can be
	 * written inline.
	 */
	protected static <T> T[] array(T ... o) {
		return o;
	}
	
	@Override
	protected void applyToPlot(Plot plot) {
		super.applyToPlot(plot);
		// Runs after super.applyToPlot, so this outline stroke replaces whatever the standard
		// theme set.
		plot.setOutlineStroke(defaultStroke);
		if (plot instanceof XYPlot) {
			((XYPlot)plot).setDomainGridlineStroke(defaultGridStroke);
			((XYPlot)plot).setDomainMinorGridlineStroke(defaultGridStroke);
			((XYPlot)plot).setRangeGridlineStroke(defaultGridStroke);
			((XYPlot)plot).setRangeMinorGridlineStroke(defaultGridStroke);
		}
	}
	
	@Override
	protected void applyToXYAnnotation(XYAnnotation annotation) {
		super.applyToXYAnnotation(annotation);
		if (annotation instanceof XYTitleAnnotation) {
			XYTitleAnnotation xyta = (XYTitleAnnotation)annotation;
			// Title types other than TextTitle keep the styling that the standard theme gave them.
			if (xyta.getTitle() instanceof TextTitle) {
				((TextTitle)xyta.getTitle()).setFont(getSmallFont());
				((TextTitle)xyta.getTitle()).setPaint(getItemLabelPaint());
			}
		}
	}

}
