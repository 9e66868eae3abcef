/*
 * Reports a row's new operate type, together with its list position.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

public interface OperateTypeListener
{
    void onOperateTypeChanged( int position, int operateType );
}
