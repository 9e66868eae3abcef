/*
 * Shows a row with a rounded avatar on the left, a name beside it and a '#' floor label on the
 * right edge. bind creates the three children on first use, loads the avatar image and fills in
 * the texts. The title and floor label position themselves against the avatar's fixed id 91.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class DeletedView extends RelativeLayout {

    private RoundedImageView avatar;
    private TextView floorView;
    private TextView titleView;
    private Context context;

    public DeletedView(Context context) {
        super(context);
        this.context = context;
    }

    public DeletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A square avatar of 4 x a_20, centred vertically, with a_20 of space before the title. Its id
     * 91 is what the title and floor rules refer to.
     */
    private void createAvatar() {
        if (avatar == null) {
            avatar = new RoundedImageView(context);
            avatar.setCornerRadiusFromResource(R.dimen.a_5);

            int a_20 = (int) getResources().getDimension(R.dimen.a_20);
            LayoutParams avatarLP = new LayoutParams(a_20 * 4, a_20 * 4);
            avatarLP.addRule(RelativeLayout.CENTER_VERTICAL);
            avatarLP.rightMargin = a_20;

            avatar.setLayoutParams(avatarLP);
            avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            avatar.setId(91);
            avatar.setImageResource(R.drawable.quanziyonghu_xiao);

            addView(avatar);
        }

    }

    private void createTitle() {
        if (titleView == null) {
            titleView = new TextView(context);
            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The title sits right of the avatar (id 91) and is centred vertically in the row.
            titleLP.addRule(RelativeLayout.RIGHT_OF, 91);
            titleLP.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView.setLayoutParams(titleLP);
            titleView.setId(92);
            titleView.setTextAppearance(context, R.style.a36_99);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            addView(titleView);
        }

    }

    /**
     * 画出楼层
     */
    private void createFloor() {
        if (floorView == null) {
            floorView = new TextView(context);

            int a_10 = (int) getResources().getDimension(R.dimen.a_10);
            LayoutParams floorP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The label is pinned to the right edge and aligned with the avatar's top, lowered by
            // half of a_10 (5 px when a_10 is 10 px).
            floorP.topMargin = a_10 / 2;
            floorP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            floorP.addRule(RelativeLayout.ALIGN_TOP, 91);
            floorView.setLayoutParams(floorP);
            floorView.setId(93);
            floorView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.t_30));
            floorView.setTextColor(getResources().getColor(R.color.cl_4c));
            floorView.setGravity(Gravity.CENTER);
            addView(floorView);
        }

    }

    /**
     * floorView must already exist, so this only works after createFloor; bind calls it in that
     * order. The label's text size and colour are reset on each call. The text becomes, for
     * example, "#12" for floor 12, and the right margin is written into the existing params.
     */
    public void bindFloor(int floor, int color) {
        floorView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.t_30));
        floorView.setTextColor(getResources().getColor(R.color.cl_4c));


        floorView.setText("#" + floor);
        LayoutParams floorP = (LayoutParams) floorView.getLayoutParams();
        floorP.rightMargin = (int) getResources().getDimension(R.dimen.a_20);
    }

    public void bind(String mAvatarUrl, String mMineName, int floor, int userId) {
        createAvatar();
        createTitle();
        createFloor();

        // The avatar placeholder shows until MultimediaUtil finishes loading mAvatarUrl.
        MultimediaUtil.loadBigImage(mAvatarUrl, avatar, R.drawable.quanziyonghu_xiao);
        titleView.setText(mMineName);
        // floorView already exists at this point, so this call returns at its null check.
        createFloor();
        bindFloor(floor, userId);
    }
}
