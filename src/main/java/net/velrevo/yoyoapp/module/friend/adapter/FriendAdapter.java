/*
 * Drag-sortable grid adapter that shows TraversingUserInfo entries as TraversingItemView cells.
 * Each bind sets the action icon, name and avatar. In read-only mode the icon is hidden for the
 * first cell and group-member marks are off; otherwise non-friends get a delete icon whose click
 * is bound to that cell's position. Avatars are held softly in bitmapCache and ellipsized names in
 * nameCache, which is cleared whenever the cell width changes. Every notifyDataSetChanged also
 * reports the item count to countListener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragSortAdapter;
import net.velrevo.yoyoapp.ui.traversing.TraversingItemView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class FriendAdapter extends DragSortAdapter
{
    /**
     * Every element must be a TraversingUserInfo, since getView and findUserInfo cast without
     * checking.
     */
    private List<Object> items;
    private PositionCallback countListener;
    public HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();
    /**
     * Maps a full nickname to its ellipsized form for the current cellWidth.
     */
    public HashMap<String, String> nameCache = new HashMap();
    ImageLoadingListener imageListener = new FriendAvatarLoadListener(this);
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Fixed at construction; cells get enableReadOnlyMode only when first created.
     */
    boolean readOnly = false;

    public FriendAdapter(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public FriendAdapter()
    {
    }

    public View getItemView(int position, View convertView, ViewGroup parent, TraversingUserInfo info)
    {
        TraversingItemView itemView = null;
        if (convertView == null)
        {
            itemView = new TraversingItemView(parent.getContext());
            if (this.readOnly)
            {
                itemView.enableReadOnlyMode();
            }
        }
        else
        {
            itemView = (TraversingItemView) convertView;
        }

        if (this.readOnly)
        {
            // In read-only mode the icon is hidden at position 0 and shown elsewhere, and group
            // marks are always off.
            itemView.getActionIcon().setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            itemView.setGroupMember(false);
        }
        else
        {
            itemView.setGroupMember(info.isGroupMember());
            // The icon is shown for friends and for users outside the group, and hidden for group
            // members who aren't friends.
            itemView.getActionIcon().setVisibility(info.isFriend() || !info.isGroupMember() ? View.VISIBLE : View.GONE);
        }

        String nickName = info.getNickname();
        itemView.getNameView().setText(getCachedName(itemView, nickName));

        String url = info.getPortraiturl();

        this.loadAvatar(itemView.getAvatarView(), url);

        if (!this.readOnly)
        {
            // For friends the click handler is cleared so a recycled cell doesn't keep a delete
            // handler; non-friends get the chuangyue_del image bound to this position.
            if (info.isFriend())
            {
                itemView.getActionIcon().setImageResource(R.drawable.chuangyue_right);
                itemView.getActionIcon().setOnClickListener(null);
            }
            else
            {
                itemView.getActionIcon().setImageResource(R.drawable.chuangyue_del);
                itemView.getActionIcon().setOnClickListener(new PositionClickListener(this, position));
            }
        }

        // A new listener is set on each bind because a recycled cell may now show another
        // position.
        itemView.setOnClickListener(new TraversingItemClickListener(this, itemView, position));

        return itemView;
    }

    @Override
    public void setCellWidth(int width)
    {
        // Ellipsized names depend on the width, so a new width discards them all. The comparison
        // must run before super updates cellWidth; setting the same width keeps the cache.
        if (width != this.cellWidth)
        {
            this.nameCache.clear();
        }
        super.setCellWidth(width);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Uses the same soft-reference cache check as ChooseContactAdapter.loadAvatar, but a null url
     * has no separate placeholder branch here.
     */
    public void loadAvatar(ImageView iv, String url)
    {
        boolean needLoad = true;
        String key = StringUtils.toCacheKey(url);
        if (this.bitmapCache.containsKey(key))
        {
            Bitmap bm = (Bitmap) ((SoftReference) this.bitmapCache.get(key)).get();
            // Cleared or recycled bitmaps are evicted and reloaded.
            if ((bm == null) || (bm.isRecycled()))
            {
                this.bitmapCache.remove(key);
                needLoad = true;
            }
            else
            {
                needLoad = false;
                iv.setImageBitmap(bm);
            }
        }

        if (needLoad)
        {
            // The placeholder shows until the loader reports to imageListener.
            MultimediaUtil.loadImage(url, iv, R.drawable.quanziyonghu_xiao, this.imageListener);
        }
    }

    /**
     * Null or empty names are returned unchanged and never cached, as are all names while no cell
     * width is known yet. Others are ellipsized once per name for the current cell width.
     */
    public String getCachedName(TraversingItemView itemView, String name)
    {
        if (!TextUtils.isEmpty(name))
        {
            String nameShown = this.nameCache.get(name);
            if (nameShown != null)
            {
                name = nameShown;
            }
            else if (this.cellWidth > 0)
            {
                nameShown = itemView.ellipsizeName(name, this.cellWidth);
                // For example, with a cell width of 200 the first call for a long name ellipsizes
                // and stores it, and later calls with that name return the stored text without
                // measuring again.
                this.nameCache.put(name, nameShown);
                name = nameShown;
            }
        }

        return name;
    }

    public TraversingUserInfo findUserInfo(String username)
    {
        if ((this.items != null) && (username != null))
        {
            // A linear scan returning the first user whose username matches; a null username or
            // list gives null.
            for (Iterator<Object> iterator = this.items.iterator(); iterator.hasNext(); )
            {
                TraversingUserInfo info = (TraversingUserInfo) iterator.next();
                if (username.equals(info.getUsername()))
                {
                    return info;
                }
            }
        }

        return null;
    }

    @Override
    public List<Object> getItems()
    {
        // Created lazily so the grid always gets a list, and that list becomes the adapter's own
        // data.
        if (this.items == null)
        {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public void setItems(List<Object> items)
    {
        // Replaces the list reference and refreshes, which also reports the new count.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Flips the group-member mark of the user at this position and redraws.
     */
    public void toggleSelection(int position)
    {
        TraversingUserInfo info = (TraversingUserInfo) getItem(position);
        info.setGroupMember(!info.isGroupMember());
        notifyDataSetChanged();
    }

    /**
     * Deletes the user at this position through the grid's removal, which also tells the drag
     * listener, so a list kept beside this adapter drops the same user.
     */
    public void onPositionClick(int position)
    {
        insertAndDrag(position);
    }

    public void setCountListener(PositionCallback countListener)
    {
        this.countListener = countListener;
    }

    @Override
    public int getCount()
    {
        return this.items == null ? 0 : this.items.size();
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
        return getItemView(position, convertView, parent, (TraversingUserInfo) this.items.get(position));
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();

        // Reports getCount after every refresh, including those from setItems and toggleSelection;
        // an unset list reports 0.
        if (this.countListener != null)
        {
            this.countListener.onPosition(getCount());
        }
    }
}
