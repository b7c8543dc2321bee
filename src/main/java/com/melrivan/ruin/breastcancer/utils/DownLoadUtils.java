/*
 * Downloads a URL to a local file over HttpURLConnection in two variants. The first writes to a
 * given folder and name. The second writes to /sdcard/Pictures, reports progress through
 * ShowProgress and asks the media scanner to index the file. Both compare free storage with the
 * content length and refuse a response code of 400 or above. Both copy in 1024-byte chunks until
 * the stream ends. Each returns true only after the copy finishes, and otherwise deletes the
 * output file it opened. close releases the streams and connection in the finally block of the
 * second variant.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {

    /**
     * fileFolder is joined to fileName with no separator, so it must end in one, e.g. "/a/b/" +
     * "c.pdf". mkdir creates only the last folder level. Returns whether the whole file was written;
     * otherwise no partial file is left.
     */
    public static boolean downLoadFile(Context context, String surl, String fileFolder, String fileName) {
        File file = null;
        file = new File(fileFolder);
        if (!file.exists()) {//如果文件夹不存在
            file.mkdir();//创建文件夹
        }
        int fileSize;
        //下载后的文件名
        file = new File(fileFolder + fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            URL url = new URL(surl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Opening the stream sends the request, and an exception here or later in the try
            // jumps to the catch with saved still false.
            InputStream is = conn.getInputStream();
            // The output file is created before the storage and status checks, so an early exit
            // leaves it empty and the deletion below removes it.
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            conn.connect();
            double count = 0;
            // getContentLength returns -1 when the server gives no length, and the storage check
            // below then always passes.
            fileSize = conn.getContentLength();
            //获取手机内存
            long sdFreeSize = SDCardUtils.getSDFreeSize() * 1024L * 1024L;
            Log.i("ruin", "剩余内存大小-- " + sdFreeSize);
            //判断可用内存与文件大小
            if (sdFreeSize < fileSize) {
                // Nothing is read on low storage, and saved stays false.
                Toast.makeText(context, "您的内存不足", Toast.LENGTH_SHORT).show();
            } else {
                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    // The copy ends when read returns -1 at the end of the stream or returns 0.
                    while (count <= 100) {
                        if (is != null) {
                            int numRead = is.read(buf);
                            if (numRead <= 0) {
                                break;
                            } else {
                                fos.write(buf, 0, numRead);
                            }
                        } else {
                            break;
                        }
                    }
                    Log.i("ruin", "文件下载成功");
                    // saved is set only after the loop ends normally, so an IOException mid-copy
                    // leaves it false and the partial file is deleted.
                    saved = true;
                }
                conn.disconnect();//关闭连接
                fos.close();//关闭流
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fos being non-null means the output file was created; a failure before that, such as a
        // malformed URL, leaves nothing to delete.
        if (!saved && fos != null) {
            file.delete();
        }
        return saved;
    }

    /**
     * Same download into /sdcard/Pictures with progress updates; showProgress may be null. dismiss
     * comes only once the file is written; on false the caller ends the progress display.
     */
    public static boolean downLoadFile( Context context, String surl, String fileName, @Nullable ShowProgress showProgress) {
        int uploadPercent=0;
        int downLoadFileSize = 0;
        int fileSize;
        int progress = 0;
        if (showProgress!= null){
            // show(0) runs before any network work, so a download that fails at once still shows
            // the progress display.
            showProgress.show(progress);
        }
        // mkdir creates only the Pictures folder itself, not missing parents.
        File file2 = new File("/sdcard/Pictures");
        if (!file2.exists()) {//如果文件夹不存在
            file2.mkdir();//创建文件夹
        }
        //下载后的文件名
        File file = new File("/sdcard/Pictures/" + fileName);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            URL url = new URL(surl);
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            conn.connect();
            double count = 0;
            fileSize = conn.getContentLength();

            //获取手机内存
            long sdFreeSize = SDCardUtils.getSDFreeSize() * 1024L * 1024L;
            Log.i("ruin", "剩余内存大小-- " + sdFreeSize);
            //判断可用内存与文件大小
            if (sdFreeSize < fileSize) {
                Toast.makeText(context, "您的内存不足", Toast.LENGTH_SHORT).show();
            } else {

                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    while (count <= 100) {
                        if (is != null) {
                            int numRead = is.read(buf);
                            if (numRead <= 0) {
                                break;
                            } else {
                                downLoadFileSize = downLoadFileSize + numRead;//返回值为本次实际读取到的字节数
                                // Integer percent: 512,000 * 100 / 1,024,000 = 50. Without a length
                                // the percent stays 0.
                                uploadPercent = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                                progress = uploadPercent;
                                if (showProgress != null) {
                                    // change runs after each chunk is read and before it is
                                    // written, and 100 arrives only when the length is known and
                                    // the whole body was read.
                                    showProgress.change(progress);
                                }
                                fos.write(buf, 0, numRead);
                            }
                        } else {
                            break;
                        }

                    }
                    // dismiss and the scan broadcast run only on this success path.
                    saved = true;
                    if (showProgress!= null){
                        showProgress.dismiss();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
                            Uri.fromFile(file)));//通知系统更新相册
                    Log.i("ruin", "文件下载成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the connection and streams on every path, including
            // exceptions, before a failed download's file is deleted.
            close(conn, fos, is);
            if (!saved && fos != null) {
                file.delete();
            }
        }
        return saved;
    }

    /** Closes the streams and the connection that a download opened; any of them may be null. */
    public static void close(HttpURLConnection conn, Closeable... streams) {
        // Each close has its own try, so one failing stream does not stop the others or the
        // disconnect.
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The connection is disconnected only after its streams are closed.
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * The second downLoadFile calls show once with 0, calls change with the percentage after each
     * chunk, and calls dismiss only on success.
     */
    public interface ShowProgress{
        void show(int value);
        void change(int value);
        void dismiss();
    }
}
