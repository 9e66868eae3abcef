/*
 * Lists icon-and-label rows for a menu, pairing icons[position] with labels[position]. The row
 * count comes from the icons array, which holds one entry, so labels must have at least that many
 * strings; any extra labels are not shown. getItem returns the position itself rather than a data
 * object.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class CommonMemberWayAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * This array sets how many rows appear. Adding a row means adding an icon here and a label at
     * the same index in labels.
     */
    private Integer[] icons = {
        R.drawable.huiyuan_bangding,

    };

    private String[] labels;

    public CommonMemberWayAdapter(Context context, String[] labels) {
        this.inflater = LayoutInflater.from(context);

        this.labels = labels;

    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingsMenuViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_img_textview_notimg_yoyo, null);
            holder = new SettingsMenuViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img_setting);
            holder.label = (TextView) convertView.findViewById(R.id.tv_setting);
            convertView.setTag(holder);
        } else {
            holder = (SettingsMenuViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(icons[position]);
        holder.label.setText(labels[position]);
        return convertView;
    }
}
