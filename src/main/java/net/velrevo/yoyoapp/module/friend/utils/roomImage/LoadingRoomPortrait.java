/*
 * Shows chat room avatars in adapter rows and keeps the composites in a static map keyed by room
 * id. load shows a cached composite or the default drawable. Unless a clean composite is cached, a
 * request is running or the attempts are used up, it fetches the member list and starts a
 * CombineBitmap. Its callback stores the result, refreshes the adapter and clears the room's
 * loading flag. Static helpers read, invalidate and recycle the cached composites.
 */
package net.velrevo.yoyoapp.module.friend.utils.roomImage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrl;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

public class LoadingRoomPortrait {

    /**
     * Shared by all instances; entries stay until clearBitmaps, since removeBitmapById only flags
     * them for reload.
     */
    public static HashMap<String, RoomAvatarInfo> roomAvatarBms = new HashMap<String, RoomAvatarInfo>();
    /**
     * Attempt state per room id for this instance; count rises with each started request and falls
     * on each failure.
     */
    public HashMap<String, LoadingState> roomStates = new HashMap<String, LoadingState>();
    BaseAdapter adapter;
    CombineBitmap.OnLoadImageCallback callback = new CombineBitmap.OnLoadImageCallback() {

        @Override
        public void onLoadingComplete(String imageUri, RoomAvatarInfo roomAvatarInfo) {

            if (imageUri == null) {
                return;
            }
            if (roomAvatarInfo == null) {
                clearData(imageUri);
            } else {
                try {
                    roomAvatarBms.put(imageUri, roomAvatarInfo);
                } catch (Throwable e) {
                }
                adapter.notifyDataSetChanged();

                if (roomStates == null) {
                    return;
                }
                LoadingState state = roomStates.get(imageUri);
                if (state == null) {
                    return;
                }
                state.isLoading = false;
            }
        }
    };

    private static Drawable defaultDrawable;

    /**
     * Decoded once and shared by every row without a usable composite.
     */
    public static Drawable getDefaultDrawable() {
        if (defaultDrawable == null) {
            defaultDrawable = YoYoApplication.getInstance().getResources().getDrawable(R.drawable.quanziyonghu_xiao);
        }
        return defaultDrawable;
    }

    public LoadingRoomPortrait(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns true when the room should be rebuilt: nothing is cached, the cached composite used
     * placeholders, or its URLs differ from userItems in count or at any position, in which case
     * the entry is also flagged isNeedReload. It returns false when every URL matches, when an
     * argument is null, or when an exception is thrown. Since urlArray holds at most nine URLs, a
     * match needs userItems to list exactly those members in order.
     */
    public static boolean checkRoomAvatarEffective(String imageUri, List<RoomMemberPortraitUrl> userItems) {
        if (roomAvatarBms == null || imageUri == null || userItems == null) {
            return false;
        }
        try {

            RoomAvatarInfo roomAvatarInfo = roomAvatarBms.get(imageUri);
            if (roomAvatarInfo == null) {
                return true;
            }

            if (roomAvatarInfo.isHaveEmpty) {
                return true;
            }

            String[] urls = roomAvatarInfo.urlArray;
            if (urls == null || urls.length != userItems.size()) {
                removeBitmapById(imageUri);
                return true;
            }

            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];
                RoomMemberPortraitUrl item = userItems.get(i);
                if (url == null || item == null || (!url.equals(item.portraitUrl))) {
                    removeBitmapById(imageUri);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Recycles every cached composite; the map is emptied even if recycling throws, and views must
     * not draw those bitmaps afterwards.
     */
    public static void clearBitmaps() {

        try {
            if (roomAvatarBms == null) {
                return;
            }
            Iterator iterator = roomAvatarBms.entrySet().iterator();
            while (iterator.hasNext()) {
                RoomAvatarInfo roomAvatarInfo = ((Map.Entry<String, RoomAvatarInfo>) iterator.next()).getValue();
                if (roomAvatarInfo == null) {
                    continue;
                }
                Bitmap bmp = roomAvatarInfo.bitmap;
                if (bmp == null || bmp.isRecycled()) {
                    continue;
                }

                bmp.recycle();
            }
        } catch (Exception e) {
        }

        roomAvatarBms.clear();
    }

    /**
     * A recycled entry counts as a failed attempt. A flagged entry resets its attempts and goes on
     * to reload, and a composite with placeholders is shown but still reloaded. Only a clean,
     * unflagged one returns early.
     */
    public void load(ImageView headView, String roomId, boolean mustLoading) {

        RoomAvatarInfo roomAvatarInfo = roomAvatarBms.get(roomId);

        if (roomAvatarInfo != null) {
            Bitmap bmp = roomAvatarInfo.bitmap;
            if (bmp == null || bmp.isRecycled()) {
                clearData(roomId);
            } else {
                if (headView != null) {
                    headView.setImageBitmap(bmp);
                }
                if (roomAvatarInfo.isNeedReload) {
                    LoadingState state = roomStates.get(roomId);
                    if (state != null) {
                        state.reset();
                    }
                    roomAvatarInfo.isNeedReload = false;
                } else if (!roomAvatarInfo.isHaveEmpty) {
                    return;
                }
            }
        }
        // Rows without a usable composite show the default drawable while loading.
        if (headView != null && (roomAvatarInfo == null || roomAvatarInfo.bitmap == null || roomAvatarInfo.bitmap.isRecycled())) {
            headView.setImageDrawable(getDefaultDrawable());
        }

        LoadingState state = roomStates.get(roomId);

        // Skips a room that has a request in flight or a count above 3. Successes keep the count
        // and failures undo it, so a composite that keeps containing placeholders is rebuilt at
        // most four times: count goes 1, 2, 3, 4, and the fifth call stops.
        if (state != null && (state.isLoading || state.count > 3)) {
            return;
        }

        if (state == null) {
            state = new LoadingState(1, true);
            roomStates.put(roomId, state);
        } else {
            state.count += 1;
            state.isLoading = true;
        }

        // The member list arrives asynchronously; the room id for CombineBitmap comes from
        // userData's "roomId" entry when userData is non-null, otherwise from the response.
        ContactActionUtil.getRoomMembers(roomId, new ChatRoomMemberHanlder() {

            @Override
            public void onSuccess(ChatRoomMemberResponse response, Object userData) {
                super.onSuccess(response, userData);

                ArrayList<ChatMemberItem> memberList = response.getData();
                // An empty member list is handled like a failure, which also undoes the attempt.
                if (memberList == null || memberList.size() == 0) {
                    clearData(roomId);
                    return;
                }

                String requestRoomId = null;
                if (userData == null) {
                    requestRoomId = response.roomId;
                } else {
                    requestRoomId = getMapRequstObj(userData).get("roomId");
                }
                new CombineBitmap<ChatMemberItem>(memberList, requestRoomId, callback);
            }

            @Override
            public void onFailure(ChatRoomMemberResponse response, Object userData) {
                clearData(roomId);
            }
        });
    }

    /**
     * An unknown id yields null, and an entry whose bitmap is gone or recycled is dropped from the
     * map.
     */
    public static Bitmap getBitmapById(String chatRoomId) {
        Bitmap result = null;
        try {
            if (roomAvatarBms == null || chatRoomId == null) {
                return result;
            }
            RoomAvatarInfo r = roomAvatarBms.get(chatRoomId);
            result = r.bitmap;
            if (result == null || result.isRecycled()) {
                roomAvatarBms.remove(chatRoomId);
                result = null;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Keeps the entry and its bitmap so the row can still show it; load then sees isNeedReload,
     * resets the room's attempts and rebuilds.
     */
    public static void removeBitmapById(String chatRoomId) {
        try {
            if (roomAvatarBms == null || chatRoomId == null) {
                return;
            }
            RoomAvatarInfo roomAvatarInfo = roomAvatarBms.get(chatRoomId);
            if (roomAvatarInfo == null) {
                return;
            }
            roomAvatarInfo.isNeedReload = true;

        } catch (Exception e) {
        }
    }

    /**
     * Undoes one attempt and clears the loading flag so the room can be retried, then flags its
     * cached entry for reload.
     */
    public void clearData(String roomId) {
        try {
            LoadingState state = roomStates.get(roomId);
            if (state != null) {
                state.count--;
                state.isLoading = false;
            }
            removeBitmapById(roomId);
        } catch (Exception e) {
        }
    }

    /**
     * Forgets the room's attempts, so its next load starts again at count 1.
     */
    public void removeState(String roomId) {
        try {
            if (roomStates != null) {
                roomStates.remove(roomId);
            }
        } catch (Throwable e) {

        }
    }

}
