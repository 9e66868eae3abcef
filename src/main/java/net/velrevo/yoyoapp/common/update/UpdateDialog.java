/*
 * Update prompt dialog, three quarters of the screen wide, with a title, a details block, release
 * notes, and confirm and later buttons. The confirm button forwards clicks to whatever listener
 * setConfirmListener stored. setLaterButton sets the later button's text and listener. setContent
 * sets up the buttons for a forced or optional update and fills in the text. For a forced update,
 * the back key and outside touches are ignored. For an optional update, back finishes the hosting
 * activity, so the context passed in must be an Activity.
 */
package net.velrevo.yoyoapp.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class UpdateDialog extends Dialog {
    private final String TAG = UpdateDialog.class.getSimpleName();
    private TextView yesButton;
    private TextView noButton;
    private TextView titleView;
    private TextView contentView;
    private TextView infoView;
    private TextView detailView;
    private View dividerView;
    private DisplayMetrics displayMetrics;
    /**
     * Written through setupButtons and read by onKeyDown to decide whether the back key is
     * consumed.
     */
    private boolean mustBeUpdate = false;

    private int progress = 0;
    private Context context;
    /**
     * Package-visible so DialogClickForwarder can read it at click time. While it is null, the
     * confirm button does nothing.
     */
    View.OnClickListener confirmListener;

    public UpdateDialog(Context context) {
        super(context, R.style.common_dialog);

        this.context = context;
        initViews();
    }

    private void initViews() {
        displayMetrics = this.getContext().getResources().getDisplayMetrics();
        this.setContentView(R.layout.dialog_update_yoyo);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The width is three quarters of the screen, so 720 px gives 540 px.
        params.width = displayMetrics.widthPixels * 3 / 4;
        this.getWindow().setAttributes(params);

        titleView = (TextView) findViewById(R.id.update_textview);
        infoView = (TextView) findViewById(R.id.update_info_textview);
        detailView = (TextView) findViewById(R.id.update_content_detail_textview);
        contentView = (TextView) findViewById(R.id.update_content_textview);

        yesButton = (TextView) this.findViewById(R.id.txt_dialog_yes);
        noButton = (TextView) this.findViewById(R.id.txt_dialog_no);
        dividerView = this.findViewById(R.id.line_view2);

        // 确认按钮点击转发给confirmListener
        yesButton.setOnClickListener(new DialogClickForwarder(this));
    }

    /**
     * Forced mode hides the later button and the divider and relabels the confirm button. Optional
     * mode only makes the button and divider visible again and leaves the confirm text unchanged,
     * so after a forced call the label stays "升级".
     */
    private void setupButtons(boolean mustBeUpdate) {
        setMustBeUpdate(mustBeUpdate);
        // Outside touches never close the dialog, in either mode.
        setCanceledOnTouchOutside(false);
        if (mustBeUpdate) {
            noButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            yesButton.setText("升级");
        } else {
            noButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setLaterButton(String noButtonText, View.OnClickListener onClickListener) {
        noButton.setText(noButtonText);
        noButton.setOnClickListener(onClickListener);
    }

    public void setMustBeUpdate(boolean mustBeUpdate) {
        this.mustBeUpdate = mustBeUpdate;
    }

    /**
     * The version argument fills infoView and updateContent fills detailView.
     * UpdateAppDialogActivity passes its multi-line details block and the release description.
     */
    public void setContent(boolean isMustBeUpdate, int progress, String version, String updateContent) {
        setupButtons(isMustBeUpdate);

        this.progress = progress;
        infoView.setText(version);
        detailView.setText(updateContent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For a forced update, the back key is consumed. Otherwise it finishes the hosting
        // activity and then falls through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mustBeUpdate) {
                return true;
            } else {

                ((Activity) context).finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
