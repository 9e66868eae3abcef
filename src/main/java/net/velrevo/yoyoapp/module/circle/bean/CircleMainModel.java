/*
 * Serializable feed item for a circle's main page, covering activities and topics, with send-state
 * fields and a poster URL that is reordered once, on first read.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class CircleMainModel implements Serializable {

    public String id;
    public String title;
    public int    status;
    public String posterUrl;
    public String circleId;
    public String address;
    public int    viewType;
    public int    rankCount;
    public String startTime;
    public String imgUrl;
    public String txtContent;
    public int isMember;
    
    public String creator;
    public int contentType;//活动还是主题帖
    public int picType;
    
    public int isDigest;
    public int top;
    public String nickname;
    
    public int sendStates = 2;
    public boolean isResending = false;
    
    /**
     * 是否转换过
     */
    private boolean isRevert = false; 
    
    /**
     * Splits posterUrl on '#' and swaps the first two parts, so "a#b" becomes "b#a" and any parts
     * after the second are dropped. isRevert is set even when there is no '#', so later calls
     * return the stored value unchanged. A null posterUrl leaves the flag false.
     */
    public String getPicUrl(){
        if (!isRevert && posterUrl != null) {
            isRevert = true;
            String[] strStrings = posterUrl.split("#");
            if(strStrings.length > 1){
                posterUrl = strStrings[1] + "#" + strStrings[0];
            }
        }
        return posterUrl;
    }
}
