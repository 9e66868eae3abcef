/*
 * Shows one of nine server-hosted static HTML pages in a pull-to-refresh WebView, chosen by an
 * integer page type. start() puts the type in the intent and also keeps it in the static
 * currentType. bindData reads the type from the intent, or from currentType when the extra is
 * absent. It also takes the current user's name and the web base URL from ApiUrls, then calls
 * showPage. showPage maps the type to a title and a relative path, and loadUrl resets the WebView
 * and loads baseUrl plus that path. findView must run before bindData, because showPage and
 * loadUrl use titlebar and webView.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener;
import com.example.refreshlistviewdemo.wRe.PullToRefreshWebView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 *  显示静态 HTML 页面（协议、帮助、积分说明等）
 */
public class CommonHTMLActivity extends BaseActivity implements OnRefreshListener<WebView>{

	private Titlebar titlebar;
  /** 显示html web*/
	private PullToRefreshWebView refreshWebView;
	/**
	 * This is the inner WebView of refreshWebView, taken in findView; every page load goes through
	 * it.
	 */
	private WebView webView;
  
  /** 页面类型常量*/
  private static final int F_RELEVANT = 1;
  /**
   * Types 1 and 2 load the same agreement page; types 3, 8 and 9 all load the help page, with 8
   * and 9 adding a type query.
   */
  private static final int F_PROTOCOL = 2;
  private static final int F_HELP = 3;
  private static final int F_SCORESHARE = 4;
  private static final int F_SCOREFATE = 5;
  private static final int F_INTEREST = 6;
  private static final int F_USERSCORE = 7;
  private static final int F_CREATECIRCLE= 8;
  private static final int F_MANAGECIRCLE= 9;
  /**
   * Static, so the page type is shared by every instance; set by start() and used only when the
   * intent carries no type.
   */
  private static int currentType;
  
  /**
   * baseUrl is set from ApiUrls.webBaseUrl in bindData, pagePath is set by showPage, and userName
   * is appended only for the user-score page.
   */
  private String baseUrl;
  private String pagePath;
  private String userName;
  
  /**
   * A type outside 1 to 9 sets no title and leaves pagePath unchanged; on a first call that value
   * is null, so the URL becomes baseUrl followed by "null".
   */
  private void showPage(int type) {
    titlebar.setVisibility(View.VISIBLE);
    if (type == F_RELEVANT) {
      titlebar.setTitle(getString(R.string.relevant));
      pagePath = "static-userAgreement.html";
    } else if (type == F_PROTOCOL) {
      titlebar.setTitle(getString(R.string.yoyo_protocol));
      pagePath = "static-userAgreement.html";
    } else if (type == F_HELP) {
      titlebar.setTitle(getString(R.string.help));
      pagePath = "static-helpMain.html";
    } else if (type == F_SCORESHARE) {
      titlebar.setTitle(getString(R.string.share_integral_title));
      pagePath = "static-getScoreShare.html";
    } else if (type == F_SCOREFATE) {
      titlebar.setTitle(getString(R.string.karma_integral_title));
      pagePath = "static-getScoreFate.html";
    } else if (type == F_INTEREST) {
      titlebar.setTitle(getString(R.string.interest_integral_title));
      pagePath = "static-getScoreInterest.html";
    } else if (type == F_USERSCORE) {
      titlebar.setTitle(getString(R.string.aggregate_score));
      // The path ends in "userId=" so that the user name can be appended as its value; for the
      // user name u1 the result is baseUrl + "static-getUserScore.html?userId=u1".
      pagePath = "static-getUserScore.html?userId=";
    } else if (type == F_CREATECIRCLE) {
      titlebar.setTitle(getString(R.string.help));
      pagePath = "static-helpMain.html?type=createCircle";
    } else if (type == F_MANAGECIRCLE) {
      titlebar.setTitle(getString(R.string.help));
      pagePath = "static-helpMain.html?type=manageCircle";
    }
    
    if (type == F_USERSCORE) {
      loadUrl(baseUrl + pagePath + userName);
    } else {
      loadUrl(baseUrl + pagePath);
    }
    
  }
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about_common_yoyo);
	}


	/**
	 * @param type
	 *          1 相关资料 2 服务协议 3 帮助 4 分享积分 5 业力积分 6 兴趣积分 7 总积分 8 创建圈子帮助 9 管理圈子帮助
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, CommonHTMLActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	  // Because the field is static, the last type passed to start() remains for any later
	  // instance whose intent has no "type" extra.
	  currentType = type;
	}



  private void loadUrl(String url) {
  
    // Each load turns on JavaScript, installs a new CommonWebViewClient, clears history, form data
    // and cache, and turns off caching, so every page is fetched again from the server.
    webView.getSettings().setJavaScriptEnabled(true);// 打开js支持
    webView.setWebViewClient(new CommonWebViewClient(this));
    /** 清除缓存和历史记录*/
    webView.clearHistory();
    webView.clearFormData();
    webView.clearCache(true);
    /** 不使用缓存*/
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.loadUrl("");
    webView.loadUrl(url);
 
  }
  
	@Override
	protected void bindData() {
		super.bindData();

		LoadingHint.showHint(this.getContext());
		// A null current user would throw a NullPointerException here, before any page loads.
		userName = XmppUtils.getCurrentUser().getUsername();
		baseUrl = ApiUrls.webBaseUrl;
		// Uses the intent extra "type", falling back to the static type when it is absent.
		showPage(getIntent().getIntExtra("type", currentType));
		// The titlebar buttons go to a separate close listener rather than to this activity.
		titlebar.setOnButtonClickListener(new CommonHtmlCloseListener(this));
	}



	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_common);
	
		 refreshWebView = (PullToRefreshWebView) findViewById(R.id.web_view);
		  // Pulling is enabled at both ends, with the header and footer loading views hidden.
		  refreshWebView.setMode(Mode.BOTH);
		  refreshWebView.setFooterLoadingViewVisible(false);
		  refreshWebView.setHeaderLoadingViewVisible(false);
		  webView =   refreshWebView.getRefreshableView();
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {

	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		
	}
}
