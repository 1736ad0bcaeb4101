/*
 * Draws a blue up arrow or a red down arrow at a data point, with an optional text label. The
 * arrow size follows the horizontal pixels per axis unit. Near the minimum size it blits cached
 * bitmaps, and above that it fills the vector shape scaled to fit. The label sits past the arrow's
 * far end and can be dropped when the chart is zoomed out too far.
 */
package com.soltanex.charts.renderers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.util.ShapeUtilities;

public class ArrowRendererHelper {
	private static final Font FONT = new Font("Tahoma", Font.PLAIN, 10);
	
	/**
	 * The tip is at the origin and the body reaches to y = -6, which is upward on screen, so DOWN
	 * sits above its point and points down at it. UP is DOWN turned half a turn, so its body lies
	 * below the point.
	 */
	private static final Shape DOWN = new Polygon(
			new int[] { 0, -2, -1, -1, 1, 1, 2, 0 },
			new int[] { 0, -4, -4, -6, -6, -4, -4,  0 },
			8);
	private static final Shape UP = ShapeUtilities.rotateShape(DOWN, Math.PI, 0, 0); 
	
	private final boolean automaticallyRemoveText;
	private BufferedImage upImage;
	private BufferedImage downImage;
	
	
	public ArrowRendererHelper(boolean automaticallyRemoveText) {
		this.automaticallyRemoveText = automaticallyRemoveText;
	}

	public void drawArrowItem(Graphics2D g, Rectangle2D dataArea, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, double graphX, double graphY, String text, boolean isUp) {
		final double x = domainAxis.valueToJava2D(graphX, dataArea, plot.getDomainAxisEdge());
		final double y = rangeAxis.valueToJava2D(graphY, dataArea, plot.getRangeAxisEdge());
		// For example, 900 pixels over an axis span of 100 gives 9 pixels per unit and a size of
		// max(5, 1) = 5, so the bitmap path is used. Vector drawing starts only above 49.5 pixels
		// per unit.
		final double pixelsPerValue = dataArea.getWidth() / (domainAxis.getUpperBound() - domainAxis.getLowerBound());
		final double size = Math.max(5, pixelsPerValue/9);
	
		if (size <= 5.5) {
			drawFastArrow(g, isUp, x, y);
		} else {
			drawNiceArrow(g, isUp, x, y, size);
		}
		// With automaticallyRemoveText set, the label is left out at 3 or fewer pixels per unit.
		if (!automaticallyRemoveText || pixelsPerValue > 3) {
			drawText(g, x, y, text, isUp, size);
		}
	}

	
	private void drawFastArrow(Graphics2D g, boolean upArrow, final double x, final double y) {
		// The bitmaps are built on first use and reused by this helper. A scale of 2.75 makes the
		// 4-by-6 shape 11 by 16.5 pixels, which fills the 11x16 image, and the 5.5 shift centres
		// it horizontally.
		if (null == upImage) {
			upImage = new BufferedImage(11, 16, BufferedImage.TYPE_INT_ARGB);
			final Graphics2D imageGraphics = upImage.createGraphics();
			imageGraphics.translate(5.5, 0);
			imageGraphics.scale(2.75, 2.75);
			imageGraphics.setPaint(Color.BLUE);
			imageGraphics.fill(UP);
			imageGraphics.dispose();
		}
		
		if (null == downImage) {
			downImage = new BufferedImage(11, 16, BufferedImage.TYPE_INT_ARGB);
			final Graphics2D imageGraphics = downImage.createGraphics();
			// Shifting down to the image's bottom edge puts the down arrow's tip at the bottom.
			imageGraphics.translate(5.5, 16.0);
			imageGraphics.scale(2.75, 2.75);
			imageGraphics.setPaint(Color.RED);
			imageGraphics.fill(DOWN);
			imageGraphics.dispose();
		}
		
		if (upArrow) {
			// The up image's tip is on its top edge and the down image's tip is on its bottom
			// edge, so each tip lands on (x, y).
			g.drawImage(upImage, null, (int)(x - 5.5), (int)y); 
		} else {
			g.drawImage(downImage, null, (int)(x - 5.5), (int)(y - 16.0));
		}
		
	}


	private void drawNiceArrow(Graphics2D g, boolean upArrow, final double x, final double y, final double size) {
		// The caller's transform is saved so that the translate and scale below do not stay on g.
		final AffineTransform callerTransform = g.getTransform();
		g.translate(x,  y);
		// The shape is 6 units tall, so it ends up 3*size pixels tall; a size of 10 gives a
		// 20-by-30-pixel arrow.
		g.scale(size / 2, size / 2);

		g.setPaint(upArrow ? Color.BLUE : Color.RED);
		g.fill(upArrow ? UP : DOWN);

		g.setTransform(callerTransform);
	}


	
	private void drawText(Graphics2D g, final double x, final double y, String text, boolean isUp, final double size) {
		final FontMetrics metrics = g.getFontMetrics(FONT);
		final int textHeight = metrics.getHeight();
		// The offset clears the arrow, which is 3*size tall. For up arrows the text height is
		// added because drawString places the baseline, so the whole label lands below the arrow
		// body.
		final double textY = y + (isUp ? (textHeight + size * 3) : (-5 - size * 3));
		// The label is centred on the width it has in FONT, the font it is drawn in; the caller's
		// font is put back afterwards.
		final double textX = x - metrics.stringWidth(text) / 2;
		
		final Font callerFont = g.getFont();
		g.setFont(FONT);
		g.drawString(text, (int)textX, (int)textY);
		g.setFont(callerFont);
	}
}
