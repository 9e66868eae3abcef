/*
 * Shows the joined topics or activities returned for the joined object activity, records how many
 * remain and updates load-more. A null result shows the empty state, and a failure reports a load
 * error.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectResponse;

class PersonalJoinedObjectResponseHandler extends ResponeHandler<PersonalJoinedObjectResponse> {

	final PersonalJoinedObjectActivity activity;
	
	PersonalJoinedObjectResponseHandler(PersonalJoinedObjectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	public void showJoinedObjects(PersonalJoinedObjectResponse result, Object token) {
		if(result != null)
		{
			// objectType 1 lists topics, otherwise activities
			if(activity.type == 1)
			{
				activity.showItems(result.getTopics(), token);
			}else
			{
				activity.showItems(result.getActivitys(), token);
			}
			// The remaining count is stored whether or not load-more is updated below.
			activity.remainCount = result.getRemainCount();
			// Load-more is updated when nothing remains or the list already has rows. Example: 5
			// remaining with an empty list skips the update.
			if(result.getRemainCount() == 0 || activity.listAdapter.getCount() != 0)
			{
				activity.updateLoadMore(result.getRemainCount());
			}
		}else
		{
			activity.onEmptyResult();
		}
	}
	
	public void handleFailure(PersonalJoinedObjectResponse result, Object token) {
		activity.onLoadFailed();
	}

	@Override
	public void onFailure(PersonalJoinedObjectResponse result, Object token) {
		handleFailure(result, token);
	}

	@Override
	public void onSuccess(PersonalJoinedObjectResponse result, Object token) {
		showJoinedObjects(result, token);
	}

}
