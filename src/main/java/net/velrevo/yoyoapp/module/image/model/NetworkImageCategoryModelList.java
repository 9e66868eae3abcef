/*
 * A Response subtype holding a category list and one NetworkImagePageModelList of images.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class NetworkImageCategoryModelList extends Response {

	public List<NetworkImageCategoryModel> categories;
	public NetworkImagePageModelList images;
}
