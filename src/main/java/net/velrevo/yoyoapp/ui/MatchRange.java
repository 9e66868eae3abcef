/*
 * Mutable pair of start and end indexes tied to the SearchTextView that owns it.
 */
package net.velrevo.yoyoapp.ui;

class MatchRange {
	final SearchTextView searchView;
	public int start;
	public int end;
	
	public MatchRange(SearchTextView searchView, int start, int end) {
		super();
		this.searchView = searchView;
		this.start = start;
		this.end = end;
	}
}
