package net.velrevo.yoyoapp.module.settings.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * Keeps the help and agreement pages inside the screen's web view; the loading hint closes when a
 * page has loaded.
 */
class CommonWebViewClient extends WebViewClient {
	final CommonHTMLActivity activity;

	CommonWebViewClient(CommonHTMLActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LoadingHint.hideHint();
	}
}
