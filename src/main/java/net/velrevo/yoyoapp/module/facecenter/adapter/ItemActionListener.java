package net.velrevo.yoyoapp.module.facecenter.adapter;

/** 
 * <ul>
 * <li>类描述：
 *     <ul>
 *     <li> 表情市场—表情中心的 拖拽/选中 接口 </li>
 *     </ul>
 * </li>
 * </ul> 
 */
public interface ItemActionListener
{
        /**
         * 当表情被拖拽到新的位置
         * @param position Item变化的新位置
         */
        void onItemOperateChanged( int operateId,int position );

        /**
         * Receives the index of the item that was selected.
         */
        void onItemSelected( int selectPostion );
}
