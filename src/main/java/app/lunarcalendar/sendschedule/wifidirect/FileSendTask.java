/*
 * Sends temporary files to every connected peer on a background thread, using the server thread
 * passed as the task's first argument. writeTotalFileSize first writes a 12-byte header frame.
 * doInBackground then calls writeFile for the .txt file, the .mrk file and, when includeAttachFile
 * is set, the .zip file, deleting each one afterwards. writeFile splits a file into frames of at
 * most 1024 bytes, and the first frame starts with the name, a '#' byte and the 8-byte length. A
 * read failure posts handler message 3 with arg1 3, and a finished send posts arg1 4.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.lunarcalendar.CalendarData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileSendTask extends AsyncTask<Thread, Integer, Integer> {

    /**
     * Set from the doInBackground argument; each write goes through it, so it must be assigned
     * before writeTotalFileSize or writeFile runs.
     */
    private WifiDirectServer.ServerThread serverSocket;
    /**
     * Largest frame handed to the server in one write, header bytes included.
     */
    private static final int BUFFER_SIZE=1024;
    private Handler mHandler;
    private final Context mContext;
    public FileSendTask (Handler handler, Context context){

        mHandler=handler;
        mContext=context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    //params : 파일명, 보내야하는 파일명
    private void writeFile(String result, String fname){
        FileInputStream fi;
        try {
            fi = new FileInputStream(new File(CalendarData.getDownloadPathString(mContext) + result));
        } catch (FileNotFoundException e) {
            return;
        }

        File file = new File(CalendarData.getDownloadPathString(mContext) + result);
        // The length sent in the header is taken before reading, so it is the on-disk size at this
        // moment.
        long size=file.length();

        byte[] buffer = new byte[BUFFER_SIZE];
        int len;

        //파일 정보 전송 (파일명, 파일 사이즈)
        byte[] Name = fname.getBytes();
        byte[] sharp={35}; // #문자
        byte[] Size = longToBytes((long)size);
        byte[] fileInfo=new byte[BUFFER_SIZE];

        // For "lunar_tmp.txt" (13 bytes) this is 13 + 1 + 8 = 22, which leaves 1002 bytes of room
        // for content in the first frame.
        int fileInfoSize = Name.length + 1 + Size.length;
        System.arraycopy(Name,0,fileInfo,0,Name.length);
        System.arraycopy(sharp,0,fileInfo,Name.length,1);
        System.arraycopy(Size,0,fileInfo,Name.length+1,Size.length);
        // Sized to the room left after the header, so the first frame never exceeds 1024 bytes.
        byte[] ab=new byte[BUFFER_SIZE-fileInfoSize];
        try {
            len = fi.read(ab);
        } catch (IOException e) {
            //메시지 핸들러
            mHandler.obtainMessage(3, 3, 0, null).sendToTarget();
            return;
        }
        // An empty file sends no frame at all, header included, which matches writeTotalFileSize
        // not counting it.
        if (len == -1) {
            try{fi.close();}catch(IOException e){}
            return;
        }
        // A short first read is sent as a trimmed frame; for a 500-byte file, temp is 22 + 500 =
        // 522 bytes.
        if (len < BUFFER_SIZE - fileInfoSize) {
            byte[] temp=new byte[len+fileInfoSize];
            System.arraycopy(fileInfo,0,temp,0,fileInfoSize);
            System.arraycopy(ab, 0, temp, fileInfoSize, len);
            serverSocket.write(temp);

        } else {
            // A full first read fills the rest of fileInfo, so exactly 1024 bytes go out.
            System.arraycopy(ab, 0, fileInfo, fileInfoSize, BUFFER_SIZE - fileInfoSize);
            serverSocket.write(fileInfo);
        }
        try {
            while ((len = fi.read(buffer)) != -1) {
                // A read shorter than 1024 bytes is sent trimmed and treated as the file's last
                // chunk, so the loop stops there.
                if (len < BUFFER_SIZE) {
                    byte[] temp=new byte[len];
                    System.arraycopy(buffer, 0, temp, 0, len);
                    serverSocket.write(temp);
                    break;
                }
                else {
                    serverSocket.write(buffer);
                }
            }
        } catch (IOException e) {
            //메시지 핸들러
            mHandler.obtainMessage(3, 3, 0, null).sendToTarget();
            return;
        }
        try{fi.close();}catch(IOException e){}
    }

    /**
     * Returns false and sends nothing when none of the counted files holds data; an empty file
     * sends no frame, so it is not counted. The zip is counted
     * only when includeAttachFile is set, matching what doInBackground sends.
     */
    private boolean writeTotalFileSize(){
        // The result byte at index 2 is always sent as 0 from here.
        boolean isVaildWrite = false;
        long fileLength=0L;
        byte numberOfFile= 0;
        byte result =0;
        File file1=new File(CalendarData.getDownloadPathString(mContext)+"lunar_tmp.txt");
        if(file1.length() > 0){
            numberOfFile++;
            fileLength += file1.length();
        }
        File file2=new File(CalendarData.getDownloadPathString(mContext)+"lunar_tmp.mrk");
        if(file2.length() > 0){
            numberOfFile++;
            fileLength += file2.length();
        }
        if(WiFiDirectActivity.includeAttachFile){
            File file3=new File(CalendarData.getDownloadPathString(mContext)+"lunar_tmp.zip");
            if(file3.length() > 0){
                numberOfFile++;
                fileLength += file3.length();
            }
        }
        if(numberOfFile > 0){
            byte[] FILESIZE = longToBytes((long) fileLength);

            //         FLAG URGENCY_FLAG RESULT NUMBER_OF_FILE     FILESIZE
            //BYTE      1       1          1         1               8
            byte FLAG = 2;       byte URGENCY_FLAG = 1;    byte NUMBER_OF_FILE = numberOfFile;
            byte[] bytes =new byte[1 + 1 + 1 + 1 + 8];

            bytes[0] = FLAG;            bytes[1] = URGENCY_FLAG;  bytes[2] = result;
            bytes[3] = NUMBER_OF_FILE;
            int j=0;
            // Copies the 8 length bytes into indexes 4 to 11, right after the four one-byte
            // fields.
            for(int i= 1+1+1+1; i< FILESIZE.length + (1+1+1+1); ++i){
                bytes[i] = FILESIZE[j];
                ++j;
            }
            serverSocket.write(bytes);
            isVaildWrite = true;
        }
        return isVaildWrite;
    }

    @Override
    protected Integer doInBackground(Thread... params) {
        // The first argument must be a WifiDirectServer.ServerThread, because the cast assumes it.
        serverSocket = (WifiDirectServer.ServerThread)(params[0]);
        if(writeTotalFileSize()) {
            WiFiDirectActivity.isWriting=true;
            // The .txt file is sent and deleted without an existence check, because writeFile
            // returns quietly when the file is missing.
            writeFile("lunar_tmp.txt", "lunar_tmp.txt");

            File file1 = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.txt");
            if (file1.exists()) {
                file1.delete();
            }
            File file2 = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.mrk");
            if (file2.exists()) {
                writeFile("lunar_tmp.mrk", "lunar_tmp.mrk");
                file2.delete();
            }
            File file3 = new File(CalendarData.getDownloadPathString(mContext) + "lunar_tmp.zip");
            if (file3.exists()) {
                if (WiFiDirectActivity.includeAttachFile) {
                    writeFile("lunar_tmp.zip", "lunar_tmp.zip");
                }
                // The zip is deleted even when includeAttachFile kept it from being sent.
                file3.delete();
            }
            // Posted only after the header frame was written; when every file is empty, nothing is
            // posted.
            mHandler.obtainMessage(3, 4, 0, null).sendToTarget();
        }
        return 0;
    }

    /**
     * ByteBuffer writes in big-endian order by default, so 300 becomes 00 00 00 00 00 00 01 2C.
     */
    public byte[] longToBytes(long l) {
        ByteBuffer buffer=ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(l);
        return buffer.array();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
