/*
 * Background thread that writes one object to a path with AppFileUtils.writeObject, started by
 * saveObjectAsync.
 */
package net.velrevo.yoyoapp.util;

class SaveObjectThread extends Thread {

    private final String path;
    private final Object value;

    SaveObjectThread(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    @Override
    public void run() {
        AppFileUtils.writeObject(path, value);
    }

}
