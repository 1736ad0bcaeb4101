package com.soltanex.marketrunner.orders;

/**
 * The side of an order or a transaction.
 */
public enum Side {
	/**
	 * Only two values, so anything that is not BUY is SELL.
	 */
	BUY, SELL
}
