/*
 * Watches a directory tree by giving each directory its own DirectoryObserver, because one
 * FileObserver sees only its own directory. startWatching walks the tree once and starts every
 * child observer. The children report back through onEvent with full paths, and deletions are
 * broadcast as action_delete_face with the path. stopWatching stops and drops the children, so a
 * later startWatching builds the tree again.
 */
package net.velrevo.yoyoapp.module.download.services;

import android.os.Bundle;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.velrevo.yoyoapp.util.BroadcastUtil;

public class RecursiveFileObserver extends FileObserver {

    public int defaultMask = FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO
            | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.CREATE;

    final DownloadingService service;

    List observers;
    String rootPath;
    int eventMask;

    public RecursiveFileObserver(DownloadingService service, String path, int mask) {
        super(path, mask);
        this.service = service;
        rootPath = path;
        eventMask = mask;
    }

    @Override
    public void onEvent(int event, String path) {

        // Keeps only the event type bits and drops high flags such as the directory flag, so
        // deleting a subdirectory still matches DELETE.
        int action = event & 0xfff;
        switch (action) {
            case DELETE:
            case DELETE_SELF:
                if (action == DELETE_SELF || action == DELETE) {
                    Bundle b = new Bundle();
                    b.putString("path", path);

                    BroadcastUtil.sendBroadcast(service.getApplicationContext(),
                            "action_delete_face", b);
                }
                break;
        }
    }

    @Override
    public void startWatching() {
        int i = 0;
        // The tree is built only when no observers exist, so a second call without stopWatching
        // changes nothing.
        if (observers == null) {
            observers = new ArrayList();
            Stack stack = new Stack();
            stack.push(rootPath);

            // Depth-first walk: each popped path gets an observer, then its subdirectories are
            // pushed. Directories that cannot be read make listFiles return null and are skipped.
            while (!stack.isEmpty()) {
                String parent = (String) stack.pop();
                observers.add(new DirectoryObserver(this, parent, eventMask));
                File path = new File(parent);
                File[] files = path.listFiles();
                if (null == files)
                    continue;

                for (File file : files) {
                    if (file.isDirectory()) {
                        // 再次判断 过滤。和当前文件同目录、上级等目录。
                        if (!file.getName().equals(".") && !file.getName().equals("..")) {
                            stack.push(file.getPath());
                        }
                    }
                }
            } // stack end

            for (; i < observers.size(); i++)
                ((DirectoryObserver) observers.get(i)).startWatching();
        } // end first if
    }

    @Override
    public void stopWatching() {
        if (observers != null) {
            for (int i = 0; i < observers.size(); i++)
                ((DirectoryObserver) observers.get(i)).stopWatching();

            observers.clear();
            observers = null;
        } // end first if
    }
}
