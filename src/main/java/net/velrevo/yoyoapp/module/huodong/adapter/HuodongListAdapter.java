/*
 * Backs a ListView of huodong entries mixed with label rows, and picks the row kind from each
 * item's objType. Type 0 inflates a splitter row that shows the label title, and type 1 inflates a
 * huodong row that bindItem fills. Rows are recycled through view holders stored as the view tag.
 * The two flags set by setFlags and the viewer role decide what a huodong row shows: the info
 * layout, the status text versus the circle name, and the bottom cut-off rule.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class HuodongListAdapter extends BaseAdapter {
	private Context context;
	private List<HuodongCentralityBean> items;
	/**
	 * Only compared with 0, in bindItem, to decide whether the last row shows its cut-off rule.
	 */
	private int viewerRole;
	
	
	public HuodongListAdapter(Context context,
			List<HuodongCentralityBean> items, int role) {
		super();
		this.context = context;
		this.items = items;
		this.viewerRole = role;
	}



	/**
	 * Default false, so each huodong row's info layout stays hidden until setFlags turns it on.
	 */
	private boolean showSpecialTag = false;
	/**
	 * Default true: rows show the status text and hide the circle name.
	 */
	private boolean showStatus = true;
	/**
	 * Both flags are read at bind time, so rows already on screen change only after they are bound
	 * again.
	 */
	public void setFlags(boolean showSpecialTag, boolean showStatus){
		this.showSpecialTag = showSpecialTag;
		this.showStatus = showStatus;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return a value from 0 to 1 here, so each objType
		// must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's objType doubles as the view type that getView switches on.
		return items.get(position).getObjType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SplitterViewHolder splitHolder = null;
		HuodongViewHolder holder = null;
		int type = getItemViewType(position);

		// type 0: label row, type 1: huodong row
		if (null == convertView) {
			if (type == 0) {
				convertView = View
						.inflate(context, R.layout.item_huodong_member_spliter_yoyo, null);
				splitHolder = new SplitterViewHolder(this, convertView);
				convertView.setTag(splitHolder);
			}else if(type == 1){
				convertView = View.inflate(context, R.layout.item_circle_huodong_yoyo,
						null);
				// Padding of 15dp horizontally and 10dp vertically is set once at inflate time,
				// and recycled rows keep it.
				View _info_ = convertView.findViewById(R.id.layout_circle_info);
				int hori_padding =  DisplayUtils.dpToPx(15);
				int vertical_paddding =  DisplayUtils.dpToPx(10);
				_info_.setPadding(hori_padding, vertical_paddding, hori_padding, vertical_paddding);
				holder = new HuodongViewHolder(this, convertView);
				convertView.setTag(holder);
			}
		} else {
			// The ListView recycles by view type, so a recycled view's tag holds the holder class
			// that matches this position's type.
			if (type == 0) {
				splitHolder = (SplitterViewHolder) convertView.getTag();
			}else if(type == 1){
				holder = (HuodongViewHolder) convertView.getTag();
			}
		}

		if (type == 0) {
			splitHolder.titleView.setText(items.get(position).getLabelTitle());
		}else if(type == 1){
			bindItem(position, holder);
		}
		return convertView;
	}

	protected HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * Fills a huodong row from the item at position. Both-branch visibility calls reset each view,
	 * because a recycled row still carries state from its previous item.
	 */
	private void bindItem(int position, HuodongViewHolder viewHolder){
		HuodongCentralityBean item = items.get(position);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.addressView.setText(item.getAddress());

		loadPoster(item.getPosterUrl(), viewHolder.posterView);
		
		String time = item.getStartTime();
		viewHolder.timeView.setText(time);
		
		// Each icon shows only when its flag equals exactly 1; any other value hides it.
		setIconVisibility(item.getIsmember(),item.getIsontop(),item.getIsdigest(),
				viewHolder.topIcon, viewHolder.myselfIcon, viewHolder.digestIcon);
		
		viewHolder.circleView.setText(item.getCircleName());
		if(showSpecialTag){
			viewHolder.infoLayout.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.infoLayout.setVisibility(View.GONE);
		}
		// Every row but the last hides the cut-off rule. With 5 items, positions 0 to 3 hide it,
		// and position 4 shows it when viewerRole is 0.
		if(items.size() -1  !=position){
			viewHolder.cutOffView.setVisibility(View.GONE);
		}else{
			if(viewerRole == 0){
				viewHolder.cutOffView.setVisibility(View.VISIBLE);
			}
		}
		if(showStatus){
			
			// An exception while setting the status text is swallowed, and the status icon below
			// is still set.
			try {
				viewHolder.stateView.setVisibility(View.VISIBLE);
				viewHolder.circleView.setVisibility(View.GONE);

				// Statuses 0 and 1 share one label; a status outside 0 to 5 sets no text.
				switch (item.getStatus()) {
				case 0:
				case 1:
					viewHolder.stateView.setText("报名中");
					break;
				case 2:
					viewHolder.stateView.setText("准备中");
					break;

				case 3:
					viewHolder.stateView.setText("进行中");
					break;
				case 4:
					viewHolder.stateView.setText("已结束");
					break;
				case 5:
					viewHolder.stateView.setText("已取消");
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
			viewHolder.stateIcon.setImageResource(R.drawable.huodongzhuangtai);
		}else{
			// With status off, the info view is hidden on position 0 and shown on every later
			// position.
			viewHolder.infoView.setVisibility(View.GONE);
			if(position!=0){
				viewHolder.infoView.setVisibility(View.VISIBLE);
			}
			viewHolder.stateView.setVisibility(View.GONE);
			viewHolder.circleView.setVisibility(View.VISIBLE);
			viewHolder.stateIcon.setImageResource(R.drawable.history_quanzi);
		}
	}
	
	private void loadPoster(String url, ImageView posterView){
		// The poster is requested as an 80dp square, with quanziyonghu_xiao as the placeholder
		// drawable.
		int dimen = DisplayUtils.dpToPx(80);
		LoadImage.loadImage(url, posterView, 
				dimen,
				dimen,
				R.drawable.quanziyonghu_xiao);
	}
	
	/**
	 * Each of the three icons is set visible or gone on every call, so a recycled row never keeps
	 * an old icon state.
	 */
	private void setIconVisibility(int ismember,
			int isontop, int isdigest, ImageView topIcon, ImageView myselfIcon, ImageView digestIcon){
		
		if(isontop == 1){
			topIcon.setVisibility(View.VISIBLE);
		}else{
			topIcon.setVisibility(View.GONE);
		}
		
		if(ismember == 1){
			myselfIcon.setVisibility(View.VISIBLE);
		}else{
			myselfIcon.setVisibility(View.GONE);
		}
		
		if(isdigest == 1){
			digestIcon.setVisibility(View.VISIBLE);
		}else{
			digestIcon.setVisibility(View.GONE);
		}
	}
	
	
}
