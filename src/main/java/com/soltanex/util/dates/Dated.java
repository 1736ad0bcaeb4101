package com.soltanex.util.dates;

import org.joda.time.DateTime;

/**
 * Anything that stands at one date, such as a bar, a record or a point of a date grid.
 */
public interface Dated {

	DateTime getDate();

	/**
	 * A Dated that holds nothing but its date.
	 */
	public static class SimpleDated implements Dated {
		private final DateTime date;

		/**
		 * The date is not checked; null is kept as given.
		 */
		public SimpleDated(DateTime date) {
			this.date = date;
		}

		@Override
		public DateTime getDate() {
			return date;
		}
	}
}
