/*
 * Fills a grid of selectable backgrounds, with a default entry inserted at position 0 and a check
 * icon on the selected cell. setBackgrounds must run before the grid draws, because it supplies
 * the list and picks the selected position by URL. Each cell gets a BackgroundClickListener that
 * shares clickedPosition, itemClickListener and imageLoadingListener with this adapter.
 * BackgroundImageListener then reports the click once an uncached image finishes loading. The type
 * value chooses which built-in drawable shows at position 0.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.SysBackgroundItem;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class BackgroundGridAdapter extends BaseAdapter {

    private List<SysBackgroundItem> items;
    private LayoutInflater inflater;
    /**
     * -1 means no cell shows the check icon until setBackgrounds or setSelectedPosition sets one.
     */
    private int selectedPosition = -1;
    Context context;
    /**
     * BackgroundClickListener writes this before a download starts, and BackgroundImageListener
     * reads it when the download completes.
     */
    int clickedPosition;
    AdapterView.OnItemClickListener itemClickListener;
    private int type;

    /**
     * One listener serves every download this adapter starts. Because it reads clickedPosition,
     * only the most recently tapped position is reported.
     */
    ImageLoadingListener imageLoadingListener = new BackgroundImageListener(this);

    public BackgroundGridAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Inserts an empty-URL item at index 0 of the caller's list, which is changed and kept. An
     * empty backgroundUrl selects position 0. Otherwise the last item whose URL equals
     * backgroundUrl is selected, and with no match the earlier selection stays. Example: URLs ["",
     * a, b] with backgroundUrl b selects 2.
     */
    public void setBackgrounds(List<SysBackgroundItem> items, String backgroundUrl) {
        SysBackgroundItem systemItem = new SysBackgroundItem();
        systemItem.setUrl("");
        items.add(0, systemItem);
        this.items = items;
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (TextUtils.isEmpty(backgroundUrl)) {
                    setSelectedPosition(0);
                    break;
                }

                String url = this.items.get(i).getUrl();

                if (url != null && url.equals(backgroundUrl)) {
                    setSelectedPosition(i);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty URL, and also when the image loader has no disk cache or no
     * existing cached file for the URL.
     */
    public boolean isNotCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        File cache = null;
        DiskCache diskCache = YoYoApplication.getInstance().imageLoader.getDiskCache();
        if (diskCache != null) {
            cache = diskCache.get(url);
        }

        return cache == null || !cache.exists();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        BackgroundViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.backgrounds_item_yoyo, null);
            holder = new BackgroundViewHolder(this);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.backgrounds_item_iv);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            // The side length is (screen width - 5 x 10dp) / 3. For example, with a 1080px screen
            // where 10dp is 30px, this gives (1080 - 150) / 3 = 310px.
            params.height = params.width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(10) * 5) / 3;
            holder.icon = (ImageView) convertView.findViewById(R.id.backgrounds_item_icon);
            convertView.setTag(holder);

        } else {
            holder = (BackgroundViewHolder) convertView.getTag();
        }


        SysBackgroundItem item = this.items.get(i);


        if (selectedPosition == i) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        String image = item.getUrl();
        // This is computed on every bind, so a cell recycled for another item hands its own
        // download decision to the click listener.
        boolean notCached = isNotCached(image);

        // Position 0 shows a built-in drawable chosen by type. With a type other than 1 or 2, no
        // image is set here.
        if (i == 0) {
            // 不需要异步加载，直接显示出来即可，默认是“无图片”的图片
            try {
                if (type == 2) {
                    holder.image.setImageResource(R.drawable.room12);
                }
                if (type == 1) {
                    holder.image.setImageResource(R.drawable.bg_chat);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Other cells show the thumbnail URL, while the click listener receives the full image
            // URL.
            MultimediaUtil.loadImage(item.getUrlThm(), holder.image, R.drawable.quanziyonghu_xiao);
        }
        // A new listener is set on every bind so that a recycled view reports its current position
        // and URL.
        holder.image.setOnClickListener(new BackgroundClickListener(this, i, notCached, image));
        return convertView;
    }


}
