/*
 * Reply bean that exposes its list of MucReadCountItem entries as a public field, with no getter.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * chat-getMucReadCount reply
 */
public class MucReadCountResponse extends Response {

	private static final long serialVersionUID = 1L;

	public List<MucReadCountItem> data;
}
