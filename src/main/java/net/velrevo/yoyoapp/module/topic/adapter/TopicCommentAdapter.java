/*
 * Binds a post's comment rows into a list and runs the per-comment actions. getView inflates or
 * reuses a row, fills it through bindView and attaches listener objects that call back into the
 * adapter. A long press goes to showMenu, which saves the selected comment, holder and position in
 * shared fields before buildMenuItems fills the action sheet. The sheet's listener then calls the
 * copy, collect, vote, edit, delete or manage methods, which read those shared fields, so showMenu
 * must run first. Action results come back through dispatchMessage, which updates the list, the
 * running totalHeight and the height and manage callbacks.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.send.activity.Send_ModifyPostActivity;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.mytextview.ColorEndSpliteTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class TopicCommentAdapter extends BaseListAdapter<TopicComment> {
    /**
     * Compared with YoYoEnum.CircleMemberType values. Ranks above NoMember unlock copy and
     * collect; ranks above Member unlock manage on others' comments in type 12.
     */
    int memberType = 0;
    /**
     * Passed to CircleActionManager.init before each request. It stays null until setHandler is
     * called.
     */
    private Handler handler;
    /**
     * Holds showMenu's type2 argument. It is sent with collect requests for position -1.
     */
    private int locationY;
    private BaseTopicModel currentModel;
    /**
     * Management action codes, shared with CommentManageClickListener and reused by
     * showManageMenu.
     */
    List<Integer> selectedTypes;
    private TopicCommentViewHolder currentHolder;
    /**
     * A value of -1 selects the post itself, addressed by postId, instead of a comment row.
     * collectPost and votePost branch on it.
     */
    private int selectedPosition;
    private List<String> menuItems;
    private String parentId;
    private ManageCallback manageCallback;
    /**
     * Set when dispatchMessage removes a comment and read through isDeleted. Nothing in this class
     * resets it.
     */
    private boolean hasDeleted = false;
    private String circleId;
    private String topicId;
    ActionSheetDialog popupDialog;
    private String postId;
    /**
     * Mode 0 enables row click and long-press handlers and a popup offset of -1. The Manage mode
     * value shows the manage label on each row.
     */
    private int showMode = 0;
    HeightChangeListener heightListener;
    /**
     * Running sum of measured row heights. ViewHeightUpdater adds to it and dispatchMessage
     * subtracts a removed comment's height.
     */
    int totalHeight = 0;
    private LayoutInflater inflater;
    /**
     * Values 12, 22 and 32 select the soft-delete endpoint. topicType - 1 selects the codes
     * returned by getTypeIndex, getTypeCode and getTypeString.
     */
    int topicType;
    
    /**
     * type becomes the circle type, read back through getCircleType when management actions are
     * built.
     */
    public TopicCommentAdapter(Context context, List<TopicComment> list, int type, int memberType, int topicType, String parentId, String circleId, String topicId, String postId) {
        super(context, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.memberType = memberType;
        this.topicType = topicType;
        this.setCircleType(type);
        this.setTopicInfo(parentId, circleId, topicId, postId);
    }

    /**
     * Shows the circle action popup anchored at view, with offset -1 in show mode 0 and 1
     * otherwise. ManageDismissListener is attached only when the popup has no listener, so an
     * existing listener is kept.
     */
    final void showActionMenu(int position, View view, List<Integer> listItems, String postId, String uId, String nickname) {
        selectedPosition = position;
        CircleActionManager.getInstance().init(context, handler);
        int pos = 1;
        if (showMode == 0) {
            pos = -1;
        }
        CircleActionManager.getInstance().showPopupMenuWithOffset(view, listItems, selectedPosition, topicId, postId, getCategoryId(), uId, nickname, pos);
        if(CircleActionManager.getInstance().getPopupMenu() != null && CircleActionManager.getInstance().getPopupMenu().getMenuListener() == null) {
            CircleActionManager.getInstance().getPopupMenu().setMenuListener(new ManageDismissListener(this));
        }
    }

    /**
     * Applies the result of a circle action. It always hides the current manage label first, and
     * does nothing else when arg2 is 0 or obj is a null Bundle. A what of 5 or 4 sets the silenced
     * flag to 1 or 0 on every comment whose username equals the bundle id, and a what of 7 is
     * ignored. Any other code looks up the comment by id and acts only if one is found.
     */
    public static void dispatchMessage(TopicCommentAdapter adapter, Message msg) {
        adapter.hideManageView();
        if(0 != msg.arg2) {
            Bundle bundle = (Bundle)msg.obj;
            if(null != bundle) {
                String id = bundle.getString("id");
                if(5 == msg.what) {
                    adapter.setSilenced(id, 1);
                } else if(4 == msg.what) {
                    adapter.setSilenced(id, 0);
                } else if(7 != msg.what) {
                    TopicComment comment = adapter.findCommentById(id);
                    if(comment != null) {
                        switch (msg.what) {
                            case 27:
                                // Removing a comment subtracts its recorded height from the total.
                                // For example, a total of 600 with a 120 row leaves 480, which is
                                // reported together with arg1.
                                adapter.list.remove(comment);
                                adapter.totalHeight = adapter.totalHeight - comment.viewHeight;
                                adapter.notifyDataSetChanged();
                                adapter.hasDeleted = true;
                                if (adapter.manageCallback != null) {
                                    adapter.manageCallback.onCommentDeleted();
                                }
                                if (adapter.heightListener != null) {
                                    adapter.heightListener.onHeightChanged(adapter.totalHeight, msg.arg1);
                                }
                                break;                                
                        
                            case 32:
                                ((BaseTopicModel)adapter.list.get(msg.arg1)).setIsCollectDeleteing(0);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills one row from the comment at position. Every visibility is set in both branches because
     * rows are recycled and would otherwise keep a previous comment's state.
     */
    private void bindView(TopicCommentViewHolder holder, int position) {
        TopicComment recsComment = list.get(position);
        recsComment.setLocationsAndColorInfo2(context.getResources().getColor(R.color.cl_4a749f), context.getResources().getColor(R.color.cl_4c));
        // Only the first row shows the comment icon. INVISIBLE keeps the icon's space in the later
        // rows.
        if(0 == position) {
            holder.commentImageView.setVisibility(View.VISIBLE);
        } else {
            holder.commentImageView.setVisibility(View.INVISIBLE);
        }
        MultimediaUtil.loadBigImage(recsComment.getPortraiturl(), holder.headImageView, R.drawable.quanziyonghu_xiao);
        holder.nameView.setText(recsComment.getNickname());
        
        // The reply view appears only when the content has a second text part. Its color spans are
        // set before the text is laid out.
        if(recsComment.getContent() != null && recsComment.getContent().getTxt2() != null) {
            holder.replyView.setColorSpans(recsComment.locationColorInfos);
            holder.replyView.layoutText(recsComment.getComment());
            holder.replyView.setVisibility(View.VISIBLE);
        } else {
            holder.replyView.setVisibility(View.GONE);
        }
        if(null != recsComment.getVic()) {
            holder.voiceView.setVisibility(View.VISIBLE);
            // The length string is parsed with Integer.valueOf, which throws NumberFormatException
            // on non-numeric text. The number sets the bubble width, and the label reads, for
            // example, 12 followed by a double quote.
            String length = recsComment.getVic().len;
            setItemWidth(holder.voiceView,Integer.valueOf(length));
            holder.voiceView.setLabel(length + "\"");
            LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) holder.voiceView.getLayoutParams();
            // A voice bubble below text gets a 6 dp top margin; without text it gets 15 dp.
            if(!TextUtils.isEmpty(recsComment.getTxt())) {
                Params.topMargin = DisplayUtils.dip2px(6);
            } else {
                Params.topMargin = DisplayUtils.dip2px(15);
            }
        } else {
            holder.voiceView.setVisibility(View.GONE);
        }
        
        holder.timeView.setText(recsComment.getCreatetime());
        
        if(showMode == YoYoEnum.PageShowModel.Manage.getValue()) {
            holder.manageView.setVisibility(View.VISIBLE);
        } else { 
            holder.manageView.setVisibility(View.GONE);
        }
    }

    /**
     * Collect type for the post itself: topicType 22 gives 3, 32 gives 5, and any other value
     * gives 1.
     */
    private int getTypeIndex(){
        int typeindex = 1;
        if(topicType-1 == 21){
            typeindex = 3;
        }else if(topicType-1 == 31){
            typeindex = 5;
        }
        return typeindex;
    }
    
    /**
     * Collect type for a comment: topicType 12 gives 2, 22 gives 4, 32 gives 6, and any other
     * value gives 1.
     */
    private int getTypeCode(){
        return topicType-1 == 11 ? 2 : topicType-1 == 21 ? 4 : topicType-1 == 31 ? 6 : 1;
    }
    
    /**
     * Vote type: topicType 12 gives "1", 22 gives "2", and every other value gives "3".
     */
    private String getTypeString(){
        return topicType-1 == 11 ? "1" : topicType-1 == 21 ? "2" : "3";
    }
    
    /**
     * Returns the soft-delete endpoint for comments of this topic type. Any type other than 12, 22
     * or 32 yields an empty string.
     */
    private String getCategoryId() {
        String id = "";
        if (topicType == 12) {
            id = ApiUrls.softDeleteTopicPostComment();
        } else if (topicType == 22) {
            id = ApiUrls.softDeleteActivityPostComment();
        } else if (topicType == 32) {
            id = ApiUrls.softDeleteSharingPostComment();
        }
        return id;
    }
    
    /**
     * Acts on the holder saved by showMenu, so it does nothing before the first menu has been
     * shown.
     */
    final void hideManageView() {
        if(null != currentHolder) {
            currentHolder.manageView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search that returns the first comment whose id equals id. It returns null when id is
     * null, empty or unmatched.
     */
    protected TopicComment findCommentById(String id) {
        if(!TextUtils.isEmpty(id)) {
            int size = list.size();
            for(int i=0; i<size; i++) {
                if(list.get(i).getId().equals(id)) {
                    return list.get(i);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Copies currentModel's text, so showMenu must have set currentModel first.
     */
    protected void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
        clipboard.setText(currentModel.getTxt());
        ToastUtil.showToast(R.string.had_copy_to_clipboard);
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    /**
     * The width grows by 28 px for each full 5 seconds above the a_130 base; for example, 12
     * seconds adds 28 * 2 = 56. Exactly 60 seconds uses the fixed a_440 width instead.
     */
    public void setItemWidth(View view,int voiceTime){
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(voiceTime == 60){
            Params.width = (int) context.getResources().getDimension(R.dimen.a_440);
        }else {
            Params.width = (int) context.getResources().getDimension(R.dimen.a_130)+(28*(voiceTime/5));
        }
                
    }

    /**
     * Entry point for every comment action. It saves position, model, holder and type2 in the
     * shared fields the later actions read, and fills selectedTypes for a possible manage step.
     * The action sheet and its item and back listeners are created only once, but its items are
     * rebuilt on every call. Position -1 also replaces parentId with the model's parent id.
     */
    public void showMenu(View view, TopicCommentViewHolder viewHolder, int position, BaseTopicModel comment, int type2) {
        selectedPosition = position;
        currentModel = comment;
        currentHolder = viewHolder;
        locationY = type2;
        if(selectedTypes == null) {
            selectedTypes = new ArrayList<Integer>(4);
        } else {
            selectedTypes.clear();
        }
        if(position == -1) {
            parentId = comment.getParentId();
        }
        StringUtils.addManageTypes(selectedTypes, getCircleType(), comment.getIsMember(), comment.getIsSilenced(), 27);
        if(popupDialog == null) {
            popupDialog = new ActionSheetDialog(context);
            popupDialog.setOnItemClickListener(new MenuItemClickListener(this));
            popupDialog.setOnBackListener(new ManageDismissCallback(this));
        }
        buildMenuItems(comment, position, type2);
        popupDialog.setItems(menuItems);
        popupDialog.show();
    }

    /**
     * Matches on username rather than comment id, so every comment by that user is updated.
     */
    protected void setSilenced(String id, int isSilenced) {
        int size = list.size();
        for(int i=0; i<size; i++) {
            if(list.get(i).getUsername().equals(id)) {
                list.get(i).setIsSilenced(isSilenced);
            }
        }
    }

    public void setTopicInfo(String parentId, String circleId, String topicId, String postId) {
        this.parentId = parentId;
        this.circleId = circleId;
        this.topicId = topicId;
        this.postId = postId;
    }

    public void setManageCallback(ManageCallback manageCallback) {
        this.manageCallback = manageCallback;
    }

    public void setHeightChangeListener(HeightChangeListener listener) {
        heightListener = listener;
    }

    /**
     * Rebuilds menuItems for the selected model. The labels must be the same texts
     * MenuItemClickListener compares against. Ranks above NoMember get copy, and get collect
     * unless the model has a vote or promotion. The remaining items depend on position -1 versus a
     * comment row, the topic type, authorship and rank.
     */
    public void buildMenuItems(BaseTopicModel comment, int position, int type2) {
        if(menuItems == null) {
            menuItems = new ArrayList<String>(4);
        } else {
            menuItems.clear();
        }
        if(memberType > YoYoEnum.CircleMemberType.NoMember.value) {
            if(position == -1) {
                // A type2 of 2 hides copy for the post.
                if(type2 != 2) {
                    menuItems.add(context.getString(R.string.copy));
                }
            } else {
                // For comments, a null getContent() offers no copy item.
                if(comment.getContent() != null && !TextUtils.isEmpty(comment.getContent().getTxt())) {
                    menuItems.add(context.getString(R.string.copy));
                }
            }
            if(!comment.hasVote() && !comment.hasPromotion()) {
                menuItems.add(context.getString(R.string.collect));
            }
        }
        if(position == -1) {
            if(topicType == 12) {
                if(XmppUtils.getCurrentUserName().equals(comment.getUsername())) {
                    if (!comment.hasVote() && !comment.hasRecs()) {
                        menuItems.add(context.getString(R.string.editing));
                    }
                } else {
                    // On another user's post in type 12, tip is offered only up to Member rank;
                    // higher ranks get no tip.
                    if(memberType <= YoYoEnum.CircleMemberType.Member.value)
                    menuItems.add(context.getString(R.string.tip));
                }
            } else {
                if(!XmppUtils.getCurrentUserName().equals(comment.getUsername())) {
                    menuItems.add(context.getString(R.string.tip));
                }
            }
        } else {
            if(topicType == 12) {
                if(XmppUtils.getCurrentUserName().equals(comment.getUsername())) {
                    if(memberType > YoYoEnum.CircleMemberType.NoMember.value) {
                        menuItems.add(context.getString(R.string.delete));
                    }
                } else {
                    // Ranks above Member get manage on another user's comment; all other ranks get
                    // tip.
                    if(memberType > YoYoEnum.CircleMemberType.Member.value) {
                        menuItems.add(context.getString(R.string.manage));
                    } else {
                        menuItems.add(context.getString(R.string.tip));
                    }
                }
            } else {
                if(XmppUtils.getCurrentUserName().equals(comment.getUsername())) {
                    // In type 22 the author may delete only as a member above NoMember. In every
                    // other type outside 12, the author may delete regardless of rank.
                    if(topicType == 22 && memberType > YoYoEnum.CircleMemberType.NoMember.value) {
                        menuItems.add(context.getString(R.string.delete));
                    } else { 
                        if(topicType != 22) {
                            menuItems.add(context.getString(R.string.delete));
                        }
                    }
                } else {
                    menuItems.add(context.getString(R.string.tip));
                }
            }
        }
     }

    /**
     * Shares the selected model's content together with the stored circle, topic and parent ids.
     */
    protected void forwardPost() {
        ActivityLauncher.shareContent(context, topicType, circleId, topicId, parentId, currentModel.getId(), ((TopicPost)currentModel).getContent());
    }

    public void setShowMode(int mode) {
        showMode = mode;
    }

    /**
     * Position -1 collects the post by postId, using getTypeIndex and locationY. A comment is
     * collected by its own id, using getTypeCode and 0.
     */
    protected void collectPost() {
        CircleActionManager.getInstance().init(context, handler);
        if(selectedPosition == -1) {
            CircleActionManager.getInstance().requestObjectOperation(selectedPosition, postId, getTypeIndex(), locationY);
        } else {
            CircleActionManager.getInstance().requestObjectOperation(selectedPosition, currentModel.getId(), getTypeCode(), 0);
        }
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    /**
     * Position -1 goes through requestPostOperation with postId, and a comment goes through
     * requestCommentOperation with its id. Both use getTypeString.
     */
    protected void votePost() {
        CircleActionManager.getInstance().init(context, handler);
        if(selectedPosition == -1) {
            CircleActionManager.getInstance().requestPostOperation(selectedPosition, postId, getTypeString());
        } else {
            CircleActionManager.getInstance().requestCommentOperation(selectedPosition, currentModel.getId(), getTypeString());
        }
    }
    
    /**
     * Starts the edit screen for request code 200, so context must be an Activity or the cast
     * throws. module is topicType - 1; for example, 12 becomes 11.
     */
    protected void editPost() {
        Intent intent = new Intent(context, Send_ModifyPostActivity.class);
        intent.putExtra("type", "mod ");
        intent.putExtra("content", ((TopicPost)currentModel).getContent());
        intent.putExtra("parent_id", parentId);
        intent.putExtra("postId", currentModel.getId());
        intent.putExtra("module", topicType - 1);
        intent.putExtra("floorIndex", ((TopicPost)currentModel).getFloorindex());
        intent.putExtra("pageFrom", 1);
        ((Activity)context).startActivityForResult(intent, 200);
    }
    
    /**
     * Asks CircleActionManager to confirm action 27 for the selected comment against this topic's
     * soft-delete endpoint. Nothing happens before showMenu has set currentModel.
     */
    public void confirmDelete() {
        if (currentModel != null) {
            CircleActionManager.getInstance().init(context, handler);
            CircleActionManager.getInstance().showConfirmDialog(context, 27, "是否删除评论?", selectedPosition, currentModel.getId(),
                    getCategoryId());
        }
    }

    /**
     * Reveals the manage label of the row saved by showMenu and anchors the action popup on it. It
     * reuses the selectedTypes that showMenu filled.
     */
    protected void showManageMenu() {
        currentHolder.manageView.setVisibility(View.VISIBLE);
        showActionMenu(selectedPosition, currentHolder.manageView, selectedTypes, currentModel.getId(), currentModel.getUsername(), currentModel.getNickname());
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicCommentViewHolder viewHolder = null;
        TopicComment recsComment = list.get(position);
        // A new row is inflated with match-parent width and wrap-content height, and its views are
        // cached in a holder stored as the tag. Recycled rows reuse that holder.
        if(null == convertView) {
            AbsListView.LayoutParams Params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
            convertView = inflater.inflate(R.layout.topic_post_comment_list_item_yoyo, null);
            convertView.setLayoutParams(Params);
            viewHolder = new TopicCommentViewHolder(this);
            viewHolder.commentImageView = (ImageView)convertView.findViewById(R.id.comment_imageview);
            viewHolder.headImageView = (RoundedImageView)convertView.findViewById(R.id.head_imageview);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.name_textview);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.time_textview);
            viewHolder.replyView = (ColorEndSpliteTextView)convertView.findViewById(R.id.reply_textview);
            // Reply text width is capped at the screen width minus 120 dp.
            viewHolder.replyView.setMaxWidth(DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(120));
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            viewHolder.voiceView = (PlayVoiceView2)convertView.findViewById(R.id.activity_view);
            viewHolder.manageView = (TextView)convertView.findViewById(R.id.manage_textview);
            viewHolder.otherClickedView = convertView.findViewById(R.id.other_clicked_view); 
            convertView.setTag(viewHolder);
            viewHolder.voiceView.setType(1);
        } else {
            viewHolder = (TopicCommentViewHolder)convertView.getTag();
        }
        bindView(viewHolder, position);
        // Listeners are created on every bind so a recycled row acts on its current position. The
        // icon listener is set only on row 0, where the icon is visible.
        if(position == 0){
            viewHolder.commentImageView.setOnClickListener(new CategoryClickListener(this, position, 40));
        }
        viewHolder.headImageView.setOnClickListener(new CategoryClickListener(this, position, 14));
        // Click and long-press handlers are attached only in show mode 0, and the manage label
        // handler only in Manage mode.
        if(showMode == 0) {
            viewHolder.otherClickedView.setOnClickListener(new CategoryClickListener(this, position, 13, convertView));
            viewHolder.otherClickedView.setOnLongClickListener(new CommentLongClickListener(this, recsComment, viewHolder, position));
            viewHolder.voiceView.setOnLongClickListener(new VoiceLongClickListener(this, viewHolder, position, recsComment));
        }
        viewHolder.voiceView.setOnClickListener(new VoiceClickListener(this, recsComment, viewHolder));
        if(showMode == YoYoEnum.PageShowModel.Manage.getValue()) {
            viewHolder.manageView.setOnClickListener(new CommentManageClickListener(this, position));
        }
        // Posted so the height is read after layout. ViewHeightUpdater counts each comment's
        // height only once.
        convertView.post(new ViewHeightUpdater(this, position, convertView));
        return convertView;
    }

    /**
     * True once dispatchMessage has removed any comment.
     */
    public boolean isDeleted() {
        return hasDeleted;
    }
}
