/*
 * Pairs a Movie with an int frame index, both held in public mutable fields.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Movie;

public class FaceMovieHolder {
	public Movie movie;

	public int frameIndex;

	public FaceMovieHolder(Movie movie, int frameIndex) {
		this.movie = movie;
		this.frameIndex = frameIndex;
	}

}
