package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Candidate heirs grouped by role, single choice: each row has a radio mark; selectedHeir is the
 * current pick. The lists are kept as given, so the screen fills them in place.
 */
public class SelectHeirExpandableAdapter extends CircleExpandableAdapter<SelectHeirModel> {
	SelectHeirModel selectedHeir;
	HeirSelectListener heirListener;
	int padding = DisplayUtils.dpToPx(15.0F);

	public SelectHeirExpandableAdapter(Context context, List<String> groupNames,
			Map<String, List<SelectHeirModel>> groupedHeirs) {
		super(context, groupNames, groupedHeirs);
	}

	public void setListener(HeirSelectListener listener) {
		heirListener = listener;
	}

	/** Makes the model the current pick. */
	public void selectModel(SelectHeirModel model) {
		selectedHeir = model;
	}

	/**
	 * Marks the model's radio in the view: a new pick (toggle false) is marked and every other
	 * model unmarked; toggle true flips the current pick's mark.
	 */
	public void setModelChecked(View view, SelectHeirModel model, boolean toggle) {
		if (!toggle) {
			for (int g = 0; g < getGroupCount(); g++) {
				for (SelectHeirModel other : getChildren(g)) {
					other.selected = 0;
				}
			}
			model.selected = 1;
			selectedHeir = model;
		} else {
			model.selected = model.selected == 0 ? 1 : 0;
		}
		view.setBackgroundResource(model.selected == 0 ? R.drawable.toupiao_danxuan1 : R.drawable.toupiao_danxuan2);
		notifyDataSetChanged();
	}

	/** A tap on a row's radio mark: the listener hears of it, then the mark follows. */
	void onRadioClicked(View view, SelectHeirModel model) {
		boolean toggle = model == selectedHeir;
		if (heirListener != null) {
			heirListener.onModelSelected(view, model, toggle);
		}
		setModelChecked(view, model, toggle);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		UserItemView itemView = convertView instanceof UserItemView ? (UserItemView) convertView
				: new UserItemView(context);
		itemView.setPadding(padding, 0, padding, 0);
		SelectHeirModel model = getChildren(groupPosition).get(childPosition);
		itemView.loadAvatar(model.portraitUrl);
		itemView.bindUserName(model.nickname);
		itemView.setName(model.nickname);
		itemView.ensureRoleText();
		itemView.getRoleText().setBackgroundResource(
				model.selected == 0 ? R.drawable.toupiao_danxuan1 : R.drawable.toupiao_danxuan2);
		itemView.getRoleText().setText("");
		itemView.getRoleText().setOnClickListener(new SelectHeirRadioListener(this, model));
		itemView.setSearchQuery(model.getSecondText());
		return itemView;
	}
}
