/*
 * Server reply to a topic-creation request, carrying the new topic's id in a public field that
 * also has a plain getter and setter.
 */
package net.velrevo.yoyoapp.common.send.sendsystem;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * CreatTopicResponse(创建话题 回应)
 */
public class CreatTopicResponse extends Response
{
    public String topicId;

    public String getTopicId()
    {
        return topicId;
    }

    public void setTopicId(String topicId)
    {
        this.topicId = topicId;
    }

}
