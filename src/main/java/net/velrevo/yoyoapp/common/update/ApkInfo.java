/*
 * Carries the server's description of the newest package, and is Serializable so it can travel as
 * an intent extra to the update activity. Two helpers derive the local file name and a size label.
 */
package net.velrevo.yoyoapp.common.update;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * @Description: 当前App最新版本信息及更新包相关信息，业务相关类
 */
public class ApkInfo extends Response implements Serializable {
    public String version;
    public String description;
    public String packageUrl;
    public String onlineTime;
    public long packageSize;
    public String name;
    public int innerVersion;
    // 最低内部版本号，低于该版本时必须更新
    public int minVersion;
    // 该项由app在检测更新时设置，表示该升级包是否是必须更新
    public boolean isMustBeUpdate = false;

    public ApkInfo() {
    }

    /**
     * Builds the local package file name. For example, name "app" with version "2.1" gives
     * "app_2.1.apk". The download, the installed-file check and the installer all look up the file
     * by this name.
     */
    public String getName() {
        return name + "_" + version + ".apk";
    }

    /**
     * Treats packageSize as whole megabytes, so 12 becomes "12M".
     */
    public String getSize() {
        return packageSize + "M";
    }
}
