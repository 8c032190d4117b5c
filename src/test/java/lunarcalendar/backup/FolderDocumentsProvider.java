/*
 * Maps document ids to files under one static folder. "root" is the folder itself, "root/<relative
 * path>" is a file under it, and child ids are built by appending "/" and a name. register sets
 * that folder and installs the provider; query lists children or describes one document, call
 * creates and deletes files, and openFile opens them. Because root is static, registering again
 * moves every earlier Uri onto the new folder.
 */
package lunarcalendar.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * For the tests: the folder a user picks in the system's folder picker (ACTION_OPEN_DOCUMENT_TREE).
 * It answers DocumentsContract's tree and document Uris over one local folder, so DocumentFile
 * lists, creates, reads, writes and deletes there. (A DocumentsProvider can't be used: Robolectric
 * queries providers in the pre-O form, which DocumentsProvider refuses.)
 */
public class FolderDocumentsProvider extends ContentProvider {
    private static final String AUTHORITY = "cyd.lunarcalendar.test.documents";
    private static File root;

    /** Registers the provider over the folder and returns the tree Uri the picker would hand back. */
    static Uri register(File folder) {
        root = folder;
        folder.mkdirs();
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    /**
     * Strips the "root/" prefix; e.g. "root/backup/a.txt" becomes backup/a.txt under root.
     */
    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        return id.equals("root") ? root : new File(root, id.substring("root/".length()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File f = file(uri);
        String id = DocumentsContract.getDocumentId(uri);
        // Child-listing Uris end in "children". Each child's id is the parent's id plus its name,
        // so that file() finds it again. A document that no longer exists gives an empty cursor.
        if (uri.getLastPathSegment().equals("children")) {
            for (String name : f.list()) addRow(cursor, id + "/" + name, new File(f, name));
        } else if (f.exists()) {
            addRow(cursor, id, f);
        }
        return cursor;
    }

    /**
     * Every file that is not a folder is reported as text/plain, and every row claims delete,
     * write and create support.
     */
    private static void addRow(MatrixCursor cursor, String id, File f) {
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain")
                .add(Document.COLUMN_LAST_MODIFIED, f.lastModified()).add(Document.COLUMN_SIZE, f.length())
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE
                        | Document.FLAG_DIR_SUPPORTS_CREATE);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        Bundle out = new Bundle();
        if (method.equals("android:createDocument")) {
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                // createNewFile leaves an existing file as it is, so creating the same name twice
                // returns a Uri for the old file.
                new File(file(uri), name).createNewFile();
            } catch (IOException e) {
                return null;
            }
            // The Uri is built on the tree Uri, so later requests on the new document still carry
            // the tree.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri,
                    DocumentsContract.getDocumentId(uri) + "/" + name));
        } else if (method.equals("android:deleteDocument")) {
            // The result of delete is not checked; an empty bundle comes back either way.
            file(uri).delete();
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns modes such as "r", "w" or "rwt" into the flags open needs.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
