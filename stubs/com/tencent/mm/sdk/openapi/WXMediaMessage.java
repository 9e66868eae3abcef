// Plain stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi (a share service, not reachable here):
// the message a share sends.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** What the message carries (a web page, ...). */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
