/*
 * Receives load results: either a face's owner name and path, or a name, a path and a decoded
 * Movie.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Movie;

public abstract interface FaceLoadCallback {
	
	public abstract void onFaceLoaded(String ownerName, String path) ;
	
	public abstract void onFaceMovieLoaded(String name, String path,
			Movie movie) ;

}
