/*
 * Response subclass holding a list of UserRankItem entries in data; the setter stores and the
 * getter returns that same list reference.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class UserRankBean extends Response{
	private List<UserRankItem> data;

	public List<UserRankItem> getData() {
		return data;
	}

	public void setData(List<UserRankItem> data) {
		this.data = data;
	}

}
