/*
 * Static helpers for file and media work: copying a file, choosing and creating a cache
 * subdirectory, reading a content provider's _data column, saving a bitmap as a JPEG into the
 * image gallery, reading a text file, and extracting a zip archive. The methods share no state,
 * and each opens and closes its own streams or cursor. Failures are handled per method: copyFile,
 * getDataPathFromUri and readFileToString let them propagate, saveImageToGallery returns null, and
 * unzip returns false.
 */
package com.ixvonix.lib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;


import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Copies file into file2 in 1024-byte chunks, creating or overwriting file2. The nested
     * finally blocks close the output before the input, and still close the input when opening the
     * output throws.
     */
    public static void copyFile(File file, File file2) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            FileOutputStream fos = new FileOutputStream(file2);
            try {
                byte[] buf = new byte[1024];
                while (true) {
                    int read = fis.read(buf);
                    // End of stream is -1; a zero-length read also ends the copy.
                    if (read <= 0) {
                        break;
                    }
                    fos.write(buf, 0, read);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Returns dirName under the first usable base: a fixed path under external storage, then the
     * first app-specific external cache directory, then the internal cache directory. Leaving the
     * labeled block as soon as a base is found means later fallbacks run only when earlier ones
     * fail or throw.
     */
    public static File getCacheDirectory(@NonNull Context context, @NonNull String dirName) {
        File file;
        resolved: {
            try {
                String externalCachePath = Environment.getExternalStorageDirectory() + "/Android/data/com.coloring.book.festival.paint.by.numbers/cache";
                file = new File(externalCachePath);
                if (file.exists() && file.isDirectory()) {
                    break resolved;
                }
                // mkdirs returning false means the directory could not be created, so the next
                // candidate is tried.
                if (file.mkdirs()) {
                    break resolved;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
                if (externalCacheDirs != null && externalCacheDirs.length > 0) {
                    file = externalCacheDirs[0];
                    // The first external cache entry is kept even if mkdirs on it fails; only a
                    // null entry or an empty array falls through to getCacheDir.
                    if (file != null) {
                        if (!file.exists() || !file.isDirectory()) {
                            file.mkdirs();
                        }
                        break resolved;
                    }
                }
            } catch (Throwable th) {
            }
            file = context.getCacheDir();
        }
        File file2 = new File(file, dirName);
        // A failed mkdirs is not reported, so the returned File may not exist.
        if (!file2.exists() || !file2.isDirectory()) {
            file2.mkdirs();
        }
        return file2;
    }

    /**
     * Queries uri for its "_data" column with the given selection and arguments and returns the
     * first row's value, or null when the query yields no cursor or no rows. The cursor is closed
     * on every path, including when the query or column lookup throws, and the throwable is then
     * rethrown.
     */
    public static String getDataPathFromUri(Context cropActivity, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        try {
            cursor = cropActivity.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return string;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Inserts an image row with title, description, current time and JPEG type, writes the bitmap
     * into it at quality 90, and returns the new content URI as a string. Returns null when the
     * insert gives no URI, when bitmap is null (the new row is deleted), or when any step throws.
     */
    public static final String saveImageToGallery(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "image/jpeg");
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                if (bitmap != null) {
                    OutputStream imageOut = resolver.openOutputStream(uri);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
                    } finally {
                        imageOut.close();
                    }
                    // Requests a thumbnail for the row id that ContentUris.parseId takes from the
                    // URI's last segment; the returned bitmap is discarded.
                    MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri), 1, null);
                } else {
                    resolver.delete(uri, null, null);
                    uri = null;
                }
            }
        } catch (Exception e) {
            // A failed write must not leave an empty entry in the media store
            if (uri != null) {
                resolver.delete(uri, null, null);
                uri = null;
            }
        }
        return uri != null ? uri.toString() : null;
    }

    /**
     * Reads the file line by line and returns each line followed by '\n', so the text always ends
     * with a newline even when the file does not; an empty file gives "". IOExceptions are printed
     * and rethrown, and the reader is closed in finally, where a close failure is only printed.
     */
    public static String readFileToString(@NonNull String path) throws IOException, ClassNotFoundException {
        BufferedReader br = null;
        try {
            File file = new File(path);
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new FileReader(file));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                    e2.toString();
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Extracts every entry of the zip at path zip into targetPath and returns true, or false after
     * printing the stack trace on any IOException. Entry paths are built by plain concatenation,
     * so targetPath must end with a separator: "/data/out/" plus "a/b.png" gives
     * "/data/out/a/b.png", while "/data/out" gives "/data/outa/b.png", which fails the check
     * below.
     */
    public static boolean unzip(String zip, String targetPath) {
        try {
            ZipInputStream currentZipEntry = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
            byte[] data = new byte[1024];
            // The trailing separator makes the prefix test reject siblings such as "/data/out2"
            // when the target is "/data/out".
            String targetDir = new File(targetPath).getCanonicalPath() + File.separator;
            while (true) {
                ZipEntry currentZipEntry2 = currentZipEntry.getNextEntry();
                if (currentZipEntry2 != null) {
                    String fileNameOfEntries = currentZipEntry2.getName();
                    // Entries must not resolve outside the target directory
                    File entryFile = new File(targetPath + fileNameOfEntries);
                    // Example: an entry "../x" under "/data/out/" canonicalizes to "/data/x",
                    // fails the test, and the method returns false; entries written before it stay
                    // on disk.
                    if (!entryFile.getCanonicalPath().startsWith(targetDir)) {
                        throw new IOException("Zip entry outside target directory: " + fileNameOfEntries);
                    }
                    if (currentZipEntry2.isDirectory()) {
                        File f = new File(targetPath + fileNameOfEntries);
                        f.mkdirs();
                    } else {
                        // Parent folders are not created here, so a file entry needs its directory
                        // to exist already, for instance from an earlier directory entry.
                        FileOutputStream fout = new FileOutputStream(targetPath + fileNameOfEntries);
                        while (true) {
                            int read = currentZipEntry.read(data);
                            if (read == -1) {
                                break;
                            }
                            fout.write(data, 0, read);
                        }
                        fout.close();
                        // Directory entries are not closed explicitly; getNextEntry moves past the
                        // current entry on its own.
                        currentZipEntry.closeEntry();
                    }
                } else {
                    currentZipEntry.close();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
