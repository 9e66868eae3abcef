/*
 * Response with circle counts split into managed, joined and created circles, each for private and
 * public circles. The explicit zeros on the create fields are the same as Java's default for int
 * fields.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CreateCircleCountModel extends Response {
    public int    managePrivateNCTCount;
    public int    managePublicNCTCount;
    public int    managePrivateNCCount;
    public int    managePublicNCCount;
    public int    joinPrivateNCCount;
    public int    joinPublicNCCount;
    public int    joinPrivateNCTCount;
    public int    joinPublicNCTCount;
    
    public int createPrivateCTCount = 0;
    public int createPublicCTCount = 0;
    public int createPrivateCCount = 0;
    public int createPublicCCount = 0;
}
