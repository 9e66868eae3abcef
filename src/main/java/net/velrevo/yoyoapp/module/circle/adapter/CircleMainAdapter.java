/*
 * Circle list variant that counts pinned items from a separate circle list and hides any view the
 * base adapter passes to showView; its bottom-view update does nothing.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

public class CircleMainAdapter extends CircleAdapter {

	private List<CircleMainModel> circles;

	public CircleMainAdapter(Context context, List<CircleMainModel> list, List<CircleMainModel> circles) {
		super(context, list);
		this.circles = circles;
	}

	// counts circles marked as top, stopping at two
	@Override
	protected int countTopItems() {
		int count = 0;
		for (int i = 0; i < circles.size(); i++) {
			if (circles.get(i).top == 1) {
				count++;
				// For example, top items at indexes 0, 3 and 5 return 2 once index 3 is reached.
				if (count == 2) {
					return count;
				}
			}
		}
		return count;
	}

	@Override
	protected void updateBottomView(int position, View convertView) {
	}

	@Override
	protected void showView(View convertView) {
		convertView.setVisibility(View.GONE);
	}

}
