/*
 * Describes one download job: the URL, an id, a kind code, and progress counters filled in while
 * downloading. getDir maps the kind code to a local folder, and FaceItemModel builds on this class
 * for face packages.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.friend.utils.Utils;
import net.velrevo.yoyoapp.util.AppFileUtils;

public class DownloadingModel extends Response implements Serializable
{
    private static final long serialVersionUID = -5802549997297748723L;
	public String url;// 下载的URL
    public String downloadId;// 下载id
    public int type;// 0：下载更新包 1：下载表情 其他：下载语音
    public int space = 1;// 分批时的间隔 用于表情市场表情分批下载
    public long downloadedSize = 0;// 表情下载中下载的大小
    public long downloadedPrecent;// 表情的下载进度
    public DownloadingModel(){};
    /**
     * Passes imgUrl through Utils.getBigPicUrl before storing it, and leaves type at its default
     * of 0.
     */
    public DownloadingModel(String downloadId, String imgUrl, int space)
    {
        this.downloadId = downloadId;
        this.url = Utils.getBigPicUrl( imgUrl );
        this.space = space;
    }
    public String getDir()
    {
    	String tmp = "";
    	if (type == 0) {
    		tmp = AppFileUtils.getUpdateDir() ;
		}else if (type ==1) {
			tmp = AppFileUtils.getFaceDir() ;
		}else {
			tmp = AppFileUtils.getVoiceDir() ;
		}
        
    	return tmp;
    }
    
    /**
     * Returns 6 whatever the type field holds; FaceItemModel's downloadOperatorType default has
     * the same value.
     */
    public int getType()
    {
        return 6;// 下载表情
    }	
}
