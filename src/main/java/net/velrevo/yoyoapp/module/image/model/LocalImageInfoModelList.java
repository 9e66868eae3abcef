/*
 * Serializable group record with id, name, a photo count, a cover URL that starts as an empty
 * string rather than null, and its AttachImageItem list.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class LocalImageInfoModelList implements Serializable {

	private static final long serialVersionUID = 1576090412509062428L;
	public String id;
	public String name;
	public int photoCount;
	public String coverUrl = "";
	public List<AttachImageItem> data;
}
