/*
 * Maps a flat, pre-built list of ViewMembersBean rows to three row layouts, chosen by each bean's
 * item type, so the caller decides where headers and splitters go. The header and splitter counts
 * are stored separately through setCounts, setFriendCount and setConcernCount, and are read only
 * when a row is drawn. A member row shows the portrait, the nickname, a second line, and the
 * credit and joined counts. The second line is the distance in switchType 4 when one is present,
 * and the name otherwise. The red, green, guanli icon and badge views are always hidden.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Read-only member list of a huodong, for users who don't manage it. Rows are of three types, as
 * in MemberListAdapter: 0 a count header (sign-ups or followers), 1 a section splitter (0
 * organizers, 1 joiners, 2 friends, 3 followed users), 2 a member.
 */
public class MembersAdapter extends BaseAdapter {

	final Context context;
	final String activityId;
	final List<ViewMembersBean> members;
	/** The viewer's status in the huodong. */
	int status;
	/** The member filter of the list; 4 (nearby) shows each member's distance. */
	int switchType;
	boolean isFollow;
	/**
	 * signupCount and followCount start at -1. Until setCounts() runs, every count header takes
	 * the follow branch and shows -1.
	 */
	private int signupCount = -1, followCount = -1, organizerCount, joinerCount;
	/**
	 * These counts default to 0, so splitters show 0 until their setters are called.
	 */
	private int friendCount, concernCount;

	public MembersAdapter(Context context, String activityId, int status, List<ViewMembersBean> members) {
		// Defaults are switchType 0, in which the distance is never shown, and isFollow false.
		this(context, activityId, status, members, 0, false);
	}

	public MembersAdapter(Context context, String activityId, int status, List<ViewMembersBean> members,
			int switchType, boolean isFollow) {
		this.context = context;
		this.activityId = activityId;
		this.status = status;
		this.members = members;
		this.switchType = switchType;
		this.isFollow = isFollow;
	}

	/**
	 * -1 for signupCount or followCount turns that header off.
	 */
	public void setCounts(int signupCount, int followCount, int organizerCount, int joinerCount) {
		// Counts are only stored here and the list is not redrawn. Call notifyDataSetChanged()
		// afterwards if rows are already on screen.
		this.signupCount = signupCount;
		this.followCount = followCount;
		this.organizerCount = organizerCount;
		this.joinerCount = joinerCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public void setConcernCount(int concernCount) {
		this.concernCount = concernCount;
	}

	public void setSwitchType(int switchType) {
		// Like the count setters, this does not redraw. Visible rows switch between distance and
		// name on their next bind.
		this.switchType = switchType;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemType() returns (0, 1, 2). ListView requires each view type
		// to lie below this count to recycle rows correctly.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return members.get(position).getItemType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			// Type 0 gets the tip header, 1 the splitter, and any other value the member row.
			// ListView recycles rows only within one type, so a convertView always carries the ids
			// looked up below.
			int layout = type == 0 ? R.layout.item_huodong_member_tip_yoyo
					: type == 1 ? R.layout.item_huodong_member_spliter_yoyo : R.layout.item_huodong_member_common_yoyo;
			convertView = View.inflate(context, layout, null);
		}
		ViewMembersBean member = members.get(position);
		if (type == 0) {
			ImageView iconView = (ImageView) convertView.findViewById(R.id.img_icon);
			TextView tipView = (TextView) convertView.findViewById(R.id.txt_member_tip);
			TextView numView = (TextView) convertView.findViewById(R.id.txt_member_num);
			// The approval view in the shared header layout is always hidden in this adapter.
			convertView.findViewById(R.id.txt_member_shenpi).setVisibility(View.GONE);
			// Only the header at position 0 can be the sign-up header, and only once signupCount
			// is set. Any other header shows the follow count. For example, setCounts(5, 2, …)
			// makes row 0 read 5 sign-ups and a later header read 2 follows.
			if (signupCount != -1 && position == 0) {
				iconView.setImageResource(R.drawable.huodong_baomingderen);
				tipView.setText("报名的人");
				numView.setText(String.valueOf(signupCount));
			} else {
				iconView.setImageResource(R.drawable.huodong_guanzhuderen);
				tipView.setText("关注活动");
				numView.setText(String.valueOf(followCount));
			}
		} else if (type == 1) {
			TextView spliterView = (TextView) convertView.findViewById(R.id.txt_spliter);
			// Index 1, and any index not listed, falls to default and shows the joiner count.
			switch (member.getSpliterIndex()) {
			case 0:
				spliterView.setText(String.format("组织者  %d人", organizerCount));
				break;
			case 2:
				spliterView.setText(String.format("好友  %d人", friendCount));
				break;
			case 3:
				spliterView.setText(String.format("关注的人  %d人", concernCount));
				break;
			default:
				spliterView.setText(String.format("参加的人  %d人", joinerCount));
				break;
			}
		} else {
			bindMember(convertView, member);
		}
		return convertView;
	}

	private void bindMember(View row, ViewMembersBean member) {
		ImageView iconView = (ImageView) row.findViewById(R.id.member_icon);
		// The portrait loads asynchronously, with quanziyonghu_xiao shown as the placeholder.
		MultimediaUtil.loadImage(member.getPortraitUrl(), iconView, R.drawable.quanziyonghu_xiao);
		((TextView) row.findViewById(R.id.member_name)).setText(member.getNickname());
		((TextView) row.findViewById(R.id.member_impression)).setText(
				switchType == 4 && member.getDistance() != null ? member.getDistance() : member.getName());
		((TextView) row.findViewById(R.id.score_txt)).setText(String.format("信用分:%d   参加活动:%d个",
				member.getCreditscore(), member.getJoincount()));
		// These four views are set to GONE on every bind, so a recycled row never shows them.
		row.findViewById(R.id.red_txt).setVisibility(View.GONE);
		row.findViewById(R.id.green_txt).setVisibility(View.GONE);
		row.findViewById(R.id.guanli_icon).setVisibility(View.GONE);
		row.findViewById(R.id.user_badgeView).setVisibility(View.GONE);
	}
}
