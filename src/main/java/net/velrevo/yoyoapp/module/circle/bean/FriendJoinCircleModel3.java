/*
 * Circle entry carrying the friends who joined it and a friend count.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

public class FriendJoinCircleModel3 extends BaseCircleModel {

    private static final long serialVersionUID = 5826837301116421916L;

    public int                friendCount;
    public List<MemberBaseModel> friendList;

    
    /**
     * Returns the larger of the list size and friendCount; for example, 3 listed friends with
     * friendCount 10 give 10, and a null list gives friendCount.
     */
    public int getCount(){
        return friendList != null && friendList.size() > friendCount ? friendList.size() : friendCount;
    }
    
    /**
     * Any nonzero applyRoleType counts; the list is not checked.
     */
    @Override
    public boolean getIsApply() {
        return applyRoleType != 0;
    }

}
