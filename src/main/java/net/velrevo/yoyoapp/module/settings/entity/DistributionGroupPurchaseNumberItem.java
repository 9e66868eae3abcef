package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Group-purchase places still to hand out and when they expire.
 */
public class DistributionGroupPurchaseNumberItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private String expireTime;
	private int remainingNumber;

	public String getExpireTime() {
		return expireTime;
	}

	public int getRemainingNumber() {
		return remainingNumber;
	}
}
