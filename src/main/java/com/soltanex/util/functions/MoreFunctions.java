package com.soltanex.util.functions;

import com.google.common.base.Function;

/**
 * Helpers for functions.
 */
public final class MoreFunctions {

	private MoreFunctions() {
	}

	/**
	 * The Guava Function that gives the same result as the given java.util.function.Function.
	 */
	public static <F, T> Function<F, T> toFunction(final java.util.function.Function<F, T> function) {
		// Each call forwards to the wrapped function, nulls included; nothing is cached.
		return function::apply;
	}
}
