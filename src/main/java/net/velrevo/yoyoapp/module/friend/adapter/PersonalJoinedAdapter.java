/*
 * Shows a person's joined topics or activities, one kind per adapter, fixed by the viewType given
 * at construction: 1 binds rows through TopicViewHolder and 2 through HuodongViewHolder. The first
 * time, getView inflates the matching layout and stores its holder as the view tag; recycled views
 * reuse the tag. It then hands the row to bindTopicItem or bindHuodongItem. Both binders read the
 * bean at the position, load its picture through LoadImage with this adapter passed along, and
 * finish with bindCircleName. setItems replaces the list and refreshes it.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectBean;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 个人参与的话题或活动列表适配器
 */
public class PersonalJoinedAdapter extends BaseAdapter {
    private List<PersonalJoinedObjectBean> items;
    // 1 表示话题，2 表示活动,默认为个人话题
    private int viewType = 1;
    protected HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private Drawable defaultDrawable;
    private int avatarSize;

    private Context context;

    /**
     * The default drawable and avatarSize are read once here, so bindCircleName does not look them
     * up for each row.
     */
    public PersonalJoinedAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        defaultDrawable = context.getResources().getDrawable(R.drawable.kongjian_sirenquan);
        avatarSize = (int) context.getResources().getDimension(R.dimen.a_10);
    }

    private void bindHuodongItem(int position, HuodongViewHolder holder, View view) {

        PersonalJoinedObjectBean data = items.get(position);

        // 标题
        holder.titleView.setBaseTextColor(data.title, context.getResources().getColor(R.color.cl_4c));
        holder.titleView.layoutText(data.title);

        // 地址
        holder.addressView.setText(data.address);

        // 海报
        loadImage(data.getPicUrl(), holder.posterView, 0);

        // 时间
        holder.timeView.setText(data.startTime);

        // 状态
        switch (data.status) {
            // Status 0 and 1 both show 报名中. A value outside 0–5 has no default case, so it leaves
            // the text from the row's previous use.
            case 0:
            case 1:
                holder.stateView.setText("报名中");
                break;
            case 2:
                holder.stateView.setText("准备中");
                break;
            case 3:
                holder.stateView.setText("进行中");
                break;
            case 4:
                holder.stateView.setText("已结束");
                break;
            case 5:
                holder.stateView.setText("已取消");
                break;

        }
        // 参与数
        holder.joinCountView.setText(data.confirmedUserCount + "人参加");
        // 关注数，有参与数时前面留三个空格

        holder.followCountView.setText(data.confirmedUserCount > 0 ? ("   " + data.concernUserCount + "人关注") : (data.concernUserCount + "人关注"));
        // 圈子名
        bindCircleName(data, holder.circleNameView);
    }

    private void bindTopicItem(int position, TopicViewHolder holder, View view) {

        PersonalJoinedObjectBean data = items.get(position);
        // 标题
        holder.titleView.setBaseTextColor(data.txtContent, context.getResources().getColor(R.color.cl_4c));
        holder.titleView.layoutText(data.txtContent);
        // 用户昵称
        holder.userNameView.setText(data.nickname);
        // 活跃度
        holder.commentView.setText(data.rankCount + "");
        // picType 2 shows the video icon over the picture, and picType is also passed on to the
        // image loader.
        if (data.picType == 2) {
            // 视频缩略图
            holder.videoIconView.setVisibility(View.VISIBLE);
        } else {
            holder.videoIconView.setVisibility(View.GONE);
        }

        // 图片
        loadImage(data.imgUrl, holder.picView, data.picType);
        // 活跃度图像
        holder.commentView.setVisibility(View.VISIBLE);
        // commentView is made visible and gets its left activity icon, sized from a_30, on every
        // bind.
        ViewUtils.setLeftDrawable(holder.commentView, context.getResources().getDrawable(R.drawable.huoyuedu), (int) context.getResources().getDimension(R.dimen.a_30), (int) context.getResources().getDimension(R.dimen.a_30),
                (int) context.getResources().getDimension(R.dimen.a_5));

        // 帖子更新时间
        holder.timeView.setText(data.updateTime);
        bindCircleName(data, holder.circleNameView);
    }

    /**
     * Topic rows pass their own picType here, while activity posters always pass 0.
     */
    private void loadImage(String url, ImageView view, int picType) {
        LoadImage.loadImage(view, url, picType, PersonalJoinedAdapter.this);
    }

    private void bindCircleName(PersonalJoinedObjectBean data, TextView circleNameView) {
        circleNameView.setText(data.circleName);
        // Circle type 2 gets defaultDrawable on the right, sized by its minimum width and
        // intrinsic height with avatarSize as the last argument. Every other type clears the
        // drawables, so a recycled row loses the icon.
        if (data.circleType == 2) {
            ViewUtils.setRightDrawable(circleNameView, defaultDrawable, defaultDrawable.getMinimumWidth(), defaultDrawable.getIntrinsicHeight(), avatarSize);
        } else {
            ViewUtils.clearDrawables(circleNameView);
        }
    }

    public void setItems(List<PersonalJoinedObjectBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder topicViewHolder = null;
        HuodongViewHolder huodongViewHolder = null;
        if (convertView == null) {
            // Any viewType other than 1 inflates the activity layout, but binding happens only for
            // 1 or 2, so another value returns the row unbound.
            if (viewType == 1) {
                convertView = View.inflate(context, R.layout.item_personal_topic, null);
                topicViewHolder = new TopicViewHolder(this, convertView);
                convertView.setTag(topicViewHolder);
            } else {
                convertView = View.inflate(context, R.layout.item_personal_huodong, null);
                huodongViewHolder = new HuodongViewHolder(this, convertView);
                convertView.setTag(huodongViewHolder);
            }
            // The background is set only when the view is created; recycled views keep it.
            convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        } else {
            // The cast matches the stored holder because viewType is set only in the constructor,
            // so every view this adapter recycles carries the same holder type.
            if (viewType == 1) {
                topicViewHolder = (TopicViewHolder) convertView.getTag();
            } else {
                huodongViewHolder = (HuodongViewHolder) convertView.getTag();
            }
        }
        if (viewType == 1) {
            bindTopicItem(position, topicViewHolder, convertView);
        } else if (viewType == 2) {
            bindHuodongItem(position, huodongViewHolder, convertView);
        }
        return convertView;
    }

}
