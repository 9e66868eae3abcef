/*
 * Colored range of text: color covers startIndex up to but not including endIndex, which is how
 * CollectionModel lays adjacent spans end to start.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class LocationColorInfo implements Serializable {
	private static final long serialVersionUID = -2921823918926230369L;
	public int color;
	public int endIndex;
	public int startIndex;
}
