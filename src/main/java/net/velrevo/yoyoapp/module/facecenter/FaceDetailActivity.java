/*
 * Shows one sticker pack's detail screen and drives its purchase and download. The pack id, name
 * and poster arrive as intent extras. bindData clears the views, sets a provisional title and
 * requests the detail, whose reply goes to detailHandler. showFaceDetail fills the screen from a
 * detail model, and updateButtonState redraws the action button from the pack's status.
 * handleDownload either saves an owned pack, asks for a download URL, or hands the pack to
 * DownloadingService; a purchase result with request code 3 feeds back into it. Download
 * broadcasts arrive only between onResume and onPause, and leaving the screen reports the pack id
 * and status under result code 2.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.facecenter.adapter.FaceExpressionAdapter;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDownloadURLModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceModel;
import net.velrevo.yoyoapp.module.friend.utils.Utils;
import net.velrevo.yoyoapp.ui.MyGridView;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

public class FaceDetailActivity extends TitleBarActivity {

    private TextView nameTextView, typeTextView, limitTextView, priceTextView, gradeTextView,
            operatorTextView, descTextView, dashTextView, copyrightTextView, authorNameTextView,
            authorDescTextView;

    private RoundedImageView authorImageView;

    /**
     * Shows faceList through adapter, which bindData creates.
     */
    MyGridView gridView;

    private View progressView;

    ProgressBar progressBar;

    PostRoundedImageView posterImageView;

    ScrollView scrollView;

    String faceId;

    private String faceName, posterUrl;

    FaceDetailModel model;

    /**
     * Backing list of the grid adapter. showFaceDetail appends to this same instance and then
     * calls notifyDataSetChanged, so replacing the list would detach it from the adapter.
     */
    private List<FaceModel> faceList = new ArrayList<FaceModel>();

    FaceExpressionAdapter adapter;

    /**
     * Built around this activity. It is registered in onResume and unregistered in onPause, so it
     * only gets the download and delete broadcasts while the screen is in the foreground.
     */
    BroadcastReceiver downloadReceiver = new FaceDownloadReceiver(this);

    /**
     * Receives the reply to requestFaceDetail.
     */
    private ResponeHandler<FaceDetailModel> detailHandler = new FaceDetailHandler(this);

    /**
     * Fills the screen from a detail response; a null model leaves the views as resetViews left
     * them. The pack is first passed to FaceCenterActivity.syncFace, then its status is updated
     * from FaceCenterActivity.allFaces, so the status text and button below reflect that shared
     * list.
     */
    final void showFaceDetail(FaceDetailModel model) {
        if (model == null) {
            return;
        }
        faceList.addAll(model.imageExpressionList);
        setTitle(model.name);
        FaceCenterActivity.syncFace(model);
        model.updateFaceStatus(FaceCenterActivity.allFaces);
        nameTextView.setText(model.name);
        descTextView.setText(model.description);
        gradeTextView.setText(model.getAdvancePriceText());
        limitTextView.setText(model.getUseLimitText());
        operatorTextView.setText(model.getFaceStatusText());
        priceTextView.setText(model.getNormalPriceText());
        authorDescTextView.setText(model.authorDescription);
        authorNameTextView.setText(model.authorName);

        MultimediaUtil.loadImage(model.posterUrl, posterImageView, R.drawable.quanziyonghu_da9,
                new FaceImageLoadingListener(FaceDetailActivity.this));

        // 60 dp converted to pixels, used as both width and height of the author portrait.
        int avatarSize = DisplayUtils.dpToPx(60.0F);

        LoadImage.loadImage(model.authorPortraitUrl, authorImageView, avatarSize, avatarSize);

        updateButtonState(model.getFaceStatus());

        // isGif: 0 静态表情包, 其他为动态表情包
        if (model.isGif == 0) {
            typeTextView.setVisibility(View.GONE);
            dashTextView.setVisibility(View.GONE);
        } else {
            typeTextView.setVisibility(View.VISIBLE);
            dashTextView.setVisibility(View.VISIBLE);
        }
        // Queues FaceScrollResetRunnable on the scroll view instead of running it now, so it runs
        // after the view changes above have been handled.
        scrollView.post(new FaceScrollResetRunnable(this));
        // The expressions appended to faceList at the start only appear in the grid after this
        // call.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the reply to requestDownloadUrl.
     */
    private ResponeHandler<FaceDownloadURLModel> downloadUrlHandler = new FaceDownloadUrlHandler(this);

    /**
     * Maps a status to the action button. Purchase or Download gives a visible green button,
     * Downloading hides the button and shows the progress view, and any other value gives a gray
     * button. The text comes from the model field rather than from status, so model must be
     * non-null for the non-Downloading branches.
     */
    void updateButtonState(int status) {
        if (status == YoYoEnum.FaceStatus.Purchase.getValue()
                || status == YoYoEnum.FaceStatus.Download.getValue()) {
            operatorTextView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            operatorTextView.setBackgroundResource(R.drawable.green_btn_selector_xml);
            operatorTextView.setText(model.getFaceStatusText());
        } else if (status == YoYoEnum.FaceStatus.Downloading.getValue()) {
            operatorTextView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            operatorTextView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            operatorTextView.setBackgroundResource(R.drawable.gray_btn_selector_xml);
            operatorTextView.setText(model.getFaceStatusText());
        }
    }

    /**
     * Paired with registerDownloadReceiver in onResume. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, so the two calls must stay matched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    /**
     * The extra keys match those written by start(). faceId is what requestFaceDetail sends; name
     * and poster may be missing.
     */
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        faceId = intent.getStringExtra("faceId");
        faceName = intent.getStringExtra("name");
        posterUrl = intent.getStringExtra("poster");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facecenter_facedetail_yoyo);
    }

    /**
     * Uses the views from findView and faceId from getIntentData. The intent's name is shown as
     * the title while the request is in flight. The adapter is created here, so setListener, which
     * attaches a listener to it, must run afterwards.
     */
    @Override
    protected void bindData() {
        super.bindData();
        resetViews();
        requestFaceDetail();
        if (!TextUtils.isEmpty(faceName)) {
            setTitle(faceName);
        }
        adapter = new FaceExpressionAdapter(this, faceList, "");
        gridView.setAdapter(adapter);
        loadFaceList();

    }

    /**
     * Hides the scroll view and empties every text and the type markers, so nothing from the
     * layout shows before the detail arrives.
     */
    private void resetViews() {
        scrollView.setVisibility(View.GONE);
        nameTextView.setText("");
        copyrightTextView.setText("");
        descTextView.setText("");
        gradeTextView.setText("");
        limitTextView.setText("");
        operatorTextView.setText("");
        priceTextView.setText("");
        authorDescTextView.setText("");
        authorNameTextView.setText("");
        typeTextView.setVisibility(View.GONE);
        dashTextView.setVisibility(View.GONE);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Starts a background query only when FaceCenterActivity's shared list is null or empty;
     * otherwise that list is used as is.
     */
    private void loadFaceList() {
        if (FaceCenterActivity.allFaces == null || FaceCenterActivity.allFaces.size() == 0) {
            new FaceDetailQueryThread(this).start();
        }
    }

    @Override
    protected void findView() {
        super.findView();
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        posterImageView = (PostRoundedImageView) findViewById(R.id.face_poster_imageview);
        nameTextView = (TextView) findViewById(R.id.face_name_textview);
        typeTextView = (TextView) findViewById(R.id.face_type_textview);
        limitTextView = (TextView) findViewById(R.id.face_limit_textview);
        priceTextView = (TextView) findViewById(R.id.face_price_textview);
        gradeTextView = (TextView) findViewById(R.id.face_grade_textview);
        operatorTextView = (TextView) findViewById(R.id.face_operator_textview);
        progressView = findViewById(R.id.progressbar_view);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        descTextView = (TextView) findViewById(R.id.face_desc_textview);
        dashTextView = (TextView) findViewById(R.id.face_dash_textview);
        gridView = (MyGridView) findViewById(R.id.face_gridview);
        copyrightTextView = (TextView) findViewById(R.id.face_copyright_textview);
        authorImageView = (RoundedImageView) findViewById(R.id.creator_imageview);
        authorNameTextView = (TextView) findViewById(R.id.creator_name_textview);
        authorDescTextView = (TextView) findViewById(R.id.creator_desc_textview);
    }

    /**
     * adapter is assigned in bindData. If this ran first, setTouchInterceptListener would throw
     * NullPointerException.
     */
    @Override
    protected void setListener() {
        super.setListener();
        operatorTextView.setOnClickListener(new FaceActionClickListener(this));
        adapter.setTouchInterceptListener(new TouchInterceptListener(this));
    }

    /**
     * Resets the application-wide stopDownload flag first. With storage mounted, it calls
     * checkIntegrality before reading isOwned. A pack already Downloaded goes to FaceSaveThread.
     * Any other pack is marked Downloading and redrawn, then fetched through requestDownloadUrl
     * when packageUrl is empty, or started directly.
     */
    void handleDownload(final FaceDetailModel model) {
        YoYoApplication.getInstance().stopDownload = false;
        if (!AppFileUtils.isExternalStorageMounted()) {
            ToastUtil.showToast("你的SD卡不可用，不可以保存安装包哦");
        }
        else {
            model.checkIntegrality();
            if (model.isOwned == YoYoEnum.FaceStatus.Downloaded.value) {
                new FaceSaveThread(FaceDetailActivity.this, model).start();
            }
            else {
                model.setFaceStatus(YoYoEnum.FaceStatus.Downloading.getValue());
                updateButtonState(model.getFaceStatus());
                if (TextUtils.isEmpty(model.packageUrl)) {
                    requestDownloadUrl(model.id);
                }
                else {
                    startDownload(model);
                }
            }
        }
    }

    /**
     * setResult only reaches the caller if it happens before the activity finishes, which is why
     * both callers below call this before their superclass handling. With no detail loaded, the
     * intent carries no extras.
     */
    private void returnResult() {
        Intent intent = new Intent();
        if (model != null) {
            intent.putExtra("faceId", model.id);
            intent.putExtra("faceStatus", model.isOwned);
        }
        setResult(2, intent);
    }

    @Override
    protected void handleLeftButtonClicked() {
        returnResult();
        super.handleLeftButtonClicked();
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    /**
     * Request code 3 is the one FacePurchaseActivity.start uses. Its result carries packageUrl and
     * faceStatus, which defaults to Download. model is written without a null check, so the detail
     * must already be loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null) {
            String packetUrl = data.getStringExtra("packageUrl");
            int status = data.getIntExtra("faceStatus", YoYoEnum.FaceStatus.Download.value);
            model.packageUrl = packetUrl;
            model.isOwned = status;
            handleDownload(model);
            updateButtonState(status);
        }
    }

    /**
     * Key code 0 is KeyEvent.KEYCODE_UNKNOWN. It takes the left-button path, which also sets the
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 0) {
            handleLeftButtonClicked();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Acts only on a finished file, whose name starts with a dot and not with temp_. For example,
     * dir/.pack proceeds, while dir/temp_pack and dir/pack are ignored. The pack is then dropped
     * from FaceCenterActivity's list, marked Download, and the button is redrawn.
     */
    void onDownloadComplete(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        if (!TextUtils.isEmpty(filePath) && !name.startsWith("temp_") && name.startsWith(".")) {
            FaceCenterActivity.removeFaceById(model.id);
            model.isOwned = YoYoEnum.FaceStatus.Download.value;
            updateButtonState(model.getFaceStatus());
        }
    }

    /**
     * Fills the model's download fields before handing it to DownloadingService. The directory
     * name doubles as the download id, the URL is derived from packageUrl, and type is set to 1.
     */
    void startDownload(FaceDetailModel mo) {
        mo.downloadId = mo.dirName;
        mo.url = Utils.getBigPicUrl(mo.packageUrl);
        mo.type = 1;
        DownloadingService.startDownload(this, mo);
    }

    /**
     * One receiver handles both the download action and the face-deletion action.
     */
    private void registerDownloadReceiver() {
        IntentFilter downloadFilter = new IntentFilter("action_download");
        downloadFilter.addAction("action_delete_face");
        registerReceiver(downloadReceiver, downloadFilter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the loading hint and posts the pack id as packageId.
     */
    public void requestFaceDetail() {
        LoadingHint.showHint(getContext());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("packageId", faceId);

        YoYoClient.startRequestHadId(ApiUrls.detailUrl(), map, detailHandler);
    }

    /**
     * Unlike requestFaceDetail, this shows no loading hint.
     */
    public void requestDownloadUrl(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("packageId", id);
        YoYoClient.startRequestHadId(ApiUrls.downloadUrl(), map, downloadUrlHandler);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. Request code 2 pairs
     * with the result code 2 that returnResult sets.
     */
    public static void start(Context context, String faceId, String faceName, String posterUrl) {
        Intent inOp = new Intent(context, FaceDetailActivity.class);
        inOp.putExtra("faceId", faceId);
        inOp.putExtra("name", faceName);
        inOp.putExtra("poster", posterUrl);
        ((Activity)context).startActivityForResult(inOp, 2);
    }

}
