/*
 * One row of a province or city list: a parent id as text and a display name. equals compares only
 * the name.
 */
package net.velrevo.yoyoapp.ui.citychoose;

/**
 * Comment: 城市bean
 */
public class City {

	private String pId;
	private String name;

	public String getPId() {
		return pId;
	}
	public void setPId(String pId) {
		this.pId = pId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		City city = (City) o;
		return (this.name.equals(city.getName()));
	}
}
