/*
 * Shows a circle's QR card: the circle arrives as a serializable extra, bindData fills portrait,
 * name and a second line from it, and onQrLoaded encodes a deep link for the circle into a QR
 * bitmap sized from the screen. The base class drives the order of these hooks and owns the views
 * and the qrBitmap and qrContent fields set here.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.zxing.WriterException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleQuickMarkerActivity extends BaseQuickMarkerActivity {

    private FindCircleByUserNameModel circle;

    public static void startCircleQuickMarker(Context context, FindCircleByUserNameModel circle) {
        Intent intent = new Intent(context, CircleQuickMarkerActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    @Override
    public void loadSelectedStyle() {
        // Only one style is offered, so the first is always used.
        selectedStyle = 0;
    }

    @Override
    protected void onViewsBound() {
        // A file name built from the circle id, e.g. id 42 gives "qRCode42.jpg".
        qrContent = "qRCode" + circle.id + ".jpg";
    }

    @Override
    protected void bindData() {
        super.bindData();
        portraitView.setOval(true);
        MultimediaUtil.loadImage(circle.portraitUrl, portraitView, R.drawable.loadingyuan);
        nameTextView.setText(circle.name);
        nameTextView.setText(circle.name);
        // Public circles show both category names and the weekly rank; any other type shows the
        // private circle label.
        if (circle.circleType == YoYoEnum.CircleType.PUBLIC.value) {
            secondTextView.setText(circle.categoryNameOne + "/" + circle.categoryNameTwo + "   圈排行:" + circle.weekRank);
        } else {
            secondTextView.setText("私人圈");
        }
    }

    @Override
    protected void onQrLoaded() {
        byte[] content = ("ToCircleDetailActivity?circleId=" + circle.id).getBytes();
        byte[] encodeContent = Base64.encode(content, Base64.DEFAULT);
        String strContent = new String(encodeContent);
        String qr = "smic://" + strContent;
        try {
            // The side is two thirds of the screen's short side, e.g. 1080 px gives 720 px.
            qrBitmap = QrCodeEncoder.encodeQRCode(qr, DisplayUtils.getScreenShortSide() * 2 / 3,
                    DisplayUtils.getScreenShortSide() * 2 / 3);
            qrImageView.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even after a failed encode, in which case qrBitmap keeps whatever value it held
        // before.
        qrImageView.setImageBitmap(qrBitmap);
    }

    @Override
    protected String[] getStyleOptions() {
        // The options list holds only the save action.
        return new String[] { getString(R.string.save_quickmack) };
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        circle = (FindCircleByUserNameModel) intent.getSerializableExtra("circle");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_quickmarker);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
