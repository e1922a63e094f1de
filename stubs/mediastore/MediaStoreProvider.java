// Stand-in for the device's media store (the `media` provider), indexing images on external storage.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Rows are built from the files on every call, so images saved or deleted on disk show up at
 * once. Supports only what the app asks: all images, one image by id, the bucket name filter,
 * the date_added sort and deleting by _data.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * A null projection gives only these five columns, where the platform's cursors carry many
     * more; any other requested column throws in value().
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED
    };
    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final int FILES = 3;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE_ID);
        matcher.addURI(MediaStore.AUTHORITY, "external/file", FILES);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = matcher.match(uri);
        if (match != IMAGES && match != IMAGE_ID) {
            throw new IllegalArgumentException("Unsupported uri: " + uri);
        }
        List<File> rows = images();
        if (match == IMAGE_ID) {
            final long id = ContentUris.parseId(uri);
            rows.removeIf(f -> idOf(f.getAbsolutePath()) != id);
        }
        if (selection != null) {
            // The platform provider accepts any SQL selection; here every other selection throws
            // IllegalArgumentException.
            if (!compact(selection).equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?")) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            final String bucket = selectionArgs[0];
            rows.removeIf(f -> !f.getParentFile().getName().equals(bucket));
        }
        if (sortOrder != null) {
            // Orders the platform accepts, such as "date_added DESC", throw here.
            if (!sortOrder.equals(MediaStore.Images.Media.DATE_ADDED)) {
                throw new IllegalArgumentException("Unsupported sort order: " + sortOrder);
            }
            // A stable sort, so equal dates keep the path order from images().
            rows.sort(Comparator.comparingLong(f -> f.lastModified() / 1000));
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (File f : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(f, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Deletes the indexed image whose _data equals the one argument; returns how many went. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if ((match != IMAGES && match != FILES) || selection == null
                || !compact(selection).equals(MediaStore.MediaColumns.DATA + "=?")) {
            throw new IllegalArgumentException("Unsupported delete: " + uri + " " + selection);
        }
        int count = 0;
        for (File f : images()) {
            if (f.getAbsolutePath().equals(selectionArgs[0]) && f.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case IMAGES:
                return "vnd.android.cursor.dir/image";
            case IMAGE_ID:
                // Always image/jpeg, even for PNG or WebP files, where the platform reports each
                // file's own MIME type.
                return "image/jpeg";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported");
    }

    /** All image files under external storage, in path order. */
    private static List<File> images() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        Collections.sort(found);
        return found;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                // GIF and other image types the platform indexes are skipped, and folders holding
                // .nomedia are not left out as on the platform.
                if (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(f);
                }
            }
        }
    }

    private static Object value(File f, String column) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return idOf(f.getAbsolutePath());
            case MediaStore.Images.Media.BUCKET_ID:
                return idOf(f.getParentFile().getAbsolutePath());
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return f.getParentFile().getName();
            case MediaStore.Images.Media.DATA:
                return f.getAbsolutePath();
            case MediaStore.Images.Media.DATE_ADDED:
                // This is the file's modification time in seconds, not the time the platform
                // indexed the file.
                return f.lastModified() / 1000;
            default:
                throw new IllegalArgumentException("Unknown column: " + column);
        }
    }

    /** A stable positive id from a path (64-bit FNV-1a, shifted to stay positive). */
    private static long idOf(String path) {
        // Unlike the platform's row ids, these ids are large numbers and change whenever a file is
        // moved or renamed.
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < path.length(); i++) {
            h ^= path.charAt(i);
            h *= 0x100000001b3L;
        }
        return (h >>> 2) + 1;
    }

    private static String compact(String selection) {
        return selection.replace(" ", "");
    }
}
