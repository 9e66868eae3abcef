/*
 * Binds SearchItemBean names into search_drag_item rows, reusing recycled rows through a
 * ViewHolder kept in the view tag. In each name, the first match of searchKey is tinted #999999
 * and the rest of the name #4c4c4c. setSearchKey must be called before rows are bound, since
 * indexOf with a null key throws.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.util.StringUtils;

public class SearchItemAdapter extends BaseListAdapter<SearchItemBean> {

    private String searchKey;

    public SearchItemAdapter(Context context, List<SearchItemBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_drag_item, null);
            holder = new ViewHolder(convertView);
            holder.tagText.setBackgroundResource(R.color.transparent);
            convertView.setTag(holder);
            convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolderValue(holder, position);
        // A new listener on each bind keeps the position current for recycled rows; 13 is passed
        // unchanged to CategoryClickListener.
        convertView.setOnClickListener(new CategoryClickListener(this, position, 13));
        return convertView;
    }

    /**
     * For example, the name "yoyo chat" with key "chat" gives index 5 and len 4, so 0–5 is dark,
     * 5–9 light, and the 9–9 span is empty. An empty key matches at 0 with length 0, so the whole
     * name is dark. With no match, the row shows the plain text set first.
     */
    private void setHolderValue(ViewHolder holder, int position) {
        String currentValue = list.get(position).getItemName();
        holder.tagText.setText(currentValue);
        SpannableStringBuilder style = new SpannableStringBuilder(currentValue);
        int index = currentValue.indexOf(searchKey);
        if (index == -1) {
            StringUtils.setColorSpan(style, currentValue, "#4c4c4c", 0, currentValue.length());
        } else {
            int len = searchKey.length();
            StringUtils.setColorSpan(style, currentValue, "#4c4c4c", 0, index);
            StringUtils.setColorSpan(style, currentValue, "#999999", index, index + len);
            StringUtils.setColorSpan(style, currentValue, "#4c4c4c", index + len, currentValue.length());
            holder.tagText.setText(style);
        }
    }

    class ViewHolder {

        TextView tagText;

        public ViewHolder(View view) {
            super();
            tagText = (TextView) view.findViewById(R.id.search_tag_item);
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String key) {
        searchKey = key;
    }
}
