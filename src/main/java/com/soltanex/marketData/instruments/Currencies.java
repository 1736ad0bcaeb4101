package com.soltanex.marketData.instruments;

/**
 * The currencies that amounts are kept in.
 */
public enum Currencies {
	USD, EUR, GBP, JPY, CHF;

	/**
	 * The ISO code, such as "USD".
	 */
	public String getSymbol() {
		// The symbol is always the constant's name, so renaming a constant changes its ISO code.
		return name();
	}
}
