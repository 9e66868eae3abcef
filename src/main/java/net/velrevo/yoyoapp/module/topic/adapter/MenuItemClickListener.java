/*
 * Sends a tap in the comment action sheet to the matching adapter action. It compares the tapped
 * row's text with a string array resource, then closes the sheet.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MenuItemClickListener(TopicCommentAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TextView item = (TextView)view.findViewById(R.id.textview);
        if(null != item) {
            // Entries 0 to 6 map in order to copy, forward, collect, edit, vote, delete
            // confirmation and the manage menu. Text that matches no entry triggers no action.
            String items[] = adapter.context.getResources().getStringArray(R.array.topic_post_midledialog_operator_array6);
            if(item.getText().toString().equals(items[0])) {
               adapter.copyToClipboard();
            } else if(item.getText().toString().equals(items[1])) {
                adapter.forwardPost();
            } else if(item.getText().toString().equals(items[2])) {
                adapter.collectPost();
            } else if(item.getText().toString().equals(items[3])) {
                adapter.editPost();
            } else if(item.getText().toString().equals(items[4])) {
               adapter.votePost();
            } else if(item.getText().toString().equals(items[5])) {
                adapter.confirmDelete();
            } else if(item.getText().toString().equals(items[6])) {
                adapter.showManageMenu();
            }
        } 

        // This runs even when the row has no text view, so any tap closes the dialog.
        adapter.popupDialog.dismiss();
    }

    final TopicCommentAdapter adapter;
}
