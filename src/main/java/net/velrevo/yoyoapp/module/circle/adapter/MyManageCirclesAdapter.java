/*
 * Lists circles the user manages. A row layout is inflated once per new view, and its views are
 * cached in a holder stored as the view's tag. Each bind sets the row's layout and visibility from
 * the model. Rows with a nonzero approval status and an apply role type other than 3 show the
 * member line with wrap-content heights; other rows hide it and give the name and host texts a
 * fixed height. Private circles show the private icon.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.MyManageCirclesModel;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MyManageCirclesAdapter extends BaseListAdapter<MyManageCirclesModel> {

	public MyManageCirclesAdapter(Context context, List<MyManageCirclesModel> data) {
		super(context,data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyManageCirclesViewHolder holder=null;
		MyManageCirclesModel myManageCirclesModel = list.get(position);
		if (convertView == null) {
			holder = new MyManageCirclesViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_mymanagecircle_listview_yoyo, null);
			holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageview);
			holder.hotText = (TextView) convertView.findViewById(R.id.hot_textview);
			// Sizes are set in raw pixels (unit 0) after converting from dp, so they do not follow
			// the user's font scale.
			holder.hotText.setTextSize(0, DisplayUtils.dpToPxFloat(12.0F));
			holder.nameText = (TextView) convertView.findViewById(R.id.name_textview);
			holder.nameText.setTextSize(0, DisplayUtils.dpToPxFloat(15.0F));
			holder.joinNumberText = (TextView) convertView.findViewById(R.id.joinin_number_textview);
			holder.joinNumberText.setTextSize(0, DisplayUtils.dpToPxFloat(12.0F));
			holder.privateIcon = (ImageView) convertView.findViewById(R.id.private_circle_imageview);
			convertView.setTag(holder);
		}else{
			// A recycled view must have come from this adapter, because the holder is read back
			// from its tag.
			holder=(MyManageCirclesViewHolder)convertView.getTag();
		}
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
		RelativeLayout.LayoutParams hotParams = (RelativeLayout.LayoutParams) holder.hotText.getLayoutParams();
		// Both branches write the heights, so a recycled row never keeps the previous model's
		// layout; the params are changed in place.
		if (myManageCirclesModel.approveStatus != 0 && myManageCirclesModel.applyRoleType != 3) {
			textParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			hotParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			holder.joinNumberText.setVisibility(View.VISIBLE);
		} else {
			textParams.height = (int) context.getResources().getDimension(R.dimen.a_90);
			hotParams.height = (int) context.getResources().getDimension(R.dimen.a_90);
			holder.joinNumberText.setVisibility(View.GONE);
		}
		// Visibility is set in both cases for the same reason.
		if (myManageCirclesModel.circleType == YoYoEnum.CircleType.PRIVATE.value)
			holder.privateIcon.setVisibility(View.VISIBLE);
		else
			holder.privateIcon.setVisibility(View.GONE);
		holder.hotText.setText(myManageCirclesModel.getHost(context));
		MultimediaUtil.loadImage(myManageCirclesModel.portraitUrl, holder.imageView, R.drawable.loadingyuan);
		holder.nameText.setText(myManageCirclesModel.name);
		holder.joinNumberText.setText(myManageCirclesModel.getSecondText());
		return convertView;
	}
}
