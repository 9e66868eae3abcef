/*
 * Lists candidate heirs, each row carrying a single-choice mark drawn as the background of its
 * role text. bindView paints the mark from the model's selected flag and attaches
 * SelectHeirCheckListener. That listener moves the mark using this adapter's selectedHeir,
 * selectedView and heirListener. A click elsewhere on the row opens the candidate's personal page
 * through SelectHeirClickListener.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class SelectHeirAdapter extends BaseListAdapter<SelectHeirModel> {
	private int circleType = YoYoEnum.CircleType.PRIVATE.value;
	private int memberRole = 0;
	SelectHeirModel selectedHeir;
	HeirSelectListener heirListener;
	/**
	 * The base adapter is built without a context, so rows are created and pages opened with this
	 * one.
	 */
	Context hostContext;

	public SelectHeirAdapter(Context context, List<SelectHeirModel> list,
			int circleType, int memberRole) {
		super(list);
		this.hostContext = context;
		this.circleType = circleType;
		this.memberRole = memberRole;
	}

	/**
	 * The role text view of the current pick, repainted by SelectHeirCheckListener when the pick
	 * moves.
	 */
	View selectedView;
	int padding = DisplayUtils.dpToPx(15.0F);

	private void bindView(int groupPosition, int childPosition,
			UserItemView itemView) {
		SelectHeirModel model = list.get(childPosition);

		itemView.loadAvatar(model.portraitUrl);

		itemView.bindUserName(model.nickname);
		itemView.setName(model.nickname);
		itemView.ensureRoleText();

		// A selected value of 0 shows the unmarked drawable and any other value the marked one.
		// The mark is repainted on every bind because rows are recycled.
		if (model.selected == 0) {
			itemView.getRoleText().setBackgroundResource(
					R.drawable.toupiao_danxuan1);
		} else {
			itemView.getRoleText().setBackgroundResource(
					R.drawable.toupiao_danxuan2);
		}

		itemView.getRoleText().setText("");
		itemView.getRoleText().setOnClickListener(
				new SelectHeirCheckListener(this, model));

		itemView.setSearchQuery(model.getSecondText());

	}

	/** Makes the model the only one marked and the current pick. */
	public void clearOthers(SelectHeirModel selected) {
		for (SelectHeirModel model : list) {
			// Models are compared by identity, and the passed model's own selected value is left
			// unchanged.
			if (model != selected) {
				model.selected = 0;
			}
		}
		setSelected(selected);
	}

	public void setListener(HeirSelectListener listener) {
		heirListener = listener;
	}

	public void setSelected(SelectHeirModel sel) {
		selectedHeir = sel;
		// Cleared so that no stored view is treated as belonging to the new pick.
		selectedView = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {

			view = new UserItemView(hostContext);

		}

		// Padding is applied on every bind, whether the row is new or recycled.
		view.setPadding(padding, 0, padding, 0);
		bindView(0, position, (UserItemView) view);
		view.setOnClickListener(new SelectHeirClickListener(this, position));

		return view;

	}
}
