/*
 * Runnable posted to the UI thread by UserTipLoadThread that passes the page's models and request
 * object to the fragment's applyTipList.
 */
package net.velrevo.yoyoapp.module.manager;

import java.util.List;

class UserTipUiUpdater implements Runnable {
    final UserTipLoadThread loader;
    private final Object mapRequestObj;
    private final List models;

    UserTipUiUpdater(UserTipLoadThread loader, List models, Object mapRequestObj) {
        this.loader = loader;
        this.models = models;
        this.mapRequestObj = mapRequestObj;
    }

    @Override
    public void run() {
        loader.fragment.applyTipList(models, mapRequestObj);
    }
}
