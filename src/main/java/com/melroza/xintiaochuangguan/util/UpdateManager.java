/*
 * Drives an in-app update: a non-cancelable dialog shows the release message, and "update now"
 * opens a progress dialog and starts a background thread that streams the package into a .tmp file
 * under StorageUtils' "Update" directory. A Handler carries progress, completion and errors back
 * to the thread that created it. On completion the temp file is renamed to .apk and the system
 * installer is launched, through a FileProvider URI on Android N and later or a plain file URI
 * before that. Callers obtain the singleton, set an UpdateCallback, then call showUpdateDialog;
 * declining, cancelling and a missing file all end in callback.onExit.
 */
package com.melroza.xintiaochuangguan.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;

public class UpdateManager {

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Optional: every use is null-checked, so without a callback the exit choices only close
     * dialogs.
     */
    private UpdateCallback callback;

    /**
     * 单例模式
     */
    private static UpdateManager instance;
    /**
     * The instance, and with it the Handler field, is built on the first call, so that call must
     * run on a thread with a Looper, normally the main thread.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        // Every fetch clears the cancel flag, so a download cancelled earlier does not stop the
        // next one at its first chunk.
        instance.cancelled = false;
        return instance;
    }

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 版本信息
     */
    private VersionBean.ObjBean versionInfo;

    /**
     * 安装包路径
     */
    private String apkPath = "";

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(Context context, VersionBean.ObjBean versionInfo) {
        // Stored for the later dialog, download thread, handler and installer, all of which read
        // these fields instead of parameters.
        this.context = context;
        this.versionInfo = versionInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("软件版本更新");
        builder.setMessage(versionInfo.getMessage());
        builder.setPositiveButton("立即更新",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("退出程序",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(callback!=null){
                    callback.onExit();
                }
            }
        });
        updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch can close it, so the user must pick one of the two
        // buttons.
        updateDialog.setCancelable(false);
        updateDialog.show();

    }

    /**
     * 下载对话框
     */
    private Dialog downloadDialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在下载新版本");
        // The layout must hold the update_progress and update_progress_text views, because the
        // handler writes to them on every progress message.
        View v = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        progressBar = v.findViewById(R.id.update_progress);
        progressText = v.findViewById(R.id.update_progress_text);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelled = true;
                if(callback!=null){
                    callback.onExit();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelled = true;
                if(callback!=null){
                    callback.onExit();
                }
            }
        });
        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        startDownload();
    }

    /**
     * 启动下载线程
     */
    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 更新界面
     */
    private Dialog updateDialog;

    /**
     * 是否取消下载
     */
    private boolean cancelled;

    /**
     * 下载线程
     */
    private Thread downloadThread;
    /**
     * 执行下载的线程
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                String filename = "tuanyu" + versionInfo.getVerson() + ".apk";
                String tmpFilename = "tuanyu" + versionInfo.getVerson() + ".tmp";
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File file = StorageUtils.getDirectory("Update");
                    File apkFile = new File(file, filename);
                    // Recorded before downloading because installApk, run later from the handler,
                    // opens this path.
                    apkPath = apkFile.getAbsolutePath();
                    // A stale package of the same version is removed so the final rename does not
                    // meet an existing file.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    File tmpFile = new File(file, tmpFilename);
                    FileOutputStream downloadFile = new FileOutputStream(tmpFile);
                    // To avoid cache
                    URL url = new URL(versionInfo.getDownloadurl() + "?time=" + Calendar.getInstance().getTimeInMillis());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int downloadSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Sizes are shown in megabytes with two decimals; e.g. a 2,097,152-byte
                    // package shows "2.00MB".
                    totalSize = df.format((float) downloadSize / 1024 / 1024) + "MB";
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    int length = 0;
                    boolean downloadFinish = false;
                    while (!downloadFinish) {
                        len = is.read(buffer);
                        length += len;
                        downloadedSize = df.format((float) length / 1024 / 1024) + "MB";
                        // Progress is the share of bytes read so far: after 524,288 of 2,097,152
                        // bytes this gives 25 and the text "0.50MB/2.00MB". Every chunk, including
                        // the final empty read, posts message 1.
                        progress = (int) (((float) length / downloadSize) * 100);
                        handler.sendEmptyMessage(1);
                        // A read of -1 marks the end of the stream; message 2 is sent only if the
                        // rename succeeds, otherwise no further message follows.
                        if (len <= 0) {
                            if (tmpFile.renameTo(apkFile)) {
                                handler.sendEmptyMessage(2);
                            }
                            downloadFinish = true;
                            break;
                        } else {
                            downloadFile.write(buffer, 0, len);
                        }
                        // Checked after each written chunk; on cancel the loop exits, the streams
                        // close and the partial .tmp file stays, with no message posted.
                        if (cancelled) {
                            break;
                        }
                    }
                    downloadFile.close();
                    is.close();
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Message 3 carries the exception text as obj for the toast.
                handler.sendMessage(handler.obtainMessage(3,e.toString()));
            }
        }
    };

    /**
     * 百分比
     */
    private int progress;
    /**
     * Written by the download thread and read by the handler when message 1 arrives.
     */
    private String totalSize;
    private String downloadedSize;

    /**
     * 事件Handler
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 is storage missing, 1 progress, 2 done and 3 error; cases 0, 2 and 3 close the
            // download dialog before acting.
            switch (msg.what) {
                case 0:
                    downloadDialog.dismiss();
                    Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    progressBar.setProgress(progress);
                    progressText.setText(downloadedSize+"/"+totalSize);
                    break;
                case 2:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case 3:
                    downloadDialog.dismiss();
                    Toast.makeText(context,"异常信息："+msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * 安装apk
     */
    private void installApk() {
        File apkFile = new File(apkPath);
        // The toast and exit happen only when a callback is set; without one, a missing file
        // produces no feedback.
        if (!apkFile.exists()) {
            if(callback!=null){
                Toast.makeText(context, "未找到安装文件", Toast.LENGTH_LONG).show();
                callback.onExit();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority covering the Update directory must be declared; the read grant lets the
            // installer open the content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    public interface UpdateCallback{
        void onExit();
    }
}
