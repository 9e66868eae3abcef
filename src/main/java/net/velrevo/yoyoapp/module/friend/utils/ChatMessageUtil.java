/*
 * Builds, parses and summarizes chat messages. Each outgoing packet* method fills a MessageContent
 * and passes it to packetChatMessage, which assigns the id, order numbers, sender and receiver,
 * time and Sending state. Incoming messages come from packetReceiveMessage or parseContentJson.
 * All of these paths call setMessageImageSize, which picks an image URL with getMessageImageUrl,
 * reads its size from a local file or from a "_size" URL suffix, and scales that size into the
 * MIN_IMAGE_SIZE to MAX_IMAGE_SIZE range. getText renders a one-line preview,
 * insertMySendingMessageToSql stores sent messages, and one shared Gson instance reads and writes
 * content JSON.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatFace;
import net.velrevo.yoyoapp.module.friend.been.ChatImage;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatVideo;
import net.velrevo.yoyoapp.module.friend.been.ChatVoice;
import net.velrevo.yoyoapp.module.friend.been.LocationInfo;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.BitmapUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ChatMessageUtil {
	/**
	 * Bracketed placeholder labels that getText returns as the preview for non-text message types.
	 * FACE_FORMAT instead wraps a specific face name in brackets.
	 */
	public static final String EMOJI_MSG = "[表情]";
	public static final String VOICE_MSG = "[语音]";
	public static final String IMAGE_MSG = "[图片]";
	public static final String VIDEO_MSG = "[视频]";
	public static final String LOCATION_MSG = "[地理位置]";
	public static final String FACE_MSG = "[动态表情]";
	public static final String FACE_FORMAT = "[%s]";
	private static final String EMPTY = "";
	/**
	 *时间间隔 单聊 10分钟
	 *时间间隔 群聊 3分钟
	 */
	public static long SINGE_OFFSET_TIME = 10 * 60 * 1000;
	/**
	 * Both offsets are in milliseconds, for example 3 * 60 * 1000 = 180000. They are not final, so
	 * other code can change them at runtime.
	 */
	public static long GROUP_OFFSET_TIME = 3 * 60 * 1000;
	
	/**
	 *最小的图片像素
	 */
	public static int MIN_IMAGE_SIZE = DisplayUtils.dpToPx(115F);
	/**
	 *最大的图片像素
	 */
	public static int MAX_IMAGE_SIZE = DisplayUtils.dpToPx(235F);
	private final static String ODM_FORMAT = "%d#%d";
	
	/**
	 * Shared by parseContentJson and toContentJson, so content JSON is read and written with the
	 * same default Gson settings.
	 */
	private static Gson gson = new GsonBuilder().create();
	
	/**
	 * Convenience overload that also writes the temporary chat table.
	 */
	public static void insertMySendingMessageToSql(ChatMessage message) {
		insertMySendingMessageToSql(message, true);
	}

	/**
	 * Builds an ImageInfo from a message. url takes the large image, cacheUrl is built from the
	 * small image URL plus the message's stored size, and the thumbnail and video URL are copied
	 * when present. The width and height come from message.getImageSizes(), which
	 * setMessageImageSize fills for image messages. Returns null when the message has no content.
	 */
	public static ImageInfo getImageInfo(ChatMessage message) {
		MessageContent messageContent = message.getContent();
		if(messageContent == null) {
			return null;
		} else {
			ImageInfo imageMessage = new ImageInfo();
			ChatImage chatImage = messageContent.getImg();
			ChatVideo chatVideo = messageContent.getVideo();
			imageMessage = new ImageInfo();
			imageMessage.remark = message.getMessageId();
			imageMessage.url = getMessageImageUrl(message, true);
			imageMessage.time = message.getTime();
			if(chatImage != null) {
				imageMessage.thumbUrl = chatImage.thm;
			}
			
			imageMessage.cacheUrl = StringUtils.buildCacheUrl(getMessageImageUrl(message, false), false, message.getImageSizes().getWidth(), message.getImageSizes().getHeight());
			imageMessage.objectId = message.getUserName();
			if(chatVideo != null) {
				imageMessage.videoUrl = chatVideo.url;
			}
			return imageMessage;
		}
	}
	
	/**
	 * Gives the factor that maps the shorter side onto MIN_IMAGE_SIZE. For example, if
	 * MIN_IMAGE_SIZE were 300, a 600x900 image gets 300 / 600 = 0.5.
	 */
	public static float getImageScale(float width, float height) {
		float scale =1;
		try {
			scale = ChatMessageUtil.MIN_IMAGE_SIZE * 1.0f / Math.min(width, height);
		} catch (Throwable e) {
		}
		return scale;
	}
	// 从url中"_size"后解析 宽x高
	public static ImageSize getImageSizeByUrl(String url) {
		ImageSize size = null;
		if(TextUtils.isEmpty(url)) {
			size = new ImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
		} else {
			int index = url.lastIndexOf("_size");
			if(index == -1) {
				size = new ImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
			} else {
				String seize = url.substring(index+"_size".length(), url.length());
				if(seize != null && seize.contains("x")) {
					try {
						// Splitting on "x" ignores any parts after the second, so "640x480x2"
						// still gives 640x480. A missing second part throws and is caught, which
						// leaves size null for the fallback.
						String[] seizes = seize.split("x");
						float width = Float.valueOf(seizes[0]);
						float height = Float.valueOf(seizes[1]);
						size = new ImageSize((int)width,(int)height);
					} catch (Throwable e) {
					}
				}
				if(size == null) {
					size = new ImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
				}
			}
		}
		return size;
	}
	
	/**
	 * Gives the display size for an image. A local file is measured from its bounds with its EXIF
	 * rotation applied; any other string goes through getImageSizeByUrl. Both sides are then
	 * scaled by getImageScale and each is clamped by getSize, so the aspect ratio is lost when a
	 * side hits a limit. For example, with MIN 300 and MAX 600, 1000x4000 scales by 0.3 to
	 * 300x1200 and is clamped to 300x600.
	 */
	public static ImageSize getImageSizes(String pathOrUrl) {
		ImageSize options = null;
		if(StringUtils.isLocalFilePath(pathOrUrl)){
			int degree = MultimediaUtil.readPictureDegree(pathOrUrl);
			BitmapFactory.Options opt = BitmapUtils.decodeBounds(pathOrUrl);
			if(opt != null) {
				// Only a 90 or 270 degree EXIF rotation swaps width and height.
				int width = degree % 180 == 0?opt.outWidth:opt.outHeight;
				int height = degree % 180 == 0?opt.outHeight:opt.outWidth;
				options = new ImageSize(width, height);
			}
		} else {
			options = ChatMessageUtil.getImageSizeByUrl(pathOrUrl);
		}
		// Covers a local file whose bounds could not be decoded, since decodeBounds can return
		// null.
		if(options == null) {
			options = new ImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
		}
		float scale = getImageScale(options.getWidth(), options.getHeight());
		int width = getSize(options.getWidth(), scale);
		int height = getSize(options.getHeight(), scale);
		options = new ImageSize(width, height);
		return options;
	}

	/**
	 * For images, the original URL is chosen when isSmallImageUnable is set, when showLarge is
	 * true, or when there is no thumbnail; otherwise the thumbnail is used. If the chosen URL is
	 * null, the local file path is used instead. Videos always give their thumbnail, and any other
	 * content gives null.
	 */
	public static String getMessageImageUrl(ChatMessage message, boolean showLarge) {
		String cacheUrl = null;
		if (message != null) {
			MessageContent messageConent = message.getContent();
			if (messageConent != null) {
				if (messageConent.getImg() != null) {
					String smallImage = messageConent.getImg().thm;
					String bigImage = messageConent.getImg().getUrl();
					if(message.isSmallImageUnable){
						cacheUrl = bigImage;
					} else {
						if (showLarge || smallImage == null) {
							cacheUrl = bigImage;
						} else {
							cacheUrl = smallImage;
						}
					}
					if(cacheUrl == null) {
						cacheUrl = message.getFilePath();
					}
				} else if (messageConent.getVideo() != null) {
					cacheUrl = messageConent.getVideo().thm;
				}
			}
		}
		return cacheUrl;
	}

	/**
	 *格式化消息Odm
	 */
	public static String getOdm(long odmTime, long odmCode) {
		// Produces time and code joined by '#', so getOdm(1000, 7) gives "1000#7".
		// packetReceiveMessage splits incoming odn on StringUtils.ODM_SEPARATOR to read the pair
		// back.
		return String.format(ODM_FORMAT, odmTime, odmCode);
	}

	/**
	 *根据像素范围限制比例
	 */
	private static int getSize(float size, float scale) {
		// The product is truncated before clamping, so 299.9 becomes 299 and is then raised to
		// MIN_IMAGE_SIZE when that is 300.
		int result = (int)(size * scale);
		if (result > MAX_IMAGE_SIZE) {
			result = MAX_IMAGE_SIZE;
		} else if (result < MIN_IMAGE_SIZE) {
			result = MIN_IMAGE_SIZE;
		}
		return result;
	}

	public static String getText(ChatMessage item) {
		return getText(item, true);
	}

	/**
	 * Text and system messages show their text, media types show placeholder labels, recommend and
	 * relation messages show their recommend content, and faces show "[name]" or the generic face
	 * label. Any other type leaves the result null. A null item or missing content gives "".
	 */
	public static String getText(ChatMessage item, boolean useNickNameGroupChat) {
		String result = null;
		if (item == null || item.getContent() == null) {
			result = "";
		} else {
			YoYoEnum.MessageType type = item.getType();
			if (type == YoYoEnum.MessageType.MessageTypeText || (type == YoYoEnum.MessageType.MessageTypeSystem)) {
				result = item.getText();
			} else if (type == YoYoEnum.MessageType.MessageTypeImage) {
				result = IMAGE_MSG;
			} else if (type == YoYoEnum.MessageType.MessageTypeLocation) {
				result = LOCATION_MSG;
			} else if (type == YoYoEnum.MessageType.MessageTypeVoice) {
				result = VOICE_MSG;
			} else if (type == YoYoEnum.MessageType.MessageTypeVideo) {
				result = VIDEO_MSG;
			} else if (type == YoYoEnum.MessageType.MessageTypeRecommend || (type == YoYoEnum.MessageType.MessageTypeRelation)) {
				result = item.getRecommendContent();
			}
			else if (type == YoYoEnum.MessageType.MessageTypeFace) {
				ChatFace face = item.getContent().getFace();
				if(face != null && face.getName() != null)
					result = String.format(ChatMessageUtil.FACE_FORMAT, face.getName());
				else
					result = FACE_MSG;
			}
			// In group chats with a nickname, system messages are left unchanged. Other messages
			// become "nick:text" when useNickNameGroupChat is true. An empty or null result
			// becomes "" here, so an unhandled type returns "" in this case but null outside it.
			if(item.isGroupChat() && !TextUtils.isEmpty(item.getNickName())) {
				if(type == YoYoEnum.MessageType.MessageTypeSystem) {
				} else if(useNickNameGroupChat) {
					if (TextUtils.isEmpty(result)) {
						result = "";
					} else {
						result = String.format("%s:%s", item.getNickName(), result);
					}
				} else {
					if (TextUtils.isEmpty(result)) {
						result = "";
					} else {
						result = String.format("%s", result);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Nothing is written when the message or its content is null. The message goes to the group or
	 * single chat table according to isGroupChat. It then optionally goes to the temporary chat
	 * table with 0, and finally to the sending table. Any exception stops the remaining inserts
	 * without being reported.
	 */
	public static void insertMySendingMessageToSql(ChatMessage message, boolean insertTempTable) {
		if (message == null || message.getContent() == null) {
			return;
		}
		try {
			if (message.isGroupChat()) {
				ChatMessageDbHelper.insertGroupMessage(message);
			} else {
				ChatMessageDbHelper.insertSingleChat(message, message.getUserName());
			}
			MessageContent messageContent = message.getContent();
			ChatImage image = messageContent.getImg();
			ChatVoice voice = messageContent.getVic();
			if(insertTempTable) {
			TemporaryChatDb.insertTempMessage(message, 0);
			}
			// The sending table is skipped when a file path exists together with an image whose
			// thm is empty or a voice whose url is empty.
			if(!TextUtils.isEmpty(message.getFilePath()) && ((image != null && TextUtils.isEmpty(image.thm)) || (voice != null && TextUtils.isEmpty(voice.url)))){
				
			} else {
				ChatMessageDbHelper.insertSendingMsg(message);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Gets a new message id and one order time and code pair from AppPrefs, then uses that pair as
	 * the order number, the temp order number and the content's odn. A group message is addressed
	 * to the room and carries the current user's name and nickname. A single chat message carries
	 * the peer's userName and nickName. time and tempTime share one clock reading, and
	 * initSCDAndMCD is told whether a file is attached.
	 */
	public static ChatMessage packetChatMessage(String roomId, String roomName, String userName, String nickName, int amount, String filePath, MessageContent messageContent){
		ChatMessage message = new ChatMessage();
		String messageId = StringUtils.generateMessageId();
		long odmTime = AppPrefs.getOdmTime();
		long odmCode = AppPrefs.nextOdmCode();

		message.setOrderNo(odmTime, odmCode);
		message.setTempOrderNo(odmTime, odmCode);
		message.setMessageId(messageId);
		// Any non-null roomId, even "", counts as a group here. packetReceiveMessage instead
		// treats an empty roomid as a single chat.
		boolean isGroup = roomId != null;
		// With null content the message is still built, but without content, and
		// setMessageImageSize then leaves its size unset.
		if (messageContent != null) {
			messageContent.setMessageId(messageId);
			messageContent.setAmt(amount);
			messageContent.setCType(isGroup ? YoYoEnum.ChatType.GroupChat : YoYoEnum.ChatType.SingleChat);
			messageContent.setReceiver(isGroup ? roomId : userName);
			messageContent.setOdn(getOdm(odmTime, odmCode));
			messageContent.initSCDAndMCD(filePath != null);
			message.setContent(messageContent);
		}
		message.setSelf(true);
		if (isGroup) {
			message.setNickName(XmppUtils.getCurrentUser().getNickname());
			message.setUserName(XmppUtils.getCurrentUserName());
		} else {
			message.setNickName(nickName);
			message.setUserName(userName);
		}
		message.setRoomId(roomId);
		message.setRoomName(roomName);
		long now = XmppUtils.getCurrentTime();
		message.setTime(now);
		message.setTempTime(now);
		message.setMessageState(YoYoEnum.MessageState.Sending);
		message.setFilePath(filePath);
		setMessageImageSize(message);
		return message;
	}
	
	/**
	 * faceItem must be non-null. The face-rain info is derived from the face name after the
	 * message is built.
	 */
	public static ChatMessage packetFaceMessage(String roomId, String roomName, String userName, String nickName, FaceItem faceItem, int amount) {
		ChatFace face = new ChatFace (faceItem.getDesc(), faceItem.getKey(), faceItem.getGifUrl());
		MessageContent messageContent = new MessageContent();
		messageContent.setFace(face);
		ChatMessage message = packetChatMessage(roomId, roomName, userName, nickName, amount, null, messageContent);
		message.setFaceRainPlayInfo(FaceRainResourceUtil.getFaceRainPlayType(face.getName()));
		return message;
	}

	/**
	 * The image is marked as a local image whenever a file path is given.
	 */
	public static ChatMessage packetImageMessage(String roomId, String roomName, String userName, String nickName, String filePath, String thumbUrl, String imageUrl, int amount) {
		MessageContent messageContent = new MessageContent();
		ChatImage chatImage = new ChatImage(imageUrl,thumbUrl);
		chatImage.setLocationImage(filePath != null);
		messageContent.setImg(chatImage);
		return packetChatMessage(roomId, roomName, userName, nickName, amount, filePath, messageContent);
	}

	public static ChatMessage packetLocationMessage(String roomId, String roomName, String userName, String nickName, double x, double y, String address, int amount) {
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setAddress(address);
		locationInfo.setX(x);
		locationInfo.setY(y);
		MessageContent messageConent = new MessageContent();
		messageConent.setLocationInfo(locationInfo);
		return packetChatMessage(roomId, roomName, userName, nickName, amount, null, messageConent);
	}

	/**
	 * Returns null for null content. A non-empty roomid makes the message a group message, the
	 * room name comes from MessageProcessingCenter, and the message is marked as not sent by the
	 * current user with the Default state.
	 */
	public static ChatMessage packetReceiveMessage(MessageContent messageContent) {
		ChatMessage message = null;
		if(messageContent != null) {
			String roomId = messageContent.getRoomid();
			boolean isGroup = !TextUtils.isEmpty(roomId);
			messageContent.setCType(isGroup ? YoYoEnum.ChatType.GroupChat : YoYoEnum.ChatType.SingleChat);
			message = new ChatMessage();
			message.setContent(messageContent);
			message.setMessageId(messageContent.getMessageId());
			message.setSelf(false);
			message.setNickName(messageContent.getNick());
			message.setUserName(messageContent.getSender());
			message.setRoomId(roomId);
			message.setRoomName(MessageProcessingCenter.getRoomName(roomId));
			message.setTime(messageContent.getTime());
			message.setMessageState(YoYoEnum.MessageState.Default);
			String odn = messageContent.getOdn();
			// odn is split into an order time and code. Missing or non-numeric parts, such as "5"
			// followed by the separator with nothing after it, are caught and leave the order
			// numbers unset.
			if (odn != null && odn.contains(StringUtils.ODM_SEPARATOR)) {
				String[] odms = odn.split(StringUtils.ODM_SEPARATOR);
				try {
					long odmTime = Long.valueOf(odms[0]);
					long odmCode = Long.valueOf(odms[1]);
					message.setOrderNo(odmTime, odmCode);
					message.setTempOrderNo(odmTime, odmCode);
				} catch (Throwable e) {
				}
			}
			ChatFace face = messageContent.getFace();
			if(face != null) {
				message.setFaceRainPlayInfo(FaceRainResourceUtil.getFaceRainPlayType(face.getName()));
			}
			message.toContentJson();
			setMessageImageSize(message);
		}
		return message;
	}

	public static ChatMessage packetTextMessage(String roomId, String roomName, String userName, String nickName, String text, int amount) {
		MessageContent messageConent = new MessageContent();
		messageConent.setText(text);
		return packetChatMessage(roomId, roomName, userName, nickName, amount, null, messageConent);
	}

	public static ChatMessage packetVideoMessage(String roomId, String roomName, String userName, String nickName, NetworkVideoItemModel itemModel, int amount) {
		MessageContent messageConent = new MessageContent();
		ChatVideo video = new ChatVideo(itemModel);
		messageConent.setVideo(video);
		return packetChatMessage(roomId, roomName, userName, nickName, amount, null, messageConent);
	}

	/**
	 * ftp is stored as the voice url. With a file path set and an empty ftp,
	 * insertMySendingMessageToSql leaves the message out of the sending table.
	 */
	public static ChatMessage packetVoiceMessage(String roomId, String roomName, String userName, String nickName, String filePath, String ftp, int len, int amount) {
		MessageContent messageConent = new MessageContent();
		ChatVoice voice = new ChatVoice();
		voice.url = ftp;
		voice.len = len;
		messageConent.setVic(voice);
		return packetChatMessage(roomId, roomName, userName, nickName, amount, filePath, messageConent);
	}
	
	/**
	 * Parses the JSON into content. Its non-empty id, nick and sender and its non-zero time
	 * overwrite the message's values, and a missing chat type is filled in from isGroupChat. Gson
	 * returns null for a null or empty string, and it throws on malformed JSON, which this method
	 * does not catch.
	 */
	public static void parseContentJson(ChatMessage message, String content) {
		if(message != null) {
			MessageContent conent = gson.fromJson(content, MessageContent.class);
			if(conent != null) {
				String messageId = conent.getMessageId();
				if(!TextUtils.isEmpty(messageId) && !messageId.equals(message.getMessageId())) {
					message.setMessageId(messageId);
				}
				String nickName = conent.getNick();
				if(!TextUtils.isEmpty(nickName)) {
					message.setNickName(nickName);
				}
				
				String userName = conent.getSender();
				if(!TextUtils.isEmpty(userName)) {
					message.setUserName(userName);
				}
				long time = conent.getTime();
				if(time != 0) {
					message.setTime(time);
				}
				if(conent.getCType() == null) {
					conent.setCType(message.isGroupChat() ? YoYoEnum.ChatType.GroupChat : YoYoEnum.ChatType.SingleChat);
				}
				ChatFace face = conent.getFace();
				if(face != null) {
					message.setFaceRainPlayInfo(FaceRainResourceUtil.getFaceRainPlayType(face.getName()));
				}
			}
			// The content is replaced even when parsing gave null. That clears the previous
			// content, and image sizing is then skipped.
			message.setContent(conent);
			setMessageImageSize(message);
		}
	}

	/**
	 * Runs only for image content. It measures the URL chosen with showLarge false, so normally
	 * the thumbnail, falling back to the original or the local path.
	 */
	private static void setMessageImageSize(ChatMessage message) {
		if (message != null && message.getContent() != null && message.getContent().getImg() != null) {
			String url = getMessageImageUrl(message, false);
			if (url != null) {
				ImageSize size = getImageSizes(url);
				message.setImageSize(size);
			}
		}
	}

	public static String toContentJson(ChatMessage message) {
		return toContentJson(message, null);
	}

	/**
	 * Serializes the message content with the shared Gson. Returns null whenever the message or
	 * its content is missing, whatever content was passed in.
	 */
	public static String toContentJson(ChatMessage message, String content) {
		if (message != null && message.getContent() != null) {
			return gson.toJson(message.getContent());
		} else {
			content = null;
		}
		return content;
	}
}
