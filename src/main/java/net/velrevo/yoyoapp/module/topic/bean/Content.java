/*
 * Body of a post: plain text plus optional vote, location, image, activity, acr, video and voice
 * parts, each null when absent.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable {
	private static final long serialVersionUID = -5419986299662696340L;
	private String txt;

	public Vote avote;

	public Location loc;
	public List<Image> pic;
	public Activity ap;
	public Resc acr;
	public Video vdo;
	public Voice vic;

	public String getCity() {
		// Concatenating with an empty string turns a null info into the text null; with no
		// location the result is empty.
		return loc != null ? loc.info + "" : "";
	}

	public String getTxt() {
		// Titles win over the text: an acr title first, then an activity title, and only then txt,
		// with null txt given as an empty string.
		if(acr != null){
			return acr.title;
		}
		if(ap != null){
			return ap.title;
		}
		return txt == null ? "" : txt;
	}

	public String getTxt2() {
		// An empty txt becomes a single space, and a null txt is returned as null.
		return "".equals(txt) ? " " : txt;
	}

	public boolean hasImages() {
		return pic != null && pic.size() > 0;
	}

	public boolean hasVideo() {
		return vdo != null ? true : false;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setVote(Vote vote) {
		// Forwards to the existing vote, so avote must already be set.
		avote.setVote(vote);
	}

}
