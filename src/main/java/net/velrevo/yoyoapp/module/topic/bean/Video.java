/*
 * Serializable video info holding cover, play URL, duration, description and source as strings.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;

/**
 * 视频信息结构
 */
public class Video implements Serializable {
    private static final long serialVersionUID = -5236720742414874652L;

    public String thm; // 视频封面的缩略图URL
    public String url; // 视频的URL
    public String dur;// 时长
    public String desc;// 描述
    public String src;

    public Video() {
        super();
    }

    /**
     * Copies playurl, thumbpicurl, title, videoSource and peroid from the network item into url,
     * thm, desc, src and dur.
     */
    public Video(NetworkVideoItemModel video) {
        super();
        url = video.playurl;
        thm = video.thumbpicurl;
        desc = video.title;
        src = video.videoSource;
        dur = video.peroid;
    }

}
