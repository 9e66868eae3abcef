package net.velrevo.yoyoapp.module.circle;

/**
 * A screen or fragment showing a grouped pull-to-refresh list, as its list listeners see it.
 */
interface ExpandableListHost {
	void onListPulledDown();

	void onListPulledUp();

	void onChildRowClick(int groupPosition, int childPosition);

	void onListScrolled(int count, int firstVisible);
}
