/*
 * Carries the same page fields as NetworkImageModelList (currentPage starting at 1, photoes,
 * lastInvokeTime and platform) but is also Serializable; NetworkImageCategoryModelList embeds it
 * as its images field.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class NetworkImagePageModelList extends Response implements Serializable {

	private static final long serialVersionUID = 584727307337275591L;

	public int currentPage = 1;
	public List<AttachImageItem> photoes;
	public String lastInvokeTime;
	public String platform;
}
