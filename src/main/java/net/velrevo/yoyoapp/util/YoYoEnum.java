/*
 * Holds MIME pattern strings and enums that tie app constants to string or integer codes. Each
 * enum keeps its code in a value field. Most enums offer a static lookup that walks values() in
 * declaration order and returns the first constant whose code matches, or null when none does;
 * NoticeType falls back to Others instead. CutImageType and ChooseContactType have no lookup, so
 * callers read their public value field directly.
 */
package net.velrevo.yoyoapp.util;

public  class YoYoEnum
{
	public static String imageMime = "image/*";
	public static String textMime = "text/*";
	
	/**
	 * Same pattern as imageMime, so both strings match any image subtype.
	 */
	public static String pictureMime = "image/*";
	public static String locationMime = "location/*";
	
	public enum ChatType
	{
		/**
		 * Short string codes. ChatTypeEnum matches them case-sensitively, so "SUC" returns null.
		 */
		SingleChat("suc"), GroupChat("muc"), PushChat("ntf");
		private String value;
		
		private ChatType(String v)
		{
			value = v;
		}
		
		public static ChatType ChatTypeEnum(String key)
		{
			for (ChatType cs : ChatType.values())
			{
				// Calls equals on the stored code, so a null key matches nothing and yields null
				// rather than an exception.
				if (cs.value.equals(key))
				{
					return cs;
				}
			}
			return null;
		}
		
		public String getValue()
		{
			return value;
		}
		
	}
	
	public enum NotifyMsgType{
		/**
		 * Each constant's code equals its name, but lookups go through value rather than valueOf,
		 * so an unknown code gives null instead of throwing.
		 */
		C01("C01"),F01("F01"),F02("F02"),R01("R01"),R02("R02"),R03("R03"),S01("S01"),S02("S02"),U01("U01");
		
		private String value;
		
		private NotifyMsgType(String value)
		{
			this.value = value;
		}
		
		public static NotifyMsgType NotifyMsgTypeEnum(String key)
		{
			// Guard needed because the loop calls equals on key itself.
			if(key == null)
			{
				return null;
			}
			for(NotifyMsgType notifyMsgType : NotifyMsgType.values())
			{
				if(key.equals(notifyMsgType.value))
				{
					return notifyMsgType;
				}
			}
			return null;
		}
		
		public String getValue()
		{
			return this.value;
		}
		
	}
	
	public enum RedPointNotifyMsgType{
		/**
		 * Shares F01, R01, R02 and U01 with NotifyMsgType and adds D01; a code is resolved
		 * separately in each enum.
		 */
		D01("D01"),F01("F01"),R01("R01"),R02("R02"),U01("U01");
		
		private String value;
		
		private RedPointNotifyMsgType(String value)
		{
			this.value = value;
		}
		
		public static RedPointNotifyMsgType RedPointNotifyMsgTypeEnum(String key)
		{
			if(key != null)
			{
				for(RedPointNotifyMsgType rpmt : RedPointNotifyMsgType.values())
				{
					if(key.equals(rpmt.value))
					{
						return rpmt;
					}
				}
			}else{
				return null;
			}
			return null;
		}
		
		public String getValue()
		{
			return this.value;
		}
	}
	
	public enum MucSystemType{
		/**
		 * Codes run from 1 to 6, so MucSystemTypeEnum(4) gives Leave and MucSystemTypeEnum(7)
		 * gives null.
		 */
		ModifyRoomName(1),ModifyNickName(2),Kick(3),Leave(4),Invite(5),MemberChange(6);
		
		private int value;
		
		private MucSystemType(int value)
		{
			this.value = value;
		}
		
		public static MucSystemType MucSystemTypeEnum(int key)
		{
			for(MucSystemType mt : MucSystemType.values())
			{
				if(mt.value == key)
				{
					return mt;
				}
			}
			return null;
		}
		
		public int getValue()
		{
			return this.value;
		}
	}
	
	public enum MessageType
	{
		MessageTypeText(0), MessageTypeImage(1), MessageTypeVideo(2), MessageTypeLocation(3), MessageTypeVoice(4), MessageTypeSystem(5), 
		/**
		 * Codes jump from 5 to 9, so MessageTypeEnum(6), (7) and (8) all return null.
		 */
		MessageTypeRecommend(9), MessageTypeRelation(10), MessageTypeFace(11)
		;
		
		private int value;
		
		private MessageType(int value)
		{
			this.value = value;
		}
		
		public static MessageType MessageTypeEnum(int key)
		{
			for (MessageType cs : MessageType.values())
			{
				if (cs.value == key)
				{
					return cs;
				}
			}
			return null;
		}
		
		public int getValue()
		{
			return value;
		}
		
	}

	public enum ObjectType
	{
		/**
		 * Codes are grouped by tens: 2x for the Topic entries and 3x for the Huodong entries, with
		 * 11 and 41 standing alone.
		 */
		Cirle(11), Topic(21), TopicSpeack(22), TopicSpeackComment(23),

		Huodong(31), HuodongSpeack(32), HuodongSpeackComment(33),

		Personal(41)

		;

		private int value;

		private ObjectType(int key)
		{
			value = key;
		}

		public static ObjectType ObjectTypeEnum(int key)
		{
			for (ObjectType cs : ObjectType.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}

	public enum RecommendType
	{
		Circle(1), Huodong(2), HuodongNoPortrait(3), Topic(4), TopicNoImage(5), Connections(6), Fate(7);
		
		/**
		 * Public with no getter; the field is read directly.
		 */
		public int value;

		private RecommendType(int v)
		{
			value = v;
		}

		public static RecommendType RecommendTypeEnum(int key)
		{
			for (RecommendType cs : RecommendType.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}
	}

	public static enum SendStatus
	{
		/**
		 * UplodFail is declared first but has code 3, so ordinal() and the stored code differ.
		 * Store and compare getValue(), not the ordinal.
		 */
		UplodFail(3), Fail(0), Sending(1), Success(2);

		private int value;

		private SendStatus(int v)
		{
			value = v;
		}

		public static SendStatus SendStatusEnum(int key)
		{
			for (SendStatus cs : SendStatus.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}

	public static enum TopicContentType
	{
		Topic(0), Post(1), Comment(2), ActivityPost(3), ActivityComment(4);
		/**
		 * Codes 0 to 4 follow declaration order; TopicContentTypeEnum(5) returns null.
		 */
		private int value;

		private TopicContentType(int v)
		{
			value = v;
		}

		public static TopicContentType TopicContentTypeEnum(int key)
		{
			for (TopicContentType cs : TopicContentType.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}

	public static enum MemberGrade
	{
		/**
		 * Codes run from 1 to 4; MemberGradeEnum(0) or MemberGradeEnum(5) returns null.
		 */
		CommonUser(1), CommonMember(2), IdentifyMember(3), AdvancedMember(4);
		private int value;

		private MemberGrade(int v)
		{
			value = v;
		}

		public static MemberGrade MemberGradeEnum(int key)
		{
			for (MemberGrade cs : MemberGrade.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}

		public String getValueStr()
		{
			// Maps codes 1 to 4 to display labels; the default branch repeats the label for code
			// 4.
			String returnstr = "";
			switch (this.value)
			{
				case 1:
					returnstr = "体验用户";
					break;
				case 2:
					returnstr = "注册会员";
					break;
				case 3:
					returnstr = "高级会员";
					break;
				case 4:
					returnstr = "荣誉会员";
					break;
				default:
					returnstr = "荣誉会员";

			}
			return returnstr;
		}

	}

	public static enum CircleState
	{
		/**
		 * Codes start at 1, so CircleStateEnum(0) returns null.
		 */
		NotOpen(1), Open(2), Close(3), Shield(4);

		public int value;

		private CircleState(int v)
		{
			value = v;
		}

		public static CircleState CircleStateEnum(int key)
		{
			for (CircleState type : CircleState.values())
			{
				if (key == type.value)
				{
					return type;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}

	public static enum CircleType
	{
		/**
		 * PUBLIC is 1 and PRIVATE is 2; any other key gives null.
		 */
		PUBLIC(1), PRIVATE(2);

		public int value;

		private CircleType(int v)
		{
			value = v;
		}

		public static CircleType CircleTypeEnum(int key)
		{
			for (CircleType type : CircleType.values())
			{
				if (key == type.value)
				{
					return type;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}

	public static enum CutImageType
	{
		Avatar(0), Cover(1), Background(2), HuodongPortrait(3);

		public int value;

		private CutImageType(int v)
		{
			value = v;
		}

	}

	public static enum CircleMemberType
	{
		/**
		 * ApplyManager is declared first with code 6, so its ordinal 0 does not match its code;
		 * lookups go by value.
		 */
		ApplyManager(6), NoMember(0), Member(1), Manager(2), FieldWorkMaster(3), Master(4), RescManager(5);
		public int value;

		private CircleMemberType(int v)
		{
			value = v;
		}

		public static CircleMemberType CircleMemberTypeEnum(int key)
		{
			for (CircleMemberType cmt : CircleMemberType.values())
			{
				if (key == cmt.value)
				{
					return cmt;
				}
			}

			return null;
		}
	}

	public static enum MemberFilterBroswerType
	{
		/**
		 * Codes 0 to 5 follow declaration order, so ordinal and code coincide while that order is
		 * kept.
		 */
		Girl(0), Men(1), FindFriend(2), Nearby(3), City(4), All(5);
		public int value;

		private MemberFilterBroswerType(int v)
		{
			value = v;
		}

		public static MemberFilterBroswerType MemberFilterBroswerTypeEnum(int key)
		{
			for (MemberFilterBroswerType cmt : MemberFilterBroswerType.values())
			{
				if (key == cmt.value)
				{
					return cmt;
				}
			}

			return null;
		}

	}

	public static enum CircleFilterBroswerType
	{
		/**
		 * MemberFilterBroswerType.All is 5 but this All is 8, so the two are not interchangeable
		 * as raw ints.
		 */
		Digest(0), Hot(1), SendTopic(2), OlnyTopic(3), OlnyActivity(4), SendActivity(5), Search(6), Promotion(7), All(8);
		public int value;

		private CircleFilterBroswerType(int v)
		{
			value = v;
		}

		public static CircleFilterBroswerType CircleFilterBroswerTypeEnum(int key)
		{
			for (CircleFilterBroswerType cmt : CircleFilterBroswerType.values())
			{
				if (key == cmt.value)
				{
					return cmt;
				}
			}

			return null;
		}

	}

	public static enum PageShowModel
	{
		Normal(0), Manage(1), UserTip(2);
		private int value;

		private PageShowModel(int v)
		{
			this.value = v;
		}

		public static PageShowModel PageShowModelEnum(int key)
		{
			for (PageShowModel pmt : PageShowModel.values())
			{
				if (key == pmt.value)
				{
					return pmt;
				}
			}

			return null;
		}

		public int getValue()
		{
			return this.value;
		}
	}

	public static enum ContactType
	{
		/**
		 * Codes start at 1, so ContactTypeEnum(0) returns null.
		 */
		Friends(1), Followers(2), Fans(3), ChatRooms(4), Blacklists(5), Visitor(6);
		private int value;

		private ContactType(int v)
		{
			value = v;
		}

		public static ContactType ContactTypeEnum(int key)
		{
			for (ContactType cs : ContactType.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return this.value;
		}
	}

	public static enum MessageState
	{
		/**
		 * States use codes 0 to 6. This set is separate from SendStatus, where Sending is also 1
		 * but Fail is 0.
		 */
		Default(0), Sending(1), SendFail(2), Sent(3), Receive(4), Read(5), MarkRead(6)
		;
		private int value;

		private MessageState(int v)
		{
			value = v;
		}

		public static MessageState MessageStateEnum(int key)
		{
			for (MessageState cs : MessageState.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return this.value;
		}
	}
	
	public static enum NoticeType
	{
		/**
		 * Codes are sparse; Others carries -1 and is the fallback for every unmatched key.
		 */
		LookAtMe(0), Discussed(12), Replied(13), Invite(26), Certificate(35), Others(-1)
		;
		private int value;

		private NoticeType(int v)
		{
			value = v;
		}

		public static NoticeType NoticeTypeEnum(int key)
		{
			for (NoticeType cs : NoticeType.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			// Never returns null: an unknown key such as 5 gives Others, and so does -1 itself.
			return Others;
		}

		public int getValue()
		{
			return this.value;
		}		
	}

	public static enum FaceStatus
	{
		/**
		 * Codes 0 to 3 follow declaration order; FaceStatusEnum(4) returns null.
		 */
		Purchase(0), Download(1), Downloading(2), Downloaded(3);
		public int value;

		private FaceStatus(int v)
		{
			value = v;
		}

		public static FaceStatus FaceStatusEnum(int key)
		{
			for (FaceStatus cmt : FaceStatus.values())
			{
				if (key == cmt.value)
				{
					return cmt;
				}
			}

			return null;
		}

		public int getValue()
		{
			return this.value;
		}
	}
	
	public static enum ChooseContactType
	{
		/**
		 * There is no lookup method; the public value field is the only way to reach the code.
		 */
		Default(1), SingleCheck(2), GroupPurchaseMulCheck(3), GroupPurchaseSingleCheck(4), Recommend(5), RecommendPrivateCircle(6), Relay(7);
		public int value;

		private ChooseContactType(int v)
		{
			value = v;
		}

	}
	
	public enum ImpressionStatus
	{
		/**
		 * ALL has code -1, so ImpressionStatusEnum(-1) gives ALL while 3 gives null.
		 */
		ALL(-1), NotAdd(0), Added(1), OutOffDate(2);

		private int value;

		private ImpressionStatus(int key)
		{
			value = key;
		}

		public static ImpressionStatus ImpressionStatusEnum(int key)
		{
			for (ImpressionStatus cs : ImpressionStatus.values())
			{
				if (key == cs.value)
				{
					return cs;
				}
			}

			return null;
		}

		public int getValue()
		{
			return value;
		}
	}
}
