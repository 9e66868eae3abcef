package net.velrevo.yoyoapp.module.friend.fragment;
//PLACEHOLDER
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
public class ChatRoomFragment extends ChooseBaseFragment<Object> {
}
