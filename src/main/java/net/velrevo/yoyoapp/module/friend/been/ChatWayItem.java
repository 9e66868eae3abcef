/*
 * Pairs a display name with an image resource id, through plain getters and setters that do no
 * checks.
 */
package net.velrevo.yoyoapp.module.friend.been;

public class ChatWayItem {
	private String name;
	private int imageResID;
	
	public int getImageResID(){
		return this.imageResID;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setImageResID(int imageResID){
		this.imageResID = imageResID;
	}
	
	public void setName(String name){
		this.name = name;
	}
}
