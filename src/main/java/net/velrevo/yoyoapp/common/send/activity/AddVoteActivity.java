/*
 * Builds a vote from a title, a single-or-multiple choice button and a list of option fields.
 * onCreate sets the layout; findView and setListener, overriding the base activity's hooks, find
 * the views and set the titlebar's right text to 完成 with this activity as its listener. Each tap
 * on the add entry appends an empty option field. The right text button gathers the filled
 * options, checks the title and then the option count, and either shows a toast and stays open or
 * returns the vote as RESULT_OK and finishes.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 创建投票：标题、单选或多选、选项。The composer's "+ 投票" starts it for request 10003 and reads
 * "isRadio", "votetitle" and "vote_list" (topic Items) from its result.
 */
public class AddVoteActivity extends TitlebarBaseActivity {

	private EditText titleEdit;
	private RadioButton radioButton;
	private LinearLayout itemsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_vote_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		setTitleText("投票");
		titleEdit = (EditText) findViewById(R.id.vote_title_edit);
		radioButton = (RadioButton) findViewById(R.id.vote_radio_button);
		itemsLayout = (LinearLayout) findViewById(R.id.vote_items_layout);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setRightText("完成", this);
		findViewById(R.id.vote_add_item).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vote_add_item:
			EditText itemEdit = new EditText(this);
			// The hint numbers the new field after those already there; e.g. with two fields the
			// next one reads 选项3.
			itemEdit.setHint("选项" + (itemsLayout.getChildCount() + 1));
			itemsLayout.addView(itemEdit);
			break;
		case R.id.titlebar_right_text_button:
			ArrayList<Item> items = new ArrayList<Item>();
			for (int i = 0; i < itemsLayout.getChildCount(); i++) {
				String text = ((EditText) itemsLayout.getChildAt(i)).getText().toString().trim();
				// Blank or whitespace-only fields are dropped, so the count checked below is of
				// filled options; e.g. three fields with one left blank give two items and pass.
				if (!TextUtils.isEmpty(text)) {
					items.add(new Item(text));
				}
			}
			String title = titleEdit.getText().toString().trim();
			// The title is checked before the options, so only one toast shows even when both are
			// missing.
			if (TextUtils.isEmpty(title)) {
				ToastUtil.showToast("请输入投票标题");
			} else if (items.size() < 2) {
				ToastUtil.showToast("请至少填写两个选项");
			} else {
				Intent data = new Intent();
				// A checked radio button is returned as isRadio true.
				data.putExtra("isRadio", radioButton.isChecked());
				data.putExtra("votetitle", title);
				data.putExtra("vote_list", items);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}
}
