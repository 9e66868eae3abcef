package net.velrevo.yoyoapp.module.huodong.response;

import java.util.List;
import net.velrevo.yoyoapp.module.huodong.bean.InvitedUserBean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * The users already invited to an event, with their invitation status.
 */
public class getActivityInviterResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<InvitedUserBean> data;

	public List<InvitedUserBean> getData() {
		return data;
	}
}
