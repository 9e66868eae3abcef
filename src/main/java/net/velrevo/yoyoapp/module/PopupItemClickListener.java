/*
 * Turns a tap on a popup list row into an attendance request on the owning CircleActionManager,
 * then closes its listDialog.
 */
package net.velrevo.yoyoapp.module;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CircleActionManager owner;
		
	PopupItemClickListener(CircleActionManager _owner)
	{
		owner = _owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows 0, 1 and 2 send 3, 7 and 14, and any other row keeps the default 3.
		int operateType = 3;
		if (position == 0)
			operateType = 3;
		else if (position == 1)
			operateType = 7;
		else if (position == 2)
			operateType = 14;
		
		owner.requestAttendance(owner.operatePosition,
				owner.memberId, owner.operateName,	String.valueOf(operateType));
		owner.listDialog.dismiss();
	}
};
