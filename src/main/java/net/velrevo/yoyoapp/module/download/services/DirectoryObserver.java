/*
 * Watches one directory and passes each event to the shared recursive observer, with the reported
 * name turned into a full path under the watched directory.
 */
package net.velrevo.yoyoapp.module.download.services;

import android.os.FileObserver;

class DirectoryObserver extends FileObserver {

    final RecursiveFileObserver owner;
    String path;

    public DirectoryObserver(RecursiveFileObserver owner, String path, int eventMask) {
        super(path, eventMask);
        this.owner = owner;
        this.path = path;
    }

    @Override
    /**
     * @param event 文件事件，  path  文件名
     */
    public void onEvent(int event, String path) {
        path = path == null ? this.path : this.path + "/" + path;
        owner.onEvent(event, path);
    }

}
