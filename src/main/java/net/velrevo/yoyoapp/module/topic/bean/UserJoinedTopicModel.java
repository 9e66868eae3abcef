/*
 * Serializable record with public fields for one circle the user joined: ids, creator, names,
 * portrait URLs, flags, liveness and content. circletype starts at 1 and bigintTime at 0 when
 * unset.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class UserJoinedTopicModel implements Serializable {

    private static final long serialVersionUID = 328908042897919973L;
    public Content content; // 内容区域
    public String creator;
    public String circleid; // 热聊ID
    public int circletype = 1; // 热聊类型
    public String createtime; // 创建时间
    public String nickname;
    public String portraiturl;

    public String circleportraiturl;
    public String id;

    public int isontop; // 是否置顶
    public int isrecommended;
    public int issoftdelete;
    public int liveness; // 活跃度
    public String name; // 热聊名称
    public long bigintTime = 0;

}
