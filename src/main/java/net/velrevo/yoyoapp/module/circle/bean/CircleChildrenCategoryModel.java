/*
 * Serializable subcategory entry held in the children list of CircleCategoryModel, carrying
 * parentid, an order number in indexno, an int flag isFire and a circle count that defaults to 0.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class CircleChildrenCategoryModel implements Serializable {

    private static final long serialVersionUID = -229682039229538489L;

    public String             id               = "";
    public String             name             = "";
    public String             parentid         = "";
    public String             iconUrl          = "";
    public int                isSelected       = 0;
    public int                indexno;
    public int                isFire;
    public int                circleCount      = 0;
}
