/*
 * Shows the current user's card together with editable gender and birthday fields for identity
 * verification, and submits both fields to the server. Values are pre-filled from the user object
 * returned by XmppUtils.getCurrentUser when the activity is created. A birthday is stored either
 * as a dashed date string or as a number, and numbers are formatted with DateTimeUtils. A date
 * picked in the dialog is written to the birthday text, the user object and the card. Saving sends
 * whatever the birthday text shows, plus the gender field, and the response goes to
 * StatusAttestationDatumResponseHandler. Tapping the gender row first shows a warning dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class StatusAttestationDatumActivity extends BaseActivity implements OnClickListener {
	private Titlebar titlebar;
	private RelativeLayout genderLayout, birthdayLayout;
	private TextView genderText, birthdayText;
	private Button saveButton;
	ConfirmDialog confirmDialog;
	private DateDialog dateDialog;
	ChoiceDialog2 genderDialog;

	private String birthday;
	int gender = 0;
	/**
	 * Taken once, when the activity object is constructed.
	 */
	UserItem currentUser = XmppUtils.getCurrentUser();
	UserItemView userItemView;

	private ResponeHandler<payOrderFormEstablishItem> saveHandler = new StatusAttestationDatumResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_status_attestation_datum_yoyo);
	}

	private void showUserInfo() {

		String nickname = currentUser.getNickname();
		String icon = currentUser.getPortraitUrl();
		// 0 shows female and 1 shows male. Any other value leaves the gender text as the layout
		// set it.
		gender = currentUser.getGender();
		userItemView.setName(nickname);
		userItemView.loadAvatar(icon);
		userItemView.setLabels(gender, currentUser.isCircleTalent(), currentUser.getMemberGrade(), currentUser.getPointgrade());
		userItemView.setCountText(currentUser.getBirthday());
		userItemView.setNameTextSize(DisplayUtils.dpToPx(15.0F));
		userItemView.setAvatarSize(DisplayUtils.dpToPx(50.0F), DisplayUtils.dpToPx(50.0F));

		if (gender == 0) {
			genderText.setText(getString(R.string.female));
		} else if (gender == 1) {
			genderText.setText(getString(R.string.male));
		}
		birthday = currentUser.getBirthday();
		if (birthday != null) {

			// A leading "-" means a negative number, such as "-86400000", which is parsed as a
			// Long and formatted. A "-" elsewhere means an already formatted date, which is shown
			// as is. Anything else is parsed as a number. Non-numeric text makes Long.valueOf
			// throw NumberFormatException.
			if (!birthday.startsWith("-")) {
				if (birthday.contains("-")) {
					birthdayText.setText(birthday);
				} else {
					birthday = DateTimeUtils.formatDate(Long.valueOf(birthday));
					birthdayText.setText(birthday);
				}
			} else {
				birthday = DateTimeUtils.formatDate(Long.valueOf(birthday));
				birthdayText.setText(birthday);
			}
		}

	}

	/**
	 * Built once and reused. Items are male then female.
	 */
	final void showGenderDialog() {
		if (genderDialog == null) {
			genderDialog = new ChoiceDialog2(getContext());
			genderDialog.setOnItemClickListener(new StatusAttestationGenderClickListener(this));
			genderDialog.setItems(new String[] { getString(R.string.male), getString(R.string.female) });
		}
		genderDialog.show();
	}

	/**
	 * Uses the same branches as showUserInfo but re-reads currentUser. It therefore picks up a
	 * date chosen earlier in the dialog, which was written back with setBirthday. It also stores
	 * the formatted value in the birthday field.
	 */
	private String getBirthdayText() {
		birthday = currentUser.getBirthday();
		String text;
		if (!birthday.startsWith("-")) {
			if (birthday.contains("-")) {
				text = birthday;
			} else {
				birthday = DateTimeUtils.formatDate(Long.valueOf(Long.valueOf(birthday)));
				text = birthday;
			}
		} else {
			birthday = DateTimeUtils.formatDate(Long.valueOf(Long.valueOf(birthday)));
			text = birthday;
		}
		return text;
	}

	public void showGenderWarning() {
		// Built once and reused; both button listeners hold this activity.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(getContext());
			confirmDialog.setContent("更改性别会导致好友印象全部丢失，是否更改");
			confirmDialog.setYesButton("确认", new StatusAttestationDatumConfirmListener(this));
			confirmDialog.setNoButton("取消", new StatusAttestationDatumDismissListener(this));
		}
		confirmDialog.show();
	}

	public void setGender(int GenderId) {
		// GenderId is a string resource id. R.string.male maps to 1 and any other id maps to 0.
		// The same id is then shown as the gender text.
		gender = R.string.male == GenderId ? 1 : 0;
		genderText.setText(GenderId);
	}

	public void submitProfile(String birthday, int gender) {
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("birthday", birthday);
		// The gender is sent as text, so 1 becomes "1".
		params.put("gender", gender + "");
		YoYoClient.startRequestHadId(ApiUrls.getUpdateAttestationDatumUrl(), params, saveHandler);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_status_attestation_datum);
		genderLayout = (RelativeLayout) findViewById(R.id.status_attestation_datum_gender_layout);
		birthdayLayout = (RelativeLayout) findViewById(R.id.status_attestation_datum_birthday_layout);
		genderText = (TextView) findViewById(R.id.status_attestation_datum_gender_input);
		birthdayText = (TextView) findViewById(R.id.status_attestation_datum_birthday_input);
		saveButton = (Button) findViewById(R.id.status_attestation_datum_btn);
		userItemView = (UserItemView) findViewById(R.id.status_attestation_datum_userItemView);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.status_attestation));
		// setListener attaches the OK listener to dateDialog, so the dialog must exist before that
		// call.
		dateDialog = new DateDialog(getContext(), true);
		dateDialog.setDialogType(DateDialog.DateDialogType.Date);
		showUserInfo();
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);
		saveButton.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		dateDialog.setOnOkClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String date;
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.status_attestation_datum_gender_layout:
			showGenderWarning();
			break;
		case R.id.status_attestation_datum_birthday_layout:
			// An empty birthday opens the dialog on its own current date. Otherwise the dialog
			// opens on the user's stored birthday in formatted form.
			if (TextUtils.isEmpty(birthday)) {
				dateDialog.setDateFromString(dateDialog.getDateString());
			} else {
				dateDialog.setDateFromString(getBirthdayText());
			}
			dateDialog.show();
			break;
		case R.id.status_attestation_datum_btn:
			// Saving uses the displayed text, not the stored user value. Empty text shows a toast
			// and sends nothing.
			birthday = birthdayText.getText().toString();
			if (!"".equals(birthday) && birthday != null) {
				submitProfile(birthday, gender);
			} else {
				ToastUtil.showToast(getString(R.string.write_birthday));
			}
			break;
		case R.id.date_dialog_ok_btn:
			// The picked date is parsed and re-formatted, so the text view, the user object and
			// the card all show the same format.
			date = DateTimeUtils.formatDate(DateTimeUtils.parseFlexible(dateDialog.getDateString()));
			birthdayText.setText(date);
			currentUser.setBirthday(date);
			userItemView.setCountText(date);
			dateDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
