/*
 * One page of the video list response: the items to show, optional categories, and the paging
 * cursor the fragment sends back on its next request.
 */
package net.velrevo.yoyoapp.module.video;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModel;

public class NetworkVideoModelList extends Response {
	public List<NetworkImageCategoryModel> category = null;
	public List<NetworkVideoItemModel> items = null;
	public int  pageNo = 1;//页码
	public int  index = 0;//标记
	public int  pageNumber = 1;
}
