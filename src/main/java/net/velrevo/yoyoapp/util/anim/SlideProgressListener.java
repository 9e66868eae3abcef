package net.velrevo.yoyoapp.util.anim;

/** Told how far (0..1) an animation has run, on every frame. */
public interface SlideProgressListener {
	void onSlideProgress(float progress);
}
