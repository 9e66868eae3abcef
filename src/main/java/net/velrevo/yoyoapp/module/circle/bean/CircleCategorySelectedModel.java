/*
 * Category subclass whose own isSelected field hides the inherited field of the same name.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class CircleCategorySelectedModel extends CircleCategoryModel {

    private static final long serialVersionUID = -7847554219959778743L;
    
    public int isSelected = 0;
}
