/*
 * Checks the gallery pick in MainActivity: it asks for any image with ACTION_GET_CONTENT and
 * resolves the returned URI to a file path. A small ContentProvider stands in for the media store,
 * so the test decides which URIs have a DATA path. The setup opens the gallery before each test,
 * and each test delivers a result to that pending request and checks the log or the not-found
 * toast.
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A picture picked from the gallery reaches Crop_Image, or the not-found message shows. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPictureTest {

    /**
     * A fresh folder is made for each test and removed afterwards, so picked files do not carry
     * over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private ShadowActivity.IntentForResult pick;

    @Before
    public void openGallery() {
        // Registering under MediaStore.AUTHORITY sends the activity's media queries to
        // MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Fetches at start go to a closed local port, never to the real service.
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, "http://127.0.0.1:9/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling the gallery method records the pending request, and receiveResult later answers
        // it.
        activity.Image_From_Gallery();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The result has to come back with this request code to reach the gallery branch of
        // onActivityResult.
        assertEquals(292, pick.requestCode);
    }

    @Test
    public void mediaStoreImageReachesCropAndALaterPickWithoutPathDoesNot() throws Exception {
        File picture = folder.newFile("picked.jpg");
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        // Delivers the picked URI as if the gallery had returned it with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The path found for the URI is logged under the activity's TAG, so the log shows that the
        // DATA column was read.
        assertTrue(ShadowLog.getLogsForTag(activity.TAG).stream()
                .anyMatch(log -> log.msg.equals("file_path::" + picture.getAbsolutePath())));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.Picture_not_exist_in_memory_card)));

        // The app's own FileProvider has no _data column: no path, so the earlier picture is not reused.
        File own = new File(Environment.getExternalStorageDirectory(), "own.jpg");
        assertTrue(own.createNewFile());
        activity.Image_From_Gallery();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", own)));
        // The second pick leads to the not-found toast, which shows that the path from the first
        // pick was not kept.
        assertEquals(activity.getString(R.string.Picture_not_exist_in_memory_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uriWithoutFileShowsPictureNotFound() {
        // MediaStoreRows holds no row for this id, so its query returns an empty cursor.
        Uri missing = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 404);

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));

        assertEquals(activity.getString(R.string.Picture_not_exist_in_memory_card), ShadowToast.getTextOfLatestToast());
    }

    /** The device's media store, as far as the test needs it: rows holding a file path in DATA. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Row ids start at 1, so the path at index i belongs to id i+1.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The first insert returns the URI with id 1 and the second returns id 2.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns a cursor with only the DATA column; an unknown id gives zero
            // rows, not null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            long id = ContentUris.parseId(uri);
            // Ids outside 1 to the row count, including 0 and negative values, give an empty
            // result instead of an index error.
            if (id >= 1 && id <= paths.size()) {
                cursor.addRow(new Object[]{paths.get((int) id - 1)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
