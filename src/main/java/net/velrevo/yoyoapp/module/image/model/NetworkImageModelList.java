/*
 * A Response subtype for a page of AttachImageItem photoes, with currentPage starting at 1, plus
 * lastInvokeTime and platform strings.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class NetworkImageModelList extends Response {

	public int currentPage = 1;
	public List<AttachImageItem> photoes;
	public String lastInvokeTime;
	public String platform;
}
