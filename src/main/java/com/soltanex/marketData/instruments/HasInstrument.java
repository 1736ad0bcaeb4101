package com.soltanex.marketData.instruments;

import com.google.common.base.Function;

/**
 * Anything that belongs to one instrument, named by its symbol.
 */
public interface HasInstrument {

	/**
	 * A Guava Function, for use as in ListMaker.only(TO_SYMBOL, "ABC").
	 */
	Function<HasInstrument, String> TO_SYMBOL = HasInstrument::getSymbol;

	String getSymbol();
}
