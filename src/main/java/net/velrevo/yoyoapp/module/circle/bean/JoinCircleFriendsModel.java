/*
 * Response holding two UserItem lists, friendmemberlist and concernmemberlist, each with its own
 * count field starting at zero. The counts are separate fields and are not derived from the list
 * sizes.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

public class JoinCircleFriendsModel extends Response {

    private static final long serialVersionUID = 8409390650092241329L;

    public int friendmembercount = 0;
    
    public int concernmembercount = 0;
    
    public List<UserItem> friendmemberlist;
    
    public List<UserItem> concernmemberlist;
}
