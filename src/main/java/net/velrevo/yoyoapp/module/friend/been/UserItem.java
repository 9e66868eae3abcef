/*
 * Models one user as received from the server and as passed between Android components. The same
 * 27 fields are filled by JSON replies or by the six-argument constructor, copied by the copy
 * constructor, and written to and read from a Parcel in one fixed order. Static helpers pick
 * between the two system YOYO accounts by gender. Several flags travel as ints (memberGrade,
 * isCircleTalent, isBan) and are turned into an enum or booleans by their getters.
 */
package net.velrevo.yoyoapp.module.friend.been;

import android.os.Parcel;
import android.os.Parcelable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

/**
 * 用户实体类. Gson field names here must differ from every subclass's (LoginUserInfo declares
 * username, password, status, token; ChatMemberItem chatRoomAlias, affiliation), so the user id
 * is carried as "userName".
 */
public class UserItem extends Response implements Parcelable {

	/** The two system YOYO accounts, one per gender (gender 0 = female). */
	public static final String YOYO_FEMALE_USER_ID = "yoyo_female";
	public static final String YOYO_MALE_USER_ID = "yoyo_male";

	/**
	 * Android uses CREATOR to rebuild a UserItem from a Parcel; it delegates to the Parcel
	 * constructor. newArray returns an array of the asked size filled with nulls.
	 */
	public static final Parcelable.Creator<UserItem> CREATOR = new Parcelable.Creator<UserItem>() {
		@Override
		public UserItem createFromParcel(Parcel in) {
			return new UserItem(in);
		}

		@Override
		public UserItem[] newArray(int size) {
			return new UserItem[size];
		}
	};

	/**
	 * Both getUsername and getUserName read this field, and setUsername is its only setter.
	 */
	private String userName;
	private String nickname;
	private int gender;
	private String signature;
	private String birthday;
	private String portraitUrl;
	private String zoneBackgroundUrl;
	private String province;
	private String city;
	/**
	 * Kept as the raw int; 0 stands for no grade, as setMemberGrade writes 0 for null.
	 */
	private int memberGrade;
	private int pointgrade;
	/**
	 * isCircleTalent and isBan are ints where only 1 reads as true in their boolean getters. Any
	 * other value, such as 2 or -1, reads as false.
	 */
	private int isCircleTalent;
	private boolean isIdentified;
	private String mobileno;
	private String nicknamefirstletter;
	private String alias;
	private int isBan;
	private String createTime;
	private String distance;
	private String lastLoginTime;
	private long bigintTime;
	private String description;
	private String impression;
	private boolean isSubject;
	private int age;
	private String constellation;
	private String randomKey;

	/**
	 * Leaves every field at its default (null, 0 or false).
	 */
	public UserItem() {
	}

	/**
	 * originalName is the account the user registered with (the phone number).
	 */
	public UserItem(String originalName, String userName, String nickname, int gender, String city,
			String portraitUrl) {
		// The registered account goes into mobileno, so getMobileno returns it. Fields not passed
		// stay at their defaults.
		this.mobileno = originalName;
		this.userName = userName;
		this.nickname = nickname;
		this.gender = gender;
		this.city = city;
		this.portraitUrl = portraitUrl;
	}

	/** Field order must match writeToParcel. */
	protected UserItem(Parcel in) {
		// Reads in exactly the order writeToParcel writes. One mismatch shifts every later value,
		// for example reading gender's int where a string is expected.
		userName = in.readString();
		nickname = in.readString();
		gender = in.readInt();
		signature = in.readString();
		birthday = in.readString();
		portraitUrl = in.readString();
		zoneBackgroundUrl = in.readString();
		province = in.readString();
		city = in.readString();
		memberGrade = in.readInt();
		pointgrade = in.readInt();
		isCircleTalent = in.readInt();
		// Booleans travel as ints: 1 gives true, anything else gives false.
		isIdentified = in.readInt() == 1;
		mobileno = in.readString();
		nicknamefirstletter = in.readString();
		alias = in.readString();
		isBan = in.readInt();
		createTime = in.readString();
		distance = in.readString();
		lastLoginTime = in.readString();
		bigintTime = in.readLong();
		description = in.readString();
		impression = in.readString();
		isSubject = in.readInt() == 1;
		age = in.readInt();
		constellation = in.readString();
		randomKey = in.readString();
	}

	/**
	 * Copies each field one by one. String references are shared, which does no harm because
	 * Strings cannot change. A new field has to be added here, and at the same position in both
	 * Parcel methods.
	 */
	public UserItem(UserItem item) {
		userName = item.userName;
		nickname = item.nickname;
		gender = item.gender;
		signature = item.signature;
		birthday = item.birthday;
		portraitUrl = item.portraitUrl;
		zoneBackgroundUrl = item.zoneBackgroundUrl;
		province = item.province;
		city = item.city;
		memberGrade = item.memberGrade;
		pointgrade = item.pointgrade;
		isCircleTalent = item.isCircleTalent;
		isIdentified = item.isIdentified;
		mobileno = item.mobileno;
		nicknamefirstletter = item.nicknamefirstletter;
		alias = item.alias;
		isBan = item.isBan;
		createTime = item.createTime;
		distance = item.distance;
		lastLoginTime = item.lastLoginTime;
		bigintTime = item.bigintTime;
		description = item.description;
		impression = item.impression;
		isSubject = item.isSubject;
		age = item.age;
		constellation = item.constellation;
		randomKey = item.randomKey;
	}

	/**
	 * Writes 27 values; their count, types and order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(nickname);
		dest.writeInt(gender);
		dest.writeString(signature);
		dest.writeString(birthday);
		dest.writeString(portraitUrl);
		dest.writeString(zoneBackgroundUrl);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeInt(memberGrade);
		dest.writeInt(pointgrade);
		dest.writeInt(isCircleTalent);
		// isIdentified and isSubject become 1 or 0 and are read back by comparing with 1.
		dest.writeInt(isIdentified ? 1 : 0);
		dest.writeString(mobileno);
		dest.writeString(nicknamefirstletter);
		dest.writeString(alias);
		dest.writeInt(isBan);
		dest.writeString(createTime);
		dest.writeString(distance);
		dest.writeString(lastLoginTime);
		dest.writeLong(bigintTime);
		dest.writeString(description);
		dest.writeString(impression);
		dest.writeInt(isSubject ? 1 : 0);
		dest.writeInt(age);
		dest.writeString(constellation);
		dest.writeString(randomKey);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	public static boolean isYOYO(String userName) {
		// The constant comes first in equals, so a null userName gives false instead of throwing.
		return YOYO_FEMALE_USER_ID.equals(userName) || YOYO_MALE_USER_ID.equals(userName);
	}

	/** The YOYO account of the given gender. */
	public static String getSaveSexYoYoUserId(int gender) {
		// Gender 0 maps to the female account; any other value, unknown ones included, maps to the
		// male one. Example: getSaveSexYoYoUserId(1) gives yoyo_male.
		return gender == 0 ? YOYO_FEMALE_USER_ID : YOYO_MALE_USER_ID;
	}

	/** The YOYO account of the other gender. */
	public static String getOppositeSexYoYoUserId(int gender) {
		// The mirror of the method above: gender 0 gives yoyo_male, and every other value gives
		// yoyo_female.
		return gender == 0 ? YOYO_MALE_USER_ID : YOYO_FEMALE_USER_ID;
	}

	public String getUsername() {
		return userName;
	}

	/**
	 * Returns the same field as getUsername.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUsername(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * setNickName and setNickname both write the same nickname field.
	 */
	public void setNickName(String nickname) {
		this.nickname = nickname;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getZoneBackgroundUrl() {
		return zoneBackgroundUrl;
	}

	public void setZoneBackgroundUrl(String zoneBackgroundUrl) {
		this.zoneBackgroundUrl = zoneBackgroundUrl;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/** Null for a value outside 1..4. */
	public MemberGrade getMemberGrade() {
		return MemberGrade.MemberGradeEnum(memberGrade);
	}

	public void setMemberGrade(MemberGrade grade) {
		// A null grade is stored as 0, which getMemberGrade then reads back as null because 0 is
		// outside 1..4.
		this.memberGrade = grade == null ? 0 : grade.getValue();
	}

	public int getMemberGradeInt() {
		return memberGrade;
	}

	public void setMemberGradeInt(int memberGrade) {
		this.memberGrade = memberGrade;
	}

	public int getPointgrade() {
		return pointgrade;
	}

	public void setPointgrade(int pointgrade) {
		this.pointgrade = pointgrade;
	}

	public boolean isCircleTalent() {
		return isCircleTalent == 1;
	}

	/**
	 * Takes the raw int, so only 1 makes isCircleTalent() return true.
	 */
	public void setCircleTalent(int isCircleTalent) {
		this.isCircleTalent = isCircleTalent;
	}

	public boolean isIdentified() {
		return isIdentified;
	}

	public void setIsIdentified(boolean isIdentified) {
		this.isIdentified = isIdentified;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getNicknamefirstletter() {
		return nicknamefirstletter;
	}

	public void setNicknamefirstletter(String nicknamefirstletter) {
		this.nicknamefirstletter = nicknamefirstletter;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getIsBan() {
		return isBan;
	}

	/**
	 * getIsBan gives the raw int; isBan only tells whether it equals 1.
	 */
	public boolean isBan() {
		return isBan == 1;
	}

	public void setIsBan(int isBan) {
		this.isBan = isBan;
	}

	/**
	 * createTime, distance, lastLoginTime, bigintTime, description, impression, isSubject, age and
	 * randomKey have no setters. They are filled only by parsing, the copy constructor or the
	 * Parcel constructor.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getDistance() {
		return distance;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public long getBigintTime() {
		return bigintTime;
	}

	public String getDescription() {
		return description;
	}

	public String getImpression() {
		return impression;
	}

	public boolean isSubject() {
		return isSubject;
	}

	public int getAge() {
		return age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getRandomKey() {
		return randomKey;
	}
}
