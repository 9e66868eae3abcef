/*
 * Response carrying only the package download URL of one face.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FaceDownloadURLModel extends Response
{
    public String packageUrl;

    public String getPackageUrl()
    {
        return packageUrl;
    }

}
