/*
 * Draws an activity card inside a topic. It shows a cover image on the left, and in a column to
 * its right the time, the address, a voice player and a button. The create methods build each
 * child only on the first bind. The children find each other through fixed ids: the time row hangs
 * off the cover, the address sits below the time, the voice below the address and the button below
 * the voice. bind fills these views from its arguments. setActivityInfo, setAdapter and
 * setListView only store values on the view, and every click listener is handed this view itself.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.topic.bean.Activity;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 约话的活动组件，在详情页面的话题中画出来
 */
public class ActivityPromotionDisplayView extends RelativeLayout {

    Context context;
    /**
     * Fixed ids let the RelativeLayout rules of later children point at earlier ones. Changing an
     * id means changing every addRule call that names it.
     */
    private final int coverId = 41;
    private final int timeId = 42;
    private final int addressId = 43;
    private final int voiceId = 44;
    private final int showingId = 45;
    ImageView coverImage;
    private TextView timeView;
    private TextView addressView;
    private PlayVoiceView2 voiceView;
    private TextView showingButton;
    String sourceTag;
    private ListView listView;
    Activity activity;

    /**
     * The voice from the last bind. playVoice reads its url, so playVoice is only valid after bind
     * has run.
     */
    private Voice voice;

    public ActivityPromotionDisplayView(Context context) {
        super(context);
        init(context);
    }

    public ActivityPromotionDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Gives the card its rounded background and an equal a_20 padding on all four sides.
     */
    private void init(Context context) {
        this.context = context;

        int padding = (int) getResources().getDimension(R.dimen.a_20);
        setBackgroundResource(R.drawable.shap_vote_allcorner_xml);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * 画出封面
     */
    private void createCover() {
        // The null check makes this idempotent, so binding the same view again reuses the existing
        // cover instead of adding a second one.
        if (coverImage == null) {
            // 封面图片外面再套一层容器
            RelativeLayout container = new RelativeLayout(context);
            // The view is added before its params are read, because addView attaches default
            // RelativeLayout params that are then cast and edited in place. Before addView,
            // getLayoutParams would return null.
            addView(container);
            container.setId(coverId);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams coverC = (LayoutParams) container.getLayoutParams();
            // Sizes are multiples of a_10. With a_10 = 10 px the cover box is 237 x 308 px, with a
            // 30 px gap before the right-hand column.
            coverC.rightMargin = 3 * a_10;
            coverC.width = (int) (23.7 * a_10);
            coverC.height = (int) (30.8 * a_10);
            coverImage = new ImageView(context);
            // The image's params come from its RelativeLayout container, which is why the cast to
            // RelativeLayout.LayoutParams below holds.
            container.addView(coverImage);

            LayoutParams coverParams = (LayoutParams) coverImage
                    .getLayoutParams();
            coverParams.width = LayoutParams.MATCH_PARENT;
            coverParams.height = LayoutParams.MATCH_PARENT;
            // The placeholder stays until loadCover replaces it; an empty coverUrl leaves it in
            // place.
            coverImage.setImageResource(R.drawable.quanziyonghu_xiao9);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setOnClickListener(new PromotionPosterClickListener(this));
        }
    }

    /**
     * 画出活动时间
     */
    private void createTime() {
        if (timeView == null) {
            timeView = new TextView(context);
            addView(timeView);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams timeC = (LayoutParams) timeView.getLayoutParams();
            timeC.width = LayoutParams.MATCH_PARENT;
            timeC.height = LayoutParams.WRAP_CONTENT;
            // Top-aligned with the cover, offset by 2 x a_10, so the text column starts slightly
            // below the cover's top edge.
            timeC.topMargin = a_10 * 2;
            timeC.addRule(RelativeLayout.ALIGN_TOP, coverId);
            timeC.addRule(RelativeLayout.RIGHT_OF, coverId);
            timeView.setId(timeId);
            timeView.setTextAppearance(context, R.style.a30b);
            timeView.setGravity(Gravity.CENTER_VERTICAL);
            timeView.setSingleLine(true);
            timeView.setEllipsize(TextUtils.TruncateAt.END);
            timeView.setIncludeFontPadding(false);
            ViewUtils.setLeftDrawable(timeView,
                    getResources().getDrawable(R.drawable.huodongshijian), a_10);
        }
    }

    /**
     * 画出活动地点
     */
    private void createAddress() {
        if (addressView == null) {
            addressView = new TextView(context);
            addView(addressView);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams timeC = (LayoutParams) addressView.getLayoutParams();
            timeC.width = LayoutParams.MATCH_PARENT;
            timeC.height = LayoutParams.WRAP_CONTENT;
            timeC.topMargin = a_10 * 3;
            // Sits under the time row with a 3 x a_10 gap, still right of the cover.
            timeC.addRule(RelativeLayout.BELOW, timeId);
            timeC.addRule(RelativeLayout.RIGHT_OF, coverId);
            addressView.setId(addressId);
            addressView.setTextAppearance(context, R.style.a30b);
            addressView.setGravity(Gravity.CENTER_VERTICAL);
            addressView.setIncludeFontPadding(false);
            addressView.setSingleLine(true);
            addressView.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.setLeftDrawable(addressView,
                    getResources().getDrawable(R.drawable.huodongdidian),
                    a_10);
        }
    }

    /**
     * 画出活动预告的语音
     */
    private void createVoice() {
        if (voiceView == null) {
            voiceView = new PlayVoiceView2(context);
            addView(voiceView);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams voiceLP = (LayoutParams) voiceView
                    .getLayoutParams();
            // A fixed box of 16 x 5 units of a_10, placed below the address.
            voiceLP.width = a_10 * 16;
            voiceLP.height = a_10 * 5;
            voiceLP.topMargin = (int) (3.5 * a_10);
            voiceLP.addRule(RelativeLayout.BELOW, addressId);
            voiceLP.addRule(RelativeLayout.RIGHT_OF, coverId);
            voiceView.setId(voiceId);
            voiceView.setTextStyle(R.style.a26a);
            voiceView.setBackgroundResource(R.drawable.bg_playvoice);
            voiceView.setOnClickListener(new PromotionViewClickListener(this));
        }
    }

    /**
     * 画出去看话题按钮
     */
    private void createShowingButton() {
        if (showingButton == null) {
            showingButton = new TextView(context);
            addView(showingButton);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams showingLP = (LayoutParams) showingButton.getLayoutParams();
            showingLP.width = LayoutParams.MATCH_PARENT;
            // Stretches across the rest of the row minus a 2 x a_10 right margin, 7 x a_10 tall,
            // under the voice view.
            showingLP.height = a_10 * 7;
            showingLP.rightMargin = a_10 * 2;
            showingLP.topMargin = (int) (3.5 * a_10);
            showingLP.addRule(RelativeLayout.BELOW, voiceId);
            showingLP.addRule(RelativeLayout.RIGHT_OF, coverId);
            showingButton.setId(showingId);
            showingButton.setTextAppearance(context, R.style.a36c);
            showingButton.setGravity(Gravity.CENTER);
            showingButton.setBackgroundResource(R.drawable.green_btn_selector_xml);
            showingButton.setText(getResources().getString(R.string.showing_activity));
            showingButton.setOnClickListener(new PromotionDetailClickListener(this));
        }
    }

    /**
     * Returns null until bind has created the button.
     */
    public TextView getShowingButton() {
        return showingButton;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    private BaseAdapter adapter;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 加载活动的封面url
     */
    public void loadCover(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            String[] temp = coverUrl.split("#");
            // The part after '#' goes in the first slot and the part before it in the second, the
            // same order GridImageView passes thumbnail then original URL. The target size is 118
            // x 154 dp.
            LoadImage.loadImage(temp[1], temp[0],
                    coverImage, DisplayUtils.dpToPx(118.0F),
                    DisplayUtils.dpToPx(154.0F), R.drawable.quanziyonghu_xiao9, 0L, adapter,
                    listView);
        }
    }

    /**
     * 绑定内容
     */
    public void bind(String coverUrl, String time, String address,
                     Voice voice) {
        // voice must be non-null, because its url is read below and again in playVoice.
        this.voice = voice;

        // Every child is created before any is filled, so the setText and voice calls below always
        // find their fields set.
        createCover();
        createTime();
        createAddress();
        createVoice();
        createShowingButton();

        loadCover(coverUrl);
        timeView.setText(time);
        addressView.setText(address);
        // With a voice url the view leaves its empty state and shows the length; otherwise it is
        // put into its empty state.
        if (!TextUtils.isEmpty(voice.url)) {
            voiceView.updateEmptyState(voice.url);
            voiceView.setLabel(voice.len);
            voiceView.setType(0);
        } else {
            voiceView.updateEmptyState(voice.url);
        }
    }

    /**
     * Only stores the values; nothing on screen changes.
     */
    public void setActivityInfo(Activity activity, String sourceTag) {
        this.activity = activity;
        this.sourceTag = sourceTag;
    }

    /**
     * Stops with a toast when external storage is not mounted. Otherwise it plays only when the
     * bound voice has a url, and an empty url does nothing.
     */
    public void playVoice() {
        if (!AppFileUtils.isExternalStorageMounted()) {
            ToastUtil.showToast(R.string.no_sdcard_to_play_voice);
            return;
        }
        if (!TextUtils.isEmpty(voice.url)) {
            voiceView.playVoice(voice);
        }
    }

    /**
     * Reads this view's own window position into a local array. Only when its top lies above the
     * window (negative y) is that offset added to the caller's location[1]. For example, pos[1] =
     * -40 turns location[1] = 300 into 260. Otherwise the caller's array is left as passed in.
     */
    @Override
    public void getLocationInWindow(int[] location) {
        int[] pos = new int[2];
        super.getLocationInWindow(pos);
        // pos[1] 小于 0 时，视图不在 window 中可见，需要修正纵坐标
        if (pos[1] < 0) {
            location[1] = location[1] + pos[1];
        }
    }

}
