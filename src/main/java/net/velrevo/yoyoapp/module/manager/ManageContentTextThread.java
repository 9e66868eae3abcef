/*
 * Lays out the emoji text of a content page on a background thread, then hands the page to
 * ManageContentFragment on the UI thread. Items with contentType 1 are laid out from txtContent
 * with a last argument of 2. Items with contentType 2 are laid out from title with a last argument
 * of 1. Both passes use size 18 and a width of the screen's short side minus 110dp.
 */
package net.velrevo.yoyoapp.module.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.DisplayUtils;

class ManageContentTextThread extends Thread {

    private final List contentList;

    private final Object extra;

    final ManageContentFragment owner;

    ManageContentTextThread(ManageContentFragment owner, List list, Object ext) {
        this.owner = owner;
        contentList = list;
        extra = ext;
    }

    @Override
    public void run() {

        int size = contentList.size();

        List<String> textList = new LinkedList<String>();
        for (int i = 0; i < size; i++) {
            if (((CircleMainModel) contentList.get(i)).contentType == 1) {
                textList.add(((CircleMainModel) contentList.get(i)).txtContent);
            }
        }

        EmojiTextLayout.layoutList(owner.getActivity(), textList,
                18.0F,
                DisplayUtils.getScreenShortSide() - DisplayUtils
                        .dpToPx(110.0F), 2);
        // The same list is reused for the second pass, so it is cleared first.
        textList.clear();
        for (int i = 0; i < size; i++) {
            if (((CircleMainModel) contentList.get(i)).contentType == 2) {
                textList.add(((CircleMainModel) contentList.get(i)).title);
            }
        }

        EmojiTextLayout.layoutList(owner.getActivity(), textList,
                18.0F,
                DisplayUtils.getScreenShortSide() - DisplayUtils
                        .dpToPx(110.0F), 1);

        Activity activity = owner.getActivity();
        // If the fragment has no activity or is detached by now, the page is dropped and
        // showTopicResult is not called.
        if (activity != null && owner != null
                && owner.isAdded()) {
            activity.runOnUiThread(
                    new ManageContentUiRunnable(this,contentList, extra));
        }

    }

}
