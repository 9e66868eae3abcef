/*
 * A SendHelper whose finishFrontActivity closes the activity held in context, whatever parentType
 * is; context must be an Activity or the cast throws ClassCastException.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.app.Activity;
import android.content.Context;

/**
 * 用于结束自身时
 */
public class ShareSendHelper extends SendHelper
{
    public ShareSendHelper(Context context, boolean isModity, int parentType)
    {
        super(context, isModity, parentType);
    }

    @Override
    public void finishFrontActivity(int parentType)
    {
        ((Activity) context).finish();
    }
}
