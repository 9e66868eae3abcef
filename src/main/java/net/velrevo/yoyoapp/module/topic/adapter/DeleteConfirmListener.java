/*
 * Confirms deletion of a post in a BaseTopicPostAdapter. It closes the dialog, removes the item at
 * the adapter's stored position, reports its id to the change listener, refreshes the list and
 * starts a DeleteThread.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class DeleteConfirmListener implements View.OnClickListener {

    DeleteConfirmListener(BaseTopicPostAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.deleteDialog.dismiss();
        // Nothing is removed when the stored position is no longer inside the list.
        if(adapter.position < adapter.list.size())
        {
            final TopicPost post = adapter.list.remove(adapter.position);
            if(adapter.changeListener != null)
                adapter.changeListener.onTextResult(post.getId());
            adapter.notifyDataSetChanged();
            (new DeleteThread(this)).start();
        }
    }

    final BaseTopicPostAdapter adapter;
}
