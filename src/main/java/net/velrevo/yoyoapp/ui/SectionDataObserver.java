/*
 * Keeps a SideBar's sections in step with a CircleExpandableAdapter: on each data change it passes
 * the adapter's sections to the sidebar, leaving it unchanged when they are null.
 */
package net.velrevo.yoyoapp.ui;

import android.database.DataSetObserver;

import java.util.List;

import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;

class SectionDataObserver extends DataSetObserver{
	final SideBar sideBar;
	private final CircleExpandableAdapter adapter;
	
	SectionDataObserver(SideBar sideBar,CircleExpandableAdapter adapter){
		this.sideBar = sideBar;
		this.adapter = adapter;
	}
	
	@Override
	public void onChanged() {
		List sections = adapter.getSections();
		if (sections != null)
			sideBar.setSections(sections);
	}
	
}
