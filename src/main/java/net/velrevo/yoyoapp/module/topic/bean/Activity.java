/*
 * Serializable holder for one activity's title, voice clip, poster link, start time, address and
 * city, all held in public fields.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class Activity implements Serializable {
	public String aid;
	public String title;
	public Voice vic;
	public String posterUrl;
	public String startTime;
	public String address;
	public String city;
	
}
