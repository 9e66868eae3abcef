/*
 * Watches page loads in the Authorize web view for a URL holding access_token and hands it to
 * Authorize.handleTokenUrl, while showing the Authorize progress dialog as a page starts loading
 * and dismissing it when the page finishes.
 */
package net.velrevo.yoyoapp.util.share;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 授权网页加载
 */
class AuthorizeWebClient extends WebViewClient
{
	final Authorize authorize;

	AuthorizeWebClient(Authorize authorize) {
		super();
		this.authorize = authorize;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// URLs containing access_token are logged as <redacted> so the token never reaches logcat.
		Log.d("backurl", "page finished:" + (url.indexOf("access_token") != -1 ? "<redacted>" : url));
		if (url.indexOf("access_token") != -1 && !authorize.tokenHandled)
		{
			authorize.handleTokenUrl(url);
		}

		if (authorize != null && !authorize.isFinishing() && authorize.progressDialog != null
				&& authorize.progressDialog.isShowing())
		{
			authorize.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Log.d("backurl", "page start:" + (url.indexOf("access_token") != -1 ? "<redacted>" : url));
		// The same check runs in all three callbacks; once Authorize has set tokenHandled, later
		// callbacks skip the URL.
		if (url.indexOf("access_token") != -1 && !authorize.tokenHandled)
		{
			authorize.handleTokenUrl(url);
		}
		if (!authorize.progressDisabled && authorize.progressDialog != null
				&& !authorize.progressDialog.isShowing())
		{
			authorize.progressDialog.show();

		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.indexOf("access_token") != -1 && !authorize.tokenHandled)
		{
			authorize.handleTokenUrl(url);
		}
		// Returning false lets the WebView load the URL itself.
		return false;
	}

}
