/*
 * Finishes a send on the UI thread. Messages with a file path go to the upload center, and all
 * others are handled by the activity directly. For group chats it then asks for read counts over
 * the current messages.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.MessageUploadFileCenter;

class SendMessageUiRunnable implements Runnable {
    final SendMessageThread task;
    private final ChatMessage message;

    SendMessageUiRunnable(SendMessageThread thread, ChatMessage message) {
        this.task = thread;
	this.message = message;
    }

    public void run(){
        // The scroll happens only when unread message ids are pending.
        if (this.task.activity.chatHistory.getUnreadMsgIdsCount() != 0){
            this.task.activity.scrollToBottom(true);
        }
        if (this.message.getFilePath() != null){
            MessageUploadFileCenter.uploadFile(this.message);
        }else{
            this.task.activity.handleMessage(this.message);
        }
        if (this.task.activity.isGroupChat){
            // The member count is set before the read-count request.
            this.task.activity.chatHistory.setRoomMemberCount(this.task.activity.roomMemberCount);
            this.task.activity.chatHistory.requsetMessageReadCount(this.task.activity.adapter.getMessages());
        }
    }
}
