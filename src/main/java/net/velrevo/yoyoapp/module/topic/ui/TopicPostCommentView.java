/*
 * Lays out the likes and comments block under a topic post: a like icon beside a wrapped list of
 * liker nicknames, then a comment icon beside a SecondCommentsView list, and optionally a
 * more-comments line. bindComments clears all children and shows nothing when both lists are null
 * or empty. Otherwise it re-adds only the parts whose list has items. Children are created once,
 * cached in fields and placed by RelativeLayout rules on ids 71 to 75. Comments sit below the
 * nickname view (73), and the more line sits below the comment list (74).
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.Score;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class TopicPostCommentView extends RelativeLayout {

	private Context context;

	public TopicPostCommentView(Context context) {
		super(context);
		setContext(context);
	}

	public TopicPostCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 姓名列表视图
	 */
	private EndSplitTextView nicknameView;

	private void setNicknames(List<Score> scores) {

		// Requires a non-empty scores list, since element 0 is read without a check; bindComments
		// calls this only after checking the size. Names are joined with "、", so A, B and C become
		// "A、B、C", which is colored cl_4a749f and laid out by the view.
		String nickname = scores.get(0).getNickname();
		for (int i = 1; i < scores.size(); i++) {
			nickname = nickname + "、" + scores.get(i).getNickname();
		}
		nicknameView.setBaseTextColor(nickname, context.getResources().getColor(R.color.cl_4a749f));
		nicknameView.layoutText(nickname);
	}

	private ImageView likeIcon;

	/**
	 * 添加第一个心形按钮
	 */
	private void addLikeIcon() {

		if (likeIcon == null) {
			likeIcon = new ImageView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams((int) (spaceWidth * 4.0f), (int) (spaceWidth * 4.0f));
			params.leftMargin = spaceWidth * 5;
			params.topMargin = (int) (spaceWidth * 1.5);
			params.bottomMargin = (int) (spaceWidth * 1.5);
			likeIcon.setLayoutParams(params);
			likeIcon.setId(71);
			likeIcon.setScaleType(ScaleType.FIT_XY);
			likeIcon.setImageResource(R.drawable.huati_zhan);
		}
		// Removing the icon before adding it lets this method run repeatedly without addView
		// failing on a view that already has a parent.
		if (likeIcon != null) {
			removeView(likeIcon);
		}

		addView(likeIcon);
	}

	/**
	 * 
	 * @param isExpand
	 *            为0时折叠为两行
	 * @param scores
	 *            赞列表
	 * @param commentList
	 *            评论列表
	 */
	private void bindComments(int isExpand, List<Score> scores, List<TopicComment> commentList) {
		// 前期准备
		{
			{
				removeAllViews();
			}
		}
		if ((scores == null || scores.size() == 0) && (commentList == null || commentList.size() == 0)) {
			return;
		}
		int vBound = (int) getResources().getDimension(R.dimen.a_10);
		if (scores != null && scores.size() > 0) {
			addLikeIcon();
			addNicknameView();
			LayoutParams params = (LayoutParams) nicknameView.getLayoutParams();
			// Replaces the single-line, seven-unit height set at creation with wrapped multi-line
			// text, padding on all sides and an a_70 minimum height.
			params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			nicknameView.setSingleLine(false);

			nicknameView.setPadding((int) (vBound * 1.5), (int) (vBound * 1.5), (int) (vBound * 1.5),
					(int) (vBound * 1.5));
			nicknameView.setMinimumHeight((int) getResources().getDimension(R.dimen.a_70));

			// isExpand 0 caps the names at two lines with an ending ellipsis. Any other value lets
			// them grow without limit.
			if (isExpand == 0) { // 折叠为两行
				nicknameView.setMaxLines(2);
				nicknameView.setEllipsize(TruncateAt.END);
			} else {
				nicknameView.setMaxLines(Integer.MAX_VALUE);
				nicknameView.setEllipsize(TruncateAt.END);
			}

			setNicknames(scores);
		}

		if (commentList != null && commentList.size() > 0) {
			addSecondComments();
			addCommentIcon();
			LayoutParams params = (LayoutParams) commentIcon.getLayoutParams();
			params.topMargin = DisplayUtils.dpToPx(10);
			commentIcon.setImageResource(R.drawable.huati_pinglun);

			secondCommentsView.setComments(commentList);
			LayoutParams maparams = (LayoutParams) secondCommentsView.getLayoutParams();

			// The comment list keeps a 1 dp gap below the like row when likes are shown, and has
			// no gap when it is the first part.
			if (scores != null && scores.size() > 0) {
				maparams.topMargin = DisplayUtils.dpToPx(1);
			} else {
				maparams.topMargin = 0;
			}
		}
	}

	private ImageView commentIcon;

	private void addCommentIcon() {
		if (commentIcon == null) {
			commentIcon = new ImageView(context);

			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams((int) (spaceWidth * 4.0f), (int) (spaceWidth * 4.0f));
			params.leftMargin = (int) (spaceWidth * 5.0f);
			params.topMargin = (int) (spaceWidth * 0.7);

			// Sits below the nickname view, at the same five-unit left margin as the like icon.
			params.addRule(RelativeLayout.BELOW, 73);

			commentIcon.setLayoutParams(params);
			commentIcon.setId(72);
			commentIcon.setScaleType(ScaleType.CENTER_INSIDE);
			commentIcon.setImageResource(R.drawable.huati_pinglun);
		}
		if (commentIcon != null) {
			removeView(commentIcon);
		}

		addView(commentIcon);
	}

	/**
	 * 添加赞文本视图
	 */
	private void addNicknameView() {

		if (nicknameView == null) {
			nicknameView = new EndSplitTextView(context);
			nicknameView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80));
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, spaceWidth * 7);
			params.leftMargin = spaceWidth * 10;
			nicknameView.setLayoutParams(params);
			nicknameView.setId(73);
			nicknameView.setTextAppearance(context, R.style.a30c);
			nicknameView.setGravity(Gravity.CENTER_VERTICAL);
			nicknameView.setSingleLine(true);
			nicknameView.setEllipsize(TruncateAt.END);

			nicknameView.setPadding((int) (spaceWidth * 1.5), 0, (int) (spaceWidth * 1.5), 0);
			nicknameView.setBackgroundResource(R.color.cl_e6);
			nicknameView.setIncludeFontPadding(false);
		}
		if (nicknameView != null) {
			removeView(nicknameView);
		}
		addView(nicknameView);
	}

	/**
	 * 评论列表视图
	 */
	private SecondCommentsView secondCommentsView;

	/**
	 * 评论列表视图
	 */
	private void addSecondComments() {
		if (secondCommentsView == null) {
			secondCommentsView = new SecondCommentsView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = spaceWidth * 10;
			params.addRule(RelativeLayout.BELOW, 73);
			secondCommentsView.setLayoutParams(params);
			secondCommentsView.setId(74);
			secondCommentsView.setPadding(0, spaceWidth, 0, (int) (spaceWidth * 1.5));
			secondCommentsView.setBackgroundResource(R.color.cl_e6);
		}

		// Uses findViewById(74) to check whether the list is attached. Unlike the other add
		// methods, it leaves an attached list in place instead of removing and re-adding it.
		if (findViewById(74) == null) {
			addView(secondCommentsView);
		}
	}

	private FaceTextView moreCommentsView;

	private void addMoreCommentsView() {
		if (moreCommentsView == null) {
			moreCommentsView = new FaceTextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, spaceWidth * 7);
			params.leftMargin = spaceWidth * 10;
			params.addRule(RelativeLayout.BELOW, 74);
			params.topMargin = DisplayUtils.dpToPx(1);

			moreCommentsView.setLayoutParams(params);
			moreCommentsView.setId(75);
			moreCommentsView.setTextAppearance(context, R.style.a30c);
			moreCommentsView.setBackgroundResource(R.color.cl_e6);
			moreCommentsView.setGravity(Gravity.CENTER);
			moreCommentsView.setSingleLine(true);
			moreCommentsView.setEllipsize(TruncateAt.END);
		}
		if (moreCommentsView != null) {
			removeView(moreCommentsView);
		}
		addView(moreCommentsView);
	}

	/**
	 * 获取listview
	 * 
	 * @return
	 */
	public ListViewWithoutScroll getCommentListView() {
		// Always returns null, so callers must check for null.
		return null;
	}

	/**
	 * 设置评论
	 * 
	 * @param type
	 * @param scores
	 *            赞列表
	 * @param commentList
	 *            评论列表
	 */
	public void setComments(int type, List<Score> scores, List<TopicComment> commentList) {
		bindComments(type, scores, commentList);
	}

	/**
	 * 带更多的
	 * 
	 * @param scores
	 * @param commentList
	 * @param total
	 */
	public void setCommentsWithTotal(List<Score> scores, List<TopicComment> commentList, int total) {
		// Always binds in collapsed mode and applies the two-line cap again. The more line reports
		// total minus 3, so total 5 shows "还有2条评论" and a total of 3 or less shows no more line.
		// bindComments removes any earlier more line, but the more line is still added when both
		// lists are empty.
		bindComments(0, scores, commentList);
		if (nicknameView != null) {
			nicknameView.setMaxLines(2);
			nicknameView.setEllipsize(TruncateAt.END);
		}
		int lastComment = 0;
		{
			if (total - 3 > 0) {
				lastComment = total - 3;
			}
		}
		if (lastComment > 0) {
			addMoreCommentsView();
			moreCommentsView.setText("还有" + lastComment + "条评论");
		}

	}

	/**
	 * Same as in TopicPostBottomView: outLocation[1] is shifted by this view's own y only when
	 * that y is negative.
	 */
	@Override
	public void getLocationInWindow(int[] outLocation) {
		int[] selfLocation = new int[2];
		super.getLocationInWindow(selfLocation);
		if (selfLocation[1] < 0) {
			outLocation[1] = outLocation[1] + selfLocation[1];
		}
	}
}
