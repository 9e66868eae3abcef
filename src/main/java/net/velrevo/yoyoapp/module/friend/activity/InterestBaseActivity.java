/*
 * Shared base for the interest-label screens: it turns InterestItem lists into InterestTag
 * objects, greying out any label the user already holds, sends label and interest queries through
 * YoYoClient, and animates a chosen tag using a small pool of move views. All queries share one
 * parameter map and one response handler, and onInterestsResponse and onChildLabelsResponse are
 * empty hooks for subclasses. personalLabels is read from the launching intent in getIntentData
 * and titlebar is set in findView. initMoveViews must find all three move views before
 * playMoveAnimation does anything.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.module.friend.been.InterestResponse;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestView;
import net.velrevo.yoyoapp.ui.interest.MoveView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class InterestBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels the user already has. It stays null when the intent carries no personalLabels extra,
     * and then no tag is ever marked as matched.
     */
    protected ArrayList<InterestItem> personalLabels;
    protected Titlebar titlebar;
    public Intent intent;

    /**
     * Static, so one decoded background is shared by every instance of this class and its
     * subclasses, and it is kept until something recycles it.
     */
    public static Bitmap backgroundBitmap;

    /**
     * Grown lazily in playMoveAnimation to one listener per entry in moveViews, so the listener at
     * index i always drives the view at index i.
     */
    private ArrayList<MoveAnimationListener> moveAnimators;
    private List<MoveView> moveViews;
    /**
     * Reused by buildInterestViews. Every call clears and refills this same list, so a list
     * returned earlier changes under whoever still holds it.
     */
    private List<InterestTag> interestViews;

    /**
     * One map shared by all request methods; most of them clear it first so that keys from the
     * previous request are not sent again.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    
    ResponeHandler<InterestResponse> interestHandler = new InterestResponseHandler(this);
    
    /**
     * Round-robin slot for the next move animation. playMoveAnimation wraps it back to 0 once it
     * reaches the number of listeners.
     */
    private int moveIndex = 0;
    

    public BitmapDrawable getBackgroundDrawable() {
        // Decodes only when there is no bitmap yet or the shared one was recycled; otherwise the
        // cached bitmap is wrapped again in a new drawable.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            // Target size is the screen's short side by its long side less 48 dp. For a 1080 x
            // 1920 screen where 48 dp is 144 px, that asks for about 1080 x 1776.
            backgroundBitmap = MultimediaUtil.decodeSampledBitmapFromResource(R.drawable.xinqu_backgroud, DisplayUtils.getScreenShortSide(),
                    DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPx(48.0F));
        }

        return new BitmapDrawable(getResources(), backgroundBitmap);
    }

    /**
     * Returns null for a null list. Otherwise it returns the shared interestViews list, with one
     * tag per item in input order.
     */
    public List<InterestTag> buildInterestViews(List<InterestItem> labelList, boolean compareLabels) {
        if (labelList != null) {
            if (interestViews == null) {
                interestViews = new ArrayList<InterestTag>();
            }
            interestViews.clear();
            for (InterestItem item : labelList) {
                InterestTag interestTag = new InterestTag();
                interestTag.setName(item.getName());

                // A tag is selectable unless compareLabels is set and the item's id appears in
                // personalLabels. With compareLabels false, every tag stays selectable.
                interestTag.selectable = !isLabelMatched(item, compareLabels);
                interestTag.id = item.getId();
                interestViews.add(interestTag);
            }
            return interestViews;
        }
        return null;
    }

    /**
     * Matches by equality of the id; the first
     * match wins. Throws if personalLabels is null, which isLabelMatched checks before calling.
     */
    public InterestItem findMatchingLabel(InterestItem interestItem) {
        InterestItem item = null;
        for (InterestItem myLabel : personalLabels) {
            if (interestItem.getId().equals(myLabel.getId())) {
                item = myLabel;
                break;
            }
        }
        return item;
    }

    public void onIndexChanged(int index) {
    }

    /**
     * A null userId sends nothing; otherwise the map holds only userId.
     */
    public void requestUserInterests(String userId) {
        if (userId != null) {
            requestParams.clear();
            requestParams.put("userId", userId);
            YoYoClient.startRequestHadId(ApiUrls.getUserInterestsUrl(), requestParams, interestHandler);
        }
    }
    
    public void requestCachedInterests() {
        requestParams.put("[isNeedCache]", "1");
        YoYoClient.startRequestHadId(ApiUrls.getInterestsUrl(), requestParams, interestHandler);
    }
    
    /**
     * Null or empty ids are ignored, and the loading hint is shown only when a request is actually
     * sent.
     */
    public void requestChildLabels(String labelId) {
        if (!TextUtils.isEmpty(labelId)) {
            LoadingHint.showHint(getContext());
            requestParams.clear();
            requestParams.put("parentId", labelId);
            YoYoClient.startRequestHadId(ApiUrls.getChildLabelsUrl(), requestParams, interestHandler);
        }
    }

    /**
     * Empty hook for subclasses; the base class does nothing with the response.
     */
    public void onChildLabelsResponse(InterestResponse response, Map<String, String> requestParams) {
    }
    
    public void onInterestsResponse(InterestResponse response, Map<String, String> requestParams) {
    }

    public void initMoveViews() {
        MoveView moveView1 = (MoveView) findViewById(R.id.personal_interest_moveview1);
        MoveView moveView2 = (MoveView) findViewById(R.id.personal_interest_moveview2);
        MoveView moveView3 = (MoveView) findViewById(R.id.personal_interest_moveview3);
        // The list is built only when all three views exist in the layout. Otherwise moveViews
        // stays null and playMoveAnimation does nothing.
        if (moveView1 != null && moveView2 != null && moveView3 != null) {
            moveViews = new ArrayList<MoveView>();
            moveViews.add(moveView1);
            moveViews.add(moveView2);
            moveViews.add(moveView3);
        }
    }

    public void playMoveAnimation(InterestView interestsView, ScrollView scrollView, View needleView, InterestTag newItem, int fromIndex) {
        if (moveViews != null && moveViews.size() != 0) {
            if (moveAnimators == null) {
                moveAnimators = new ArrayList<MoveAnimationListener>();
            }

            if (moveAnimators.size() < moveViews.size()) {
                // one listener per move view
                int missing = moveViews.size() - moveAnimators.size();
                for (int i = 0; i < missing; i++) {
                    moveAnimators.add(new MoveAnimationListener(this));
                }
            }
            
            // With three move views the slots go 0, 1, 2, 0, and so on; a fourth call reuses slot
            // 0 whether or not its animation has ended.
            if (moveIndex >= moveAnimators.size()) {
                moveIndex = 0;
            }
            
            // The tag is marked unselectable and the grid is redrawn before the animation starts,
            // so the source cell already shows the taken state while the copy moves.
            newItem.selectable = false;
            interestsView.invalidate();

            MoveView moveView = moveViews.get(moveIndex);
            MoveAnimationListener animationListener = moveAnimators.get(moveIndex);
            animationListener.setAnimationTarget(moveView, fromIndex);
            moveView.setVisibility(View.VISIBLE);

            // titlebar.getBottom() is passed as an offset, so titlebar must already have been set
            // by findView before this runs.
            Animation animation = interestsView.createMoveAnimation(moveView, newItem, fromIndex, titlebar.getBottom(), scrollView, needleView);
            animation.setAnimationListener(animationListener);
            moveView.startAnimation(animation);

            moveIndex++;
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.interest_titlebar);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        
        Bundle extras = intent.getExtras();
        // When the extra is missing, personalLabels keeps whatever value it had.
        if (extras != null && extras.containsKey("personalLabels")) {
            personalLabels = (ArrayList<InterestItem>) intent.getSerializableExtra("personalLabels");
        }
    }

    @Override
    protected void setListener() {
        if (titlebar != null) {
            titlebar.setOnButtonClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled, and it closes the screen.
        switch (v.getId()) {
        case R.id.titlebar_left_button:
            finish();
            break;
        }

    }
    
    public void setBackground(View view) {
        view.setBackgroundDrawable(getBackgroundDrawable());
    }
    
    public boolean isLabelMatched(InterestItem item, boolean compareLabels) {
        // The checks short-circuit in order, so findMatchingLabel runs only with a non-null item,
        // a non-empty personalLabels and compareLabels true.
        return item != null && personalLabels != null && !personalLabels.isEmpty() && compareLabels && findMatchingLabel(item) != null;
    }

    /**
     * Replaces all parameters with labelId alone and shares interestHandler with every other
     * query.
     */
    public void requestLabelInterests(String labelId) {
        requestParams.clear();
        requestParams.put("labelId", labelId);

        YoYoClient.startRequestHadId(ApiUrls.getLabelInterestsUrl(), requestParams, interestHandler);

    }
    
    public void requestLabelItems(String labelId) {
        requestParams.clear();
        requestParams.put("labelId", labelId);

        YoYoClient.startRequestHadId(ApiUrls.getLabelItemsUrl(), requestParams, interestHandler);
    }
}
