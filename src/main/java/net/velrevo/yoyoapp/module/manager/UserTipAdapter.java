/*
 * List adapter for user tip records, each shown in one of three layouts chosen by its objectType:
 * topic, post (plain or activity), or comment for every other type. getView inflates a row and
 * tags it with a holder the first time, and reuses the tagged holder after that. It binds the
 * shared left and right texts, then the content for that type. Each row gets a click listener that
 * calls openItem, which opens the matching detail screen. That screen receives the keyword and
 * source id from setSearchParams, and the clicked row becomes the selected index.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.circle.bean.UserTipModel;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentUserTipActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostUserTipActivity;
import net.velrevo.yoyoapp.module.topic.TopicUserTipActivity;
import net.velrevo.yoyoapp.module.topic.bean.TipTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.TopicContentType;
import net.velrevo.yoyoapp.util.ViewUtils;

public class UserTipAdapter extends BaseListAdapter<UserTipModel> {

    /**
     * Index of the last opened row. It starts at 0 and openItem sets it on each click.
     */
    private int selectedIndex = 0;
    private Context context;
    private String keyword;
    /**
     * keyword and sourceId are passed on to the detail screens. Until setSearchParams is called
     * they are null and 0.
     */
    private int sourceId;

    /**
     * Picks the detail screen from objectType. Post and activity post share one screen and differ
     * only in the final code, 12 or 22. Any type other than topic or post goes to the comment
     * screen with the record's comment.
     */
    final void openItem(View view, int position) {
        UserTipModel model = this.list.get(position);
        int objectType = model.objectType;
        setSelectedIndex(position);
        if (objectType == TopicContentType.Topic.getValue()) {
            TopicUserTipActivity.start(position, context, model.objectId, keyword, model.getUserName(), sourceId);
        } else if (objectType == TopicContentType.Post.getValue()) {
            TopicPostUserTipActivity.start(context, keyword, model.getUserName(), model.id, model.objectId, 12);
        } else if (objectType == TopicContentType.ActivityPost.getValue()) {
            TopicPostUserTipActivity.start(context, keyword, model.getUserName(), model.id, model.objectId, 22);
        } else {
            TopicPostCommentUserTipActivity.start(context, sourceId, keyword, model.getUserName(), model.comment);
        }
    }

    public UserTipAdapter(Context ctx, List<UserTipModel> objects) {
        super(objects);
        context = ctx;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Binds a comment row: voice clip, avatar, name, time and colored reply text. When the model
     * has no comment only the base texts are set, and a reused view keeps the rest of its old
     * content.
     */
    public void bindCommentItem(int index, int objectType, UserTipCommentHolder holder, View convertView) {
        UserTipModel model = list.get(index);
        bindBaseInfo(model, holder, convertView);
        TopicComment comment = model.comment;
        if (comment != null) {
            if (comment.getVic() != null) {
                holder.voiceView.setVisibility(View.VISIBLE);
                String length = comment.getVic().len;
                // The clip length is stored as a string and parsed here. A non-numeric length
                // throws NumberFormatException.
                setItemWidth(holder.voiceView, Integer.valueOf(length).intValue());
                // The label is the length followed by a double quote mark. For example, "12" is
                // shown as 12 and then a quote.
                holder.voiceView.setLabel(new StringBuilder(String.valueOf(length)).append("\"").toString());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voiceView.getLayoutParams();
                // The top margin is 8.5dp when the comment has text and 15dp when the text is null
                // or empty.
                if (!TextUtils.isEmpty(comment.getTxt())) {
                    params.topMargin = DisplayUtils.dpToPx(8.5f);
                } else {
                    params.topMargin = DisplayUtils.dpToPx(15.0f);
                }
            } else {
                holder.voiceView.setVisibility(View.GONE);
            }
            MultimediaUtil.loadBigImage(comment.getPortraiturl(), holder.headImage, R.drawable.quanziyonghu_xiao);
            holder.nameText.setText(comment.getNickname());
            holder.timeText.setText(comment.getTime());
            // Runs before the reply text reads comment.locationColorInfos below.
            comment.setLocationsAndColorInfo2(context.getResources().getColor(R.color.cl_4a749f),
                    context.getResources().getColor(R.color.cl_4c));
            // Unlike the margin check above, this tests only for null. An empty string still shows
            // the reply view.
            if (comment.getTxt() != null) {
                holder.replyText.setColorSpans(comment.locationColorInfos);
                holder.replyText.layoutText(comment.getComment());
                holder.replyText.setVisibility(View.VISIBLE);
                return;
            }
            holder.replyText.setVisibility(View.GONE);
        }
    }

    public void bindPostItem(int index, int objectType, UserTipPostHolder holder, View convertView) {
        UserTipModel model = this.list.get(index);
        bindBaseInfo(model, holder, convertView);
        // Activity posts are kept in a separate field, so the object type decides which post is
        // shown.
        TopicPost post = objectType == TopicContentType.Post.getValue() ? model.post : model.activityPost;
        holder.postView.bindPostWithFlags(index, post, true, false);
        // 8 is the value of View.GONE.
        holder.postView.setDividerVisibility(8);
        holder.postView.setPadding(0, 0, 0, 0);
    }

    /**
     * Binds a topic row. model.topic must be set for topic rows, because its fields are read with
     * no null check.
     */
    public void bindTopicItem(int index, UserTipTopicHolder holder, View convertView) {
        UserTipModel model = this.list.get(index);
        bindBaseInfo(model, holder, convertView);
        TipTopicModel topicModel = model.topic;
        // The color and layout passes use the raw text, while the text finally shown is the one
        // converted by FaceManager.
        holder.titleText.setBaseTextColor(topicModel.txtContent, context.getResources().getColor(R.color.cl_4c));
        holder.titleText.layoutText(topicModel.txtContent);
        CharSequence titleContent = FaceManager.getInstance().convertText(context, topicModel.txtContent);
        holder.titleText.setText(titleContent);
        holder.userNameText.setText(topicModel.nickname);
        // picType 2 shows the video icon. The same picType is also passed to the image loader.
        if (topicModel.picType == 2) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        LoadImage.loadImage(holder.topicImage, topicModel.imgUrl, topicModel.picType, this);
        holder.commentText.setVisibility(View.VISIBLE);
        ViewUtils.setLeftDrawable(holder.commentText, context.getResources().getDrawable(R.drawable.huoyuedu),
                (int) context.getResources().getDimension(R.dimen.a_30),
                (int) context.getResources().getDimension(R.dimen.a_30),
                (int) context.getResources().getDimension(R.dimen.a_5));
        holder.commentText.setText(new StringBuilder(String.valueOf(topicModel.rankCount)).toString());
    }

    /**
     * Width grows with clip length in steps of 5: the a_130 dimension plus 28px for each whole 5.
     * For example, 23 gives a_130 + 4 × 28 = a_130 + 112px. A length of exactly 60 uses the fixed
     * a_440 width instead.
     */
    public void setItemWidth(View view, int audioLength) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (audioLength == 60) {
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.a_440);
        } else {
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.a_130) + ((audioLength / 5) * 28);
        }
    }

    public void setSearchParams(String keyword, int sourceId) {
        this.keyword = keyword;
        this.sourceId = sourceId;
    }

    public void bindBaseInfo(UserTipModel model, UserTipBaseHolder holder, View convertView) {
        holder.leftText.setText(model.getLeftString());
        holder.rightText.setText(model.createTime);
    }

    /**
     * The raw objectType is returned as the view type. ListView needs it to be between 0 and 4, to
     * match the 5 from getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return this.list.get(position).objectType;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserTipTopicHolder topicHolder = null;
        UserTipCommentHolder commentHolder = null;
        UserTipPostHolder postHolder = null;
        int itemType = getItemViewType(position);
        UserTipTopicHolder holder;
        // A row is inflated only when no view is offered for reuse. The layout and holder class
        // follow the type checks used when binding.
        if (convertView == null) {
            if (itemType == TopicContentType.Topic.getValue()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_manage_usertip_topic, null);
                holder = new UserTipTopicHolder(this, convertView);
                convertView.setTag(holder);
                topicHolder = holder;
            } else if (itemType == TopicContentType.Post.getValue() || itemType == TopicContentType.ActivityPost.getValue()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_manage_usertip_post, null);
                UserTipPostHolder newPostHolder = new UserTipPostHolder(this, convertView);
                newPostHolder.postView.setAdapter(this);
                convertView.setTag(newPostHolder);
                postHolder = newPostHolder;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_manage_usertip_comment, null);
                UserTipCommentHolder newCommentHolder = new UserTipCommentHolder(this, convertView);
                convertView.setTag(newCommentHolder);
                commentHolder = newCommentHolder;
            }
        } else if (itemType == TopicContentType.Topic.getValue()) {
            topicHolder = (UserTipTopicHolder) convertView.getTag();
        } else if (itemType == TopicContentType.Post.getValue() || itemType == TopicContentType.ActivityPost.getValue()) {
            postHolder = (UserTipPostHolder) convertView.getTag();
        } else {
            commentHolder = (UserTipCommentHolder) convertView.getTag();
        }
        if (itemType == TopicContentType.Topic.getValue()) {
            bindTopicItem(position, topicHolder, convertView);
        } else if (itemType == TopicContentType.Post.getValue() || itemType == TopicContentType.ActivityPost.getValue()) {
            bindPostItem(position, itemType, postHolder, convertView);
        } else {
            bindCommentItem(position, itemType, commentHolder, convertView);
        }
        convertView.setBackgroundResource(R.drawable.bg_common_square_click_reflection_xml);
        // A new listener is made on each bind with the current position, so a recycled view opens
        // the item it now shows.
        convertView.setOnClickListener(new UserTipItemClickListener(this, position));
        return convertView;
    }
}
