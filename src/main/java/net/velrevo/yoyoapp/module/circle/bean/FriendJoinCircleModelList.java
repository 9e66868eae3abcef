/*
 * Response payload holding the shown FriendJoinCircleModel entries in showList plus the public
 * notShowPrivateCircleCount; showList can be read but is not set here.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FriendJoinCircleModelList extends Response {

    /**
     * Has no initializer, so getShowList returns null until the field is assigned.
     */
    private List<FriendJoinCircleModel> showList;

    /**
     * 未显示的私密圈子的数量
     */
    public int notShowPrivateCircleCount;

    public List<FriendJoinCircleModel> getShowList() {
        return showList;
    }

}
