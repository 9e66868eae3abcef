/*
 * Loads the HTML string in each message's obj into the manage fragment's notice web view as UTF-8
 * text/html, with no base or history URL; obj must be a String.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.os.Handler;
import android.os.Message;

class HtmlLoadHandler extends Handler {
    HtmlLoadHandler(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    @Override
    public void handleMessage(Message msg) {
        fragment.noticeWebView.loadDataWithBaseURL(null, (String) msg.obj,
                "text/html", "utf-8",null);
    }
}
