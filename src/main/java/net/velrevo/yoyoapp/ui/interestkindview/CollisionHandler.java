/*
 * Receives the two colliding particles together with the pair of indices the view recorded for
 * them.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

public interface CollisionHandler {
	public void handleCollision(Particle mianParticle,
			Particle minorParticle, int firstIndex, int secondIndex);
}
