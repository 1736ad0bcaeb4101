package com.soltanex.util.collections;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * Reads its source once and keeps the items, so a source that can be walked only once can be read
 * again, and by index.
 *
 * @param <T> the type of the items
 */
public class CachedIterable<T> implements Iterable<T> {
	private final List<T> items;

	private CachedIterable(List<T> items) {
		this.items = items;
	}

	public static <T> CachedIterable<T> wrap(Iterable<T> source) {
		// Copies the whole source here, so it is read once at wrap and later changes to it are not
		// seen.
		return new CachedIterable<T>(Lists.newArrayList(source));
	}

	public T get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	@Override
	public Iterator<T> iterator() {
		// remove throws UnsupportedOperationException, so iteration never changes the cache.
		return Iterators.unmodifiableIterator(items.iterator());
	}
}
