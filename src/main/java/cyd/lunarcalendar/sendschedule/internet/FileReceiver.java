/*
 * Reassembles files sent as a sequence of decrypted chunks, writes them into a receive directory,
 * and posts progress and status through a Handler. getFile acts as a state machine. The first
 * chunk must be the transfer header read by getFileCountAndTotalSize. Each file then opens with a
 * name-and-size header parsed by getFileAttr, and readFileData writes the following bytes until
 * that file's size is reached. The flags readingStart and fileTransferStart pick the step, and
 * static counters track bytes across all files.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class FileReceiver {
    /**
     * Header size for a 13-character name: 13 name bytes, one '#' and 8 size bytes. The '#' is
     * only searched for within this many bytes.
     */
    public final static int FILEATTRSIZE = 22;
    /**
     * Static, so all instances share the directory set by the most recent constructor.
     */
    private static String receivePath;
    private FileOutputStream ReceiveFile;
    private long readFileSize;
    private int currentFileCount;
    private boolean fileTransferStart = false;
    private long readFilePoint;
    /**
     * Bytes received across all files and the announced total; their ratio is the percentage
     * posted to the Handler.
     */
    private static long readProgressFileSize, readTotalFileSize;
    private int totalFileCount = 0;
    private boolean readingStart;
    private boolean readFileEnd = false;
    private final Handler mHandler;

    public interface ReceiveListener {

    }

    private ReceiveListener rtListener;

    /**
     * Falls back to a fixed internal path when getExternalFilesDir returns null, for example when
     * external storage is unavailable.
     */
    public FileReceiver(Context context, Handler handler) {
        mHandler = handler;
        readingStart = true;

        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalDir != null) {
            receivePath = externalDir.toString() + "/";
        } else {
            receivePath = "/data/user/0/cyd.lunarcalendar/files/";
        }
    }

    /**
     * Compares canonical paths, so '..' and links are resolved first. The trailing separator stops
     * a sibling such as Downloads2 from matching Downloads. An IOException counts as outside.
     */
    private static boolean isInsideReceivePath(File file) {
        try {
            String base = new File(receivePath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes big-endian, matching FileSender.longToBytes. flip rewinds the position to 0 so that
     * getLong reads the bytes just put.
     */
    private long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        ((Buffer) buffer).flip();//need flip

        return buffer.getLong();
    }

    // Parses the "<name>#<8-byte size>" header of a file chunk and opens the output file
    private byte[] getFileAttr(byte[] readFile) {
        if (readFile == null)
            return null;

        if (readFile.length < FILEATTRSIZE)
            return readFile;

        int offset = 0;

        String fileName;
        readFileSize = 0;
        readFilePoint = 0;
        int offsetFileName = FILEATTRSIZE;
        fileName = "none";

        for (int i = 0; i < FILEATTRSIZE; i++) {
            if (readFile[i] == '#') {
                offsetFileName = i;
                byte[] name = new byte[offsetFileName];
                for (int j = 0; j < offsetFileName; j++) {
                    name[j] = readFile[j];
                }
                fileName = new String(name);
                byte[] fileSize = new byte[8];
                for (int j = 0; j < 8; j++) {
                    fileSize[j] = readFile[offsetFileName + j + 1];
                }
                readFileSize = bytesToLong(fileSize);
                break;
            }
        }

        // Example: "lunar_tmp.txt#" puts '#' at index 13, the size in bytes 14 to 21, and file
        // data from offset 13 + 9 = 22. Names of 10 or fewer characters, a missing '#' (the name
        // stays "none") or a size of 0 are rejected with message (2, 2).
        if (fileName.length() > 10 && readFileSize > 0) {
            offset = offsetFileName + 9;
        } else {
            mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            return null;
        }

        File file = new File(receivePath + fileName);
        // Rejects a received name whose canonical path leaves the receive directory.
        if (!isInsideReceivePath(file)) {
            mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            return null;
        }
        file.delete();
        try {
            ReceiveFile = new FileOutputStream(receivePath + fileName);
            // Each opened file is counted, and readFileData compares this count with
            // totalFileCount to detect the end of the transfer.
            ++currentFileCount;
        } catch (FileNotFoundException e) {
            mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            return null;
        }

        readFile = Arrays.copyOfRange(readFile, offset, readFile.length);

        fileTransferStart = false;

        return readFile;
    }

    // Reads the transfer header: marker bytes 2,1,0, file count and 8-byte total size
    private boolean getFileCountAndTotalSize(byte[] readFile) {

        if (readFile == null)
            return false;

        if (readFile.length < 12)
            return false;

        // Bytes 0 to 2 are the marker, byte 3 is the file count and bytes 4 to 11 are the
        // big-endian total, hence the 12-byte minimum. The count is a signed byte.
        if (readFile[0] == 2 && readFile[1] == 1 && readFile[2] == 0) {
            totalFileCount = readFile[3];
            readProgressFileSize = 0;
            byte[] fileInfoSize = new byte[8];
            for (int j = 0; j < 8; j++) {
                fileInfoSize[j] = readFile[4 + j];
            }
            readTotalFileSize = bytesToLong(fileInfoSize);

            return true;
        }

        return false;
    }

    private void readFileData(byte[] readFile) {
        if (readFile == null) {
            fileTransferStart = true;
            return;
        }

        // Only readFileSize - readFilePoint bytes belong to this file. For example, with size
        // 5000, 4074 bytes written and a 4096-byte chunk, writeCount is 926.
        if ((readFilePoint + readFile.length) >= readFileSize) {
            int writeCount = (int)(readFile.length - (readFilePoint + readFile.length - readFileSize));
            byte[] wFile = new byte[writeCount];

            System.arraycopy(readFile, 0, wFile, 0, writeCount);

            try {
                ReceiveFile.write(wFile);
            } catch (IOException e) {
                mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            }

            try {
                ReceiveFile.close();
            } catch (IOException e) {

            }

            readProgressFileSize += writeCount;
            // Example: 2650 of 5300 announced bytes posts 50.
            mHandler.obtainMessage(3, 1, (int)(readProgressFileSize*100.0f/(float)readTotalFileSize), null).sendToTarget();

            if (currentFileCount == totalFileCount) {
                readFileEnd = true;
                readProgressFileSize = readTotalFileSize;
                mHandler.obtainMessage(3, 2, 100, null).sendToTarget();
            } else {
                if (readFile.length > writeCount) {
                    byte[] next = new byte[readFile.length - writeCount];

                    System.arraycopy(readFile, writeCount, next, 0, readFile.length - writeCount);
                }
                fileTransferStart = true;
            }
        } else {
            try {
                ReceiveFile.write(readFile);
            } catch (IOException e) {
                mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            }
            readFilePoint += readFile.length;

            readProgressFileSize += readFile.length;
            mHandler.obtainMessage(3, 1, (int)(readProgressFileSize*100.0f/(float)readTotalFileSize), null).sendToTarget();
        }
    }

    public void getFile(byte[] readFile) {
        if (readingStart) {
            if (getFileCountAndTotalSize(readFile)) {
                File receiveDir = new File(receivePath);
                if (!receiveDir.isDirectory()) {
                    receiveDir.mkdirs();
                }

                readingStart = false;
                fileTransferStart = true;
                currentFileCount = 0;
                readFileEnd = false;
            } else {
                mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
            }
            return;
        }

        byte[] readFileExceptAttr;
        // A successful getFileAttr clears fileTransferStart, so the rest of this chunk falls
        // through to readFileData. A chunk shorter than FILEATTRSIZE leaves the flag set and is
        // skipped.
        if (fileTransferStart) {
            readFileExceptAttr = getFileAttr(readFile);
            readFile = readFileExceptAttr;
        }

        if (!fileTransferStart) {
            readFileData(readFile);

            if (readFileEnd) {
                mHandler.obtainMessage(6, 1, 0, null).sendToTarget();
            }
        }
    }

    public boolean isEnd() {
        return readFileEnd;
    }
}
