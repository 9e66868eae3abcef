/*
 * Pairs a MatchRange with a text string for the SearchTextView that owns both.
 */
package net.velrevo.yoyoapp.ui;

class MatchSpan {
		final SearchTextView searchView;
		public MatchRange range;
		public String text;
		
		public MatchSpan(SearchTextView searchView, MatchRange range, String text) {
			super();
			this.searchView = searchView;
			this.range = range;
			this.text = text;
		}
}
