/*
 * Opens WXEntryActivity for a tapped WeChat row. It passes the activity's shareBean and a flag
 * choosing the moments timeline.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.wxapi.WXEntryActivity;

class WeixinClickListener implements AdapterView.OnItemClickListener {
    final ThridPartChooseActivity activity;

    WeixinClickListener(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 sets the flag. Every other position sends with the flag false.
        boolean friendLine = position == 0;
        Intent intent = new Intent(this.activity, WXEntryActivity.class);
        intent.putExtra("isSend2FriendLine", friendLine);
        intent.putExtra("shareBean", this.activity.shareBean);
        this.activity.startActivity(intent);
    }
}
