/*
 * Shared base for circle models, holding identity, type, names, image URLs and state, with
 * defaults from YoYoEnum so that unset fields mean the PUBLIC type and the Open state. Apply roles
 * are kept both in the single field applyRoleType and in the applyRoleTypes list. The three getIs*
 * checks accept a match in either one, and setApplyMember writes to both.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class BaseCircleModel extends Response implements Serializable {

    private static final long                        serialVersionUID = -5658605432150149867L;

    public String                                    id               = "";
    public int                                       circleType       = YoYoEnum.CircleType.PUBLIC.value;
    public String                                    name             = "";
    public String                                    portraitUrl      = "";
    public String                                    posterUrl        = "";
    public int                                       status           = YoYoEnum.CircleState.Open.value;

    public int                                       memberType;
    /**
     * Defaults to 1, not Java's 0; FriendJoinCircleModel shows the submission time only when this
     * is 0.
     */
    public int                                       approveStatus    = 1;
    public int                                       applyRoleType;
    
    public List<Integer>                             applyRoleTypes;

    /**
     * True when role 1 is in the list or in the single field; for example, applyRoleType 2 with
     * the list [1] gives true.
     */
    public boolean getIsApply() {
        return (applyRoleTypes != null && applyRoleTypes.contains(new Integer(1))) || applyRoleType == 1;
    }
    
    public boolean getIsApplyManager() {
        return (applyRoleTypes != null && applyRoleTypes.contains(new Integer(2))) || applyRoleType == 2;
    }
    
    public boolean getIsResc() {
        return (applyRoleTypes != null && applyRoleTypes.contains(new Integer(3))) || applyRoleType == 3;
    }

    /**
     * Creates the list on first use and appends without checking for duplicates, so two calls with
     * 2 leave [2, 2]; the single field keeps only the latest value.
     */
    public void setApplyMember(int applyRoleType) {
        if (applyRoleTypes == null) {
            applyRoleTypes = new ArrayList<Integer>();
        }
        applyRoleTypes.add(new Integer(applyRoleType));
        this.applyRoleType = applyRoleType;
    }
}
