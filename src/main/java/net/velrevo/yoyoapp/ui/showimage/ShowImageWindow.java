/*
 * Full-screen viewer that opens a list of images from a tapped anchor view. It animates the image
 * out of the anchor's screen rectangle, pages through the list, and on back animates the image
 * into the grid cell of the current page. The static startShowImage overloads pack the list,
 * anchor geometry and grid layout into the Intent and keep the caller's callback in a static
 * field. getIntentData must run before findView, which reads showAlbum, and findView before
 * bindData, which uses imageView and viewPager. An action-sheet menu offers save,
 * favourite-as-post and report; posting and reporting share one response handler.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.gesture.Sgesture;
import com.samsung.android.sdk.gesture.SgestureHand;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ViewPagerFixed;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ImageLoadingAdapter;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class ShowImageWindow extends BaseActivity {
    /**
     * Null when the extra is absent, in which case albumItems stays empty.
     */
    ArrayList<ImageInfo> imageList;

    /**
     * Every page index, including currentPosition, indexes into this list. onDestroy clears it and
     * sets it to null.
     */
    List<AlbumItemInfo> albumItems = new ArrayList<AlbumItemInfo>();

    /**
     * Page the viewer opened at. Also the fallback page when an activity result carries no index.
     */
    int initialPosition;
    /**
     * Set by showPage. Save, report and the menu act on it, and they do nothing or report failure
     * while it is null.
     */
    ImageInfo currentInfo;

    /**
     * Starts as the tapped item. In updateLocation it is the grid cell that locationX and
     * locationY describe.
     */
    int currentPosition;

    private View contentView;

    /**
     * Size of the anchor in pixels. It is replaced by the callback's anchor view size when the
     * callback offers one.
     */
    private int width;
    private int height;
    /**
     * Only when true does the page text get a click listener.
     */
    private boolean showAlbum;

    /**
     * Anchor's top-left screen coordinates. They are the enter rectangle and, after updateLocation
     * shifts them, the exit rectangle.
     */
    private int locationX, locationY;

    private SgestureHand gestureHand;

    ViewPager viewPager;
    TextView pageText;
    SmoothImageView imageView = null;
    ImagePagerAdapter adapter;

    /**
     * Static so the caller's callback reaches the new activity instance. Each startShowImage call
     * replaces it, and back press clears it.
     */
    private static ShowImageCallback callback;

    /**
     * Filled by showPage with the 1-based position and the total, e.g. position 2 of 5 items shows
     * 3/5.
     */
    String pageFormat = "%d/%d";

    /**
     * In updateLocation, rows is the divisor: the row comes from dividing the position by rows and
     * the column from position % rows. The spacings are pixel gaps between cells.
     */
    private int rows, horizontalSpacing, verticalSpacing;

    /**
     * Created only by createHideAnimation. When non-null, back press fades the content instead of
     * running the shrink transform.
     */
    private AlphaAnimation hideAnimation;

    /**
     * Any other value adds the report item to the menu and is sent as the type parameter by
     * reportImage.
     */
    private int reportType = -1; //默认不能举报

    /**
     * showMenu builds its item arrays from these three labels.
     */
    String saveText = "保存到手机";
    String favoriteText = "收藏";
    String reportText = "举报";
    private ResponeHandler<Response> responseHandler;
    private Bitmap defaultBitmap;
    ActionSheetDialog actionSheet;
    /**
     * Rebuilt on each showMenu call for the current image.
     */
    String[] menuItems = null;

    /**
     * onActivityResult acts only on results for this code.
     */
    static int requestCode = 100;

    /**
     * No callback, so there are no position reports and no live anchor on exit.
     */
    public static void startShowImage(View anchor, ArrayList<ImageInfo> imageList, int itemPosition, int rows, int horizontalSpacing,
            int verticalSpacing, int reportType) {
        startShowImage(anchor, imageList, itemPosition, rows, horizontalSpacing, verticalSpacing, null, reportType);
    }

    /**
     * 开始显示图片
     * 
     * @param reportType 该参数用于上报服务器，不能传负数
     */
    public static void startShowImage(View anchor, ArrayList<ImageInfo> imageList, int itemPosition, int rows, int horizontalSpacing,
            int verticalSpacing, ShowImageCallback imageCallback, int reportType) {
        // Album mode is off for this overload.
        startShowImage(anchor, imageList, itemPosition, rows, horizontalSpacing, verticalSpacing, imageCallback, reportType, false);

    }

    public static void startShowImage(View anchor, ArrayList<ImageInfo> imageList, int itemPosition, int rows, int horizontalSpacing,
            int verticalSpacing, ShowImageCallback imageCallback, int reportType, boolean isNeedShowAlbum) {
        // Stored before the activity starts so bindData can find it. A null argument clears any
        // earlier callback.
        callback = imageCallback;

        // The anchor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) anchor.getContext();

        Intent intent = new Intent(activity, ShowImageWindow.class);
        intent.putExtra("position", itemPosition);

        // The anchor's top-left screen corner becomes the start of the enter transform.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putParcelableArrayListExtra("urls", imageList);

        intent.putExtra("width", anchor.getWidth());
        intent.putExtra("height", anchor.getHeight());

        intent.putExtra("rows", rows);
        intent.putExtra("horizontalSpacing", horizontalSpacing);
        intent.putExtra("verticalSpacing", verticalSpacing);
        intent.putExtra("reportType", reportType);
        intent.putExtra("isNeedShowAlbum", isNeedShowAlbum);

        activity.startActivity(intent);

        // Pre-Honeycomb devices skip the SmoothImageView transform in bindData, so they get a
        // window scale-alpha animation instead. Newer devices disable the window animation so the
        // view transform is the only motion.
        if (DeviceUtils.isBelowHoneycomb()) {
            activity.overridePendingTransition(R.anim.scale_alpha_anim_show, 0);
        } else {
            activity.overridePendingTransition(0, 0);
        }
        // Logging only. An out-of-range position or a null list is swallowed here, after the
        // activity has already been started.
        try {
            if (DebugLog.debug) DebugLog.logDebug("当前图片url:" + imageList.get(itemPosition).url);
        } catch (Exception e) {
        }
    }

    /**
     * 显示一张图片
     * 
     * @param anchor 起始位置，一般是产生图片的view
     */
    public static void startSingleImage(View anchor, ImageInfo imageInfo, int reportType) {
        // A null image starts nothing.
        if (imageInfo != null) {
            ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
            imageInfos.add(imageInfo);
            // One image shown as a one-column grid at position 0, with no spacing and no callback.
            startShowImage(anchor, imageInfos, 0, 1, 0, 0, null, reportType);
        }
    }

    /**
     * Given to the callback in bindData and taken away again on back press.
     */
    ImageChangeListener viewListener = new ImageChangeHandler(this);

    void dispatchPosition(int position) {
        if (callback != null) {
            callback.onPositionChanged(position);
        }
    }

    /**
     * Memory-cache lookup only, nothing is fetched. It tries the key derived from url, then
     * cacheUrl as a second key, then the placeholder. A recycled bitmap counts as a miss because
     * drawing it would throw.
     */
    final void loadImage(ImageInfo imageinfo) {

        if (imageinfo == null) {
            imageView.setImageBitmap(decodeDefaultBitmap());
            return;
        }

        String key = StringUtils.getImageKey(imageinfo.url, 1);
        Bitmap bitmap = null;
        bitmap = YoYoApplication.getInstance().getCachedBitmap(key);
        if ((bitmap == null || bitmap.isRecycled()) && imageinfo.cacheUrl != null) {
            bitmap = YoYoApplication.getInstance().getCachedBitmap(imageinfo.cacheUrl);
        }
        Bitmap bm = null;
        if (bitmap == null || bitmap.isRecycled()) {
            bm = decodeDefaultBitmap();
        } else {
            bm = bitmap;
        }
        imageView.setImageBitmap(bm);

    }

    /**
     * One AlbumItemInfo copy per image, in the same order, so pager positions match the caller's
     * list. A null or empty list leaves albumItems empty.
     */
    final void buildAlbumItems() {
        albumItems.clear();
        if (imageList == null || imageList.size() == 0) {
            return;
        }

        for (ImageInfo imageinfo : imageList) {
            albumItems.add(new AlbumItemInfo(imageinfo));
        }

    }

    ImageLoadingAdapter touchListener = new ImageLoadingHandler(this);

    /**
     * Runs the gesture SDK on the main looper with a listener bound to this window. Any failure,
     * including an unsupported device, is printed and ignored, and the viewer works without
     * gestures.
     */
    private void initGesture() {
        try {
            Sgesture gesture = new Sgesture();
            gesture.initialize(this);
            gestureHand = new SgestureHand(Looper.getMainLooper(), gesture);
            gestureHand.start(0, new GestureChangeListener(this));
        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        // Both pager listeners are bound to this window, so page and image events come back here.
        adapter = new ImagePagerAdapter(this);
        adapter.setItemListener(new PagerItemListener(this));
        adapter.setImageListener(new PagerImageListener(this));
        // Pre-Honeycomb shows the pager at once. Later versions first run the enter transform from
        // the anchor rectangle, using the current image's cached bitmap.
        if (DeviceUtils.isBelowHoneycomb()) {
            showPage();
        } else {
            imageView.setOnTransformListener(new TransformListener(this));
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnterInfo(width, height, locationX, locationY);
            imageView.transformIn();
            loadCurrentImage();
        }
        // Lets the caller push changes into this window through viewListener.
        if (callback != null) {
            callback.setChangeListener(viewListener);
        }
    }

    /**
     * albumItems must be non-empty and currentPosition must be in range, or get throws
     * IndexOutOfBoundsException.
     */
    final void showPage() {
        currentInfo = albumItems.get(currentPosition);
        pageText.setText(String.format(pageFormat, currentPosition + 1, albumItems.size()));

        // The transform view is hidden so that only the pager shows from here on.
        imageView.setVisibility(View.GONE);
        adapter.setItems(albumItems);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        // Must follow setAdapter, because before that the pager has no pages to select.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void findView() {
        findViewById(R.id.showimage_bg).setVisibility(View.VISIBLE);
        pageText = (TextView) findViewById(R.id.showimage_page_text);
        // Only album mode makes the page counter clickable.
        if (showAlbum) {
            pageText.setOnClickListener(new PageTextClickListener(this));
        }

        viewPager = (ViewPagerFixed) findViewById(R.id.showimage_view_pager);
        imageView = (SmoothImageView) findViewById(R.id.showimage_moveview);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setEnabled(false);

        // Gesture support is attempted only on Samsung devices.
        if (DeviceUtils.isSamsung()) {
            initGesture();
        }
    }

    private void loadCurrentImage() {
        // Same range precondition as showPage.
        loadImage(albumItems.get(currentPosition));
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Defaults are 0 for position and geometry and -1 for reportType, which hides the report
        // item.
        currentPosition = getIntent().getIntExtra("position", 0);
        initialPosition = currentPosition;

        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        rows = getIntent().getIntExtra("rows", 0);
        horizontalSpacing = getIntent().getIntExtra("horizontalSpacing", 0);
        verticalSpacing = getIntent().getIntExtra("verticalSpacing", 0);
        reportType = getIntent().getIntExtra("reportType", -1);

        imageList = getIntent().getParcelableArrayListExtra("urls");
        // Must follow reading the list so that albumItems mirrors it.
        buildAlbumItems();

        showAlbum = getIntent().getBooleanExtra("isNeedShowAlbum", false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result may carry an index. The pager jumps there without smooth scrolling, or back
        // to initialPosition when the extra is missing. A null data intent leaves the page
        // unchanged.
        if (requestCode == ShowImageWindow.requestCode) {
            if (data != null) {
                int index = data.getIntExtra("index", initialPosition);
                viewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * Decodes the placeholder sampled to the screen's short side in both dimensions and keeps it
     * so onDestroy can recycle it. A failed decode, such as running out of memory, is swallowed
     * and the previous value, possibly null, is returned.
     */
    private Bitmap decodeDefaultBitmap() {
        try {
            defaultBitmap = MultimediaUtil.decodeSampledBitmapFromResource(R.drawable.quanziyonghu_da9, DisplayUtils.getScreenShortSide(),
                    DisplayUtils.getScreenShortSide());
        } catch (Throwable e) {
        }
        return defaultBitmap;
    }

    @Override
    public void onBackPressed() {
        // True when imageView has no drawable or a non-bitmap drawable. In that case the
        // placeholder replaces it before the exit animation.
        boolean isScalaing = false;
        if (imageView.getDrawable() != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                isScalaing = false;
            } else {
                isScalaing = true;
            }
        } else {
            isScalaing = true;
        }

        if (isScalaing) {
            Bitmap bm = decodeDefaultBitmap();
            // The only direct finish: there is no bitmap to animate out with.
            if (bm == null) {
                finish();
                return;
            }
            imageView.setImageBitmap(bm);
        }
        // Must come before the branch below, because it may create hideAnimation and it moves
        // locationX and locationY to the current page's cell.
        updateLocation();
        if (hideAnimation != null) {
            contentView.startAnimation(hideAnimation);
            // Detaching here stops the caller from driving a window that is closing.
            if (callback != null) {
                callback.setChangeListener(null);
                callback = null;
            }
        } else {
            // The exit rectangle is the recomputed cell. The pager and counter are hidden so only
            // the shrinking image shows.
            imageView.setExitInfo(width, height, locationX, locationY);
            imageView.setVisibility(View.VISIBLE);
            imageView.transformOut();

            viewPager.setVisibility(View.GONE);
            pageText.setVisibility(View.GONE);
            if (callback != null) {
                callback.setChangeListener(null);
                callback = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the caller's screen show around the viewer's own
        // background view.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        contentView = View.inflate(this, R.layout.show_images_contentview_yoyo, null);
        setContentView(contentView);
    }

    private void updateLocation() {
        // Pre-Honeycomb devices always fade out, with no rectangle computed.
        if (DeviceUtils.isBelowHoneycomb()) {
            createHideAnimation();
        } else {

            int position = viewPager.getCurrentItem();
            if (callback != null) {
                // A callback that asks for fading but offers no anchor also gets a fade.
                if (callback.shouldFadeWithoutAnchor() && callback.getAnchorView() == null) {
                    createHideAnimation();
                    return;
                }

                // A live anchor replaces the start rectangle with its current size and position.
                if (callback.getAnchorView() != null) {
                    int[] location = new int[2];
                    View anchor = callback.getAnchorView();
                    anchor.getLocationOnScreen(location);
                    width = anchor.getWidth();
                    height = anchor.getHeight();
                    locationX = location[0];
                    locationY = location[1];

                    // With rows == 1 the anchor is the current page itself, so currentPosition
                    // moves to it and the offset below becomes zero.
                    if (rows == 1) {
                        currentPosition = position;
                    }
                }
            }

            // rows must be positive, since position % rows throws for 0. Example with rows 3,
            // width and height 100, spacing 10, start cell 1 at (120,300), current page 5: rowO=1,
            // rowC=2, colO=1, colC=2, giving (230,410).
            int rowO = (int) Math.ceil((currentPosition + 1) * 1.0f / rows);

            int rowC = (int) Math.ceil((position + 1) * 1.0f / rows);
            int colC = position % rows;
            int colO = currentPosition % rows;

            locationX = locationX + (colC - colO) * (width + horizontalSpacing);
            locationY = locationY + (rowC - rowO) * (height + verticalSpacing);
        }
    }

    @Override
    protected void onDestroy() {
        // albumItems becomes null, so nothing may index it after this.
        if (albumItems != null) {
            albumItems.clear();
            albumItems = null;
        }
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        // A failure when stopping gestures is ignored so that super.onDestroy still runs.
        try {
            if (gestureHand != null) {
                gestureHand.stop();
            }
        } catch (Throwable e) {
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The window close animation is disabled so the view-level exit animation is the only
        // motion.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    final void showMenu() {
        // Does nothing without a current image.
        if (currentInfo != null) {
            // No menu for images that already exist as local files. The dialog is created once and
            // its items are rebuilt for the current image each time.
            if (!AppFileUtils.checkFile(currentInfo.url)) {
                // 弹出选项菜单
                if (actionSheet == null) {
                    actionSheet = new ActionSheetDialog(this);
                    actionSheet.setOnItemClickListener(new MenuItemClickListener(this));
                }
                // The report item needs reportType other than -1, and the favourite item needs a
                // non-empty objectId. For example, reportType 2 with no objectId gives save, then
                // report.
                if (reportType != -1) {
                    if (!TextUtils.isEmpty(currentInfo.objectId)) {
                        menuItems = new String[] { saveText, favoriteText, reportText };
                    } else {
                        menuItems = new String[] { saveText, reportText };
                    }
                } else {
                    if (!TextUtils.isEmpty(currentInfo.objectId)) {
                        menuItems = new String[] { saveText, favoriteText };
                    } else {
                        menuItems = new String[] { saveText };
                    }
                }
                // Report can be the second or third item, so a position alone does not identify an
                // action.
                actionSheet.setItems(java.util.Arrays.asList(menuItems));
                actionSheet.show();
            }
        }
    }

    /**
     * Copies the file from the loader's disk cache into the image directory. If there is no disk
     * file it writes the memory-cached bitmap instead. It toasts a failure when neither exists or
     * the write throws.
     */
    final void saveImage() {
        if (currentInfo == null || currentInfo.url == null) {
            ToastUtil.showToast("保存图片失败");
            return;
        }
        String key = StringUtils.getImageKey(currentInfo.url, 1);
        File file = YoYoApplication.getInstance().imageLoader.getDiskCache().get(key);
        if (file != null && file.exists() && file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // Name is the current time to the second plus .png, stored with an image_ prefix.
            String filename = format.format(new Date()) + ".png";
            String filepath = AppFileUtils.getImageDir() + "/image_" + filename;
            AppFileUtils.copyFileAndScan(file, filepath, filename);
            // Tells the media scanner about the new path so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));
        } else {
            try {
                Bitmap bm = YoYoApplication.getInstance().getCachedBitmap(key);
                if (bm != null && !bm.isRecycled()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String filename = format.format(new Date()) + ".png";
                    String filepath = AppFileUtils.getImageDir() + "/image_" + filename;
                    // Same directory and name as the path used in the toast and the scan
                    // broadcast.
                    MultimediaUtil.saveBitmap(bm, AppFileUtils.getImageDir(), "image_" + filename);
                    ToastUtil.showToast("图片已保存到" + filepath);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));
                    return;
                }
            } catch (Throwable e) {
            }
            ToastUtil.showToast("保存图片失败");
        }

    }

    /**
     * Created on first use and shared, so report and post responses end in the same handler.
     */
    private ResponeHandler<Response> getResponseHandler() {
        if (responseHandler == null) {
            responseHandler = new ActionResponseHandler(this);
        }
        return responseHandler;
    }

    /**
     * 上报
     */
    protected void reportImage() {
        // No request without a current image url. Otherwise it shows a loading hint and sends the
        // report type with the url.
        if (currentInfo == null || currentInfo.url == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(reportType));
        params.put("url", currentInfo.url);
        LoadingHint.showHint(this);
        YoYoClient.startRequestHadId(ApiUrls.getReportImageUrl(), params, getResponseHandler());
    }

    /**
     * 发布图片或视频
     */
    protected void postToTopic(ImageInfo pojo) {
        // Nothing is posted without an objectId. The post holds either one picture or one video,
        // chosen by whether videoUrl is empty, and is serialized with SSTM.getBody into the
        // content parameter.
        if (pojo == null || pojo.objectId == null) {
            return;
        }

        TopicPost post = new TopicPost();
        Content content = new Content();
        post.setContent(content);
        if (TextUtils.isEmpty(pojo.videoUrl)) {
            // 图片
            Image image = new Image(pojo.url, pojo.thumbUrl);
            content.pic = new ArrayList<Image>();
            content.pic.add(image);

        } else {
            // 视频
            content.vdo = new Video();
            // For videos, the image url serves as the thumbnail.
            content.vdo.thm = pojo.url;
            content.vdo.url = pojo.videoUrl;
            content.vdo.dur = pojo.duration;

        }
        //参数列表
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("objectId", pojo.objectId);
        params.put("objectType", String.valueOf(8));
        params.put("type", String.valueOf(0));
        params.put("content", SSTM.getBody(post));

        LoadingHint.showHint(this);

        //开始请求
        YoYoClient.startRequestHadId(ApiUrls.getPostContentUrl(), params, getResponseHandler());
    }

    public Animation createHideAnimation() {
        // Half-second linear fade. fillAfter false means the view is not held at the faded state.
        // Storing the animation switches onBackPressed to the fade path, and HideAnimationListener
        // handles its end.
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setFillAfter(false);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        return hideAnimation;
    }
}
