package net.velrevo.yoyoapp.common.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class ShowQRCodeActivity extends Activity {

    /**
     * The bitmap is always generated at 300×300; its on-screen size is set separately in
     * initViews.
     */
    private static int qrWidth = 300;
    private static int qrHeight = 300;
    private Context context;
    private ImageView qrCodeImage;
    private ImageView promptImage;

    private void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.imageView_qrCode);
        promptImage = (ImageView) findViewById(R.id.imageView_prompt);

        int shortSide = DisplayUtils.getScreenShortSide();
        int logSide = DisplayUtils.getScreenLongSide();
        // ratio is one percent of the shorter side by integer division: 1080 gives ratio 10,
        // padding 10, a 680-pixel code and a prompt at most 190 pixels high.
        int min = shortSide >= logSide ? logSide : shortSide;
        int ratio = min / 100;
        int padding = 1 * ratio;
        int qrSize = 68 * ratio;
        int promptImgHeight = 19 * ratio;

        // The cast needs the image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qrCodeImage.getLayoutParams();
        layoutParams.height = qrSize;
        layoutParams.width = qrSize;
        qrCodeImage.setLayoutParams(layoutParams);
        qrCodeImage.setPadding(padding, padding, padding, padding);

        promptImage.setMaxHeight(promptImgHeight);
    }

    private void showQRCode(String qrCode) {
        String base64Code = "";
        try {
            base64Code = Base64.encodeToString(qrCode.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty string means encoding failed, so nothing is drawn.
        if (!base64Code.equals("")) {
            // Base64.DEFAULT wraps its output with newlines; removing them keeps the payload on
            // one line, and it still decodes to the same bytes.
            String decodeCode = "smic://" + base64Code.replace("\n", "");
            try {
                Bitmap bitmap = QrCodeEncoder.encodeQRCode(decodeCode, qrWidth, qrHeight);
                qrCodeImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showqrcode);
        context = this;

        Titlebar titlebar = (Titlebar) findViewById(R.id.base_titlebar);
        titlebar.setTitle((CharSequence) "二维码");
        String qrCode = getIntent().getStringExtra("QRCode");

        // initViews must run first: showQRCode draws into qrCodeImage, which initViews looks up.
        initViews();
        showQRCode(qrCode);
    }
}
