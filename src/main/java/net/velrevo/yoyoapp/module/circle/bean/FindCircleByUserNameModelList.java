/*
 * Serializable response that splits a user's circles into a private list and a public list.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FindCircleByUserNameModelList extends Response implements Serializable {

    private static final long               serialVersionUID = -1431897482804734491L;

    public List<FindCircleByUserNameModel> privateCircleList;
    public List<FindCircleByUserNameModel> publicCircleList;

    /**
     * Adds the sizes of both lists and counts a null list as 0; for example, 2 private and 5
     * public circles give 7.
     */
    public int getCircleSize() {
        int size = 0;

        if (privateCircleList != null)
            size += privateCircleList.size();
        if (publicCircleList != null)
            size += publicCircleList.size();

        return size;
    }
}
