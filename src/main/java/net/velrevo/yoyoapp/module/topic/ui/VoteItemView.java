/*
 * Builds one row of a vote: a title on the left, and on the right either an empty choice box or a
 * vote count next to a percentage. The box background marks single or multiple choice. Each bind
 * call creates fresh child views, positioned through the fixed ids 61 to 64. A bottom divider is
 * added when isLast is 1.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;

public class VoteItemView extends RelativeLayout {

	private TextView optionText;
	private FaceTextView titleText;
	private TextView countText;
	private Context context;

	private View divider;

	/**
	 * Choice 0 gives the single-choice background; any other value gives the multiple-choice one.
	 */
	private void updateBackground(int chioce) {
		if (chioce == 0) {
			optionText.setBackgroundResource(R.drawable.toupiao_danxuan1);
		} else {
			optionText.setBackgroundResource(R.drawable.toupiao_duoxuan1);
		}
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Clears the box background so only the text shows.
	 */
	private void showOptionText(String text) {
		optionText.setBackgroundResource(android.R.color.transparent);
		optionText.setText(text);
	}

	public VoteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public VoteItemView(Context context) {
		super(context);
		setContext(context);
	}

	private final int TitleId = 61;
	private final int OptionTextId = 62;
	private final int DividerId = 63;
	private final int CountTextId = 64;

	private void addTitle(Item item) {
		titleText = new FaceTextView(context);
		// addView comes before getLayoutParams because a view gets its RelativeLayout params when
		// added. Reading them earlier would return null before the cast.
		addView(titleText);
		int unit = (int) getResources().getDimension(R.dimen.a_10);
		LayoutParams params = (LayoutParams) titleText.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = 10 * unit;
		params.leftMargin = unit * 2;

		titleText.setLayoutParams(params);
		titleText.setId(TitleId);
		titleText.setTextAppearance(context, R.style.a30a);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setText(item.getTitle());
	}

	private void addDivider() {
		divider = new View(context);
		addView(divider);
		int unit = (int) getResources().getDimension(R.dimen.a_10);
		LayoutParams params = (LayoutParams) divider.getLayoutParams();
		// The divider is a tenth of a unit high, so 1 px for a 10 px unit, pinned to the row
		// bottom. Its params are changed in place without another setLayoutParams.
		params.height = unit / 10;
		params.width = LayoutParams.MATCH_PARENT;
		params.addRule(ALIGN_PARENT_BOTTOM);
		divider.setId(DividerId);
		divider.setBackgroundResource(R.color.cl_ff);

	}

	private void addCountText(Item item) {
		countText = new TextView(context);
		addView(countText);
		int unit = (int) getResources().getDimension(R.dimen.a_10);
		LayoutParams params = (LayoutParams) countText.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = 10 * unit;
		params.rightMargin = unit;
		// The count sits left of the box through id 62. A voteCount of 12 shows as "12票".
		params.addRule(LEFT_OF,OptionTextId);

		countText.setLayoutParams(params);
		countText.setId(CountTextId);
		countText.setTextAppearance(context, R.style.a24);
		countText.setGravity(Gravity.CENTER_VERTICAL);
		countText.setText(item.voteCount + "票");
	}

	private void addOptionText(Item item) {
		optionText = new TextView(context);
		addView(optionText);
		int unit = (int) getResources().getDimension(R.dimen.a_10);
		LayoutParams params = (LayoutParams) optionText.getLayoutParams();
		// The box is 3.6 units square with its top 3.2 units down. A 10 px unit gives a 36 px box
		// at 32 px.
		params.width = (int) (3.6f * unit);
		params.height = params.width;
		params.rightMargin = unit * 2;
		params.topMargin = (int) (unit * 6.4f / 2.0f);
		params.addRule(ALIGN_PARENT_RIGHT);
		optionText.setId(OptionTextId);
	}

	public TextView getOptionText() {
		return optionText;
	}

	public void bindSingleChoice(int choice, Item item, int isLast) {
		addTitle(item);
		addOptionText(item);
		updateBackground(choice);
		if (isLast == 1) {
			addDivider();
		}
	}

	public void bindPercentChoice(Item item, String percent, int isLast) {
		addTitle(item);
		addCountText(item);
		addOptionText(item);
		// Width and height switch to wrap content so the percentage text, not the fixed square,
		// sizes the box.
		LayoutParams params = (LayoutParams) optionText.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		showOptionText(percent + "%");
		if (isLast == 1) {
			addDivider();
		}
	}

}
