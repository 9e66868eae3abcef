package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the special packages, with the newest offer time.
 */
public class SpecialModelList extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SpecialModel> data;
	private long maxCreateTime;

	public List<SpecialModel> getData() {
		return data;
	}

	public long getMaxCreateTime() {
		return maxCreateTime;
	}
}
