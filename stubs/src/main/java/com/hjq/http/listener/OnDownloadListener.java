/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.listener;

import java.io.File;

/** Callbacks of a download, all on the main thread. */
public interface OnDownloadListener {

    void onDownloadStart(File file);

    void onDownloadProgressChange(File file, int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail(File file, Throwable throwable);

    void onDownloadEnd(File file);
}
