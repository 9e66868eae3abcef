/*
 * Forwards a click on a chat-way icon to the adapter's item listener, if one is set, passing no
 * parent view, the icon as the view, its row position, and the icon's view id as the id.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;
import android.widget.ImageButton;

class ChatWayClickListener implements View.OnClickListener {

	
	final ChatMenuAdapter adapter;
	private final ImageButton button;
	private final int position;
	
	ChatWayClickListener(ChatMenuAdapter adapter,ImageButton button,int position) {
		this.adapter = adapter;
		this.button=button;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.itemClickListener!=null){
			adapter.itemClickListener.onItemClick(null, button, position,button.getId());
		}
	}

}
