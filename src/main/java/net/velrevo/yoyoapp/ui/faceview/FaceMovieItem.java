/*
 * Bundles a face's name and path with its Movie and the FaceLoadCallback to notify, held in public
 * mutable fields with no checks.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Movie;

public class FaceMovieItem {
	public String name;

	public String path;

	public FaceLoadCallback listener;

	public Movie movie;

	public FaceMovieItem(String name, String path,
			FaceLoadCallback listener, Movie movie) {
		this.name = name;
		this.path = path;
		this.listener = listener;
		this.movie = movie;
	}

}
