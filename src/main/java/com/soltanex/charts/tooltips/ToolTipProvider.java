/*
 * Supplies tooltip text for a chart item given by its index.
 */
package com.soltanex.charts.tooltips;

public interface ToolTipProvider {
	public String getToolTip(int index);
}
