/*
 * Runnable posted to the UI thread by the text loader. It hands the prepared beans and extra
 * object to the activity once text layout is done.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

class PersonalJoinedTextCallback implements Runnable {

    final PersonalJoinedTextLoader loader;
    private final List beans;
    private final Object extra;

    PersonalJoinedTextCallback(PersonalJoinedTextLoader loader, List beans, Object extra) {
        this.loader = loader;
        this.beans = beans;
        this.extra = extra;
    }

    @Override
    public void run() {
        loader.activity.onDataPrepared(this.beans, this.extra);
    }
}
