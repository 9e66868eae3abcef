/*
 * Response carrying two circle counts as ints.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleCountModel extends Response {
    public int    circleNewRankCount;
    public int    circleCount;
}
