package com.soltanex.marketrunner.strategies;

/**
 * The period of the bars a strategy runs on.
 */
public enum BarType {
	/**
	 * Declared from the shortest period up, so compareTo orders them MINUTE < HOUR < DAY.
	 */
	MINUTE, HOUR, DAY
}
