package net.velrevo.yoyoapp.module.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Base of the hand-over screens (retire from a circle, leave a chat room as its owner): a
 * description, a row to choose the successor and an action button (layout activity_tuixiu_yoyo).
 * Subclasses set the texts before super.bindData and act in buttonClick / handleButtonClick.
 */
public abstract class TuiXiuActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The views of the screen's panel.
	 */
	public class Panel {
		public TextView titleView;
		public Button actionButton;
		TextView descriptionView;
		TextView hintView;
		TextView chooseHintView;
		ImageView selectedAvatar;
		TextView selectedName;

		public void setDescription(String text) {
			descriptionView.setText(text);
		}

		public void setHint(String text) {
			hintView.setText(text);
		}

		public void setChooseHint(String text) {
			chooseHintView.setText(text);
		}

		/**
		 * Shows the chosen successor, e.g. "新群主：nickname".
		 */
		public void setSelectedUser(String portraitUrl, String nickname, String label) {
			selectedAvatar.setVisibility(View.VISIBLE);
			MultimediaUtil.loadImage(portraitUrl, selectedAvatar, R.drawable.loadingyuanda);
			selectedName.setText(label + "：" + nickname);
		}
	}

	protected Titlebar titlebar;
	/** One panel, under the two names the subclasses use. */
	public Panel hintPanel;
	public Panel inputPanel;
	/** Candidates for choosePeopleClick; may be filled later by the subclass. */
	public List<UserItem> userList;
	protected String chooseTitle;
	protected String descriptionText;
	protected String hintText;
	protected String buttonText;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuixiu_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.tuixiu_titlebar);
		Panel panel = new Panel();
		panel.titleView = (TextView) findViewById(R.id.tuixiu_title);
		panel.descriptionView = (TextView) findViewById(R.id.tuixiu_description);
		panel.hintView = (TextView) findViewById(R.id.tuixiu_hint);
		panel.chooseHintView = (TextView) findViewById(R.id.tuixiu_choose_hint);
		panel.selectedAvatar = (ImageView) findViewById(R.id.tuixiu_selected_avatar);
		panel.selectedName = (TextView) findViewById(R.id.tuixiu_selected_name);
		panel.actionButton = (Button) findViewById(R.id.tuixiu_action_button);
		hintPanel = panel;
		inputPanel = panel;
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getTitleText());
		if (descriptionText != null) {
			inputPanel.setDescription(descriptionText);
		}
		inputPanel.setChooseHint(hintText != null ? hintText : chooseTitle);
		if (buttonText != null) {
			inputPanel.actionButton.setText(buttonText);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(this);
		findViewById(R.id.tuixiu_choose_layout).setOnClickListener(this);
		inputPanel.actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_left_button) {
			finish();
		} else if (id == R.id.tuixiu_choose_layout) {
			choosePeopleClick(v);
		} else if (id == R.id.tuixiu_action_button) {
			buttonClick(v);
		}
	}

	public String getTitleText() {
		return chooseTitle;
	}

	/**
	 * Label put before the chosen user's name.
	 */
	public String getChooseLabel() {
		return getTitleText();
	}

	/**
	 * Lets the user pick the successor among userList.
	 */
	public void choosePeopleClick(View view) {
		if (userList == null || userList.isEmpty()) {
			return;
		}
		final List<UserItem> users = userList;
		String[] names = new String[users.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = users.get(i).getNickname();
		}
		new AlertDialog.Builder(this).setTitle(chooseTitle)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onUserSelected(users.get(which));
					}
				}).show();
	}

	public void onUserSelected(UserItem entity) {
		if (entity != null) {
			inputPanel.setSelectedUser(entity.getPortraitUrl(), entity.getNickname(), getChooseLabel());
		}
	}

	public void buttonClick(View view) {
		handleButtonClick(view);
	}

	/**
	 * The action of the button; subclasses send their request here or in buttonClick.
	 */
	public void handleButtonClick(View view) {
	}
}
