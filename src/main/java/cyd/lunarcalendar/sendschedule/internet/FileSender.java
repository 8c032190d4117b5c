/*
 * Sends the calendar's temporary export files over SendScheduleClient in the chunk format that
 * FileReceiver parses. sendData starts SendThread, which first writes a 12-byte transfer header
 * with the file count and total size. It then sends each file as chunks of at most BUFFER_SIZE
 * bytes, the first prefixed by the file name, '#' and an 8-byte size. Every write carries
 * sendCount, and the Handler receives a message when the run ends or a read fails.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.content.Context;
import android.os.Handler;

import app.lunarcalendar.CalendarData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileSender {
    private static final int BUFFER_SIZE = 4096;
    /**
     * Number passed with each write and then incremented; the transfer header gets 1 and file
     * chunks follow in send order.
     */
    private int sendCount = 0;

    private final Handler messageHandler;
    private final SendScheduleClient mSenderSocketService;
    private final Context mContext;

    public FileSender(SendScheduleClient SenderSocketService, Handler handler, Context context) {
        mSenderSocketService = SenderSocketService;
        messageHandler = handler;
        mContext = context;
    }

    // Sends a file; the first chunk starts with "<name>#<8-byte size>"
    private void writeFile(String attachFileName, String fileName) {
        FileInputStream in;

        try {
            in = new FileInputStream(new File(CalendarData.getDownloadPathString(mContext) + attachFileName));
        } catch (FileNotFoundException e) {
            return;
        }

        long fileSize = new File(CalendarData.getDownloadPathString(mContext) + attachFileName).length();

        byte[] name = fileName.getBytes();
        byte[] nameDelimiter = {'#'};
        byte[] fileSizeByte = longToBytes(fileSize);
        byte[] sendBuffer = new byte[BUFFER_SIZE];
        // Data room left in the first chunk after the header. For "lunar_tmp.txt" the header is 13
        // + 1 + 8 = 22 bytes, so 4074 file bytes share the first 4096-byte chunk.
        int remainBufferSize = BUFFER_SIZE - (name.length + 1 + fileSizeByte.length);
        System.arraycopy(name, 0, sendBuffer, 0, name.length);
        System.arraycopy(nameDelimiter, 0, sendBuffer, name.length, 1);
        System.arraycopy(fileSizeByte, 0, sendBuffer, name.length+1, fileSizeByte.length);

        byte[] readBuffer = new byte[remainBufferSize];
        int readcount;
        try {
            readcount = in.read(readBuffer);
        } catch (IOException e) {
            messageHandler.obtainMessage(3, 3, 0, null).sendToTarget();
            return;
        }

        // An empty file sends nothing, not even its header; writeTotalFileSize likewise leaves
        // empty files out of the count.
        if (readcount == -1) {
            try {
                in.close();
            } catch (IOException e) {
            }
            return;
        }

        // A file smaller than the room left is sent as one trimmed chunk of header plus data; for
        // example, a 300-byte file gives a 322-byte chunk.
        if (readcount < remainBufferSize) {
            byte[] sendShortBuffer = new byte[readcount + (name.length + 1 + fileSizeByte.length)];
            System.arraycopy(sendBuffer, 0, sendShortBuffer, 0, (name.length + 1 + fileSizeByte.length));
            System.arraycopy(readBuffer, 0, sendShortBuffer, (name.length + 1 + fileSizeByte.length), readcount);
            mSenderSocketService.write(sendShortBuffer, sendCount++);
        } else {
            System.arraycopy(readBuffer, 0, sendBuffer, (name.length + 1 + fileSizeByte.length), remainBufferSize);
            mSenderSocketService.write(sendBuffer, sendCount++);
        }

        try {
            // Remaining data goes out in full 4096-byte chunks. The first read shorter than
            // BUFFER_SIZE is sent trimmed and ends the loop; for example, 926 bytes follow the
            // first 4074 of a 5000-byte file.
            while ((readcount = in.read(sendBuffer)) != -1) {
                if (readcount < BUFFER_SIZE) {
                    byte[] sendShortBuffer = new byte[readcount];
                    System.arraycopy(sendBuffer, 0, sendShortBuffer, 0, readcount);
                    mSenderSocketService.write(sendShortBuffer, sendCount++);
                    break;
                } else {
                    mSenderSocketService.write(sendBuffer, sendCount++);
                }
            }
        } catch (IOException e) {
            messageHandler.obtainMessage(3, 3, 0, null).sendToTarget();
            return;
        }

        try {
            in.close();
        } catch (IOException e) {
        }
    }

    // Sends the transfer header: marker bytes 2,1,0, file count and 8-byte total size
    private boolean writeTotalFileSize() {
        // Counts and sums only files with nonzero length, and the zip only when includeAttachFile
        // is set. For example, a 5000-byte txt and a 300-byte mrk give count 2 and total 5300, and
        // FileReceiver finishes once that many files are written.
        long fileSize = 0;
        byte fileCount = 0;

        File tmpLunar = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.txt");
        if (tmpLunar.length() > 0) {
            ++fileCount;
            fileSize += tmpLunar.length();
        }
        File tmpMarker = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.mrk");
        if (tmpMarker.length() > 0) {
            ++fileCount;
            fileSize += tmpMarker.length();
        }

        if (internetActivity.includeAttachFile) {
            File tmpZip = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.zip");
            if (tmpZip.length() > 0) {
                ++fileCount;
                fileSize += tmpZip.length();
            }
        }

        // With nothing to send, no header is written and the false result stops SendThread.
        if (fileCount > 0) {
            byte[] sendBuffer = new byte[4 + longToBytes(fileSize).length];

            sendBuffer[0] = 2;
            sendBuffer[1] = 1;
            sendBuffer[2] = 0;
            sendBuffer[3] = fileCount;
            for (int i = 4, j = 0; i < sendBuffer.length; i++, j++) {
                sendBuffer[i] = longToBytes(fileSize)[j];
            }
            mSenderSocketService.write(sendBuffer, sendCount++);
            return true;
        }
        return false;
    }

    /**
     * Produces 8 bytes in big-endian order, the order that FileReceiver.bytesToLong decodes.
     */
    public byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

    class SendThread extends Thread {
        @Override
        public void run() {
            // Restarting at 1 makes every run number its writes the same way.
            sendCount = 1;

            if (writeTotalFileSize()) {
                internetActivity.isWriting = true;

                // The txt file is always attempted, and writeFile returns silently if it is
                // missing. Each temp file is deleted after its turn, and the zip is deleted even
                // when includeAttachFile kept it from being sent.
                writeFile("lunar_tmp.txt", "lunar_tmp.txt");
                File tmpLunarFile = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.txt");
                if (tmpLunarFile.exists()) {
                    tmpLunarFile.delete();
                }

                File tmpMarkerFile = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.mrk");
                if (tmpMarkerFile.exists()) {
                    writeFile("lunar_tmp.mrk", "lunar_tmp.mrk");
                    tmpMarkerFile.delete();
                }

                File tmpZipFile = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.zip");
                if (tmpZipFile.exists()) {
                    if (internetActivity.includeAttachFile) {
                        writeFile("lunar_tmp.zip", "lunar_tmp.zip");
                    }
                    tmpZipFile.delete();
                }

                messageHandler.obtainMessage(3, 4, 0, null).sendToTarget();
            }
        }
    }

    /**
     * Returns at once; sending, deletion and the final Handler message all happen on SendThread.
     */
    public void sendData() {
        new SendThread().start();
    }
}
