/*
 * Base list adapter for choosing contacts, where subclasses identify each item by a string key
 * through getKeyAt and findItemByKey. Selection lives in selectedKeys. A check box event calls
 * onTabSelected, which maps the position to a key and hands it to onKeywordChanged. That method
 * toggles the key under the single-choice and maxSelect rules, refreshes the list and notifies
 * selectionListener. Subclasses draw the rows and call bindCheckBox and loadAvatar; avatar bitmaps
 * are kept under soft references in bitmapCache, which AvatarLoadListener fills.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public abstract class ChooseContactAdapter<T> extends BaseAdapter implements FriendListListener<T>
{
    /**
     * Soft references let cached avatars be reclaimed under memory pressure; loadAvatar removes
     * cleared entries when it meets them.
     */
    public HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();
    private ImageLoadingListener imageListener = new AvatarLoadListener(this);
    public List<T> items;
    public List<String> selectedKeys = new ArrayList<String>();
    public YoYoEnum.ChooseContactType chooseType;
    public ResultCallback selectionListener;
    /**
     * A negative value means no limit; onCountChanged sets it.
     */
    public int maxSelect = -1;
    private String limitMessage = "人数已达上限";

    public abstract Object findItemByKey(String key);

    public abstract String getKeyAt(int position);

    @Override
    public int getCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return convertView;
    }

    public void loadAvatar(String url, ImageView imageView)
    {
        // A null url gets only the placeholder, with no cache lookup or load.
        if (url == null)
        {
            imageView.setImageResource(R.drawable.quanziyonghu_xiao);
        }
        else
        {
            boolean needLoad = true;
            String key = StringUtils.toCacheKey(url);
            if (this.bitmapCache.containsKey(key))
            {
                Bitmap bm = (Bitmap) ((SoftReference) this.bitmapCache.get(key)).get();
                // A reference cleared by the collector or a recycled bitmap can't be drawn, so the
                // entry is dropped and the image is reloaded.
                if ((bm == null) || (bm.isRecycled()))
                {
                    this.bitmapCache.remove(key);
                    needLoad = true;
                }
                else
                {
                    needLoad = false;
                    imageView.setImageBitmap(bm);
                }
            }

            if (needLoad)
            {
                // The placeholder shows until the loader finishes and AvatarLoadListener caches
                // the bitmap and refreshes.
                MultimediaUtil.loadImage(key, imageView, R.drawable.quanziyonghu_xiao, this.imageListener);
            }
        }
    }

    @Override
    public void onListLoaded(List<T> objects)
    {
        this.items = objects;
        notifyDataSetChanged();
    }

    @Override
    public void onRangeChanged(int minimum, int maximum)
    {
    }

    @Override
    public void onKeywordChanged(String keyword)
    {
        // A null key, or a key that matches no item, changes nothing and notifies nobody.
        if (keyword != null)
        {
            Object item = findItemByKey(keyword);
            if (item != null)
            {
                // Read before any clearing, so it reflects the state the user saw.
                boolean selected = this.selectedKeys.contains(keyword);

                // In single mode this clear means a tap on the chosen key empties the selection
                // and a tap on another key replaces it; for example, [a] tapped with b gives [b].
                if (isSingleMode())
                {
                    this.selectedKeys.clear();
                }

                if (selected)
                {
                    this.selectedKeys.remove(keyword);
                }
                else
                {
                    // The limit blocks only additions. With maxSelect 2 and [a, b] selected,
                    // tapping c shows the toast and returns without refreshing or notifying, while
                    // tapping a still removes it.
                    if (isLimitReached())
                    {
                        ToastUtil.showToast(this.limitMessage);
                        return;
                    }

                    if (isSingleMode())
                    {
                        this.selectedKeys.clear();
                    }

                    this.selectedKeys.add(keyword);
                }

                notifyDataSetChanged();

                if (this.selectionListener != null)
                {
                    // The second argument is the new state: true when the key was added, false
                    // when it was removed.
                    this.selectionListener.onResult(item, !selected);
                }
            }
        }
    }

    @Override
    public void onFilterSet(ResultCallback listener)
    {
        this.selectionListener = listener;
    }

    @Override
    public void onCountChanged(int count)
    {
        this.maxSelect = count;
    }

    @Override
    public void onChooseTypeChanged(YoYoEnum.ChooseContactType contactType)
    {
        this.chooseType = contactType;
    }

    public void setSelectedKeys(List<String> keys)
    {
        // Stores the given list itself, so later toggles modify the caller's list.
        this.selectedKeys = keys;
    }

    @Override
    public void onTabSelected(int position)
    {
        // Subclasses return a null key for positions they can't resolve, and that makes this call
        // a no-op.
        String key = getKeyAt(position);
        if (key != null)
        {
            onKeywordChanged(key);
        }
    }

    public boolean isLimitReached()
    {
        // For example, maxSelect 3 with three keys selected gives true; maxSelect -1 never limits,
        // and 0 blocks every addition.
        return (this.maxSelect >= 0) && (this.selectedKeys.size() >= this.maxSelect);
    }

    public boolean isSingleMode()
    {
        // Relay counts as single choice here, although the subclasses give Relay rows no custom
        // check box images.
        return (this.chooseType == YoYoEnum.ChooseContactType.SingleCheck) || (this.chooseType == YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck) || (this.chooseType == YoYoEnum.ChooseContactType.Relay);
    }

    protected final void bindCheckBox(NoFocusCheckBox checkBox, int position, String key)
    {
        // Once the limit is hit, only unselected rows are locked; selected rows stay toggleable so
        // they can still be cleared.
        if ((!this.selectedKeys.contains(key)) && (isLimitReached()))
        {
            checkBox.setToggleable(false);
        }
        else
        {
            checkBox.setToggleable(true);
        }

        // Fresh listeners are set on each bind because a recycled row may now show a different
        // position.
        checkBox.setOnToggleListener(new CheckBoxClickListener(this, position));
        checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, position));

        if (this.selectedKeys.contains(key))
        {
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }
    }
}
