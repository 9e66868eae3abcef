/*
 * Shows a recruitment badge in a topic: an inflated layout holding a circular head image and a
 * status image. init inflates and adds the layout once. bindRecruit loads the head image and picks
 * one of two status drawables.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 话题中的招募展示视图
 */
public class MasterRecruitView extends RelativeLayout {

    private Context context;
    private CircleImageView headImage;
    private ImageView rescImage;
    private ListView listView;
    private BaseAdapter adapter;

    public MasterRecruitView(Context context) {
        super(context);
        init(context);
    }

    public MasterRecruitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and then added, so the layout gets default params from addView.
        View view = LayoutInflater.from(context).inflate(R.layout.iem_topicpost_resc_master_yoyo, null);
        addView(view);

        headImage = (CircleImageView) view.findViewById(R.id.head_imageview);
        rescImage = (ImageView) view.findViewById(R.id.resc_imageview);
        // Adds a_20 of space above the badge.
        setPadding(0, (int) getResources().getDimension(R.dimen.a_20), 0, 0);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only the first list view given is kept; later calls are ignored.
     */
    public void setListView(ListView listView) {
        if (this.listView == null) {
            this.listView = listView;
        }
    }

    /**
     * 绑定数据
     *
     * @param imgUrl 头像图片地址
     * @param status 1代表招募标志，其他值代表招募截止标志
     */
    public void bindRecruit(String imgUrl,int status){
        // The loadingyuan drawable is passed as the placeholder for the head image.
        MultimediaUtil.loadImage(imgUrl,
                headImage, R.drawable.loadingyuan);
        // Only status 1 shows the recruiting image; any other value, including 0 or a negative
        // number, shows the ended image.
        if (status == 1) {
            rescImage.setImageResource(R.drawable.huati_zhaomu_backgroud);
        } else {
            rescImage.setImageResource(R.drawable.huati_zhaomujieshu_backgroud);
        }
    }

    /**
     * Same adjustment as the activity card: only a negative window y of this view is added to the
     * caller's location[1]. For example, -30 turns 200 into 170.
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
