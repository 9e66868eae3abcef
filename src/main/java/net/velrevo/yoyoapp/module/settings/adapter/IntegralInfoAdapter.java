/*
 * Shows score records on a time axis, with one TimeAxisItemView per record. statType picks the
 * main sentence built in buildContent, and every record then gets a period-and-score suffix drawn
 * in a smaller grey style. setItems drops the first record when its score is 0. Each row view
 * shares the idPositions map as its height cache and is bound with the record id, or with the
 * position when the id is null.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.IntegralInfoItem;
import net.velrevo.yoyoapp.ui.extensilelistView.TimeAxisItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 获取经验的方式列表适配器
 */
public class IntegralInfoAdapter extends BaseAdapter implements View.OnClickListener {

    private List<IntegralInfoItem> items;
    
    private String shareTemplate = "分享了%d条心情照片，吸引了%d个有效回复";
    private String friendTemplate = "%d个好友，%d个粉丝，%d条聊天消息";
    private String tagTemplate = "选择了%d个兴趣标签";
    /**
     * Begins with two line breaks so the period and score appear below the main sentence. It is
     * filled with the from time, the to time and the score.
     */
    private String timeTemplate = "\n\n统计时间：%s至%s\n获得分数：%d";
    
    /**
     * Shared by every row view created here as their height cache, keyed by the ids passed to
     * bindData.
     */
    private HashMap<String, Integer> idPositions = new HashMap<String, Integer>();
    
    // 统计类型
    private int statType = 3;
    
    public IntegralInfoAdapter(int statType) {
        this.statType = statType;
    }
    
    /**
     * Builds the main text for statType 3 to 6 and appends the suffix. It then finds the suffix
     * again with indexOf so the styling runs from there to the end. Example: type 6 with 4 tags
     * gives the tag sentence followed by the suffix, and only the suffix is drawn at 13dp in grey.
     */
    private SpannableString buildContent(IntegralInfoItem item) {
        String value = null;
        switch(statType) {
            case 3:
                value = item.getName();
                break;
                
            // 心情分享
            case 4:
                value = String.format(shareTemplate, item.getSharePicCount(), item.getReplyCount());
                break;
                
            // 粉丝/聊天
            case 5:
                value = String.format(friendTemplate, item.getFriendCount(), item.getFansCount(), item.getChatCount());
                break;
                
            // 完善兴趣标签
            case 6:
                value = String.format(tagTemplate, item.getInterestCount());
                break;
                
            default:
        }
        
        value += String.format(timeTemplate, item.getFromTime(), item.getToTime(), item.getScore());
        
        SpannableString text = new SpannableString(value);  
        String category = String.format(timeTemplate, item.getFromTime(), item.getToTime(), item.getScore());
        int subStart = value.indexOf(category);
        
        // Both spans run from subStart to the end, so only the appended suffix changes size and
        // color.
        text.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(13)), subStart, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = 0xffb0b0b0;
        text.setSpan(new ForegroundColorSpan(color), subStart, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
    
    /**
     * 绑定记录列表
     * 
     * @param items 记录列表
     */
    public void setItems(List<IntegralInfoItem> items) {
        this.items = items;
        
        // Only the first record is checked, so later zero-score records stay. The caller's list is
        // changed in place.
        if(items != null && items.size() != 0) {
            IntegralInfoItem item = items.get(0);
            if(item != null) {
                if(item.getScore() == 0) {
                    items.remove(item);
                }
            }
        }
        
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeAxisItemView itemView;
        if (convertView == null) {
            itemView = new TimeAxisItemView(parent.getContext());
            
            // The style and height cache are applied once at creation, and recycled views keep
            // them.
            itemView.setHeightCache(idPositions);
            itemView.applyStyle(parent.getContext().getResources().getDimension(R.dimen.t_30), R.color.time_axis_line_color, R.drawable.shijianzhou_beijing,
                    R.color.time_axis_time_color);

            itemView.setAdapter(this);
        } else {
            itemView = (TimeAxisItemView) convertView;
        }

        IntegralInfoItem item = items.get(position);
        
                
        String id = item.getId();
        // Falls back to the position as text, so a record with a null id is keyed by its row
        // index.
        String itemId = id == null ? String.valueOf(position) : id;
        
        // 绑定数据
        itemView.bindData(itemId, buildContent(item), item.getPortraitUrl(),
                item.getYear(), item.getMonth(), item.getToTime(), true, false);
        
        // The record is tagged on the content layout so that code holding that layout can read the
        // record back.
        itemView.getContentLayout().setTag(item);
        return itemView;
    }

    @Override
    public void onClick(View view) {

    }

}
