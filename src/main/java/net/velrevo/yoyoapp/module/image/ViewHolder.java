/*
 * Pairs an image URL with the view that shows it, held in two public fields.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import java.io.Serializable;

public class ViewHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
	public View view;

	public ViewHolder(String url, View view) {
		this.url = url;
		this.view = view;
	}
}
