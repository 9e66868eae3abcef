/*
 * Binds fan score rows into a list built on BaseListAdapter, reusing row views through
 * IntegralExperienceViewHolder. Each row shows an avatar and a score with a suffix. A fan number
 * of -1 switches the row to a single line showing the name, instead of the name and fan number.
 * Rows are set to 65dp high when first inflated.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.IntegralExperienceFractionItem;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 粉丝用户得分列表适配器
 */
public class IntegralExperienceAdapter extends BaseListAdapter<IntegralExperienceFractionItem> {
    
    private LayoutInflater inflater;
    /**
     * Kept here for getView, which reads each row's data by position from this list.
     */
    private List<IntegralExperienceFractionItem> items;
    
    public IntegralExperienceAdapter(Context context, List<IntegralExperienceFractionItem> items) {
        super(context, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    private void bindHolder(IntegralExperienceFractionItem item, IntegralExperienceViewHolder holder) {
        MultimediaUtil.loadBigImage(item.getPortraitUrl(), holder.avatar, R.drawable.loadingyuan);
        
        // -1 marks a row whose fan number is hidden. The name then goes into the shielding text,
        // and the title and fan views are hidden. Both branches set all three visibilities, so a
        // recycled row does not keep the other layout.
        if(item.getFansNo() == -1) {
            holder.fansShieldingText.setVisibility(View.VISIBLE);
            holder.fansShieldingText.setText(item.getName());
            holder.titleText.setVisibility(View.GONE);
            holder.fansText.setVisibility(View.GONE);
        } else {
            holder.fansShieldingText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.fansText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getName() + "");
            holder.fansText.setText("粉丝号：" + item.getFansNo());
        }
        // Example: a score of 120 shows as 120 followed by the points suffix.
        holder.valueText.setText(item.getExperienceScore() + "分");
    } 
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralExperienceViewHolder holder;
        if(convertView == null) {
            holder = new IntegralExperienceViewHolder(this);
            convertView = inflater.inflate(R.layout.item_integral_experience_text_yoyo, null);
            setItemHeight(convertView, DisplayUtils.dpToPx(65));
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.circle_iamgeview_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.circle_title_text);
            holder.fansText = (TextView) convertView.findViewById(R.id.circle_fans_text);
            holder.fansShieldingText = (TextView) convertView.findViewById(R.id.circle_fans_shielding);
            holder.valueText = (TextView) convertView.findViewById(R.id.circle_value_number);
            convertView.setTag(holder);
        } else {
            holder = (IntegralExperienceViewHolder) convertView.getTag();
        }
        
        bindHolder(items.get(position), holder);
        
        return convertView;
    } 

}
