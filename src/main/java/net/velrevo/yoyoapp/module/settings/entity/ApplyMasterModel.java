package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.module.topic.bean.Image;

/**
 * An application to manage a circle: the circle, the reason, a contact e-mail, the images that go
 * with it and the uuid that names the send.
 */
public class ApplyMasterModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String circleId;
	public String reason;
	public String email;
	public String uuid;
	public List<Image> images;
}
