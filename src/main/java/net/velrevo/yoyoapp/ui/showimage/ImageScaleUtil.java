package net.velrevo.yoyoapp.ui.showimage;

/** The scale that shows a picture of one size whole in a view of another, keeping its shape. */
class ImageScaleUtil {

	/** {scaleX, scaleY}, equal; a very tall picture is fitted to the width instead. */
	static float[] getScale(float drawableWidth, float drawableHeight, float viewWidth, float viewHeight) {
		if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return new float[] { 1f, 1f };
		}
		float fitWidth = viewWidth / drawableWidth;
		float fitHeight = viewHeight / drawableHeight;
		boolean longPicture = drawableHeight / drawableWidth > 3 * viewHeight / viewWidth;
		float s = longPicture ? fitWidth : Math.min(fitWidth, fitHeight);
		return new float[] { s, s };
	}
}
