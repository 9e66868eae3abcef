/*
 * Response wrapper whose data field holds the joined-circle entries as UserJoinedTopicModel
 * objects.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * topicList返回列表model
 */
public class UserJoinedTopicModelList extends Response {
    private List<UserJoinedTopicModel> data;

    public List<UserJoinedTopicModel> getData() {
        return data;
    }

    public void setData(List<UserJoinedTopicModel> data) {
        this.data = data;
    }


}
