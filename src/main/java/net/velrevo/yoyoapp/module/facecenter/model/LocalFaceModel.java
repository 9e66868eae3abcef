/*
 * Serializable entry of a package's config list. It names one image's local small and big files
 * without extension, since checkIntegrality appends .gif or .png, plus its remote GIF URL.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.Serializable;

public class LocalFaceModel implements Serializable
{

    private static final long serialVersionUID = -6238125730035277507L;

    public String desc;

    // 本地文件名
    public String samllFaceName;

    public String bigFaceName;
    
    
    // 网络路径
    public String gifUrl;
    
}
