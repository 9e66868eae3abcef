// A small working replacement of the Android-PullToRefresh library as copied into
// com.example.refreshlistviewdemo.widget (a second copy): only its Mode is named by the project, and
// the com.markmao.pulltorefresh.widget views take it beside the wRe copy's Mode.
package com.example.refreshlistviewdemo.widget;

public abstract class PullToRefreshBase {

	private PullToRefreshBase() {
	}

	/** Which ends of the view can be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		/** The same mode in the wRe copy. */
		public com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode toWRe() {
			return com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode.valueOf(name());
		}
	}
}
