/*
 * A process-wide singleton that runs sharing to the third-party services with codes 1 and 2. share
 * looks up the current user's stored token for the bean's code. Without a usable token it starts
 * authorization. With one, code 1 goes through prepareMediaAndShare, which may load an image
 * first, and then to a ShareTask thread. Code 2 goes to a TencentShareTask thread. The flags
 * fetchingWeiboUser, fetchingTencentUser and tokenOnly are shared with the callback objects, which
 * read them to decide what a reply means. Results leave as the "share_success" and "userToken"
 * broadcasts. shareBean must be set by share before buildShareText or notifyShareResult runs.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.TokenSqilte;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.OAuthClient;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.OAuthParameters;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.MultimediaUtil;

import org.json.JSONObject;

public class ThirdPartShareManager {

    /**
     * Created on the first getInstance and kept until clearInstance, so the first context passed
     * stays in use.
     */
    private static ThirdPartShareManager instance;

    private WeiboAuth weiboAuth;

    Token pendingToken;

    Oauth2AccessToken weiboToken;

    String pendingUrl;

    /**
     * WeiboRequestListener reads this to tell a user-info reply from a share reply.
     * requestWeiboUserInfo sets it true and shareInBackground sets it false.
     */
    boolean fetchingWeiboUser;

    WeiboAPI tencentWeiboApi;

    /**
     * Set true by fetchTencentUserInfo and false by loginWithToken, before the matching request
     * starts.
     */
    boolean fetchingTencentUser;

    StatusesAPI statusesApi;

    /**
     * WeiboRequestListener writes the user's name and photo into this token, so it must be
     * non-null before a user-info reply arrives.
     */
    Token userToken;

    /**
     * After user info arrives, true makes WeiboRequestListener upload the token to the server.
     * False makes it hide the hint and broadcast the token.
     */
    boolean tokenOnly;

    boolean sharing;

    Context context;

    ShareBean shareBean;

    String responseFormat = "json";

    private String downloadBaseUrl = "http://download.sharing.example";

    RequestListener weiboRequestListener = new WeiboRequestListener(
            this);
    
    HttpCallback tencentUserCallback = new TencentUserInfoCallback(this);

    ResponeHandler<Response> saveHandler = new TokenUploadHandler(this);

    private ThirdPartShareManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the short form of url from the Weibo short-URL API. The result is "" when the
     * request fails, the JSON lacks the expected fields or "result" is false, so a caller
     * appending it adds nothing.
     */
    public static String shortenWeiboUrl(Token token, String url) {
        String shortUrl = "";
        OAuthParameters params = new OAuthParameters();
        params.add("source", "YOUR_OAUTH_APP_KEY");
        params.add("access_token", token.getToken());
        params.add("url_long", url);
        try {
            String response = OAuthClient.request(token,
                    "https://api.weibo.com/2/short_url/shorten.json",
                    "GET", params);
            // {"urls":[{"result":true, "url_short":"...", ...}]}
            JSONObject object = new JSONObject(response).getJSONArray(
                    "urls").getJSONObject(0);
            if (object.getBoolean("result")) {
                shortUrl = object.getString("url_short");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return shortUrl;
    }

    public static ThirdPartShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPartShareManager(context);
        }
        return instance;
    }

    /**
     * The next getInstance builds a new manager from the context it receives.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Long.parseLong throws NumberFormatException for a non-numeric uid. That happens after the
     * flag is set and the hint is shown.
     */
    void requestWeiboUserInfo(Oauth2AccessToken accessToken) {
        LoadingHint.showHint(this.context);
        fetchingWeiboUser = true;
        UsersAPI usersAPI = new UsersAPI(accessToken);
        usersAPI.show(Long.parseLong(accessToken.getUid()),
                weiboRequestListener);
    }

    /**
     * Receivers read the flag under the key exactly as spelled here, next to the current
     * shareBean.
     */
    void notifyShareResult(boolean success) {
        LoadingHint.hideHint();
        Bundle bundle = new Bundle();
        bundle.putBoolean("sucess", success);
        bundle.putSerializable("shareBean", shareBean);
        BroadcastUtil.sendBroadcast(this.context, "share_success",
                bundle);
    }

    /**
     * Same idea for the Tencent short-URL API. A reply with errcode 0 yields the url.cn prefix
     * joined to the returned code. Any other errcode or any exception yields "".
     */
    public static String shortenTencentUrl(Token token, String url) {
        String shortUrl = "";
        OAuthParameters params = new OAuthParameters();
        params.add("oauth_consumer_key", "YOUR_OAUTH_APP_KEY");
        params.add("access_token", token.getToken());
        params.add("openid", token.getId());
        params.add("clientip", "");
        params.add("oauth_version", "2.a");
        params.add("format", "json");
        params.add("scope", "all");
        params.add("long_url", url);
        try {
            String response = OAuthClient.request(token,
                    "https://open.t.qq.com/api/short_url/shorten", "GET",
                    params);
            // {"data": {"short_url":"..."}, "errcode": 0, ...}
            JSONObject object = new JSONObject(response);
            if (object.getInt("errcode") == 0) {
                shortUrl = "http://url.cn/"
                        + object.getJSONObject("data").getString("short_url");
            }
        } catch (Throwable e) {
        }
        return shortUrl;
    }
    
    /**
     * Builds the web jump link for a bean. For a topic bean whose topicId equals topicPostId
     * ignoring case, such as both "42", the parameter text is "topicId=42". Otherwise it is
     * "topicpostId=" plus the post id. In both cases the appended id is the post id. Type codes
     * that match no case encode an empty parameter. The text is Base64-encoded and appended after
     * webBaseUrl and "static-getJump.html?param=".
     */
    public static String buildShareJumpUrl(ShareBean bean) {
        StringBuilder builder = new StringBuilder();
        switch (bean.getTypeCode()) {
            case SSTM_SaveSetBean.MODULE_TOPIC_PUSH:
                if (bean.getTopicId().equalsIgnoreCase(bean.getTopicPostId())) {
                    builder.append("topicId=");
                } else {
                    builder.append("topicpostId=");
                }
                builder.append(bean.getTopicPostId());
                break;
            case SSTM_SaveSetBean.MODULE_ACTIVITY_TASK_PUSH:
                builder.append("activitypostId=").append(bean.getTopicPostId());
                break;
            case SSTM_SaveSetBean.MODULE_SHARINGS_PUSH:
                builder.append("sharepostId=").append(bean.getTopicPostId());
                break;
        }
        // NO_WRAP keeps the Base64 text on one line; it is not URL-encoded. Uses
        // the platform default charset.
        byte[] jumpUrlBytes = Base64.encode(builder.toString().getBytes(), android.util.Base64.NO_WRAP);
        String encoding = new String(jumpUrlBytes);
        return new StringBuilder(String.valueOf(ApiUrls.webBaseUrl)).append(
                "static-getJump.html?param=").append(encoding).toString();
    }

    /**
     * Code 1 builds a WeiboAuth with the listed scopes and authorizes with a
     * WeiboAuthorizeListener for this manager. Code 2 opens the Authorize activity. Other codes do
     * nothing.
     */
    private void authorize(int thridPartCode) {
        switch (thridPartCode) {
            case 1:
                weiboAuth = new WeiboAuth(
                        this.context, "YOUR_SINA_WEIBO_APP_KEY",
                        "http://www.sharing.example",
                        "email,direct_messages_read,direct_messages_write,"
                                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "follow_app_official_microblog,"
                                + "invitation_write");
                weiboAuth.anthorize(new WeiboAuthorizeListener(this));
                break;
            case 2:
                Intent intent = new Intent(this.context, Authorize.class);
                this.context.startActivity(intent);
                break;
        }
    }

    /**
     * Clearing the flag first makes the Weibo reply from ShareTask count as a share result, not as
     * user info.
     */
    final void shareInBackground(Token token, String path) {
        fetchingWeiboUser = false;
        new Thread(new ShareTask(this, token, path)).start();
    }

    /**
     * Starts the post with a hashtag prefix and wraps non-empty content in double quotes. For
     * SH_VT with content Best, the text becomes prefix + 我分享了一个投票"Best"大家快来投票吧。, followed by the
     * short jump link. SH_IV returns early with the raw content plus downloadBaseUrl and no short
     * link. A null content there appends "null". SH_NONE returns "". Types without a case get only
     * the prefix and the link.
     */
    final String buildShareText(Token token) {
        StringBuilder text = new StringBuilder("#友友#");
        String content = shareBean.getShareContent();
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            content = String.format("\"%s\"", content);
        }
        switch (shareBean.getShareType()) {
            case SH_PC:
                text.append(String.format("我分享了一个话题%s", content));
                break;
            case SH_VD:
                String vdoTitle = String.format("\"%s\"", shareBean.getContent().vdo.desc);
                text.append(content).append("我分享了一个视频").append(vdoTitle);
                break;
            case SH_VT:
                text.append("我分享了一个投票").append(content).append("大家快来投票吧。");
                break;
            case SH_IV:
                return text.append(shareBean.getShareContent()).append(this.downloadBaseUrl).toString();
            case SH_NONE:
                return "";
        }
        String jumpUrl = buildShareJumpUrl(shareBean);
        text.append(
                token.getType() == 1 ? shortenWeiboUrl(token, jumpUrl) : shortenTencentUrl(token, jumpUrl));
        return text.toString();
    }

    final void prepareMediaAndShare(Token token) {
        LoadingHint.showHint(this.context);
        String url = shareBean.getVideoOrImageURL();
        // Remote images are downloaded first; local paths are shared directly
        if (!TextUtils.isEmpty(url) && (url.startsWith("group") || url.startsWith("/group") || url.startsWith("http"))) {
            MultimediaUtil.loadImage(url, 0, new ShareImageLoadCallback(this, token));
        } else {
            shareInBackground(token, url);
        }
    }

    /**
     * Starts authorization and marks the result to be broadcast, not uploaded.
     */
    public void startShare(int thirdPartCode) {
        shareToThirdPart(thirdPartCode, false);
    }

    public void broadcastToken(int thirdPartCode, Token token) {
        Bundle bundle = new Bundle();
        bundle.putInt("thirdPartCode", thirdPartCode);
        bundle.putSerializable("token", token);
        BroadcastUtil.sendBroadcast(this.context, "userToken",
                bundle);
    }

    /**
     * tokenOnly is stored before authorizing, so the callbacks that run later can choose between
     * uploading and broadcasting the token. Codes other than 1 and 2 only set the flag.
     */
    public void shareToThirdPart(int thirdPartCode, boolean tokenOnly) {
        this.tokenOnly = tokenOnly;
        switch (thirdPartCode) {
            case 1:
                authorize(1);
                break;
            case 2:
                authorize(2);
                break;
        }

    }

    /**
     * The stored token is removed for the current user and the given code.
     */
    public void deleteStoredToken(String uid, int thirdPartCode) {
        TokenSqilte.delete(XmppUtils.getCurrentUserName(), thirdPartCode);
    }

    /**
     * The flag is set before the request, so tencentUserCallback treats the reply as user info.
     */
    public void fetchTencentUserInfo(Token token) {
        LoadingHint.showHint(this.context);
        fetchingTencentUser = true;
        AccountModel model = new AccountModel(token.getToken());
        new UserAPI(model).getUserInfo(this.context,
                responseFormat, tencentUserCallback, null, 4);
    }

    /**
     * The bean is stored first, because authorization callbacks and the share tasks read it from
     * this field. A missing token, or one with an empty id, switches to tokenOnly authorization
     * and stops here. With a token, only codes 1 and 2 do anything.
     */
    public void share(ShareBean shareBean) {
        sharing = true;
        this.shareBean = shareBean;
        int shareType = this.shareBean.getThridPartName();
        Token token = TokenSqilte.queryOne(XmppUtils.getCurrentUserName(), shareType);
        if (token == null || TextUtils.isEmpty(token.getId())) {
            tokenOnly = true;
            authorize(this.shareBean.getThridPartName());
            return;
        }
        switch (this.shareBean.getThridPartName()) {
            case 1:
                prepareMediaAndShare(token);
                return;
            case 2:
                loginWithToken(token);
                return;
        }
    }

    /**
     * Shows the hint and clears fetchingTencentUser before the background TencentShareTask starts.
     */
    public void loginWithToken(Token token) {
        LoadingHint.showHint(this.context);
        fetchingTencentUser = false;
        new Thread(new TencentShareTask(this, token)).start();
    }

    public void setPendingToken(Token token) {
        pendingToken = token;
    }

    /**
     * Nothing is stored when there is no current user name.
     */
    public void saveToken(Token token) {
        String username = XmppUtils.getCurrentUserName();
        if (!TextUtils.isEmpty(username)) {
            TokenSqilte.insert(username, token);
        }
    }

    /**
     * Sends the token to the bind endpoint only when a user is logged in. saveHandler receives the
     * reply. String.valueOf turns a null access token into "null".
     */
    public void uploadThirdPartToken(Token token) {
        if (!TextUtils.isEmpty(XmppUtils.getCurrentUserName())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("thirdPartCode", new StringBuilder(
                            String.valueOf(token.getType())).toString());
            params.put("thirdPartUsername", token.getId());
            params.put("thirdPartNickname", token.getName());
            params.put("token",
                    new StringBuilder(String.valueOf(token.getToken()))
                            .toString());
            YoYoClient.startRequestHadId(ApiUrls.getBindThirdPartUrl(),
                    params, saveHandler);
        }
    }
}
