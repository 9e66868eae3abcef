// Stand-in for Samsung's android.hardware.scontext framework (not on this device): the values of
// an air-motion event.
package android.hardware.scontext;

public class SContextAirMotion {
	private final int angle;
	private final int speed;

	public SContextAirMotion(int angle, int speed) {
		this.angle = angle;
		this.speed = speed;
	}

	public int getAngle() {
		return angle;
	}

	public int getSpeed() {
		return speed;
	}
}
