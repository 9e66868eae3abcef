/*
 * Runnable that ends dragging on the view by calling startDrag(false).
 */
package net.velrevo.yoyoapp.ui.traversing;

class DelayedHideTask implements Runnable {

	final TraversingView view;
	
	DelayedHideTask(TraversingView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.startDrag(false);
	}
	
}
