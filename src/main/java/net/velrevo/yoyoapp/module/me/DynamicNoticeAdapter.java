/*
 * Backs a time-axis list of notice items and keeps the Me tab badge in step with it. Every
 * notifyDataSetChanged recounts badgeCount from the server unread count plus the unread items,
 * fires listener callbacks for certain unread types, then updates the hosting MainActivity's
 * badge. markAllRead and clearUnread raise a one-shot flag that makes the next recount skip the
 * scan and the callbacks.
 */
package net.velrevo.yoyoapp.module.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeItem;
import net.velrevo.yoyoapp.ui.extensilelistView.TimeAxisItemView;

public class DynamicNoticeAdapter extends BaseAdapter implements View.OnClickListener {

    private List<DynamicNoticeItem> items;
    private Context context;

    /**
     * A single map handed to every TimeAxisItemView this adapter creates, through setHeightCache.
     */
    private HashMap<String, Integer> typeIndexMap = new HashMap<>();

    private NoticeListener listener;
    private boolean forceDot;

    private int unreadCount;
    private int badgeCount;
    /**
     * One-shot flag: while it is set, the next updateBadges leaves badgeCount at unreadCount
     * without scanning the items. updateBadges clears it on every path.
     */
    private boolean suppressNotify;

    private boolean compact;

    public DynamicNoticeAdapter(Context context) {
        this.context = context;
    }

    // Counts unread items and notifies the listener according to the notice type
    private void updateBadges() {
        // For example, unreadCount 2 plus three unread items gives badgeCount 5, while with
        // compact or the flag set it stays 2. Each matching unread item fires its callback, so two
        // unread "fxa001" items call onPersonalNotice twice.
        badgeCount = unreadCount;
        if (suppressNotify || compact) {
            suppressNotify = false;
            return;
        }
        if (items == null || items.size() == 0) {
            suppressNotify = false;
            return;
        }
        for (DynamicNoticeItem item : items) {
            if (!item.isRead()) {
                badgeCount++;
                String type = item.getType();
                if ("fxa001".equals(type) || "htnr011".equals(type)
                        || "htnr012".equals(type)) {
                    if (listener != null)
                        listener.onPersonalNotice();
                } else if ("htcp009".equals(type) || "htnr018".equals(type)
                        || "qzc004".equals(type) || "qzc005".equals(type)) {
                    if (listener != null)
                        listener.onClearNotice();
                }
            }
        }
        suppressNotify = false;
    }

    private void notifyMainBadge() {
        // The badge shows when badgeCount is positive or forceDot is set. When the context is not
        // a MainActivity, nothing is updated.
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).setMeTabBadge(badgeCount > 0 || forceDot);
        }
    }

    public void markAllRead() {
        if (items == null || items.size() == 0) {
            suppressNotify = true;
            return;
        }
        for (DynamicNoticeItem item : items) {
            if (!item.isRead()) {
                item.setRead(true);
            }
        }
        // Items are only flagged read here, with no notify. The list and badge change at the next
        // notifyDataSetChanged, which then skips the scan once.
        suppressNotify = true;
    }

    public void setData(List<DynamicNoticeItem> items, int unreadCount) {
        this.items = items;
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void setForceDot(boolean forceDot) {
        this.forceDot = forceDot;
        notifyMainBadge();
    }

    public void clearUnread() {
        markAllRead();
        // unreadCount is zeroed after markAllRead, so the next recount starts from 0.
        unreadCount = 0;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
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
    public View getView(int position, View itemView, ViewGroup parent) {
        TimeAxisItemView timeAxisItemView;
        if (itemView == null) {
            timeAxisItemView = new TimeAxisItemView(parent.getContext());
            timeAxisItemView.setHeightCache(typeIndexMap);
        } else {
            timeAxisItemView = (TimeAxisItemView) itemView;
        }
        DynamicNoticeItem item = items.get(position);
        // Each item is bound together with the item after it, passed as previous. The last item
        // gets null instead.
        boolean lastItem = (items.size() - 1) == position;
        if (lastItem) {
            timeAxisItemView.bindNotice(item, null, lastItem, compact);
        } else {
            DynamicNoticeItem previous = items.get(position + 1);
            timeAxisItemView.bindNotice(item, previous, lastItem, compact);
        }

        // The item is stored as the content layout's tag so that onClick can recover it. Clicking
        // an unread item marks it read and recounts through notifyDataSetChanged.
        timeAxisItemView.getContentLayout().setTag(item);
        timeAxisItemView.getContentLayout().setOnClickListener(this);
        return timeAxisItemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateBadges();
        notifyMainBadge();
    }

    @Override
    public void onClick(View v) {
        DynamicNoticeItem item = (DynamicNoticeItem) v.getTag();
        if (item != null) {
            NoticeNavigator.openNotice(context, item);
            if (!item.isRead()) {
                item.setRead(true);
                notifyDataSetChanged();
            }
        }
    }
}
