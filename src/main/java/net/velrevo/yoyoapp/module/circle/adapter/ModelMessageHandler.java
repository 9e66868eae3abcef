package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Message;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

/**
 * Applies one handler message to the given circle model.
 */
public interface ModelMessageHandler {
    public void handle(Message msg, CircleMainModel model);
}
