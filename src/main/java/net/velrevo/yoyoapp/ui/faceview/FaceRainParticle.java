/*
 * Mutable state for one particle: position, motion vector, frame index and alpha, all as public
 * fields.
 */
package net.velrevo.yoyoapp.ui.faceview;

import net.velrevo.yoyoapp.ui.interest.FloatPoint;

import net.velrevo.yoyoapp.ui.interest.FloatPoint;

public class FaceRainParticle {

	public float positionX;
	public float positionY;
	public FloatPoint motion = new FloatPoint();
	public int frameIndex;
	public int alpha;
}
