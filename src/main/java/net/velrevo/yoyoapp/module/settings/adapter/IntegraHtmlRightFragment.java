/*
 * Fragment that shows the page at the url given through setUrl in a pull-to-refresh web view.
 * findView pulls the WebView out of the PullToRefreshWebView. bindData clears history, form data
 * and cache, disables caching and enables JavaScript before loading, so every bindData run fetches
 * the page anew. The url must be set before bindData runs.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshWebView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;

public class IntegraHtmlRightFragment extends BaseFragment {
    private WebView webView;
    private String url;
    private PullToRefreshWebView refreshView;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void bindData() {
        super.bindData();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("");
        webView.loadUrl(url);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        refreshView = (PullToRefreshWebView) view.findViewById(R.id.web_view);
        // Mode BOTH allows a pull at either end, with both loading views hidden.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setFooterLoadingViewVisible(false);
        refreshView.setHeaderLoadingViewVisible(false);
        webView = refreshView.getRefreshableView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setting_about_common_yoyo, container, false);
    }
}
