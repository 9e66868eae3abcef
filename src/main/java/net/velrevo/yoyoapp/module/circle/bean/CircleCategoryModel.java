/*
 * Serializable top-level category with id, name, icon, selection flag and circle count, which
 * holds its subcategories as a list of CircleChildrenCategoryModel.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;
import java.util.List;

public class CircleCategoryModel implements Serializable {

    private static final long                    serialVersionUID = 484126560152169057L;

    public String                                id               = "";
    public String                                name             = "";
    public String                                iconUrl          = "";
    public int                                   isSelected       = 0;
    public int                                   circleCount;

    /**
     * Private, and read and written only through getChildrenCategory and setChildrenCategory,
     * which share the same reference; it is null until set.
     */
    private List<CircleChildrenCategoryModel> children;

    public List<CircleChildrenCategoryModel> getChildrenCategory() {
        return children;
    }

    public void setChildrenCategory(List<CircleChildrenCategoryModel> children) {
        this.children = children;
    }

}
