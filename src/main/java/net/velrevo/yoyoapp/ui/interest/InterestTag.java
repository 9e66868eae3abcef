package net.velrevo.yoyoapp.ui.interest;

/** One interest tag shown by an InterestView. */
public class InterestTag {
	public String id;
	public boolean selectable = true;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
