/*
 * Renders settings rows from CommonSettingItem values. Each row has a left icon and text, right
 * text, an optional icon beside the right text and a right icon. Row height, horizontal padding
 * and left icon size are applied only when a row view is first inflated, so setLayout should run
 * before rows are built. For the left and right icons, a resource id of -1 hides the icon, 0 keeps
 * its space empty, and any other value is drawn.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.TextViewUtil;

public class CommonSettingAdapter extends BaseAdapter {

    private Context context;
    private List<CommonSettingItem> items;
    private ItemActionListener selectCallback;

    private int horizontalPadding = 0;
    private int iconSize = 0;
    private int itemHeight = 0;

    public CommonSettingAdapter(Context context, List<CommonSettingItem> items) {
        this.context = context;
        this.items = items;
        
        this.horizontalPadding = 0;
        // The default row height is twice the icon size. For example, an icon dimension of 60px
        // gives 120px rows.
        this.iconSize = (int) context.getResources().getDimension(R.dimen.a_60);
        this.itemHeight = iconSize * 2;
    }
    
    /**
     * 设置通用设置条目布局
     * 
     * @param horizontalPadding 左右间距
     * @param iconSize 左侧图标显示尺寸
     * @param height 整个条目高度
     */
    public void setLayout(int horizontalPadding, int iconSize, int height) {
    	// notifyDataSetChanged rebinds the data, but row views that are reused keep the padding
    	// and sizes they were inflated with.
    	this.horizontalPadding = horizontalPadding;
    	this.iconSize = iconSize;
    	this.itemHeight = height;
    	
    	notifyDataSetChanged();
    }

    public void setSelectCallback(ItemActionListener callback) {
        this.selectCallback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonSettingViewHolder holder;

        if (convertView == null) {
            holder = new CommonSettingViewHolder(this);
            
            // The row's fixed height is applied as list layout params when the view is created.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_common_select_yoyo, null);
            convertView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            convertView.setLayoutParams(params);
            
            // 查找条目的各个控件
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.left_imageview);
            // This cast assumes the left icon sits in a RelativeLayout; only its width and height
            // are changed.
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)holder.leftIcon.getLayoutParams();
            leftParams.width = iconSize;
            leftParams.height = iconSize;
            holder.leftText = (TextView) convertView.findViewById(R.id.left_textview);
            holder.rightText = (TextView) convertView.findViewById(R.id.right_textview);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.right_imageview);
            holder.rightLeftIcon = (ImageView) convertView.findViewById(R.id.right_left_imageview);
            convertView.setTag(holder);

        } else {
            holder = (CommonSettingViewHolder) convertView.getTag();
        }

        // 填充数据
        CommonSettingItem item = items.get(position);

        // 设置项目资源
        if(item.color != 0) {
        		// A color of 0 keeps the current text color. Any other value is read as a color
        		// resource id.
        		holder.rightText.setTextColor(context.getResources().getColor(item.color));
        }
        if (item.rightResId == -1) {
            holder.rightIcon.setVisibility(View.GONE);
        } else if (item.rightResId == 0) {
            holder.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setImageDrawable(context.getResources().getDrawable(item.rightResId));
        }
        if (item.leftResId == -1) {
            holder.leftIcon.setVisibility(View.GONE);
        } else if (item.leftResId == 0) {
            holder.leftIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setImageResource(item.leftResId);
        }
        // Only -1 hides this icon. Any other value, including 0, makes it visible with that
        // resource.
        if (item.rightStringLeftResId == -1) {
            holder.rightLeftIcon.setVisibility(View.GONE);
        } else {
            holder.rightLeftIcon.setVisibility(View.VISIBLE);
            holder.rightLeftIcon.setImageResource(item.rightStringLeftResId);
        }


        holder.leftText.setText(item.leftString);
        TextViewUtil.setText(context, holder.rightText, "", item.rightString);

        if (item.leftResId != R.drawable.kaiguang_on) {
            int leftResId = item.leftResId;
        }


        return convertView;
    }

}
