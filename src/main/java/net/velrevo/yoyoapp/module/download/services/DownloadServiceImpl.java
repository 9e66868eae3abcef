/*
 * Server side of the download binder. Start and add calls are logged when debug logging is on and
 * are then passed to the static task manager of DownloadingService. Pause, resume and delete are
 * accepted but do nothing.
 */
package net.velrevo.yoyoapp.module.download.services;

import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.util.DebugLog;

/*package*/ class DownloadServiceImpl extends DownloadServiceStub {

    final DownloadingService service;

    /*package*/ DownloadServiceImpl(DownloadingService service) {
        super();
        this.service = service;
    }

    @Override
    public void startManage() {

        if (DebugLog.debug)
            DebugLog.logDebug(DownloadingService.class.getSimpleName(), "startManage");

        DownloadingService.taskManager.startManage();
    }


    @Override
    public void addTask(String adr, String path) {

        if (DebugLog.debug)
            DebugLog.logDebug(DownloadingService.class.getSimpleName(), "addTask");

        // The task is queued as a new model built from the remote address and the local path, with
        // 1 as its third argument.
        DownloadingService.taskManager.addTask(new DownloadingModel(adr, path, 1));

    }

    @Override
    public void pauseTask(String adr, String path) {

    }

    @Override
    public void resumeTask(String adr, String path) {

    }

    @Override
    public void deleteTask(String adr, String path) {

    }

}
