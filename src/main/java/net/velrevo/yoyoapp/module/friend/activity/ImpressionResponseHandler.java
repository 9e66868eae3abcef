/*
 * Handles the response to an impressions request. On success it fills the impression view, the
 * count and the friend flag, and may show the add button; either outcome hides the loading hint.
 * The token is read as a string map whose "[isCacheData]" entry marks cached results.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.module.friend.been.PersonalImpressionResponse;

class ImpressionResponseHandler extends ResponeHandler<PersonalImpressionResponse> {

	final PersonalImpressionActivity activity;
	
	ImpressionResponseHandler(PersonalImpressionActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}
	
	public void showImpressions(PersonalImpressionResponse result, Object token) {
		// Hidden first so the hint goes away even when the result is null or its code is not 1.
		LoadingHint.hideHint();
		if(result == null)
		{
			return;
		}
		if(result.getCode() != 1)
		{
			return;
		}
		List<ImpressionItem> items = result.getImpressions();
		activity.impressionView.setItems(items);
		activity.count = result.getTotalImpressionFriendsCount();
		activity.updateCountText();
		activity.isFriend = result.isFriend();
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) token;
		// Only the value "1" counts as cached; a missing key or any other value means live data.
		boolean isCacheData = map.containsKey("[isCacheData]") && "1".equals(map.get("[isCacheData]"));
		// The add button is shown only when viewing someone else and the data is live, so a cached
		// response never shows it; nothing here hides it again.
		if(!activity.isSelf && !isCacheData)
		{
			activity.addButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideLoading(PersonalImpressionResponse result, Object token) {
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(PersonalImpressionResponse result, Object token) {
		hideLoading(result, token);
	}

	@Override
	public void onSuccess(PersonalImpressionResponse result, Object token) {
		showImpressions(result, token);
	}

}
