/*
 * Maps a tapped action dialog row to an adapter action by comparing the row's text with the
 * strings of a resource array, then closes the dialog.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

// 弹出对话框点击监听器
class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	final BaseTopicPostAdapter adapter;

	PopupItemClickListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TextView textView = (TextView) view.findViewById(R.id.textview);

		if (textView != null)
		{
			// Matching is by displayed text, so array order decides the action: index 0 copies, 1
			// opens the reply editor, and so on to 6, while text that matches nothing runs no
			// action.
			String[] stringArray = adapter.context.getResources().getStringArray(
					R.array.topic_post_midledialog_operator_array6);
			// The array needs an entry at each index reached, or the comparison throws
			// ArrayIndexOutOfBoundsException.
			if (textView.getText().toString().equals(stringArray[0]))
				adapter.copyPostText();
			else if (textView.getText().toString().equals(stringArray[1]))
				adapter.openReplyEditor();
			else if (textView.getText().toString().equals(stringArray[2]))
				adapter.sendOperateRequest();
			else if (textView.getText().toString().equals(stringArray[3]))
				adapter.openModifyPost();
			else if (textView.getText().toString().equals(stringArray[4]))
				adapter.sendModuleRequest();
			else if (textView.getText().toString().equals(stringArray[5]))
				adapter.sendShareAction();
			else if (textView.getText().toString().equals(stringArray[6]))
				adapter.refreshPostFooter();
		}
		// This also runs when the row has no text view.
		adapter.actionDialog.dismiss();
	}

}
