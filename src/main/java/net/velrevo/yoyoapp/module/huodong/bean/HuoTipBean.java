/*
 * Holds the text and flags for one row with left, center and right text; every field is set and
 * read only through plain accessors, with no checks or derived values.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class HuoTipBean {
	/**
	 * Starts at 2457 until setType replaces it; nothing in this class reads or interprets the
	 * number.
	 */
	private int type=2457;
	private String leftTxt,centerTxt,rightTxt;
	private boolean rightIconFlag=false,modifyFlag=false;//指示右边是否需要显示icon
	public String getCenterTxt() {
		return centerTxt;
	}
	public String getLeftTxt() {
		return leftTxt;
	}
	public String getRightTxt() {
		return rightTxt;
	}
	public int getType() {
		return type;
	}
	public boolean isModifyFlag() {
		return modifyFlag;
	}
	public boolean isRightIconFlag() {
		return rightIconFlag;
	}
	public void setCenterTxt(String centerTxt) {
		this.centerTxt = centerTxt;
	}
	public void setLeftTxt(String leftTxt) {
		this.leftTxt = leftTxt;
	}
	public void setModifyFlag(boolean modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	public void setRightIconFlag(boolean rightIconFlag) {
		this.rightIconFlag = rightIconFlag;
	}
	public void setRightTxt(String rightTxt) {
		this.rightTxt = rightTxt;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
