/*
 * Shows the current user's aggregate score page in a WebView. The URL is htmlBaseUrl, then
 * static-getUserScore.html?userId=, then the username. loadPage turns on JavaScript, installs
 * IntegralCentralityWebViewClient, and clears history, form data and cache, then turns caching off
 * before loading. The title bar's left button closes the screen through
 * IntegralCentralityCloseListener.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;

public class IntegralCentralityPieHTMLActivity extends BaseActivity {
	private Titlebar titlebar;
	private WebView webView;
	private String username;
	private String baseUrl;
	private String pagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_centrality_pie_html_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.integral_pie_titlebar);
		webView = (WebView) findViewById(R.id.integral_pie_webview);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.aggregate_score));
		username = XmppUtils.getCurrentUser().getUsername();
		baseUrl = ApiUrls.htmlBaseUrl;
		pagePath = "static-getUserScore.html?userId=";
		// For a user named u1, this gives htmlBaseUrl followed by
		// static-getUserScore.html?userId=u1.
		loadPage(baseUrl + pagePath + username);
	}

	private void loadPage(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new IntegralCentralityWebViewClient(this));
		// The page starts at 39 percent zoom.
		webView.setInitialScale(39);
		webView.clearHistory();
		webView.clearFormData();
		// Clearing the cache and then setting LOAD_NO_CACHE makes each load fetch the page from
		// the network instead of reusing a stored copy.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(new IntegralCentralityCloseListener(this));
	}
}
