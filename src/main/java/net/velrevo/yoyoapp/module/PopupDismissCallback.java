package net.velrevo.yoyoapp.module;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rows of the comment popup of showPopupMenuWithOffset: delete asks first, report is sent at
 * once, member actions go to handleMenuItemClick.
 */
class PopupDismissCallback implements AdapterView.OnItemClickListener {

	final CircleActionManager owner;

	PopupDismissCallback(CircleActionManager _owner) {
		owner = _owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch ((int) id) {
		case 25:
		case 26:
		case 27:
			owner.showConfirmDialog(view.getContext(), (int) id, "是否删除？", owner.operatePosition,
					owner.circleId, owner.targetId);
			break;
		case 30:
			owner.requestCommentOperation(owner.operatePosition, owner.circleId, "0");
			break;
		default:
			owner.handleMenuItemClick(parent, view, position, id);
			break;
		}
	}
}
