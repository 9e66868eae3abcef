/*
 * Circle entry for circles a friend has joined, with the friend's fan number and timestamps.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class FriendJoinCircleModel extends BaseCircleModel {

    private static final long serialVersionUID = -1258076265258354141L;

    public int                userFansNo       = 0;
    public long				  createTime;
    public String			  opTime;

    /**
     * Any nonzero applyRoleType counts, and the applyRoleTypes list is ignored.
     */
    @Override
    public boolean getIsApply() {
        return applyRoleType != 0;
    }

    public String getSecondText() {
        return "粉丝号:  " + userFansNo;
    }
    
    /**
     * 当approveStatus=0时，给出申请提交时间 + “提交”
     */
    public String getApprovalSecondText() {
    	// In every other case it falls back to the fan number line from getSecondText.
    	return approveStatus == 0 ? opTime + "提交" : getSecondText();
    }

}
