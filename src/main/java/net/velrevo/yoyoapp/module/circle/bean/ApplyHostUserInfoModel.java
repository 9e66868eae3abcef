/*
 * Serializable record of an application to become a host, holding the applicant's contact details,
 * circle id, status, type, reason and creation time on top of the fields inherited from
 * MemberBaseModel.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class ApplyHostUserInfoModel extends MemberBaseModel implements Serializable {
    
    private static final long serialVersionUID = 8717174637869962996L;
    
    public long createTime;
    public int status;
    public String id;
    public String reason;
    public int type;
    public String email;
    public String mobile;
    public String circleId;
    /** Addresses of the applicant's images, comma separated. */
    public String image;

}
