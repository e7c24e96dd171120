/*
 * Measures and wipes the app's whole cache directory from getCacheDir, not only image files, and
 * formats the measured size as a readable string.
 */
package com.telbenix.hsf20.http.glide;

import android.content.Context;

import java.io.File;

public class GlideCacheUtil {

    // 清除缓存
    public static void clearCache(Context context) {
        File file = context.getCacheDir();
        if (null != file && file.isDirectory()) {
            GlideCacheUtil.deleteDir(file);
        }
    }

    /**
     * Deletes depth-first so each directory is empty before its own delete; the first failed child
     * stops the walk and returns false, leaving the rest in place. A plain file skips the listing
     * and is deleted directly, and the cache directory itself is removed too.
     */
    private static boolean deleteDir(File dir) {
        if (null != dir && dir.isDirectory()) {
            String[] children = dir.list();
            if (null != children) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static String getFormattedCacheSize(Context context) {
        long size = getCacheSize(context);
        return formatSize(size);
    }

    private static long getCacheSize(Context context) {
        long size = 0;
        File file = context.getCacheDir();
        if (null != file && file.isDirectory()) {
            size = getDirSize(file);
        }

        return size;
    }

    /**
     * Sums file lengths recursively; directories add nothing of their own, and one that cannot be
     * listed counts as 0.
     */
    private static long getDirSize(File dir) {
        long size = 0;
        if (null != dir && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else if (file.isDirectory()) {
                        size += getDirSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * A unit is chosen only when strictly above 1: 1536 bytes gives 1.5 kilobytes and "1.50 KB",
     * but exactly 1024 bytes gives 1.0, falls through and prints "1024.00 Bytes". String.format
     * uses the default locale, so the decimal separator can be a comma.
     */
    private static String formatSize(long size) {
        double kiloByte = size / 1024.0;
        double megaByte = kiloByte / 1024.0;
        double gigaByte = megaByte / 1024.0;

        if (gigaByte > 1) {
            return String.format("%.2f GB", gigaByte);
        } else if (megaByte > 1) {
            return String.format("%.2f MB", megaByte);
        } else if (kiloByte > 1) {
            return String.format("%.2f KB", kiloByte);
        } else {
            return String.format("%.2f Bytes", (double) size);
        }
    }
}
