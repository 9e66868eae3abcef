/*
 * Serializable image record: id, name, image and thumbnail paths, size, index, a bruckId and
 * bruckName pair, and an int isSelected flag starting at 0.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.io.Serializable;

public class LocalImageInfoModel implements Serializable {

	private static final long serialVersionUID = -4282756751134091730L;

	public int id = 0;

	public String imageName;

	public int bruckId = 0;

	public String bruckName;

	public String imagePath;

	public String thumbnailPath;

	public int isSelected = 0;

	public int width;

	public int height;

	public int index;

}
