/*
 * Stores the create-circle count reply on the first circle-creation step activity. A non-null
 * model is kept and the list is refreshed. A null reply or a failure stores a new empty
 * CreateCircleCountModel instead, so circleCount is set after every reply, although the list is
 * refreshed only for a real model.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;

class CreateCircleCountResponseHandler
    extends ResponeHandler<CreateCircleCountModel>
{

    final CreateCircleStep1Activity activity;

    CreateCircleCountResponseHandler(CreateCircleStep1Activity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(CreateCircleCountModel response, Object requestObj)
    {
        handleCreateCount(response, requestObj);
    }

    public void handleCreateCount(CreateCircleCountModel model, Object requestObj)
    {
        // The null branch skips refreshList, leaving the list as it was.
        if (model == null)
        {
            activity.circleCount = new CreateCircleCountModel();
        } else
        {
            activity.circleCount = model;
            activity.refreshList();
        }
    }

    public void handleCreateCountFailure(CreateCircleCountModel model, Object requestObj)
    {
        activity.circleCount = new CreateCircleCountModel();
    }
    
	@Override
	public void onFailure(CreateCircleCountModel response, Object requestObj) {
		handleCreateCountFailure(response, requestObj);
		
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
