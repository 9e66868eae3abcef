/*
 * Serializable record for one image in a face package: its id, name, and the two URLs faceUrl and
 * gifUrl.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.Serializable;

public class FaceModel implements Serializable
{

	private static final long serialVersionUID = -157930088590936478L;

	public String id;

    public String name;

    public String faceUrl;

    public String gifUrl;

}
