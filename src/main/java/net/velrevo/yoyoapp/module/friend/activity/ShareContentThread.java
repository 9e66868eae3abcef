/*
 * Calls sendToTargets with the given flag on a worker thread, then posts ShareUploadRunnable to
 * the UI thread to start sending and uploading.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class ShareContentThread extends Thread {
    final ShareContentToFriendActivity activity;
    private final boolean sendFlag;

    ShareContentThread(
            ShareContentToFriendActivity shareContentToFriendActivity,
            boolean sendFlag) {
        activity = shareContentToFriendActivity;
        this.sendFlag = sendFlag;
    }

    public void run() {
        activity.sendToTargets(sendFlag);
        activity.runOnUiThread(new ShareUploadRunnable(this));
    }
}
