/*
 * Uploads a file to the server in blocks over multipart POST requests, first swapping in a
 * compressed copy of an image when asked. uploadFile picks the source path and reads the file into
 * indexed blocks, leaving out indices already uploaded. It then records the file in UploadFileDb,
 * tells the executor how many blocks to expect and submits one BlockUploadTask per block. Each
 * task goes through uploadBlockWithRetry, which posts the block via uploadBlock and stores each
 * successful block so a later run can skip its index. Results reach the caller only through
 * BlockExecutor callbacks.
 */
package net.velrevo.yoyoapp.common.upload;

import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.UploadFileDb;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.HttpConfigurationUtil;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.UpdateTokenUtil;
import net.velrevo.yoyoapp.util.BitmapUtils;
import net.velrevo.yoyoapp.util.DebugLog;

public class BlockFileUploader {

    private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Shared by every upload; its callbacks do nothing, so it only turns reply text into a
     * Response.
     */
    private static ResponeHandler<Response> responseHandler = new NoopResponseHandler();

    /**
     * Splits the file into blocks of at most FILE_BLOCK_SIZE bytes, leaves out indices in
     * skipIndices, and stores the number of reads in fileInfo.blockCount. Returns null for a
     * missing path, a non-file, an empty file or a read error, and an empty list when every block
     * was skipped.
     */
    private static List<UploadBlock> readFileBlocks(String path, FileInfo fileInfo, List<Integer> skipIndices) {
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        FileInputStream fis = null;
        int i = 0;
        List<UploadBlock> blocks = null;
        try {
            fis = new FileInputStream(file);
            byte[] blockBytes = new byte[HttpConfigurationUtil.FILE_BLOCK_SIZE];
            int size = -1;
            while ((size = fis.read(blockBytes)) != -1) {
                if (blocks == null) {
                    blocks = new ArrayList<UploadBlock>();
                }
                if (skipIndices == null || !skipIndices.contains(i)) {
                    // The read buffer is reused on each pass, so every block gets its own copy
                    // trimmed to the bytes read; a final partial read gives a shorter block.
                    byte[] newBytes = new byte[size];
                    System.arraycopy(blockBytes, 0, newBytes, 0, size);
                    UploadBlock block = new UploadBlock(newBytes, i);
                    blocks.add(block);
                }
                // The index advances for skipped reads too, so a block keeps the same index
                // whether or not earlier ones were skipped.
                i++;
            }
            fileInfo.blockCount = i;
        } catch (Exception e) {
            e.printStackTrace();
            blocks = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return blocks;
    }

    /**
     * Posts one block as a single form part named uploadFile, with a content type taken from the
     * suffix. A thrown error, a non-200 status, or a body with no line starting with {"code" falls
     * back to fixed JSON with code -3 and op code 0, so parsing always gets JSON text.
     */
    protected static Response uploadBlock(String urlStr, byte[] bytes, String suffix) {
        OutputStream outstream = null;
        BufferedReader reader = null;
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            StringBuffer sb = new StringBuffer();
            String type = FileSuffixResolver.getContentType(suffix);
            // Part header: a leading CRLF, the boundary line, disposition and content type, then
            // the blank line that ends the part headers.
            sb.append(LINE_END).append(PREFIX).append(BOUNDARY).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"uploadFile\"; filename=\"newFileName\"").append(LINE_END)
                    .append("Content-Type: ").append(type).append(LINE_END).append(LINE_END);
            byte[] outBytes = sb.toString().getBytes("UTF-8");
            // CRLF ends the block data, then the boundary with dashes on both sides closes the
            // body.
            byte[] footerBytes = (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Exact sum of header, data and footer, so the three writes below must send these same
            // arrays.
            conn.setRequestProperty("Content-Length", String.valueOf(outBytes.length + bytes.length + footerBytes.length));
            conn.setReadTimeout(20 * 1000);
            conn.setConnectTimeout(20 * 1000);
            conn.setDoInput(true); //允许输入
            conn.setDoOutput(true); //允许输出
            conn.setUseCaches(false); //不允许使用缓存
            outstream = conn.getOutputStream();
            outstream.write(outBytes);
            outstream.write(bytes);
            outstream.write(footerBytes);
            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                // If several lines start with {"code", the last one is kept.
                while ((line = reader.readLine()) != null) {
                    if (line != null && line.startsWith("{\"code\"")) {
                        result = line;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (Exception e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        if (result == null) {
            result = "{\"code\":-3,\"op\":{\"code\":0,\"msg\":\"网络请求出错\"}}";
        }
        if (DebugLog.debug) {
            DebugLog.logDebug("上传文件块:url：" + urlStr + "----result：" + result);
        }
        return responseHandler.parseJson(result, null, false);
    }

    /**
     * Every early exit reports through onFinished: true when nothing is left to send, false when
     * the source can't be prepared or read.
     */
    protected static void uploadFile(FileInfo fileInfo, String fileKey, boolean compressPic, final List<Integer> skipIndices, final BlockExecutor blockTaskExecutor) {
        String path = fileInfo.path;
        if (compressPic) {
            String compressPath = fileInfo.getCompressImagePath();
            File compressFile = new File(compressPath);
            // 如果压缩文件不存在，重新压缩一次
            if (!compressFile.exists() || !compressFile.isFile()) {
                Object[] compressResult = BitmapUtils.compressImageFile(fileInfo.path, compressPath, fileInfo.getSuffix(), fileInfo.thmWidth, fileInfo.thmHeight);
                // A missing or short result means nothing usable was produced, so the original
                // file is sent with width and height left as they were.
                if (compressResult == null || compressResult.length < 3) {
                    compressPath = path;
                } else {
                    Object obj = compressResult[0];
                    // Elements 1 and 2 must be Integers giving the compressed size; a wrong type
                    // ends the upload as a failure.
                    if (obj != null && obj instanceof String) {
                        compressPath = (String) obj;
                        try {
                            fileInfo.width = (Integer) compressResult[1];
                            fileInfo.height = (Integer) compressResult[2];
                        } catch (Throwable t) {
                            blockTaskExecutor.onFinished(false);
                            return;
                        }
                    } else {
                        blockTaskExecutor.onFinished(false);
                        return;
                    }
                }
            } else {
                // An existing compressed file is reused; only its bounds are decoded to fill in
                // width and height.
                BitmapFactory.Options options = BitmapUtils.decodeBounds(compressPath);
                fileInfo.width = options.outWidth;
                fileInfo.height = options.outHeight;
            }
            path = compressPath;
        }
        // As many skipped indices as fileInfo's recorded block count means every block went up
        // before, so the file is done without reading it.
        if (skipIndices != null && skipIndices.size() != 0 && skipIndices.size() == fileInfo.blockCount) {
            blockTaskExecutor.onFinished(true);
            return;
        }
        final List<UploadBlock> blocks = readFileBlocks(path, fileInfo, skipIndices);
        if (blocks == null) {
            blockTaskExecutor.onFinished(false);
        } else {
            // A non-empty file whose blocks were all skipped leaves nothing to send.
            if (blocks.size() == 0) {
                blockTaskExecutor.onFinished(true);
            } else {
                try {
                    // Storing the file record is best effort; a database error doesn't stop the
                    // upload.
                    UploadFileDb.insertFileInfo(fileInfo);
                } catch (Exception ignored) {
                }
                // Set before any submit, so the executor knows the total before the first task can
                // report.
                blockTaskExecutor.setExpectedCount(blocks.size());
                String urlStr = ApiUrls.uploadFile();
                for (int i = 0; i < blocks.size(); i++) {
                    UploadBlock block = blocks.get(i);
                    blockTaskExecutor.submit(new BlockUploadTask(urlStr, fileKey, block, fileInfo, blockTaskExecutor));
                }
            }
        }
    }

    /**
     * Counts each call on the block and stops on success, on op code 0 (a token refresh, with no
     * resend of this block), or once the block reaches three attempts; otherwise it calls itself
     * again. A block starting at zero attempts is thus sent at most three times.
     */
    static Response uploadBlockWithRetry(String urlStr, String fileKey, String fileSuffix, UploadBlock block) {
        block.incrementAttempts();
        Response response = uploadBlock(urlStr, block.data, fileSuffix);
        boolean isSuccess = isSuccess(response);
        boolean reloadToken = (response != null && response.opCode == 0);
        if (reloadToken || block.getAttempts() >= 3 || isSuccess) {
            if (reloadToken) {
                UpdateTokenUtil.updateToken();
            }
            if (isSuccess) {
                // Recording the block under fileKey lets a later run skip it.
                UploadFileDb.insertFileBlock(block, fileKey);
            }
        } else {
            response = uploadBlockWithRetry(urlStr, fileKey, fileSuffix, block);
        }
        return response;
    }

    /**
     * Both op code and code must be 1; null counts as failure.
     */
    static boolean isSuccess(Response response) {
        return response != null && response.opCode == 1 && response.getCode() == 1;
    }


}
