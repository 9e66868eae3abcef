/*
 * Plain data for one bottom menu cell: an icon resource and a title, which MenuGridAdapter draws,
 * plus a circle filter type and a member filter type that travel with the item to the click
 * listener.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class BottomMenuItem {
    /**
     * Either filter type may be left null; the menu classes only pass the item through.
     */
    private YoYoEnum.CircleFilterBroswerType circleFilterType;
    private int iconRes;
    private YoYoEnum.MemberFilterBroswerType memberFilterType;
    private String title;

    public YoYoEnum.CircleFilterBroswerType getCircleFilterType() {
        return this.circleFilterType;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public YoYoEnum.MemberFilterBroswerType getMemberFilterType() {
        return this.memberFilterType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCircleFilterType(YoYoEnum.CircleFilterBroswerType circleFilterBroswerType) {
        this.circleFilterType = circleFilterBroswerType;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMemberFilterType(YoYoEnum.MemberFilterBroswerType memberFilterBroswerType) {
        this.memberFilterType = memberFilterBroswerType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
