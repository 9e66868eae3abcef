/*
 * Runs on the UI thread after ManageContentTextThread finishes, passing the laid-out page and its
 * request extra to the fragment's showTopicResult.
 */
package net.velrevo.yoyoapp.module.manager;

import java.util.List;

class ManageContentUiRunnable implements Runnable {

    final ManageContentTextThread loader;

    private final List contentList;

    private final Object extra;

    ManageContentUiRunnable(ManageContentTextThread loader, List list, Object ext) {
        this.loader = loader;
        this.contentList =list;
        this.extra = ext;
    }

    @Override
    public void run() {
        loader.owner.showTopicResult(contentList, extra);
    }

}
