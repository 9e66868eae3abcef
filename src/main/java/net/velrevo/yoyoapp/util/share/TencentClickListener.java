/*
 * Handles taps in the Tencent section of the third-party chooser. Every tap first sets the share
 * title. In invite mode it also replaces the bean's media path and content. Position 0 creates a
 * Tencent API instance, marks the bean with code 3 and starts the QQ login. Any other position
 * marks code 4 and shows or hides the child list.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.tauth.Tencent;

import net.velrevo.yoyoapp.R;

class TencentClickListener implements AdapterView.OnItemClickListener {
    final ThridPartChooseActivity activity;

    TencentClickListener(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs before any branch, so every row gets the title for the current share type.
        this.activity.setShareTitleByType();
        if (this.activity.inviteMode) {
            // In invite mode the shared media is the activity's local invite image file, not
            // whatever URL the bean held before.
            this.activity.shareBean.setVideoOrImageURL(this.activity.shareImageFile.getAbsolutePath());
            this.activity.shareBean.setShareContent(this.activity.getString(R.string.invite_tencent_content));
        }
        if (position == 0) {
            // A new Tencent instance replaces tencentApi on each tap. loginTencent and
            // QQShareRunnable use this field later.
            this.activity.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
            this.activity.shareBean.setThridPartName(3);
            this.activity.loginTencent();
            return;
        }
        // Set before toggling, so the bean carries code 4 whether the list is being opened or
        // closed.
        this.activity.shareBean.setThridPartName(4);
        // Each click flips the panel.
        if (this.activity.tencentChildList.getVisibility() == View.GONE) {
            this.activity.tencentChildList.setVisibility(View.VISIBLE);
        } else {
            this.activity.tencentChildList.setVisibility(View.GONE);
        }
    }
}
