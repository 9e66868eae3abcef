/*
 * Binder interface for the download service: one call starts the queue manager, and four calls
 * take a remote address and a local target path.
 */
package net.velrevo.yoyoapp.module.download.services;

import android.os.IInterface;

public interface IDownloadService extends IInterface{

    /**
     * 启动管理队列
     */
    void startManage();

    /**
     * @param adr 添加任务的网络路径
     * @param path 放到哪个本地路径
     */
    void addTask(String adr, String path);

    void pauseTask(String adr, String path);

    void resumeTask(String adr, String path);

    void deleteTask(String adr, String path);
}
