/*
 * Mutable holder for one display name, which WheelItemAdapter shows as a wheel row.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

public class NamedItem {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name2Add) {
		this.name = name2Add;
	}
}
