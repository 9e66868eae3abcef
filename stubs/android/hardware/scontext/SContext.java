// Stand-in for Samsung's android.hardware.scontext framework (not on this device): the kind of a
// context event.
package android.hardware.scontext;

public class SContext {
	private final int type;

	public SContext(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
