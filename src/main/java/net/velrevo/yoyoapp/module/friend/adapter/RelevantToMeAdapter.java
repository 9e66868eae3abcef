/*
 * Binds rows where someone liked, commented on or reminded the user about content. Each row shows
 * the actor's avatar, nickname and time, a line for the action, and either a picture or the text
 * of the related content. Rows are read from the items list given to setItems, not from the list
 * passed to the BaseListAdapter constructor, so setItems must be called before rows are requested.
 * getView creates a RelevantToMeViewHolder on first inflation, keeps it as the view's tag and
 * reuses it for recycled views.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class RelevantToMeAdapter extends BaseListAdapter<RelevantToMeItem> {
    private List<RelevantToMeItem> items;
    public HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public RelevantToMeAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * Avatar and content pictures both load through MultimediaUtil with the same quanziyonghu_xiao
     * placeholder.
     */
    private void loadImage(ImageView view, String url) {
        MultimediaUtil.loadImage(url, view, R.drawable.quanziyonghu_xiao);
    }

    public void setItems(List<RelevantToMeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelevantToMeViewHolder relevantToMeViewHolder = null;
        if (convertView == null) {
            relevantToMeViewHolder = new RelevantToMeViewHolder(this);
            // Inflated with a null parent, so the layout params of the layout's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_relevant_to_me_yoyo, null);
            relevantToMeViewHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.relevat_to_me_item_avatar);
            relevantToMeViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.relevat_to_me_item_name_tv);
            relevantToMeViewHolder.supportIconView = (ImageView) convertView
                    .findViewById(R.id.relevat_to_me_item_support_iv);
            relevantToMeViewHolder.commentView = (TextView) convertView
                    .findViewById(R.id.relevat_to_me_item_comment_tv);
            relevantToMeViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.relevat_to_me_item_image);
            relevantToMeViewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.relevat_to_me_item_content);
            relevantToMeViewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.relevat_to_me_item_time);
            convertView.setTag(relevantToMeViewHolder);
            convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        } else {
            relevantToMeViewHolder = (RelevantToMeViewHolder) convertView.getTag();
        }

        RelevantToMeItem item = items.get(position);
        relevantToMeViewHolder.nameView.setText(item.getNickname());
        // A like shows the support icon and fixed text. Otherwise the icon is hidden and the
        // comment text is shown, or 提醒我看 when there is no comment content.
        if (item.isSupport()) {
            relevantToMeViewHolder.supportIconView.setVisibility(View.VISIBLE);
            relevantToMeViewHolder.commentView.setText("觉得很赞");
        } else {
            relevantToMeViewHolder.supportIconView.setVisibility(View.GONE);
            Content commentContent = item.getCommentContent();
            relevantToMeViewHolder.commentView.setText(commentContent == null ? "提醒我看"
                    : commentContent.getTxt());
        }
        relevantToMeViewHolder.timeView.setText(item.getCreatetime());
        Content content = item.getContent();
        // Both visibilities are set in every branch, so recycled rows do not keep the last row's
        // state.
        if (content != null) {
            List<Image> pic = content.pic;
            String txt = content.getTxt();
            // A non-null picture list must hold at least one image, since the first is read. Its
            // thumbnail is used when not empty, else the full url, and the text view is hidden.
            if (pic != null) {
                relevantToMeViewHolder.imageView.setVisibility(View.VISIBLE);
                relevantToMeViewHolder.contentView.setVisibility(View.GONE);
                Image image = pic.get(0);
                String url = image.url;
                String thm = image.thm;
                String urlStr = TextUtils.isEmpty(thm) ? url : thm;
                loadImage(relevantToMeViewHolder.imageView, urlStr);
            } else {
                relevantToMeViewHolder.imageView.setVisibility(View.GONE);
                relevantToMeViewHolder.contentView.setVisibility(View.VISIBLE);
                // Without pictures, a vote's title is shown in place of the content text.
                if(content.avote != null){
                	relevantToMeViewHolder.contentView.setText(content.avote.getTitle());
                }else{
                	relevantToMeViewHolder.contentView.setText(txt);
                }
            }
        } else {
            relevantToMeViewHolder.imageView.setVisibility(View.GONE);
            relevantToMeViewHolder.contentView.setVisibility(View.GONE);
        }

        //--------------头像-------------------
        String url = item.getPortraiturl();

        // The avatar is loaded on every bind, whichever content branch ran.
        loadImage(relevantToMeViewHolder.avatarView, url);
        return convertView;
    }
}
