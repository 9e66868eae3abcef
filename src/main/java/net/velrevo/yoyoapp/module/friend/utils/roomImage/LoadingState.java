/*
 * Per-room attempt counter and in-flight flag that LoadingRoomPortrait uses to skip duplicate
 * requests and cap rebuilds.
 */
package net.velrevo.yoyoapp.module.friend.utils.roomImage;

public class LoadingState {
    public int count = 0;
    public boolean isLoading;

    public LoadingState(int count, boolean isLoading) {
        super();
        this.count = count;
        this.isLoading = isLoading;
    }

    public void reset() {
        count = 0;
        isLoading = false;
    }
}
