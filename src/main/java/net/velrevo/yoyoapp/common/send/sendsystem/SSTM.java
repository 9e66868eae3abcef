/*
 * Builds the XML bodies that the send system posts and holds the string codes for each send
 * module. Each getBody overload writes a root element with attributes and child tags through
 * Android's XmlSerializer, strips the XML declaration by matching xmlhead, and then splices text
 * and vote markup in by plain string replacement on the closing tag. That splicing only acts when
 * the output ends with "</bbs>" or "/>". Text goes into CDATA after escapeCdata splits any "]]>",
 * and vote item titles are HTML-encoded into attributes.
 */
package net.velrevo.yoyoapp.common.send.sendsystem;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.util.StringUtils;

import org.xmlpull.v1.XmlSerializer;

/**
 * 说明： 发布系统配置
 */
public class SSTM
{
    /**
     * The declaration is removed by exact text match, so it only disappears if the serializer
     * writes exactly this string.
     */
    static String                     xmlhead         = "<?xml version='1.0' encoding='utf-8' standalone='no' ?>";

    Map<String, Content>              SSTM_SaveMap    = new HashMap<String, Content>();
    /**
     * The %s goes inside CDATA, so callers pass text through escapeCdata first.
     */
    private static final String TextStyleString = "<txt><![CDATA[%s]]></txt>";

    private static final String VoteStyleString = "<item><tle><![CDATA[%s]]></tle></item>";

    public static int getExistCode()
    {
        return -10000;
    }

    /**
     * module话题帖子发送类型
     */
    public static String getSendTopicPostType()
    {
        return "1";
    }

    /**
     * module活动帖子发送类型
     */
    public static String getSendActivityPostType()
    {
        return "2";
    }

    /**
     * module个人发言帖子发送类型
     */
    public static String getSendFriendPostType()
    {
        return "3";
    }

    /**
     * module创建话题类型
     */
    public static String getCreateTopicType()
    {
        return "4";
    }

    /**
     * module创建活动类型
     */
    public static String getCreateActivityType()
    {
        return "5";
    }

    /**
     * module创建个人圈类型
     */
    public static String getCreateCircleType()
    {
        return "6";
    }
    /**
     * 申请建立个人圈
     */
    public static String getApplyCircleHostType(){
    	return "7";
    }

    /**
     * module话题评论帖子发送类型
     */
    public static String getSendTopicCommentType()
    {
        return "8";
    }

    /**
     * module活动评论帖子发送类型
     */
    public static String getSendActivityCommentType()
    {
        return "9";
    }

    /**
     * module个人评论帖子发送类型
     */
    public static String getSendFriendCommentType()
    {
        return "10";
    }

    /**
     * 默认发送类型字段key
     */
    public static String getRequestTypeKey()
    {
        return "type";
    }

    /**
     * 默认发送requestCode字段key
     */
    public static String getRequestCodeKey()
    {
        return "requestCode";
    }

    /**
     * 帖子包体的拼装方法
     * 
     * @param module
     *            发送类型
     * @param aid
     *            aid属性
     * @param pid
     *            父帖id
     * @param sid
     *            修改操作帖子的id
     */
    public static String getBody(int module, String aid, String pid, Voice voice, String sid)
    {

        // pid and aid are always written, as "" when missing, but sid only when non-empty; module
        // 1, pid "42", aid null and sid null give a bbs element with type="1", pid="42", aid=""
        // and no sid.
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            // 第一层标签
            serializer.startTag(null, "bbs");
            serializer.attribute(null, "type", module + "");
            // 属性

            if (TextUtils.isEmpty(pid))
                serializer.attribute(null, "pid", "");
            else
                serializer.attribute(null, "pid", pid);
            if (TextUtils.isEmpty(aid))
                serializer.attribute(null, "aid", "");
            else
                serializer.attribute(null, "aid", aid);
            if (!TextUtils.isEmpty(sid))
                serializer.attribute(null, "sid", sid);
            // 加入语音
            if (voice != null) {
                // The voice url goes through StringUtils.formatUrl, while len is written as given.
                serializer.startTag(null, "vic");
                serializer.attribute(null, "url", StringUtils.formatUrl(voice.url));
                serializer.attribute(null, "len", voice.len);
                serializer.endTag(null, "vic");
            }

            serializer.endTag(null, "bbs");

            serializer.endDocument();
        } catch (Exception e) {
            // Serializer errors are only printed, and the method still returns whatever the writer
            // holds at that point.
            e.printStackTrace();
        }
        return writer.toString().replace(xmlhead, "");
    }

    /**
     * 由发送设置、语音和文本生成包体
     */
    public static String getBody(SSTM_SaveSetBean sstmSaveSetBean, Voice voice, String allowance)
    {
        // 开始构造xml
        StringWriter writer = new StringWriter();
        // The root name comes from the bean's type, and only type, pid and at are written as
        // attributes.
        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            // With a null bean the root tag falls back to bbs and carries no attributes.
            // 第一层标签
            serializer.startTag(null, sstmSaveSetBean == null ? "bbs" : sstmSaveSetBean.getType());
            if (sstmSaveSetBean != null) {
                serializer.attribute(null, "type", sstmSaveSetBean.getModule() + "");

                // 属性
                if (TextUtils.isEmpty(sstmSaveSetBean.getParentId()))
                    serializer.attribute(null, "pid", "");
                else
                    serializer.attribute(null, "pid", sstmSaveSetBean.getParentId());
                // at is added only when non-empty.
                if (!TextUtils.isEmpty(sstmSaveSetBean.getAt()))
                    serializer.attribute(null, "at", sstmSaveSetBean.getAt());
            }
            // 加入语音
            if (voice != null) {
                serializer.startTag(null, "vic");
                serializer.attribute(null, "url", StringUtils.formatUrl(voice.url));
                serializer.attribute(null, "len", voice.len);
                serializer.endTag(null, "vic");
            }

            // The end tag must repeat the name chosen for the start tag or the serializer rejects
            // it.
            serializer.endTag(null, sstmSaveSetBean == null ? "bbs" : sstmSaveSetBean.getType());

            serializer.endDocument();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String str = writer.toString().replace(xmlhead, "");
        // With children the output ends in "</bbs>" and txt goes just before it; when empty the
        // root is self-closed, so "/>" becomes ">" plus txt plus "</bbs>". Allowance "hi" gives
        // CDATA "hi " because a space is always appended.
        if(!TextUtils.isEmpty(allowance)){
        	if(str.endsWith("</bbs>"))
        	{
        		str = str.replace("</bbs>", String.format(SSTM.TextStyleString, escapeCdata(allowance+" "))) + "</bbs>";
        	}else if(str.endsWith("/>")){
        		str=str.replace("/>", ">"+String.format(SSTM.TextStyleString, escapeCdata(allowance+" "))+"</bbs>");
        	}
        }
        
        return str;
    }

    /**
     * 直接由TopicPost中的字段生成出对应的需要的包体
     */
    public static String getBody(TopicPost topicPost)
    {
        // 开始构造xml
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        // 获取相应参数
        SSTM_SaveSetBean sstmSaveSetBean = topicPost.bean;
        // The content must not be null, since its fields are read both inside and after the try
        // block.
        Content content = topicPost.getContent();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            // 第一层标签
            serializer.startTag(null, sstmSaveSetBean == null ? "bbs" : sstmSaveSetBean.getType());
            if (sstmSaveSetBean != null) {
                serializer.attribute(null, "type", sstmSaveSetBean.getModule() + "");

                // 属性
                if (TextUtils.isEmpty(sstmSaveSetBean.getParentId()) || "-1".equals(sstmSaveSetBean.getParentId())) {
                    serializer.attribute(null, "pid", "");
                } else {
                    String parentid = sstmSaveSetBean.getParentId();
                    // A "_personal_zone" suffix is cut off, so "88_personal_zone" becomes pid
                    // "88".
                    int personIndex = parentid.indexOf("_personal_zone");
                    if (personIndex != -1) {
                        parentid = parentid.substring(0, personIndex);
                    }
                    serializer.attribute(null, "pid", parentid);
                }
                // syn is written only when it equals 3; other values are left out.
                if (sstmSaveSetBean.getSyn() == 3) {
                    serializer.attribute(null, "syn", sstmSaveSetBean.getSyn() + "");
                }
                if (! TextUtils.isEmpty(sstmSaveSetBean.getCid())) {
                    serializer.attribute(null, "cid", sstmSaveSetBean.getCid());
                }
                if (! TextUtils.isEmpty(sstmSaveSetBean.getAid())) {
                    serializer.attribute(null, "aid", sstmSaveSetBean.getAid());
                }
                if (! TextUtils.isEmpty(sstmSaveSetBean.getAt())) {
                    serializer.attribute(null, "at", sstmSaveSetBean.getAt());
                }
                if (! TextUtils.isEmpty(sstmSaveSetBean.getSid())) {
                    serializer.attribute(null, "sid", sstmSaveSetBean.getSid());
                }
                // The ntf attribute takes its value from getNft and is written only when
                // non-empty.
                if(!TextUtils.isEmpty(sstmSaveSetBean.getNft())){
                	serializer.attribute(null, "ntf", sstmSaveSetBean.getNft());
                }
            }
            if (content.pic != null && content.pic.size() > 0) {
            	
                // Pictures with neither url nor thm are skipped; the rest are written with
                // size-aware url and thm values passed through formatUrl.
                for (int i = 0; i < content.pic.size(); i++) {
                    // 跳过既没有大图也没有小图地址的图片
                    if (TextUtils.isEmpty(content.pic.get(i).url) && TextUtils.isEmpty(content.pic.get(i).thm)) {
                        continue;
                    }
                    // 加入图片
                    serializer.startTag(null, "img");
                    serializer.attribute(null, "url",
                            StringUtils.formatUrl(content.pic.get(i).getOriginUrlWidthSize()));
                    serializer.attribute(null, "thm",
                            StringUtils.formatUrl(content.pic.get(i).getThumUrlWidthSize()));
                    serializer.endTag(null, "img");
                }
            }
            // 语音数据不为空的时候
            if (content.vic != null) {
                // 加入语音
                serializer.startTag(null, "vic");
                serializer.attribute(null, "url", StringUtils.formatUrl(content.vic.url));
                serializer.attribute(null, "len", content.vic.len);
                serializer.endTag(null, "vic");
            }
            // 附加vdo信息
            if (content.vdo != null) {
                // desc and src are written as they are, while thm and url go through formatUrl.
                serializer.startTag(null, "vdo");
                serializer.attribute(null, "desc", content.vdo.desc);
                serializer.attribute(null, "thm", StringUtils.formatUrl(content.vdo.thm));
                serializer.attribute(null, "url", StringUtils.formatUrl(content.vdo.url));
                serializer.attribute(null, "dur", content.vdo.dur + "");
                serializer.attribute(null, "src", content.vdo.src);
                serializer.endTag(null, "vdo");
            }
            // A location without info text is left out, even if it has coordinates.
            if ((content.loc != null) && (! TextUtils.isEmpty(content.loc.info))) {
                serializer.startTag(null, "loc");
                serializer.attribute(null, "X", content.loc.X + "");
                serializer.attribute(null, "Y", content.loc.Y + "");
                if (content.loc.info == null) {
                    serializer.attribute(null, "info", "");
                } else {
                    serializer.attribute(null, "info", content.loc.info);
                }
                serializer.endTag(null, "loc");
            }
            serializer.endTag(null, sstmSaveSetBean == null ? "bbs" : sstmSaveSetBean.getType());

            serializer.endDocument();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String str = writer.toString().replace(xmlhead, "");
        // Same splice as the allowance overload, but the text is used without an added space.
        if(!TextUtils.isEmpty(content.getTxt())){
        	if(str.endsWith("</bbs>"))
        	{
        		str = str.replace("</bbs>", String.format(SSTM.TextStyleString, escapeCdata(content.getTxt())) ) + "</bbs>";
        	}else if(str.endsWith("/>")){
        		str=str.replace("/>", ">"+String.format(SSTM.TextStyleString, escapeCdata(content.getTxt()))+"</bbs>");
        	}
        }
        String resultStr = str;
        // The vote is spliced after the text, so vot follows txt inside the root; "/>" is replaced
        // only when the root has no children and no text.
        if(topicPost.hasVote()){
        	if(resultStr.endsWith("/>")){
        		resultStr = resultStr.replace("/>", ">"+getVoteTleString(topicPost.getContent().avote)+"</bbs>");
        	}else{
        		resultStr = resultStr.replace("</bbs>", getVoteTleString(topicPost.getContent().avote)+"</bbs>");
        	}
        }
        return resultStr;
    }

    /**
     * 拆开文本中的"]]>"，避免提前结束CDATA段
     */
    private static String escapeCdata(String text)
    {
        // "a]]>b" becomes "a]]]]><![CDATA[>b": the first section ends after "a]]" and the next
        // begins with ">", so a parser reads back "a]]>b".
        return text.replace("]]>", "]]]]><![CDATA[>");
    }
    
    /**
     * vote.getItems() must not be null; items "A&B" and "C" become two itm tags with tle="A&amp;B"
     * and tle="C" inside vot.
     */
    private static  String getVoteTleString ( Vote vote){
    	StringBuilder builder = new StringBuilder();
    	// The mul value is inserted without encoding.
    	builder.append("<vot mul=\""+vote.getIsmultiselectable()+"\">");
    	int size = vote.getItems().size();
    	for (int i = 0; i < size; i++) {
    		 // 转义投票项标题，避免破坏属性
    		 builder.append("<itm tle=\""+ TextUtils.htmlEncode(String.valueOf(((Item) vote.getItems().get(i)).getTitle()))+"\" />");
		}
    	builder.append("</vot>");
		return builder.toString();
    }
}
