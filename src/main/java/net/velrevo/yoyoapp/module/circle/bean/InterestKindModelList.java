/*
 * Response wrapper holding a single InterestKindModel in the public field data.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class InterestKindModelList extends Response {

    public InterestKindModel data;

}
