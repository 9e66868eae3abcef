/*
 * Serializable album item with display and play URLs, a type, an id, the owner's user id and a
 * selection flag stored as an int.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class CircleAlbumModel implements Serializable {
    public String url;
    public int    type;
    public String playUrl;
    public String id;
    public int    isSelected;
    public String userId;
}
