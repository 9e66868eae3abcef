package net.velrevo.yoyoapp.common.send;

import net.velrevo.yoyoapp.common.upload.UploadResult;

/**
 * Callback interface that receives an UploadResult in doInBackground.
 */
public interface BaseSendTask$OnUploadImage {
	void doInBackground(UploadResult result);

}
