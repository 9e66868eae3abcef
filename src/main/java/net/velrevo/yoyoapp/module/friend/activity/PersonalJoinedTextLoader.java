/*
 * Background thread that pre-lays out text for joined-object beans before they reach the UI. Beans
 * of content type 1 have their text content laid out, and beans of type 2 have their titles laid
 * out. The same width is used for both passes. Afterwards it posts a callback that delivers the
 * beans and extra object to the activity on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectBean;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.DisplayUtils;

class PersonalJoinedTextLoader extends Thread {

    final PersonalJoinedObjectActivity activity;
    private final List beans;
    private final Object extra;

    PersonalJoinedTextLoader(PersonalJoinedObjectActivity activity, List beans, Object extra) {
        this.activity = activity;
        this.beans = beans;
        this.extra = extra;
    }

    @Override
    public void run() {
        int size = beans.size();
        List<String> contents = new LinkedList<String>();
        for (int i = 0; i < size; i++) {
            // Only content type 1 contributes its txtContent to the first pass.
            if (((PersonalJoinedObjectBean) beans.get(i)).contentType == 1) {
                contents.add(((PersonalJoinedObjectBean) beans.get(i)).txtContent);
            }
        }
        // Width is the screen's short side minus 110dp. For example, if dpToPx(110) returns 330 on
        // a 1080-pixel short side, the width is 750.
        int width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110);
        // Text entries pass 2 as the last argument, while titles below pass 1.
        EmojiTextLayout.layoutList(activity.getContext(), contents, 18, width, 2);
        // The list is reused for the title pass, so it must be emptied first.
        contents.clear();
        for (int i = 0; i < size; i++) {
            if (((PersonalJoinedObjectBean) beans.get(i)).contentType == 2) {
                contents.add(((PersonalJoinedObjectBean) beans.get(i)).title);
            }
        }
        EmojiTextLayout.layoutList(activity.getContext(), contents, 18, width, 1);

        // A null context means the activity is gone, so no callback is posted.
        if (activity.getContext() == null) {
            return;
        }
        // onDataPrepared runs on the UI thread because it touches views.
        activity.runOnUiThread(new PersonalJoinedTextCallback(this, this.beans, this.extra));
    }
}
