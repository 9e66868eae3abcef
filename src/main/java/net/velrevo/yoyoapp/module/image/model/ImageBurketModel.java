/*
 * Serializable record of a string id and name plus two long date fields, all public.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.io.Serializable;

public class ImageBurketModel implements Serializable {
	private static final long serialVersionUID = 2997951252508614066L;
	public String id;
	public String name;
	public long dateModified;
	public long dateAdded;
}
