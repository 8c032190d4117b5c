/*
 * Shows a grid of the images the app may read, taken from the device media store and from jpg or
 * png files in the app's attachment folder, and returns a result chosen by the "kind" extra. With
 * kind 1 a tapped photo's URI is returned; with kind 2 a button returns the number of listed
 * images. The close text asks for the media read permissions, and ReadImagePermissionManager's
 * verdict either finishes with a "permission" code or rebuilds the grid. makeAlbum rebuilds the
 * grid on every window focus change and refills mPhotos, the list the click handlers read.
 */
package app.lunarcalendar.image;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.permission.ReadImagePermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class selectPhotoActivity extends FragmentActivity {

    /**
     * Replaced on each makeAlbum call; click handlers index into the latest list, which matches
     * the adapter built from it.
     */
    List<PhotoItem> mPhotos;
    /**
     * Read from the "kind" extra, with 1 as the default. Only 1 and 2 change the header and
     * buttons, and only 1 makes a photo tap return a result.
     */
    int albumKind;
    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private final int REQUEST_MANAGEMENT = 101;

    /**
     * Immutable description of one grid entry; kind is "photo" for media-store rows and "backup"
     * for attachment-folder files.
     */
    public static class PhotoItem {
        private final Uri uri;
        private final String name;
        private final long size;
        private final String mimeType;
        private final String kind;

        public PhotoItem(Uri uri, String name, long size, String mimeType, String kind) {
            this.uri = uri;
            this.name = name;
            this.size = size;
            this.mimeType = mimeType;
            this.kind = kind;
        }

        public String getKind() { return kind; }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * Runs the query on a new single-thread executor but blocks on get, so the caller waits until
     * the whole list is built; failures surface wrapped in an ExecutionException.
     */
    private List<PhotoItem> getImages(ContentResolver contentResolver) throws Exception {
        return Executors.newSingleThreadExecutor().submit(new Callable<List<PhotoItem>>() {
            @Override
            public List<PhotoItem> call() throws Exception {
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.MIME_TYPE
                };

                Uri queryUri;
                // From Android Q the external volume is addressed by name; older versions use the
                // fixed external content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    queryUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                List<PhotoItem> list = new ArrayList<>();

                // Sorted newest first by DATE_ADDED. With no selection, every image row the app
                // may see is returned, and try-with-resources closes the cursor.
                try (Cursor cursor = contentResolver.query(
                        queryUri,
                        projection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC")) {

                    // A null cursor leaves the list empty rather than failing.
                    if (cursor != null) {
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                        int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            // Each entry's URI is the query URI with the row id appended, which is
                            // what a kind 1 pick returns.
                            Uri contentUri = ContentUris.withAppendedId(queryUri, id);
                            String name = cursor.getString(nameColumn);
                            long size = cursor.getLong(sizeColumn);
                            String mimeType = cursor.getString(mimeTypeColumn);
                            list.add(new PhotoItem(contentUri, name, size, mimeType, "photo"));
                        }
                    }
                }
                return list;
            }
        }).get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        // Default used when there is no intent or no "kind" extra.
        albumKind = 1;
        Intent intent = getIntent();
        if (intent != null) {
            albumKind = intent.getIntExtra("kind", 1);
        }

        // Kind 1 shows the close icon, which finishes without a result; kind 2 shows the button
        // that reports the count instead. Any other kind keeps the layout as inflated.
        switch (albumKind) {
            case 1:
                TextView tv = findViewById(R.id.dialog_title);
                tv.setText("첨부할 사진 선택");
                Button bt = findViewById(R.id.bt_dismiss_getImages);
                bt.setVisibility(View.GONE);
                ImageView iv = findViewById(R.id.bt_dismiss_selectPhoto);
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 2:
                TextView tv2 = findViewById(R.id.dialog_title);
                tv2.setText("접근 허용 사진 확인");
                ImageView iv2 = findViewById(R.id.bt_dismiss_selectPhoto);
                iv2.setVisibility(View.GONE);
                Button bt2 = findViewById(R.id.bt_dismiss_getImages);
                bt2.setVisibility(View.VISIBLE);
                bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The count covers both media-store and attachment-folder entries from the
                        // latest makeAlbum.
                        intent.putExtra("getImages", mPhotos.size());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }

        TextView closeTextView = findViewById(R.id.bt_close_window);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
            public void onClick(View v) {
                // The answer comes back to onRequestPermissionsResult under REQUEST_MANAGEMENT.
                ActivityCompat.requestPermissions(selectPhotoActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, REQUEST_MANAGEMENT);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant array is not read here; ReadImagePermissionManager checks the current state
        // itself and calls back one of its branches.
        switch (requestCode) {
            case REQUEST_MANAGEMENT:
                ReadImagePermissionManager manager = new ReadImagePermissionManager();
                manager.setReturnListener(new ReadImagePermissionManager.ReadImageListener() {
                    // Full access finishes with RESULT_CANCELED and permission 21, so the caller
                    // receives no picked photo.
                    @Override
                    public void haveAllPermission() {
                        Intent intent = new Intent();
                        intent.putExtra("permission", 21);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void haveLimitedPermission() {
                        // Limited access keeps the screen open and lists whatever images are now
                        // readable.
                        rebuildAlbum(selectPhotoActivity.this);
                    }

                    // No permission and not allowed both finish with RESULT_CANCELED and
                    // permission 23.
                    @Override
                    public void haveNoPermission() {
                        Intent intent = new Intent();
                        intent.putExtra("permission", 23);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void notAllowed() {
                        Intent intent = new Intent();
                        intent.putExtra("permission", 23);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    // Nothing is done for the dialog button index.
                    @Override
                    public void dialogOkClick(int i) {

                    }
                });
                manager.checkReadImage(this);
                break;
        }
    }

    /**
     * Runs on focus gain and loss alike, so returning from the permission prompt re-queries and
     * rebuilds the grid.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        makeAlbum();
    }

    static void rebuildAlbum(selectPhotoActivity local){
        local.makeAlbum();
    }

    /**
     * Rebuilds mPhotos and a new adapter from scratch; a query failure is rethrown as a
     * RuntimeException.
     */
    private void makeAlbum() {
        ContentResolver contentResolver = getContentResolver();

        try {
            mPhotos = getImages(contentResolver);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Also offer images saved in the app's own attachment folder
        File[] files;
        // The save path string is later joined directly to file names, so it serves as a directory
        // prefix.
        File file = new File(AttachedFile.getNewSavePath(this));
        try {
            files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    // Matching is on the end of the name and is case sensitive, so "photo.JPG" is
                    // skipped.
                    if (file1.getName().endsWith("jpg") || file1.getName().endsWith("png")) {
                        Uri rtImageUri = Uri.fromFile(new File(AttachedFile.getNewSavePath(this) + file1.getName()));
                        // Folder entries carry fixed size and MIME values and kind "backup", and
                        // they are appended after the media-store rows.
                        PhotoItem backup = new PhotoItem(rtImageUri, file1.getName(), 1000, "image/jpeg", "backup");
                        mPhotos.add(backup);
                    }
                }
            }
        } catch (SecurityException ignored) {
        }

        // The message shown depends only on whether any entry was found.
        if (mPhotos.isEmpty()) {
            TextView noResultText = findViewById(R.id.noResult);
            noResultText.setText("일정에 첨부할 수 있는 사진이 없습니다.");
        } else {
            TextView noResultText = findViewById(R.id.noResult);
            noResultText.setText("일정에 첨부할 사진을 선택하세요");
        }

        int width = (int) getResources().getDimension(R.dimen.width_100);
        // The column count is how many cells of 1.2 × width_100 fit in the screen width in pixels,
        // truncated. Example: 1080 px with a 300 px dimension gives 1080 / 360 = 3 columns.
        int numOfGrid = (int) (ScreenMetrics.widthScreen_PX / (width * 1.2f));
        RecyclerView recyclerView = findViewById(R.id.imageRecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numOfGrid));

        PhotoAdapter recyclerAdapter = new PhotoAdapter(this, mPhotos, albumKind);
        recyclerAdapter.setReturnListener(new PhotoAdapter.PhotoClickListener() {
            @Override
            public void photoClick(int idx) {
                // Only kind 1 returns a result on tap; in kind 2 a tap does nothing here.
                switch (albumKind) {
                    case 1:
                        Intent intent = new Intent();
                        // idx is the adapter position, which is valid here because the adapter was
                        // built from this same mPhotos list.
                        intent.putExtra("uri", mPhotos.get(idx).getUri());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
    }
}
