/*
 * Builds its layout in code: a close button over a full-size WebView that opens the authorize page
 * with response_type=token. handleTokenUrl turns the address carrying the token into a Token on
 * the shared ThirdPartShareManager and closes the screen.
 */
package net.velrevo.yoyoapp.util.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;

/**
 * Signs in to Tencent Weibo in a web page (OAuth 2, implicit grant). When the page comes back to
 * the redirect address with access_token in its fragment, the token (type 2) is handed to
 * ThirdPartShareManager, which fetches the user's profile, and the screen closes.
 */
public class Authorize extends Activity {

	private static final String CLIENT_ID = "YOUR_TENCENT_WEIBO_APP_KEY";
	private static final String REDIRECT_URI = "http://www.sharing.example";

	ProgressDialog progressDialog;
	boolean progressDisabled;
	/**
	 * tokenHandled turns true once handleTokenUrl has run. These fields are package-visible, so
	 * the helper classes given this activity can reach them.
	 */
	boolean tokenHandled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView close = new TextView(this);
		close.setText("关闭");
		close.setPadding(20, 20, 20, 20);
		close.setOnClickListener(new AuthorizeCloseListener(this));
		root.addView(close);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebClient(this));
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		webView.loadUrl("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + CLIENT_ID
				+ "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URI));
	}

	/** Reads the token out of the redirect address, e.g. "...#access_token=a&expires_in=60&openid=b&nick=c". */
	void handleTokenUrl(String url) {
		tokenHandled = true;
		// Falls back to '?' when there is no fragment; with neither, start + 1 is 0 and the whole
		// address is parsed.
		int start = url.indexOf('#') >= 0 ? url.indexOf('#') : url.indexOf('?');
		// Prefixing a dummy host turns the pairs into a query string that getQueryParameter can
		// read.
		Uri values = Uri.parse("http://token/?" + url.substring(start + 1));
		Token token = new Token();
		token.setType(2);
		token.setId(values.getQueryParameter("openid"));
		token.setToken(values.getQueryParameter("access_token"));
		String expiresIn = values.getQueryParameter("expires_in");
		try {
			// expires_in=60 gives now plus 60000 ms; a missing or non-numeric value makes
			// parseLong throw, and the expiry is left at 0.
			token.setExpireTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		} catch (NumberFormatException e) {
			token.setExpireTime(0);
		}
		token.setName(values.getQueryParameter("nick"));
		ThirdPartShareManager manager = ThirdPartShareManager.getInstance(this);
		// The token is set before the fetch, since the profile answer fills in its name and photo.
		manager.userToken = token;
		manager.fetchTencentUserInfo(token);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// Dismissing a dialog that is still showing keeps it from leaking the activity's
			// window.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
