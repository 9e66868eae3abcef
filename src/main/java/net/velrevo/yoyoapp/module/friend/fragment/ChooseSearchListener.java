package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ChooseSearchListener implements View.OnClickListener
    {
        final ChooseBaseFragment chooseFragment;

        ChooseSearchListener(ChooseBaseFragment chooseFragment) {
            this.chooseFragment = chooseFragment;
        }

        @Override
        public void onClick(View view) {
            // Matching is a case-insensitive nickname substring test, run against each
            // space-separated word. An item is added once, however many words it matches.
            List data = chooseFragment.getItems();
            CharSequence cs = chooseFragment.searchBar.getEditView().getText();
            if (cs == null || data == null) {
                return;
            }
            String sCs = cs.toString();
            // Empty text, or two spaces in a row, yields an empty word. An empty word is skipped
            // unless it is the only word, where it matches every item that has a nickname.
            String[] arr = sCs.split(" ");
            List<Object> res = new ArrayList<Object>();
            for (String key : arr) {
                if(key == null || (key.isEmpty() && arr.length > 1)){
                    continue;
                }
                key = key.toLowerCase();
                for(int i=0;i<data.size();i++){
                    Object temp = data.get(i);
                    String nickName = null;
                    // Items that are neither UserItem nor ChatRoomItem have no nickname and never
                    // match.
                    if (temp instanceof UserItem) {
                        UserItem userItem = (UserItem) temp;
                        nickName = userItem.getNickname();
                    }else if(temp instanceof ChatRoomItem){
                        ChatRoomItem chatRoomItem = (ChatRoomItem) temp;
                        nickName = chatRoomItem.getNickName();
                    }
                    if(nickName != null && nickName.toLowerCase().contains(key) && !res.contains(temp)){
                        res.add(temp);
                    }
                }
            }
            chooseFragment.adapter.onListLoaded(res);
        }
    }
