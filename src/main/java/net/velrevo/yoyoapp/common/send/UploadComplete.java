package net.velrevo.yoyoapp.common.send;

/** Told when the bottom view's recorded voice has been uploaded. */
public interface UploadComplete {
	void uploadComplete();
}
