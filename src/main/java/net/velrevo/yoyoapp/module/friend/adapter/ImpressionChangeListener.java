/*
 * Callback that receives the selected impression list whenever ImpressionGridAdapter adds to it.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;

public interface ImpressionChangeListener {
	void onSelectionChanged(List<ImpressionItem> selected);
}
