package net.velrevo.yoyoapp.util.share;

/**
 * Drives the share title chosen in ThridPartChooseActivity; SH_NONE leaves the title unchanged.
 */
public enum CircleShareType {
	SH_VD,// 视频
	SH_PC,// 图文
	SH_VT,// 点选投票
	SH_IV,//邀请好友
	SH_NONE,//默认类型

}
