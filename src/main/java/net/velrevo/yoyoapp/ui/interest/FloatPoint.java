package net.velrevo.yoyoapp.ui.interest;

/** A point or offset with float coordinates. */
public class FloatPoint {
	public float x;
	public float y;

	public FloatPoint() {
	}

	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
