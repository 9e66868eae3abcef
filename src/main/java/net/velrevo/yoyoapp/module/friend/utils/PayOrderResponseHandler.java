/*
 * Handles the reply to DoAfterLogin's order submission: success overwrites the saved payNumber
 * with null; failure leaves it stored, so the next order check sends it again.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.AppPrefs;

class PayOrderResponseHandler extends ResponeHandler<payOrderFormEstablishItem> {
	@Override
	public void onFailure(payOrderFormEstablishItem errorResponse, Object data) {
	}

	@Override
	public void onSuccess(payOrderFormEstablishItem response, Object data) {
		AppPrefs.putUserString("payNumber", null);
	}

}
