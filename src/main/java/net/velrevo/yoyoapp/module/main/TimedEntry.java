/*
 * Value holder for a keyed entry with a path, label, summary, enabled flag, expiry time, type and
 * extra info. The two shorter constructors delegate to the full one with enabled set to true and
 * XmppUtils.getCurrentTime() as the expiry. The first of them also passes type -1 and no extra
 * info.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class TimedEntry {
    public TimedEntry(String key, String value, String path, String label, String summary) {
    	this(key,value,path,label,summary, true, XmppUtils.getCurrentTime(), -1, null);
    }
    
    public TimedEntry(String key, String value, String path, String label, String summary, int type, String extraInfo) {
    	this(key,value,path,label,summary, true, XmppUtils.getCurrentTime(), type, extraInfo);
    }
	
    public TimedEntry(String key, String value, String path, String label, String summary, boolean enabled, long expire, int type, String extraInfo) {
    	this.key = key;
        this.value = value;
        this.path = path;
        this.label = label;
        this.summary = summary;
        this.enabled = enabled;
        this.expireTime = expire;
        this.type = type;
        this.extraInfo = extraInfo;
    }
 
	public String getValue() {
		return value;
	}	
	public String getLabel() {
		return label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public long getExpireTime() {
		return expireTime;
	}
	/**
	 * Whole days from now until expiry, truncated toward zero: 2.5 days ahead gives 2, 12 hours
	 * ahead gives 0, and 1.5 days past gives -1. The result matches real days only if expireTime
	 * uses the milliseconds of System.currentTimeMillis().
	 */
	public long getDaysLeft() {
		return (expireTime - System.currentTimeMillis()) / (24 * 3600 * 1000);
	}
	public String getKey() {
		return key;
	}
	public String getPath() {
		return path;
	}
	private String key;
	private String value;
	private String path;
	private String label;
	/**
	 * summary, type and extraInfo are public fields and can be changed after construction. The
	 * other fields are set only by the constructor.
	 */
	public String summary;
	private boolean enabled;
	private long expireTime;
	public int type;
	public String extraInfo;
}
