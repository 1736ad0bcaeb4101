/*
 * Immutable snapshot of a portfolio's equity, pnl and drawdown at one date, stored as given with
 * no link enforced between the three values. The three Guava functions pull one of them out as a
 * boxed Double, for callers that map lists of infos; the exposition chart, for instance, is given
 * TO_EQUITY.
 */
package com.soltanex.risk.performance;

import com.soltanex.util.dates.Dated;
import com.google.common.base.Function;

import org.joda.time.DateTime;

/**
 * The equity, pnl and drawdown of a portfolio at one date.
 */
public class PerformanceInfo implements Dated {

	public static final Function<PerformanceInfo, Double> TO_EQUITY = PerformanceInfo::getEquity;
	public static final Function<PerformanceInfo, Double> TO_PNL = PerformanceInfo::getPnL;
	public static final Function<PerformanceInfo, Double> TO_DRAW_DOWN = PerformanceInfo::getDrawDown;

	private final DateTime date;
	private final double equity;
	private final double pnl;
	private final double drawDown;

	public PerformanceInfo(DateTime date, double equity, double pnl, double drawDown) {
		this.date = date;
		this.equity = equity;
		this.pnl = pnl;
		this.drawDown = drawDown;
	}

	@Override
	public DateTime getDate() {
		return date;
	}

	public double getEquity() {
		return equity;
	}

	public double getPnL() {
		return pnl;
	}

	public double getDrawDown() {
		return drawDown;
	}
}
