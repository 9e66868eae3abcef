/*
 * Handles taps in the chooser's main third-party list. Position 0 shares through code 1 and
 * position 1 through code 2, both via the ThirdPartShareManager singleton. In invite mode each of
 * these first swaps in its invite text. Position 2 opens the SMS composer with the invite text
 * followed by the download URL. Any other position is ignored.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class ThirdPartClickListener implements AdapterView.OnItemClickListener {
    final ThridPartChooseActivity activity;

    ThirdPartClickListener(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getInstance returns the existing singleton if there is one, so this activity is used as
        // its context only when no instance exists yet.
        this.activity.shareUrlHelper = ThirdPartShareManager.getInstance(this.activity);
        Uri smsToUri;
        Intent intent;
        switch (position) {
            case 0:
                if (this.activity.inviteMode) {
                    this.activity.shareBean.setShareContent(this.activity.getString(R.string.invite_weibo_content));
                }
                // The code set here decides which stored token and which branch the manager's
                // share uses.
                this.activity.shareBean.setThridPartName(1);
                this.activity.shareUrlHelper.share(this.activity.shareBean);
                return;
            case 1:
                if (this.activity.inviteMode) {
                    this.activity.shareBean.setShareContent(this.activity.getString(R.string.invite_tencent_content));
                }
                this.activity.shareBean.setThridPartName(2);
                this.activity.shareUrlHelper.share(this.activity.shareBean);
                return;
            case 2:
                // The SMS path hides the loading hint itself, because it never goes through the
                // manager, which would otherwise hide it.
                LoadingHint.hideHint();
                // The content is overwritten with the invite text even outside invite mode.
                this.activity.shareBean.setShareContent(this.activity.getString(R.string.invite_msg_content));
                // "smsto:" with no number opens the composer with the recipient left empty.
                smsToUri = Uri.parse("smsto:");
                intent = new Intent("android.intent.action.SENDTO", smsToUri);
                // The body is the content immediately followed by downloadUrl, with no separator.
                // String.valueOf turns a null content into "null".
                intent.putExtra("sms_body", new StringBuilder(String.valueOf(this.activity.shareBean.getShareContent())).append(this.activity.downloadUrl).toString());
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
