/*
 * Runnable for one block: builds its URL, sends it via BlockFileUploader.uploadBlockWithRetry, and
 * reports success or failure to the executor's onBlockDone.
 */
package net.velrevo.yoyoapp.common.upload;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class BlockUploadTask implements Runnable {

    private final String baseUrl;
    private final UploadBlock block;
    private final BlockExecutor listener;
    private final String fileKey;
    private final FileInfo fileInfo;

    BlockUploadTask(String baseUrl, String fileKey, UploadBlock block, FileInfo fileInfo, BlockExecutor listener) {
        this.baseUrl = baseUrl;
        this.fileKey = fileKey;
        this.block = block;
        this.fileInfo = fileInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The jid and token are read when the task runs, not when it is built; the query names the
        // file, the block index and its byte count, e.g. index=3&size=1024 for a 1024-byte fourth
        // block.
        String url = String.format("%s/%s/%s?fileKey=%s&index=%d&size=%d", baseUrl, XmppUtils.getRequsetJid(), XmppUtils.getToken(), fileKey, block.index, block.data.length);
        Response response = BlockFileUploader.uploadBlockWithRetry(url, fileKey, fileInfo.getSuffix(), block);
        if (listener != null) {
            listener.onBlockDone(BlockFileUploader.isSuccess(response));
        }
    }
}
