// Stand-in for Samsung's android.hardware.scontext framework (not on this device): one context
// event, as a listener receives it.
package android.hardware.scontext;

public class SContextEvent {
	public SContext scontext;
	private final SContextAirMotion airMotion;

	public SContextEvent(SContext scontext, SContextAirMotion airMotion) {
		this.scontext = scontext;
		this.airMotion = airMotion;
	}

	public SContextAirMotion getAirMotionContext() {
		return airMotion;
	}
}
