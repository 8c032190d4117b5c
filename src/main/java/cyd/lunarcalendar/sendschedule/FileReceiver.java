package cyd.lunarcalendar.sendschedule;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import cyd.lunarcalendar.sendschedule.bluetooth.BluetoothChatService;
import app.lunarcalendar.sendschedule.wifidirect.WifiDirectClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FileReceiver {

    private int currentFileCount;
    private int totalFileCount;
    private boolean fileTransferStart;
    private boolean readFileEnd;
    private String readFileName;
    private long readFileSize;
    private long readFilePoint;
    private static long readProgressFileSize;
    private static long readTotalFileSize;
    public static final int FILEATTRSIZE = 22;
    private static byte[] remainBuffer;
    private static String downloadPath;
    private FileOutputStream ReceiveFile;
    private boolean readingStart;
    private final Handler mHandler;
    private ConnectionListener rtListener;

    public interface ConnectionListener {
        void connectionLost(int error_code);
    }

    // 생성자 with Bluetooth
    public FileReceiver(Context context, Handler handler, BluetoothChatService c_) {
        mHandler = handler;
        rtListener = c_;
        fileTransferStart = false;
        totalFileCount = 0;
        readFileEnd = false;

        readingStart = true;
        remainBuffer = null;

        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) downloadPath= externalFilesDir.toString() + "/";
        else downloadPath = "/data/user/0/cyd.lunarcalendar/files/";
    }

    // 생성자 with WifiDirect
    public FileReceiver(Context context, Handler handler, WifiDirectClient c_) {
        mHandler = handler;
        readingStart = true;
        fileTransferStart = false;
        totalFileCount = 0;
        readFileEnd = false;

        readingStart = true;
        remainBuffer = null;

        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) downloadPath= externalFilesDir.toString() + "/";
        else downloadPath = "/data/user/0/cyd.lunarcalendar/files/";
    }

    private long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }

    private byte[] getFileAttr(byte[]buf) {
        if (buf==null) return null;
        if (buf.length < FILEATTRSIZE) return buf;

        readFileName = "none";
        readFileSize = 0;
        readFilePoint = 0;
        int i;
        byte[] bFileName;
        // 대상 파일 이름과 대상 파일 이름길이, 전송할 파일 크기를 읽어들인다.
        // 파일이름의 길이는 '#'까지만 저장됨. 즉, 긴 파일 이름을 사용하면 안됨.
        // 대략 10글자 이상으로..
        for (i=0; i<FILEATTRSIZE; i++) {
            if (buf[i]=='#') {
                // 파일 크기(8바이트)가 아직 다 수신되지 않았다면 다음 데이터를 기다린다.
                if (buf.length < i + 9) return buf;
                bFileName = new byte[i];
                for (int m=0; m<i; m++) bFileName[m]=buf[m];
                // 경로 부분을 제거하고 파일 이름만 사용한다.
                readFileName = new File(new String(bFileName)).getName();
                byte[] bFileSize = new byte[8]; // 8 is Long.BYTES
                for (int m=0; m<8; m++) bFileSize[m]=buf[m+1+i];
                readFileSize = bytesToLong(bFileSize);
                break;
            }
        }
        if (readFileName.length() > 10 && readFileSize > 0) {
            // 기존에 같은 파일이 있다면 삭제한다.
            File file = new File(downloadPath + readFileName);
            file.delete();
        } else {
            return writeError();
        }

        // 읽은 데이터를 기록할 파일을 오픈한다.
        try {
            ReceiveFile = new FileOutputStream(downloadPath + readFileName);
            currentFileCount++;
        } catch (FileNotFoundException e) {
            return writeError();
        }

        // buffer 에서 파일이름과 파일이름길이, 파일크기를 읽어들인 만큼을 보정한다.
        i+=9;
        byte[] szBuf = new byte[buf.length - i];
        System.arraycopy(buf, i, szBuf, 0, buf.length - i);
        fileTransferStart = false;
        return szBuf;
    }

    /* 3바이트 헤더(2, 1, 0), 1바이트 전체 파일 수(정수형), 8바이트 전체 파일 크기(정수형) */
    /* 파일이 2개라면, '\u0002 \u0001 \u0000 \u0002' */
    private byte[] getFileCountAndTotalSize(byte[]buf) {
        if (buf==null) return null;
        if (buf.length < 12) return null;
        byte[] bufLong;
        int i;
        if (buf[0]==2 && buf[1] == 1 && buf[2] == 0) {
            totalFileCount = buf[3];

            readProgressFileSize = 0;
            bufLong = new byte[8]; // 8 is Long.BYTES
            for (i=0; i<8; i++) bufLong[i]=buf[i+4];
            readTotalFileSize = bytesToLong(bufLong);

            // 총 파일수와 크기가 0보다 크면
            if (totalFileCount > 0 && readTotalFileSize > 0) {
                byte[] szBuf = new byte[buf.length - 12];
                System.arraycopy(buf, 12, szBuf, 0, buf.length - 12);
                return szBuf;
            }
        }
        return null;
    }


    private byte[] readFileData(byte[] readByte) {
        if (readByte == null)  {
            fileTransferStart = true;
            return null;
        }
        byte[] tempBuf;
        // 현재파일의 포인트가 파일의 끝과 같거나 크면 => 다음 파일이 이어서 있는 것.
        if (readFilePoint + readByte.length >= readFileSize) {
            // 파일의 크기가 되기까지 얼마나 저장하면 될지 계산 후 그 만큼 write 한다.
            int size = (int) (readByte.length - ((readFilePoint + readByte.length) - readFileSize));
            tempBuf = new byte[size];
            System.arraycopy(readByte, 0, tempBuf, 0, size);
            try {
                ReceiveFile.write(tempBuf);
            } catch (IOException e) {
                writeError();
            }
            try {
                ReceiveFile.close();
            } catch (IOException e) {
            }

            readProgressFileSize += size;
            mHandler.obtainMessage(3,1,(int)(readProgressFileSize*100.0f/readTotalFileSize),null).sendToTarget();

            if (currentFileCount==totalFileCount) {
                readFileEnd = true;
                readProgressFileSize = readTotalFileSize;
                mHandler.obtainMessage(3,2,100,null).sendToTarget();
                return null;
            }

            // 남은 데이터를 다시 정리한다.
            if (readByte.length>size) {
                tempBuf = new byte[readByte.length-size];
                System.arraycopy(readByte, size, tempBuf, 0, readByte.length-size);
            } else {
                tempBuf= null;
            }
            fileTransferStart = true;
            return tempBuf;
        }
        // 현재파일의 포인트가 파일의 끝보다 작으면
        else {
            // => buffer 전체를 write 한다.
            try {
                ReceiveFile.write(readByte);
            } catch (IOException e) {
                writeError();
            }
            readFilePoint += readByte.length;

            readProgressFileSize += readByte.length;
            mHandler.obtainMessage(3,1,(int)(readProgressFileSize*100.0f/readTotalFileSize),null).sendToTarget();
        }
        return null;
    }

    private byte[] writeError() {
        // UI 에게 파일 읽기 실패 상태 알림
        mHandler.obtainMessage(2, 2, 0, null).sendToTarget();
        // 연결 끊김 알림
        if (rtListener!=null) rtListener.connectionLost(121);
        // 파일 읽기 종료
        readFileEnd = true;
        return null;
    }

    /**
     * 전송 방법과 파일의 총 개수/총 사이즈 + 파일의 #세부 정보# + #실제 파일의 내용#을 수신하여 파일로 저장한다.
     * @param readByte    읽어드린 데이터
     * @param read        읽어드린 사이즈
     */
    public void getFile(byte[] readByte, int read) {
        byte[] tempBuf;
        if (read < readByte.length) {
            tempBuf = new byte[read];
            System.arraycopy(readByte, 0, tempBuf, 0, read);
            readByte = tempBuf;
        }
        if (remainBuffer != null) {
            // 이전에 남아 있던 데이터를 복구한다.
            byte[] buffer = new byte[readByte.length + remainBuffer.length];
            System.arraycopy(remainBuffer, 0, buffer, 0, remainBuffer.length);
            System.arraycopy(readByte, 0, buffer, remainBuffer.length, readByte.length);
            readByte = buffer;
        }
        int length = readByte.length;

        // 파일 시작 시
        if (readingStart) {
            // 헤더(12바이트)가 아직 다 수신되지 않았다면 보관하고 다음 데이터를 기다린다.
            if (readByte.length < 12) {
                remainBuffer = readByte.clone();
                return;
            }
            // 총 파일 개수와, 총 파일의 크기 정보를 가져옴
            readByte = getFileCountAndTotalSize(readByte);

            // 다운로드 위치를 생성한다.
            File dirFile = new File(downloadPath);
            if (!dirFile.isDirectory()) dirFile.mkdirs();

            if (readByte==null) { remainBuffer = null; return; }

            readingStart = false;
            fileTransferStart = true;
            currentFileCount = 0;
            readFileEnd = false;

            // 남은 데이터가 파일 이름, 사이즈로 끝났다면?
            if (readByte.length < FILEATTRSIZE) {
                remainBuffer = new byte[readByte.length];
                System.arraycopy(readByte, 0, remainBuffer, 0, remainBuffer.length);
                return;
            }
        }

        // 파일의 속성을 읽고 파일을 쓰기모드로 오픈한다.
        if (fileTransferStart) {
            readByte = getFileAttr(readByte);
        }

        // 파일쓰기 시작
        if (!fileTransferStart) {
            readByte = readFileData(readByte);

            // 파일 쓰기 작업의 마지막에서는 UI 에게 파일 읽기 완료 상태 알림
            if (readFileEnd) {
                // UI 에게 알림
                mHandler.obtainMessage(6,1,0,null).sendToTarget();
            }
        }
        // 남은 데이터를 복구한다.
        if (readByte != null && readByte.length > 0) {
            remainBuffer = new byte[readByte.length];
            System.arraycopy(readByte, 0, remainBuffer, 0, remainBuffer.length);
            // 다음 파일이 같은 읽기에 이어서 들어왔다면 다음 읽기를 기다리지 않고 바로 처리한다.
            if (fileTransferStart && !readFileEnd && readByte.length < length) getFile(new byte[0], 0);
        } else {
            remainBuffer = null;
        }
    }

    /**
     * 파일 수신을 마쳤는지 확인한다.
     * @return TRUE 파일 수신이 끝났음.
     */
    public boolean isEnd() {
        return readFileEnd;
    }
}
