// Stand-in for Samsung's android.hardware.scontext framework (a device service that this device
// does not have): the listener of context events.
package android.hardware.scontext;

public interface SContextListener {
	void onSContextChanged(SContextEvent event);
}
