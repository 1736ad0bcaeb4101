package com.soltanex.util.collections;

import com.google.common.base.Objects;

/**
 * Two values, equal to another pair of equal values.
 *
 * @param <L> the type of the left value
 * @param <R> the type of the right value
 */
public final class Pair<L, R> {
	private final L left;
	private final R right;

	private Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public static <L, R> Pair<L, R> of(L left, R right) {
		return new Pair<L, R>(left, right);
	}

	public L left() {
		return left;
	}

	public R right() {
		return right;
	}

	@Override
	public boolean equals(Object other) {
		// Type arguments are erased, so pairs of equal values are equal whatever their declared
		// types. Null values are allowed.
		if (!(other instanceof Pair)) {
			return false;
		}
		Pair<?, ?> pair = (Pair<?, ?>) other;
		return Objects.equal(left, pair.left) && Objects.equal(right, pair.right);
	}

	@Override
	public int hashCode() {
		// Hashes both values, in line with equals.
		return Objects.hashCode(left, right);
	}
}
