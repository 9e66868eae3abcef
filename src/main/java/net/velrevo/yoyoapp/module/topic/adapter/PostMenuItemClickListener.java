/*
 * Handles taps in a post's option list: row 0 opens the options dialog with 1 when the post is not
 * on top and 0 when it is, row 1 opens it with 2, and other rows do nothing.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class PostMenuItemClickListener implements AdapterView.OnItemClickListener {
	final TopicPostAdapter owner;
	  private final TopicPost post;
	  private final int position;

	  PostMenuItemClickListener(TopicPostAdapter adapter, TopicPost post, int position) {
	    owner = adapter;
	    this.post = post;
	    this.position = position;
	  }

	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	    switch (pos) {
	      case 0:
	        if (post.getIsOnTop() == 0) {
	        	owner.showOptionsDialog(post, 1, position);
	        } else {
	        	owner.showOptionsDialog(post, 0, position);
	        }
	        break;
	      case 1:
	    	  owner.showOptionsDialog(post, 2, position);
	        break;
	      default:
	        break;
	    }
	  }
}
