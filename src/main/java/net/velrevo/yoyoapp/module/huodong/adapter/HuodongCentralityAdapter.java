/*
 * Shows activities grouped under headings in an expandable list, where each child is either a
 * divider row with a title (objType 0) or an activity card (objType 1). getChildView inflates or
 * reuses the matching layout and keeps its holder in the view tag. bindItem fills a card with
 * title, address, poster, time, icons, circle name and a status label. A click on any child opens
 * HuodongDetailActivity through openDetail.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class HuodongCentralityAdapter extends CircleExpandableAdapter<HuodongCentralityBean> {
	
	/**
	 * Controls whether bindItem shows the label layout on activity cards.
	 */
	private boolean showTag = false;
	protected HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public HuodongCentralityAdapter(Context context,
			List<String> groups, Map<String, List<HuodongCentralityBean>> children) {
		super(context, groups, children);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HuodongItemHolder itemHolder = null;
		SpliterHolder spliter = null;
		final HuodongCentralityBean item = (HuodongCentralityBean) getChild(groupPosition, childPosition);
		final int type = item.getObjType();
		
		// A new view is inflated only when the list offers none to reuse. Otherwise the holder is
		// read back from the tag, which requires the reused view to have been built for the same
		// objType.
		if(null == convertView){
			if (0 == type) {
				convertView = View.inflate(context, R.layout.item_huodong_member_spliter_yoyo,
						null);
				spliter = new SpliterHolder(this, convertView);
				convertView.setTag(spliter);
			} else if (1 == item.getObjType()) {
				convertView = View.inflate(context, R.layout.item_circle_huodong_yoyo,
						null);
				itemHolder = new HuodongItemHolder(this, convertView);
				convertView.setTag(itemHolder);
			}
		}else{
			if (0 == type) {
				spliter = (SpliterHolder) convertView.getTag();
			} else if (1 == type) {
				itemHolder = (HuodongItemHolder) convertView.getTag();
			}
		}

		if (0 == type) {
			spliter.titleView.setText(item.getLabelTitle());
		} else if (1 == type) {
			bindItem(childPosition, itemHolder, item);
		}
		
		// 分隔行没有分割线
		if (null != itemHolder) {
			if(childPosition == 0){
				itemHolder.divider.setVisibility(View.GONE);
			}else{
				itemHolder.divider.setVisibility(View.VISIBLE);
			}
		}

		// A new listener is set on every bind so that a recycled view opens the item now shown in
		// it, not the one it held before.
		convertView.setOnClickListener(new ChildClickListener(this, childPosition, item));

		return convertView;
	}
	
	/**
	 * Each flag shows its icon only when it equals 1; any other value, 0 included, hides the icon
	 * with GONE so no space is kept for it.
	 */
	private void setIconsVisible(int ismember, int istop, int isdigest, ImageView topIcon, ImageView myselfIcon, ImageView digestIcon){
		if (istop == 1) {
			topIcon.setVisibility(View.VISIBLE);
		} else {
			topIcon.setVisibility(View.GONE);
		}

		if (ismember == 1) {
			myselfIcon.setVisibility(View.VISIBLE);
		} else {
			myselfIcon.setVisibility(View.GONE);
		}

		if (isdigest == 1) {
			digestIcon.setVisibility(View.VISIBLE);
		} else {
			digestIcon.setVisibility(View.GONE);
		}
	}

	private void bindItem(int position,
			HuodongItemHolder itemHolder, HuodongCentralityBean item) {
		itemHolder.titleView.setText(item.getTitle());
		itemHolder.addressView.setText(item.getAddress());
		loadPoster(item.getPosterUrl(), itemHolder.posterView);
		String timeStr = item.getStartTime();
		itemHolder.timeView.setText(timeStr);
		setIconsVisible(item.getIsmember(), item.getIsontop(), item.getIsdigest(), itemHolder.topIcon, itemHolder.myselfIcon, itemHolder.digestIcon);
		itemHolder.circleView.setText(item.getCircleName());
		
		//是否显示标签
		if(showTag){
			itemHolder.layout.setVisibility(View.VISIBLE);
		}else{
			itemHolder.layout.setVisibility(View.GONE);
		}
	
		
		//活动状态
		int state = item.getStatus();
		String stateName = "";
		// Status 0 and 1 both read 报名中, and status 3, for example, gives 进行中. A status outside 0
		// to 5 leaves the label empty.
		switch (state) {
		case 0:
			stateName = "报名中";
			break;
		case 1:
			stateName = "报名中";
			break;
		case 2:
			stateName = "准备中";
			break;
		case 3:
			stateName = "进行中";
			break;
		case 4:
			stateName = "已结束";
			break;
		case 5:
			stateName = "已取消";
			break;
		default:
			break;
		}
		itemHolder.stateView.setText(stateName);
		itemHolder.stateIcon.setBackgroundResource(R.drawable.huodongzhuangtai);
		itemHolder.circleView.setVisibility(View.VISIBLE);
		
	}
	 
	/**
	 * Starts HuodongDetailActivity with the activity id under huodong_id and memberType fixed at
	 * 1.
	 */
	void openDetail(View v, int position, final HuodongCentralityBean item){
		Bundle bundle = new Bundle();
		bundle.putString("huodong_id", item.getId());
		bundle.putInt("memberType",
				1);
		ActivityLauncher.startActivityWithBundle(context,
				HuodongDetailActivity.class, false, bundle);
	}
	
	/**
	 * Loads the poster as an 80 dp square converted to pixels by DisplayUtils, so width and height
	 * stay equal on any screen density.
	 */
	private void loadPoster(final String imageUrl, ImageView imageview) {
		int width = DisplayUtils.dpToPx(80.0F);
		int height = width;
		LoadImage.loadImage(imageUrl, imageview, width, height, R.drawable.quanziyonghu_xiao);
	}
}
