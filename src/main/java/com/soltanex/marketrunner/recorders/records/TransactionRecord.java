/*
 * Immutable record of one fill: its date, symbol, side, quantity and price. As a Dated and a
 * HasInstrument, it can be selected by date and by symbol. The direction is carried only by the
 * side, and the quantity is kept as given, without a sign.
 */
package com.soltanex.marketrunner.recorders.records;

import com.soltanex.marketData.instruments.HasInstrument;
import com.soltanex.marketrunner.orders.Side;
import com.soltanex.util.dates.Dated;
import com.google.common.base.Function;

import org.joda.time.DateTime;

/**
 * One recorded transaction: a quantity of a symbol bought or sold at a price.
 */
public class TransactionRecord implements Dated, HasInstrument {

	/**
	 * Boxes the price, for callers that map a list of transactions to prices.
	 */
	public static final Function<TransactionRecord, Double> TO_PRICE = TransactionRecord::getPrice;

	private final DateTime date;
	private final String symbol;
	private final Side side;
	private final int quantity;
	private final double price;

	public TransactionRecord(DateTime date, String symbol, Side side, int quantity, double price) {
		this.date = date;
		this.symbol = symbol;
		this.side = side;
		this.quantity = quantity;
		this.price = price;
	}

	@Override
	public DateTime getDate() {
		return date;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	public Side getSide() {
		return side;
	}

	public int getQuantity() {
		return quantity;
	}

	public double getPrice() {
		return price;
	}
}
