/*
 * Builds the vertical body of a post from a Content object, adding text, promotion, vote, image
 * grid, video, optional location and recruit sections, in that order. Each refresh removes every
 * child, then each update method either creates its child once through an ensure method and
 * rebinds it, or detaches it when the content lacks that part. The ensure methods give the list
 * view, adapter and layout only to children they create, so setListView and setAdapter must come
 * before the first bind. The view also routes a member action either to a confirm dialog or to a
 * circle summary request.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.send.ui.VoteView;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public  class TopicPostContentView extends LinearLayout {

    /**
     * Fixed child ids; each ensure method checks findViewById with its id to learn whether the
     * cached child is still attached after removeAllViews or removeView.
     */
    private final int textId = 0x1e;
    private final int promotionViewId = 0x1f;
    private final int voteId = 0x20;
    private final int videoId = 0x21;
    private final int imageId = 0x22;
    private final int locationId = 0x23;
    private final int recruitId = 0x24;
    private final int extraId1 = 0x25;
    private final int extraId2 = 0x26;
    private EndSplitTextView textView;
    private GridImageView imageGrid;
    private VideoView videoView;
    private VoteView voteView;
    private ActivityPromotionDisplayView promotionView;
    Context context;
    private BaseAdapter adapter;
    private ListView listView;
    private String promotionId;
    int extraMode = 0x00;
    LocationView locationView;
    Content content;
    private String source;
    private MasterRecruitView recruitView;

    /**
     * Given to the vote view on every updateVote; stays empty unless setContentWithSource or
     * setContentWithMode supplies one.
     */
    private String parentId = "";  //投票需要
    /**
     * Zero keeps the vote view's default left margin; any other value indents it by a_100 in
     * updateVote.
     */
    private int voteMode;  //投票需要
    private int imageSource = 0;
    /**
     * -1 until setImageStyle is called; updateImages gives it to the grid's setSelectedIndex on
     * every bind.
     */
    private int imageStyle = -1;
    private boolean hidden = false;
    private int imageMode = 0;
    /**
     * Gates updateLocation inside refreshAll; setContentWithSource forces it off.
     */
    private boolean showLocation = false;

    public TopicPostContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public TopicPostContentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * removeAllViews detaches every child, so each ensure method re-adds its view and the call
     * order here becomes the top-to-bottom order on screen. Most update methods read content
     * fields without a null check, so this relies on content being set first, which the setContent
     * methods do.
     */
    private void refreshAll() {
        removeAllViews();
        updateText();
        updatePromotion();
        updateVote(voteMode);
        updateImages();
        updateVideo();
        if (showLocation) {
            updateLocation();
        }
        updateRecruit();
    }

    /**
     * Has an effect only once a promotion view exists and shows a button; calling it before a
     * promotion is bound does nothing.
     */
    public void disablePromotionClick() {
        if (promotionView != null && promotionView.getShowingButton() != null) {
            promotionView.getShowingButton().setClickable(false);
            promotionView.getShowingButton().setBackgroundResource(R.drawable.bg_9a_allcorner_xml);
        }
    }

    public void setVoteMode(int voteMode) {
        this.voteMode = voteMode;
    }

    /**
     * Uses imageGrid directly, so it needs an earlier bind with images to have created the grid.
     */
    public void setImageLongClickListener(OnLongClickListener listener) {
        imageGrid.setOnItemLongClickListener(listener);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The first non-null list view is kept and later calls are ignored; children created after
     * this take the list view.
     */
    public void setListView(ListView listView) {
        if (this.listView == null) {
            this.listView = listView;
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Null content is ignored and the current children stay. parentId, imageSource and imageMode
     * keep their last values.
     */
    public void setContent(Content content, int mode, boolean showLocation) {
        if (content != null) {
            this.content = content;
            this.showLocation = showLocation;
            refreshAll();
        }
    }

    /**
     * Turns location off and binds with picture mode 0 through setContentWithMode.
     */
    public void setContentWithSource(Content content, String parentId, int sourse) {
        this.showLocation = false;
        setContentWithMode(content, parentId, sourse, 0);
    }

    /**
     * Leaves showLocation as it was, so the location section follows the last setContent or
     * setContentWithSource call.
     */
    public void setContentWithMode(Content content, String parentId, int sourse, int pictureMode) {
        if (content != null) {
            this.imageMode = pictureMode;
            this.content = content;
            this.parentId = parentId;
            this.imageSource = sourse;
            refreshAll();
        }
    }

    public TextView getTextView() {
        return this.textView;
    }

    /**
     * With no vote or no vote items, the view is detached and its top margin zeroed. Otherwise the
     * top margin becomes a_20, voting is enabled, and the current parentId and mode go to the vote
     * view.
     */
    public void updateVote(int mode) {
        if (content.avote == null || content.avote.getItems() == null) {
            if (voteView != null) {
                this.removeView(voteView);
                LayoutParams para = (LayoutParams) voteView.getLayoutParams();
                para.topMargin = 0;
            }
            return;
        }

        ensureVoteView();
        LayoutParams para = (LayoutParams) voteView.getLayoutParams();
        para.topMargin = (int) getResources().getDimension(R.dimen.a_20);
        if (mode !=  0x00) {
            para.leftMargin = (int)getResources().getDimension(R.dimen.a_100);
        }
        voteView.setCanVote(true);
        voteView.setparentId(parentId);
        voteView.setVisibility(View.VISIBLE);
        voteView.initVote(content.avote, mode);
    }

    public GridImageView getImageGrid() {
        return imageGrid;
    }

    public void setExtraMode(int mode) {
        this.extraMode = mode;
    }

    /**
     * A recruit section appears only when acr has a non-empty cid. The click listener is attached
     * only when isRecruit is 1, and the current user's portrait is bound.
     */
    public void updateRecruit() {
        if (content != null && content.acr != null && !TextUtils.isEmpty(content.acr.cid)) {
            ensureRecruitView();
            if (content.acr.isRecruit == 1) {
                recruitView.setOnClickListener(new TopicPostContentClickListener(this));
            }
            recruitView.bindRecruit(
                    XmppUtils.getCurrentUser().getPortraitUrl(), content.acr.isRecruit);
        } else if (recruitView != null) {
            removeView(recruitView);
        }
    }

    public void setImageStyle(int selectedIndex) {
        imageStyle = selectedIndex;
    }

    /**
     * Unlike the other update methods, this one checks content for null. The text color is set
     * before layoutText, and the text appearance is applied again after layout on every bind.
     */
    public void updateText() {
        if (content == null || TextUtils.isEmpty(content.getTxt())) {
            if (textView != null) {
                removeView(textView);
            }
            return;
        }
        ensureTextView();
        textView.setBaseTextColor(content.getTxt(),context.getResources().getColor(R.color.cl_4c));
        textView.layoutText(content.getTxt());
        textView.setTextAppearance(this.getContext(),R.style.a36a);
    }

    /**
     * Width is the screen's short side minus a_40; for example, a 1080 px short side with a_40 at
     * 40 px gives 1000 px. The promotion id is kept in promotionId, and the top margin is restored
     * to a_20 because a removal sets it to 0.
     */
    public void updatePromotion() {
        if (content.ap != null) {
            promotionId = content.ap.aid;
            ensurePromotionView();
            this.promotionView.setVisibility(VISIBLE);
            LayoutParams para = (LayoutParams) promotionView.getLayoutParams();
            int padding = (int) getResources().getDimension(R.dimen.a_40);
            para.width = DisplayUtils.getScreenShortSide() - padding;
            promotionView.bind(content.ap.posterUrl,
                    content.ap.startTime,
                    content.ap.address, content.ap.vic);
            para.topMargin = (int) getResources().getDimension(R.dimen.a_20);
        } else {
            if (promotionView != null) {
                this.removeView(promotionView);
                LayoutParams para = (LayoutParams) promotionView.getLayoutParams();
                para.topMargin = 0;
            }
        }
    }

    /**
     * The grid's display mode is set before the images and source are bound, then the selected
     * index comes from setImageStyle. Removal zeroes the top margin, and a later bind sets it back
     * to a_20.
     */
    public void updateImages() {
        if (content.hasImages()) {
            ensureImageGrid();
            this.imageGrid.setDisplayMode(imageMode);
            imageGrid.bindImages(content.pic, imageSource, source);
            imageGrid.setSelectedIndex(imageStyle);

            LayoutParams param = (LayoutParams) imageGrid.getLayoutParams();
            param.topMargin = (int) getResources().getDimension(R.dimen.a_20);
        } else if (imageGrid != null) {
            this.removeView(imageGrid);
            LayoutParams param = (LayoutParams) imageGrid.getLayoutParams();
            param.topMargin = 0;
        }
    }

    /**
     * A null vdo detaches the video view; otherwise the view is created or re-added, its top
     * margin set to a_20, and the video bound.
     */
    public void updateVideo() {
        if (content.vdo == null) {
            if (videoView != null) {
                this.removeView(videoView);
                LayoutParams para = (LayoutParams) videoView.getLayoutParams();
                para.topMargin = 0;
            }
        } else {
            ensureVideoView();
            LayoutParams para = (LayoutParams) videoView.getLayoutParams();
            para.topMargin = (int) getResources().getDimension(R.dimen.a_20);
            videoView.bindVideo(content.vdo);
        }
    }

    /**
     * Called from refreshAll only when showLocation is true. When a location is present, the view
     * is indented by a_100 and placed a_20 below the section above.
     */
    private void updateLocation() {
        if (content.loc != null) {
            ensureLocationView();
            LayoutParams para = (LayoutParams) locationView.getLayoutParams();
            para.topMargin = (int) getResources().getDimension(R.dimen.a_20);
            int leftMargin = (int)getResources().getDimension(R.dimen.a_100);
            para.leftMargin = leftMargin;
            locationView.bind(content.loc);
        } else if (locationView != null) {
            this.removeView(locationView);
            LayoutParams para = (LayoutParams) locationView.getLayoutParams();
            para.topMargin = 0;
        }
    }

    /**
     * The recruit view gets the list view and adapter held at its creation; later setListView or
     * setAdapter calls do not reach it. Because addView appends, re-adding puts it after the
     * sections already added in refreshAll.
     */
    private void ensureRecruitView() {
        if (recruitView == null) {
            recruitView = new MasterRecruitView(this.context);
            recruitView.setListView(listView);
            recruitView.setAdapter(adapter);
            recruitView.setId(recruitId);
        }
        if (this.findViewById(recruitId) == null) {
            this.addView(recruitView);
        }
    }


    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Margins derive from a_20: for example, at 20 px
     * the text gets a 100 px left margin and 20 px top and right. Its maximum width is the
     * screen's short side minus 80 dp.
     */
    private void ensureTextView() {
        if (textView == null) {
            textView = new EndSplitTextView(this.context);
            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-1, -2);
            para.leftMargin = padding * 5 ;
            para.topMargin = padding;
            para.rightMargin = padding;
            textView.setLayoutParams(para);
            textView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0F));
            textView.setId(textId);
            textView.setIncludeFontPadding(false);
            textView.setTextAppearance(context,R.style.a36a);
            final boolean fav = DebugLog.debug;
        }
        if (this.findViewById(textId) == null) {
            this.addView(textView);
        }
    }

    /**
     * Created once at full width, with a top margin of a_20, holding the list view and adapter
     * current at creation.
     */
    private void ensurePromotionView() {
        if (promotionView == null) {
            promotionView = new ActivityPromotionDisplayView(this.context);
            promotionView.setListView(listView);
            promotionView.setAdapter(adapter);
            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-1, -2);
            para.topMargin = padding;
            promotionView.setLayoutParams(para);
            promotionView.setId(promotionViewId);
        }
        // The promotion info is given on every bind so a rebound view acts on the current
        // promotion.
        promotionView.setActivityInfo(content.ap, source);
        if (this.findViewById(promotionViewId) == null) {
            this.addView(promotionView);
        }
    }

    /**
     * Created once as type 1 at full width; updateVote sets its margins on every bind.
     */
    private void ensureVoteView() {
        if (voteView == null) {
            voteView = new VoteView(this.context);
            voteView.setType(1);

            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-1, -2);
            para.topMargin = padding;
            voteView.setLayoutParams(para);
            voteView.setId(voteId);
        }
        if (this.findViewById(voteId) == null) {
            this.addView(voteView);
        }
    }

    /**
     * Wraps its content width, is indented five times a_20 like the text, and has its padding
     * cleared.
     */
    private void ensureImageGrid() {
        if (imageGrid == null) {
            this.imageGrid = new GridImageView(context);
            this.imageGrid.setListView(listView);
            imageGrid.setAdapter(adapter);
            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-2, -2);
            para.leftMargin = padding * 5;
            para.topMargin = padding;
            imageGrid.setLayoutParams(para);
            imageGrid.setId(imageId);
            imageGrid.setPadding(0,0,0,0);
        }
        if (this.findViewById(imageId) == null) {
            this.addView(imageGrid);
        }
    }

    /**
     * Full width with the same 5×a_20 left and a_20 right margins as the text; only the list view
     * is given to it, not the adapter.
     */
    private void ensureVideoView() {
        if (videoView == null) {
            videoView = new VideoView(this.context);
            this.videoView.setListView(listView);
            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-1, -2);
            para.leftMargin = padding * 5;
            para.rightMargin = padding;
            para.topMargin = padding;
            videoView.setLayoutParams(para);
            videoView.setId(videoId);
        }
        if (this.findViewById(videoId) == null) {
            this.addView(videoView);
        }
    }

    /**
     * The click listener is attached once, at creation, and holds this view.
     */
    private void ensureLocationView() {
        if (locationView == null) {
            locationView = new LocationView(this.context);
            int padding = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams para = new LayoutParams(-2, -2);
            para.topMargin = padding;
            para.leftMargin = padding * 5;
            locationView.setId(locationId);
            locationView.setOnClickListener(new LocationClickListener(this));
        }
        if (this.findViewById(locationId) == null) {
            this.addView(locationView);
        }
    }
    /**
     * Plays the promotion voice when either the post or its promotion carries a vic and a
     * promotion view exists; content must already be set.
     */
    public void notifyPromotionChanged() {
        if ((content.vic != null || (content.ap != null && (content.ap == null || content.ap.vic != null)))
                && promotionView != null) {
            promotionView.playVoice();
        }
    }

    // Shifts the reported position by how far the text is scrolled above the window,
    // then lets each present child view overwrite it in turn.
    @Override
    public void getLocationInWindow(int[] location) {
        // Scratch array for the text view's position; a negative a[1] means the text's top sits
        // above the window.
        int[] a = new int[2];
        if (textView != null) {
            textView.getLocationInWindow(a);
            // For example, with location[1] at 300 and the text at -50, location[1] becomes 250,
            // unless a child checked later replaces it.
            if (a[1] < 0)
                location[1] = location[1] + a[1];
        }
        if (imageGrid != null) {
            imageGrid.getLocationInWindow(location);
        }
        if (videoView != null) {
            videoView.getLocationInWindow(location);
        }
        if (voteView != null) {
            voteView.getLocationInWindow(location);
        }
        if (promotionView != null) {
            promotionView.getLocationInWindow(location);
        }
        if (recruitView != null) {
            recruitView.getLocationInWindow(location);
        }
    }

    /**
     * False when no vote view has been created yet.
     */
    public boolean isVoted() {
        return voteView != null ? voteView.isVoted() : false;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public VoteView getVoteView() {
        return voteView;
    }

    public ActivityPromotionDisplayView getPromotionView() {
        return promotionView;
    }



    /**
     * Cached across calls and rebuilt by showDialog when the view's context changes.
     */
    ConfirmDialog dialog;

    /**
     * Common users see the upgrade hint in a confirm dialog; any other grade triggers the circle
     * summary request, whose result goes to userInfoCallback.
     */
    final void handleMemberAction() {
        if (XmppUtils.getCurrentUser().getMemberGrade() == YoYoEnum.MemberGrade.CommonUser) {   // 普通
            showDialog(this.getResources().getString(R.string.membergrade_update_hint));
        } else {
            requestUserInfo();
        }
    }

    /**
     * The dialog, its button texts and its listeners are set up only when it is created; the
     * message is replaced on every call before showing.
     */
    private void showDialog(String msg) {
        if (dialog == null || this.getContext() != dialog.getContext()) {
            dialog = new ConfirmDialog(getContext());
            dialog.setYesText(this.getContext().getResources().getString(R.string.affirm));
            dialog.setNoButton("取消", new DismissClickListener(this));
            dialog.setYesListener(new MemberIntroduceClickListener(this));
        }
        dialog.setContent(msg);
        dialog.show();
    }

    private void requestUserInfo() {
        // The response is handled by userInfoCallback rather than by anything inside this method.
        ApiRequests.getUserCircleSummary(null, userInfoCallback);
    }

    /**
     * Created with the view and holding it, so the same handler serves every requestUserInfo call.
     */
    ResponeHandler<CreateCircleCountModel> userInfoCallback = new CircleRecruitHandler(this);


}
