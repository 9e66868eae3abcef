/*
 * Presents a list of NamedItem as wheel rows, each row showing the item's name.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import java.util.List;

import kankan.wheel.widget.WheelAdapter;

public class WheelItemAdapter implements WheelAdapter {
	private List<NamedItem> items;

	public WheelItemAdapter(List<NamedItem> items) {
		this.items = items;
	}

	/**
	 * 根据索引获取name
	 */
	@Override
	public String getItem(int index) {
		// Out-of-range indexes and a null list both yield null instead of throwing.
		if (index >= 0 && items != null && index < items.size()) {
			return items.get(index).getName();
		}
		return null;
	}

	/**
	 * 获取长度
	 */
	@Override
	public int getItemsCount() {
		// The list must be non-null here, unlike in getItem.
		return items.size();
	}

	/**
	 * 获取name最大长度
	 */
	@Override
	public int getMaximumLength() {
		// Always reports 0, whatever the names' lengths.
		return 0;
	}

}
