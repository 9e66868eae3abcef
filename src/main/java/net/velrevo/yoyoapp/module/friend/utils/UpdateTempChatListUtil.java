package net.velrevo.yoyoapp.module.friend.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageComparator;
import net.velrevo.yoyoapp.module.friend.been.TempData;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.NotificationHelper;
import net.velrevo.yoyoapp.util.StringUtils;

public class UpdateTempChatListUtil {
	
	private static MessageComparator comparator = new MessageComparator(false);
	
	ArrayList<ChatMessage> chatMessages;
	OnUpdateListener updateListener;
	
	private ArrayList<UpdateBeen> needDoMessage = new ArrayList<UpdateBeen>();
    private boolean isUpdating;
    private boolean isFirstInit,isDestroy;
    
	
	public UpdateTempChatListUtil(ArrayList<ChatMessage> chatMessages,OnUpdateListener listener){
		this.chatMessages = chatMessages;
		this.updateListener = listener;
	}
	
	public interface OnUpdateListener {

		public void onUpdateComplete(TempData result);

	}
	
	public static boolean isFriendCircleHadNewMsg() {
        return AppPrefs.getPreferences().getBoolean("isFriendCircleHadNewMsg", false);
    }
	
	private class UpdateBeen{
		public boolean isNeedCheckAvatar;
		public HashMap<String, ChatMessage> newMessages;
		
		public UpdateBeen(boolean isNeedCheckAvatar,HashMap<String, ChatMessage> newMessages ){
			this.isNeedCheckAvatar = isNeedCheckAvatar;
			this.newMessages = newMessages;
		}
	}
		
	private void pointCount(boolean isNewMessage,TempData data,ChatMessage message){
		if(isNewMessage){
			if (message.isGroupChat() || UserItem.isYOYO(message.getUserName())) {
                data.redPointCount++;
            } else if (message.getUserName() != null && ChatUtils.isFriend(message.getUserName())) {
                data.redPointCount++;
            } else if (message.getUserName() != null && !data.isStrangerHadRedPoint) {
            	data.isStrangerHadRedPoint = true;
            }
		}
	}
	
	final TempData receiveMessages(Object... objects){
		HashMap<String, ChatMessage> newMessages = (HashMap<String, ChatMessage>) objects[1];
		TempData data = new TempData();
		ArrayList<ChatMessage> allMessages = (ArrayList<ChatMessage>) objects[2];
		data.friends = (List<UserItem>) objects[3];
		for (ChatMessage message : allMessages) {
			if (message == null) continue;
			if (!newMessages.containsKey(message.getOppId())) {
				if (message.isStranger() && !data.isStrangerHadRedPoint && message.isNewMessage()) {
					data.isStrangerHadRedPoint = true;
				}
				data.tempMessages.add(message);
				pointCount(message.isNewMessage(), data, message);
			}
		}
		
		// 是否需要显示朋友圈红点提示
		data.isFriendCircleHadNewMsg = isFriendCircleHadNewMsg();
		
		if(newMessages != null && newMessages.size() != 0){
    		Set<Map.Entry<String, ChatMessage>> messages = newMessages.entrySet();
    		for (Map.Entry<String, ChatMessage> messageEntry : messages) {
    			ChatMessage message = messageEntry.getValue();
    			data.tempMessages.add(message);
    			int pointCount = ChatUtils.isChatWith(message.getRoomId(), message.getUserName()) ? 0 : 1;
                message.setNewMessageCount(pointCount);
                boolean messageIsnew = pointCount >= 1;
    			pointCount(messageIsnew, data, message);
			}
    	}
		sortMessage(data.tempMessages);
		return data;
	}
	
	final TempData selectSql(Object... objects){
		TempData data = new TempData();
		// 初始化用户设置信息
        if (!isFirstInit) {
            isFirstInit = true;
            try {
                NotificationHelper.loadUserSettings();
            } catch (Throwable e) {
            }
        }
		TemporaryChatDb.queryTempMessage(data.tempMessages);
		data.redPointCount = TemporaryChatDb.queryRedPointCount();
		data.isStrangerHadRedPoint = TemporaryChatDb.queryStrangerRedPointCount(AppPrefs.getReadStrangerTime()) > 0;
		data.redPointCount = data.redPointCount;
		
		// 是否需要显示朋友圈红点提示
		data.isFriendCircleHadNewMsg = isFriendCircleHadNewMsg();
		
		FriendDb.selectAllFriends(data.friends);
		
		ChatUtils.getBanedRoomIds().clear();
		ChatRoomDbUtils.queryBanedChatRoomIds(ChatUtils.getBanedRoomIds());
		
		boolean isNeedCheckAvatar = (Boolean) objects[0];
		
		if(isNeedCheckAvatar && data.tempMessages != null && data.tempMessages.size() != 0){
			StringBuilder builder = null;
			for (ChatMessage m : data.tempMessages) {
	            if (m.isGroupChat()) {
	            	if(builder == null){
	            		builder = new StringBuilder();
	            	}
	                builder.append(m.getRoomId());
	                builder.append(StringUtils.SEPARATOR);
	            }
	        }
			if(builder != null){
				ChatRoomUtil.checkUpdateAvatar(builder.toString());
			}
			
		}
		return data;
	}
	
	public static void sortMessage(List<ChatMessage> destMessateList) {
		if (destMessateList != null && destMessateList.size() > 1) {
			Collections.sort(destMessateList, comparator);
		}
	}
	
	public void setDestroy(boolean isDestroy){
		this.isDestroy = isDestroy;
	}
	
	public void updateChatMessageList(boolean isNeedCheckAvatar,HashMap<String, ChatMessage> newMessages) {
		if(isDestroy){
			return;
		}
		needDoMessage.add(new UpdateBeen(isNeedCheckAvatar,newMessages));
        if(!isUpdating){
        	update();
        }
	}

    
	final void update(){
		
		if(isDestroy){
			return;
		}
		
		if(needDoMessage.size() == 0){
			isUpdating = false;
			return;
		}
		isUpdating = true;
    	UpdateBeen been = needDoMessage.remove(0);
    	boolean isNeedCheckAvatar = been.isNeedCheckAvatar;
    	HashMap<String, ChatMessage> newMessages = been.newMessages;
    	AsyncTask<Object, Void, TempData> asyncTask = new AsyncTask<Object, Void, TempData>() {
    		
    		 protected TempData doInBackground(Object... objects) {
    			 synchronized (chatMessages) {
    				 TempData data = null;
    				 try {
    					 if(objects[1] == null || !(objects[1] instanceof HashMap)){
    						 data = selectSql(objects);
        				 }else{
        					 data = receiveMessages(objects);
        				 }
					} catch (Throwable e) {
					}
    				 return data;
				}
    		 }
    		 
    		 protected void onPostExecute(TempData result) {
    			 if(updateListener != null){
    				 updateListener.onUpdateComplete(result);
    			 }
    			 update();
    		 }
		};
		if(newMessages == null || chatMessages.size() <= 0){
			asyncTask.execute(isNeedCheckAvatar, null,null,null);
		}else{
			ArrayList<ChatMessage> temp_data_messages = new ArrayList<ChatMessage>();
			temp_data_messages.addAll(chatMessages);
			ArrayList<UserItem> temp_data_friends = new ArrayList<UserItem>();
			temp_data_friends.addAll(ChatUtils.getFriends());
			
			asyncTask.execute(isNeedCheckAvatar, newMessages,temp_data_messages,temp_data_friends);
		}
	}

}
