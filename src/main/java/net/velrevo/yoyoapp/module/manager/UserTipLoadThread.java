/*
 * Background thread that runs the fragment's topic, post and comment text collection for one page
 * of tip models. It then posts a UserTipUiUpdater to the UI thread, which applies the list.
 */
package net.velrevo.yoyoapp.module.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

class UserTipLoadThread extends Thread {
    final UserTipFragment fragment;
    private final Object mapRequestObj;
    private final List models;

    UserTipLoadThread(UserTipFragment fragment, List models, Object mapRequestObj) {
        this.fragment = fragment;
        this.models = models;
        this.mapRequestObj = mapRequestObj;
    }

    @Override
    public void run() {
        LinkedList<String> texts = new LinkedList<String>();
        fragment.collectTopicTexts(texts, models);
        fragment.collectPostTexts(texts, models);
        fragment.collectCommentTexts(texts, models);
        Activity activity = fragment.getActivity();
        // The UI update is skipped if the fragment has lost its activity or was detached while the
        // thread ran.
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        // 在UI线程中改变界面的值
        activity.runOnUiThread(new UserTipUiUpdater(this, models, mapRequestObj));
    }
}
