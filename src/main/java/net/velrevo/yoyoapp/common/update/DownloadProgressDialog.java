/*
 * Modal dialog that shows the download of the update package as a progress bar, a percentage label
 * and a downloaded/total size text. Its views are bound once in the constructor. After that,
 * resetProgress zeroes it when a download starts and updateProgress drives it from the download
 * broadcasts. The back key and outside touches cannot close it, so it goes away only when code
 * dismisses it.
 */
package net.velrevo.yoyoapp.common.update;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class DownloadProgressDialog extends Dialog {
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView sizeText;
    private DisplayMetrics displayMetrics;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.common_dialog);
        initViews();
    }

    private void initViews() {
        displayMetrics = this.getContext().getResources().getDisplayMetrics();
        this.setContentView(R.layout.dialog_update_downloading_yoyo);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The dialog is three quarters of the screen width, so a 1080 px wide screen gives 810 px.
        params.width = displayMetrics.widthPixels * 3 / 4;
        this.getWindow().setAttributes(params);

        titleView = (TextView) findViewById(R.id.update_textview);
        progressBar = (ProgressBar) this.findViewById(R.id.bar2);
        progressText = (TextView) this.findViewById(R.id.progress_textview);
        sizeText = (TextView) this.findViewById(R.id.size_textview);

        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(int progress, String downloadedSize) {
        // Only exactly 100 switches the title to the finished text. resetProgress does not set the
        // title back.
        if (progress == 100) {
            titleView.setText("安装包下载完成");
        }
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
        sizeText.setText(downloadedSize);
    }

    /**
     * Zeroes only the bar and the percentage label. The size text keeps its last value until the
     * next updateProgress call.
     */
    public void resetProgress(String size) {

        progressBar.setProgress(0);
        progressText.setText("0%");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open while the download runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
