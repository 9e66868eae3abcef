/*
 * Response carrying an integer type field for a circle activity-status query.
 */
package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ActivityStatus extends Response {
    public int type;
}
