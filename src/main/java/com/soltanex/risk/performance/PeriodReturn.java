package com.soltanex.risk.performance;

/**
 * The return of one period, as a fraction: 0.035 for 3.5%.
 */
public class PeriodReturn {
	private final double periodReturn;

	public PeriodReturn(double periodReturn) {
		// NaN is accepted; the example passes one among the returns.
		this.periodReturn = periodReturn;
	}

	public double getReturn() {
		return periodReturn;
	}
}
