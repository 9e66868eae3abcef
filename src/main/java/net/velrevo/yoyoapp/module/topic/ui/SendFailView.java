/*
 * Builds the row shown for a message that failed to send: a hint label with a leading icon, and a
 * delete button aligned to the right edge. Both children are made in initView with fixed ids.
 * Their add methods check for those ids, so calling them again adds nothing twice. showFailureHint
 * chooses the hint text from a send status. setHintWidth and setDeleteWidth let callers resize
 * either child after it has been built.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class SendFailView extends RelativeLayout {
    private Context context;
    private TextView  deleteView;

    private int padding = 0;
    /**
     * These fixed ids serve both the findViewById checks and the hint's RIGHT_OF rule.
     */
    private final int deleteViewId = 100;
    private final int hintViewId = 101;
    private TextView hintView;

    public SendFailView(Context context) {
        super(context);
        initView(context);
    }

    public SendFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // a_10 is used as the gap between the hint's icon and its text and as the hint's left
        // padding.
        padding = (int) context.getResources().getDimension(R.dimen.a_10);
        addDeleteButton();
        addHintView();
    }

    public View getHintView() {
        return hintView;
    }
    
    
    /**
     * Replaces the width that addHintView set, so it must be called after initView.
     */
    public void setHintWidth(int width){
        LayoutParams lp = (LayoutParams) hintView.getLayoutParams();
        lp.width= width;
        hintView.setLayoutParams(lp);
    }
    
    /**
     * 设置提示文字
     */
    public void setHintText(int type, String size){
        // Only the string argument is shown; the label text is replaced as given.
        hintView.setText(size);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public void setDeleteWidth(int width) {
        LayoutParams lp = (LayoutParams) deleteView.getLayoutParams();
        lp.width = width;
        deleteView.setLayoutParams(lp);
    }

    /**
     * 添加删除按钮
     */
    public void addDeleteButton() {
        // The same TextView is kept across calls. The id lookup below decides whether it still has
        // to be attached.
        if (deleteView == null) {
            deleteView = new TextView(context);
            deleteView.setId(deleteViewId);
        }
        View delView = findViewById(deleteViewId);
        if (delView == null) {
            addView(deleteView);
            // These params were generated by addView and are edited in place: 67dp wide, full
            // height and aligned to the right edge.
            LayoutParams lp = (LayoutParams) deleteView.getLayoutParams();
            lp.width = DisplayUtils.dpToPx(67.0F);
            lp.height = LayoutParams.MATCH_PARENT;
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(ALIGN_PARENT_RIGHT);
            deleteView.setText("删除");
            deleteView.setTextAppearance(context,R.style.a30a);
            // The size is set after the style so that 15dp overrides the style's text size; in the
            // reverse order the style would win.
            deleteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(15.0F));
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setBackgroundResource(R.drawable.bg_e6_allcorner_xml);
        }

    }
    
    public void showFailureHint(int syncStatus) {
        // Statuses other than these two leave the current hint text unchanged.
        if(syncStatus == YoYoEnum.SendStatus.UplodFail.getValue()) {
            hintView.setText(getResources().getString(R.string.upload_hint_fail));
        } else if(syncStatus == YoYoEnum.SendStatus.Fail.getValue()) {
            hintView.setText(getResources().getString(R.string.send_hint_fail));
        }
    }
    
    /**
     * 添加提示图标
     */
    public void addHintView() {
        if(hintView == null) {
            hintView = new TextView(context);
            hintView.setId(hintViewId);
        }
        View view = findViewById(hintViewId);
        if(view == null) {
            addView(hintView);
            LayoutParams lp = (LayoutParams) hintView.getLayoutParams();
            // The width is the screen's short side minus 140dp. For example, a 1080px side at
            // density 3 gives 1080 - 420 = 660px.
            lp.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(140.0F);
            lp.height = LayoutParams.MATCH_PARENT;
            lp.rightMargin = DisplayUtils.dpToPx(3.0F);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(RIGHT_OF, deleteViewId);
            lp.addRule(ALIGN_PARENT_LEFT);
            hintView.setGravity(Gravity.CENTER_VERTICAL);
            hintView.setTextAppearance(context, R.style.a30a);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(15.0F));
            hintView.setSingleLine(true);
            hintView.setEllipsize(TextUtils.TruncateAt.END);
            // Draws a 20dp square icon to the left of the text, separated from it by padding.
            ViewUtils.setLeftDrawable(hintView,getResources().getDrawable(R.drawable.wangluo), DisplayUtils.dpToPx(20.0F), DisplayUtils.dpToPx(20.0F), padding);
            hintView.setPadding(padding, 0, 0, 0);
            // The send-failure message is the default until showFailureHint or setHintText changes
            // it.
            hintView.setText(getResources().getString(R.string.send_hint_fail));
            hintView.setBackgroundResource(R.drawable.bg_e6_allcorner_xml);
        }
    }
    
}
