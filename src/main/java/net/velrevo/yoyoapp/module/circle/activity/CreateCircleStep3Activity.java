/*
 * Final step of creating a circle: takes the draft circle model from the intent extras, gives it a
 * new random id and the chosen circle type, and previews it with title, description, logo, poster,
 * type label and the current user as creator. The complete button runs a CircleSendTask on a new
 * thread with this activity as its OnSend listener, and each of the three callbacks hides the
 * loading hint and re-enables the button. On success the per-user draft cache for the circle type
 * is overwritten with an empty model and the user returns to step 1; on failure the image urls
 * handed back are copied into the draft. showCircleInfo reads circleDetail and basicInfoView, so
 * getIntentData and findView must have run before bindData.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.io.File;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.CircleSendTask;
import net.velrevo.yoyoapp.common.send.OnSend;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.MessageDialog;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;
import net.velrevo.yoyoapp.util.image.ThumbLoader;

public class CreateCircleStep3Activity extends TitleBarActivity implements View.OnClickListener, OnSend {
    private View basicInfoView;
    private ImageView logoView;
    private PostRoundedImageView circleImage;
    private TextView descView;
    /**
     * Draft from the earlier steps; getIntentData sets its id and circleType, and a failed send or
     * upload replaces its portraitUrl and posterUrl with the values handed back.
     */
    private CircleDetailModel circleDetail;
    private TextView completeCreateView;
    /**
     * Created on the first loadImages call and reused after that.
     */
    private ThumbLoader posterLoader;

    
    /**
     * Private unless the intent carries another value; it picks the type label, the button text,
     * whether a success dialog shows and which cache file is cleared.
     */
    private int circleType = CircleType.PRIVATE.value;

    private void showCircleInfo() {
        setTitle(circleDetail.name);
        
        descView.setText(circleDetail.description);
        initBasicInfo();
        updateSubmitButton();

    }

    /**
     * Looks up the preview views inside the included basic info layout, so findView must already
     * have set basicInfoView. circleImage and logoView are assigned here, and loadImages at the
     * end uses them.
     */
    private void initBasicInfo() {
        circleImage = (PostRoundedImageView) basicInfoView.findViewById(R.id.circle_image);
        circleImage.setScaleType(ScaleType.CENTER);
        logoView = (ImageView) basicInfoView.findViewById(R.id.img_circle_logo);
        TextView typeView = (TextView) basicInfoView.findViewById(R.id.txt_circle_type);
        TextView fansView = (TextView) basicInfoView.findViewById(R.id.txt_circle_fans_no);

        if (circleType == CircleType.PRIVATE.value) {
            typeView.setText(getString(R.string.private_circle));
        } else {
            typeView.setText(getString(R.string.public_circle));
        }

        int padding = (int) getDimension(R.dimen.a_10);

        ViewUtils.setLeftDrawable(fansView, getResources().getDrawable(R.drawable.chuangjianzhe), padding * 4, padding * 4, padding);

        // The circle does not exist yet, so this field shows the current user's nickname beside
        // the creator icon.
        fansView.setText(XmppUtils.getCurrentUser().getNickname());
        View vrcodeView = basicInfoView.findViewById(R.id.txt_circle_qr);
        vrcodeView.setVisibility(View.GONE);
        loadImages();
    }

    @Override
    protected void bindData() {
        super.bindData();
        showCircleInfo();
    }

    @Override
    protected void findView() {
        super.findView();
        basicInfoView = findViewById(R.id.circle_basic_info);

        descView = (TextView) findViewById(R.id.desc_textview);
        completeCreateView = (TextView) findViewById(R.id.complete_create_textview);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent.
            circleType = extras.getInt(CircleConstants.CIRCLE_TYPE_KEY);
            circleDetail = (CircleDetailModel) extras.getSerializable("circleItem");
            
            // A new random UUID is made each time intent data is read, and the type is copied into
            // the model so the object that is sent carries it.
            circleDetail.id = UUID.randomUUID().toString();
            circleDetail.circleType = circleType;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_left_button:
            finish();
            break;

        case R.id.complete_create_textview:
            submitCircle();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_create_circle_step3_yoyo);
    }

    @Override
    protected void setListener() {
        super.setListener();
        completeCreateView.setOnClickListener(this);
    }

    @Override
    public void onSendSuccess(Object bean, String message) {
        // bean must be a CircleDetailModel, or the cast throws ClassCastException.
        CircleDetailModel data = (CircleDetailModel) bean;

        handleSendSuccess(data, message);

    }

    private void handleSendSuccess(CircleDetailModel data, String message) {
        LoadingHint.hideHint();
        // Re-enables the button that submitCircle disabled.
        completeCreateView.setClickable(true);
        // Only public circles get a dialog with the server message; private ones go straight back.
        if (circleType == CircleType.PUBLIC.value) {
            showSuccessDialog(message);
        }

        String cachePath;
        // The user name and the suffix are joined with no separator, so user name u1 gives
        // <cacheDir>/u1private_circle.cache; any code that saves or reads this draft must build
        // the same path.
        if (circleType == CircleType.PRIVATE.value) {
            cachePath = getCacheDir().getAbsolutePath() + File.separator + XmppUtils.getCurrentUserName() + "private_circle.cache";
        } else {
            cachePath = getCacheDir().getAbsolutePath() + File.separator + XmppUtils.getCurrentUserName() + "public_circle.cache";
        }

        // Overwrite the cached draft with an empty model
        AppFileUtils.saveObjectAsync(cachePath, new CircleDetailModel());

        // Runs after the cache write is started, so the draft is cleared even though this screen
        // is leaving.
        navigateToStep1();
    }

    @Override
    public void onSendFailed(Object bean, String message) {
        CircleDetailModel data = (CircleDetailModel) bean;
        handleSendFailed(data, message);
    }

    /**
     * Keeps the urls returned by the failed send in the draft, so the next submit sends those
     * values.
     */
    private void handleSendFailed(CircleDetailModel data, String message) {
        LoadingHint.hideHint();
        completeCreateView.setClickable(true);

        circleDetail.portraitUrl = data.portraitUrl;
        circleDetail.posterUrl = data.posterUrl;

        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }

    }

    @Override
    public void onUploadFailed(Object bean, String message) {
        CircleDetailModel data = (CircleDetailModel) bean;

        handleUploadFailed(data, message);
    }

    /**
     * Same clean-up as a failed send, but no toast is shown.
     */
    protected void handleUploadFailed(CircleDetailModel data, String message) {
        LoadingHint.hideHint();
        completeCreateView.setClickable(true);

        circleDetail.portraitUrl = data.portraitUrl;
        circleDetail.posterUrl = data.posterUrl;
    }

    private void loadImages() {
        // The logo loads at 60dp by 60dp, with a loading placeholder until the image arrives.
        MultimediaUtil.loadImage(circleDetail.portraitUrl, logoView, R.drawable.loadingyuan, 0, DisplayUtils.dpToPx(60), DisplayUtils.dpToPx(60));

        if (posterLoader == null) {
            posterLoader = new ThumbLoader(this);
        }
        // The poster spans the screen's short side and is 247.5dp tall, center-cropped, with a
        // default placeholder until it loads.
        posterLoader.loadImage(circleImage, circleDetail.posterUrl, R.drawable.quanziyonghu_da9, ScaleType.CENTER_CROP, DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx(247.5f), 0L, null, 0);
    }

    private void submitCircle() {
        // Disabling the button blocks a second submit until one of the callbacks re-enables it.
        completeCreateView.setClickable(false);
        LoadingHint.showHint(this);
        // This activity is passed as both the context and the OnSend listener, and the logo size
        // matches the 60dp used in loadImages; 10 and true are passed as they stand.
        final CircleSendTask sendTask = new CircleSendTask(this, 10, true, circleDetail, DisplayUtils.dpToPx(60), DisplayUtils.dpToPx(60), this);
        // The task runs on its own thread, so this method returns at once and the outcome arrives
        // only through the callbacks.
        new Thread(sendTask).start();
    }

    private void navigateToStep1() {
        Intent intent = new Intent();

        // With CLEAR_TOP and SINGLE_TOP, if step 1 is already in the task stack, every activity
        // above it, this one included, is finished, and the existing step 1 receives the intent in
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), CreateCircleStep1Activity.class);
        intent.putExtra("type", circleType);
        startActivity(intent);
    }

    /**
     * The dialog title is fixed text; the body is the server message.
     */
    private void showSuccessDialog(String message) {
        new MessageDialog("提交成功！", message).show(this);
    }

    /**
     * Public circles show the submit_audit text, and every other type shows the complete-create
     * text.
     */
    private void updateSubmitButton() {
        if (circleType == CircleType.PUBLIC.value) {
            completeCreateView.setText(getResources().getString(R.string.submit_audit));
        } else {
            completeCreateView.setText(getResources().getString(R.string.create_circle_complete_create));
        }
    }
}
