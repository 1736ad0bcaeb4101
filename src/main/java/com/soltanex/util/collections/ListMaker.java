package com.soltanex.util.collections;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * A list of items to filter in chained calls.
 *
 * @param <T> the type of the items
 */
public class ListMaker<T> implements Iterable<T> {
	private final List<T> items;

	private ListMaker(List<T> items) {
		this.items = items;
	}

	public static <T> ListMaker<T> with(Iterable<? extends T> items) {
		// Copies the items, so later changes to the source are not seen.
		return new ListMaker<T>(Lists.<T>newArrayList(items));
	}

	@SafeVarargs
	public static <T> ListMaker<T> with(T... items) {
		return new ListMaker<T>(Lists.newArrayList(items));
	}

	/**
	 * A new ListMaker of the items whose key equals the value.
	 */
	public ListMaker<T> only(final Function<? super T, ?> key, final Object value) {
		List<T> kept = Lists.newArrayList();
		for (T item : items) {
			// Null-safe: a null value keeps the items whose key is null.
			if (Objects.equal(key.apply(item), value)) {
				kept.add(item);
			}
		}
		// The receiver keeps all its items; each call returns a new ListMaker.
		return new ListMaker<T>(kept);
	}

	/**
	 * The first item, or the default when there is none.
	 */
	public T firstOrDefault(T defaultValue) {
		return Iterables.getFirst(items, defaultValue);
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
