/*
 * A moving point with a heading angle in radians and a speed in pixels per step. move advances it,
 * then reflects the heading when the large radius reaches the ScreenMetrics bounds; those static
 * sizes must be set first, since with a width of 0 every particle counts as touching the right
 * edge.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import java.util.Random;

public class Particle {
	public float posX = 20;
	public float posY = 20;
	public double angle = new Random().nextFloat() * 2 * Math.PI;
	public int speed = 6;
	public float smallRadius = 80f;
	public float largeRadius = 90f;
	public String label="";

	public Particle() {
	}

	public void move() {

		posX += (float) (speed * Math.cos(angle));
		posY += (float) (speed * Math.sin(angle));

		// Right wall: 3π/4 is left unchanged, π/4 becomes 3π/4, and 7π/4 becomes 5π/4, so the
		// heading turns back to the left.
		if (posX + largeRadius >= ScreenMetrics.width) {
			if (angle >= 0 && angle <= Math.PI / 2)
				angle = Math.PI - angle;
			if (angle > 3 * Math.PI / 2 && angle <= 2 * Math.PI)
				angle = 3 * Math.PI - angle;
		}
		if (posX - largeRadius <= 0) {
			if (angle >= Math.PI && angle <= 3 * Math.PI / 2)
				angle = 3 * Math.PI - angle;
			if (angle >= Math.PI / 2 && angle < Math.PI)
				angle = Math.PI - angle;
		}
		// Top or bottom: the heading is mirrored vertically, so π/4 becomes 7π/4.
		if ((posY - largeRadius <= 0)
				|| (posY + largeRadius >= ScreenMetrics.height))
			angle = 2 * Math.PI - angle;
	}

	public void swapAngle(Particle particle) {

		double temp = this.angle;
		this.angle = particle.angle;
		particle.angle = temp;

	}

}
