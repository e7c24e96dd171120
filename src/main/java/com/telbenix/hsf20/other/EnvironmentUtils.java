/*
 * Writes images into shared storage in two steps: a MediaStore insert creates the entry, then the
 * bytes are copied into the returned Uri. If writing fails, the entry is removed again.
 */
package com.telbenix.hsf20.other;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.OutputStream;

/** Storage helpers. */
public final class EnvironmentUtils {

    private EnvironmentUtils() {
    }

    /**
     * Saves image bytes to the shared Pictures collection through MediaStore (Android 10 and
     * later), so they show in the gallery.
     *
     * @param fileName display name; its extension gives the MIME type
     * @param subDir   folder under Pictures, or null for Pictures itself
     * @return the new image's content Uri
     */
    public static Uri saveImage2Public(Context context, String fileName, byte[] data, String subDir) throws IOException {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // An extension the MIME map does not know falls back to image/ plus the extension, e.g.
        // photo.xyz gives image/xyz.
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/" + extension);
        // RELATIVE_PATH is honoured only from Android 10 on, which is why this method needs that
        // level. For example, subDir "app" stores the image under Pictures/app.
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + (subDir == null ? "" : "/" + subDir));
        ContentResolver resolver = context.getContentResolver();
        // A null Uri means the provider refused the entry. It becomes an IOException, so callers
        // handle a single failure type.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore refused " + fileName);
        }
        // Any IOException from opening, writing or closing the stream, including the null-stream
        // case, reaches the catch. The catch deletes the inserted entry before rethrowing.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("No stream for " + uri);
            }
            out.write(data);
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }
}
