package com.soltanex.marketrunner.recorders.records;

import com.google.common.base.Objects;

import java.awt.Color;

/**
 * How one indicator is drawn: its colour, and over the price or on a plot of its own. Equal to
 * another config of the same values.
 */
public class IndicatorConfigRecord {

	/**
	 * Where an indicator is drawn.
	 */
	public enum DrawMode {
		OVERLAY, INDEPENDENT
	}

	private final String name;
	private final Color color;
	private final DrawMode drawMode;

	public IndicatorConfigRecord(String name, Color color, DrawMode drawMode) {
		this.name = name;
		this.color = color;
		this.drawMode = drawMode;
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color;
	}

	public DrawMode getDrawMode() {
		return drawMode;
	}

	@Override
	public boolean equals(Object other) {
		// Also false for null, since null is no instance.
		if (!(other instanceof IndicatorConfigRecord)) {
			return false;
		}
		IndicatorConfigRecord config = (IndicatorConfigRecord) other;
		// Colours are equal only when red, green, blue and alpha all match.
		return Objects.equal(name, config.name) && Objects.equal(color, config.color)
				&& drawMode == config.drawMode;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal configs hash alike as map
		// keys.
		return Objects.hashCode(name, color, drawMode);
	}
}
