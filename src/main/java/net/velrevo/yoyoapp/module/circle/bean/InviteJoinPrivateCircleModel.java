/*
 * Serializable circle model that adds public nickname and createTime strings to what
 * BaseCircleModel holds.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class InviteJoinPrivateCircleModel extends BaseCircleModel implements Serializable {

    private static final long serialVersionUID = 795885985632826765L;
    public String nickname;
    public String createTime;
}
