package net.velrevo.yoyoapp.module.settings.adapter;

/**
 * 条目的操作回调
 */
public interface ItemActionListener {
}
