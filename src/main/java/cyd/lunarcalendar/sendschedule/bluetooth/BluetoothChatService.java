/*
 * Each blocking step runs on its own thread. start or connect opens the socket. connected then
 * wraps it in a ConnectedThread that reads until the stream ends, and sendFiles writes through
 * that thread's output stream from yet another thread. mSocket, mServerSocket and mConnectedThread
 * are shared by these threads and by stop(). The two volatile flags decide whether a closed link
 * is reported as an error. sendFiles has to follow a completed connection, because it returns
 * silently while mConnectedThread is null.
 */
package cyd.lunarcalendar.sendschedule.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import app.lunarcalendar.CalendarData;
import cyd.lunarcalendar.sendschedule.FileReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * One RFCOMM connection between two paired phones. The receiving side listens (start), the sending
 * side connects to a chosen device (connect). Once connected, the receiver passes every read to a
 * FileReceiver until it reports the end, and the sender writes lunar_tmp.txt/.mrk/.zip with the
 * same framing as FileSender and FileSendTask (sendFiles). Results go to the handler:
 * 1/1 listening, 1/3 connected (obj: device name), 2/1 connection failed or lost, 2/2 receive
 * error, 3/1 and 3/2 receive progress, 3/3 send error, 3/4 sent, 6 received files ready.
 */
public class BluetoothChatService implements FileReceiver.ConnectionListener {
    private static final String NAME = "LunarCalendarSchedule";
    /**
     * The receiver publishes its server record under this UUID and the sender creates its socket
     * for it, so both phones must hold the same value.
     */
    private static final UUID MY_UUID = UUID.fromString("c7f1d5a2-4b3e-4f0a-9d6c-2e8b7a1f3c50");
    /**
     * The chunk size used both for socket reads and for reading files while sending.
     */
    private static final int BUFFER_SIZE = 1024;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private final Context mContext;
    private BluetoothServerSocket mServerSocket;
    private BluetoothSocket mSocket;
    private ConnectedThread mConnectedThread;
    // 사용자가 닫았거나 전송이 끝난 뒤의 연결 끊김은 오류로 알리지 않는다.
    private volatile boolean isClosed = false;
    private volatile boolean transferEnd = false;

    public BluetoothChatService(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** 받는 쪽: 상대 휴대폰의 연결을 기다린다. */
    public void start() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Publishes the service record. Message 1/1 then tells the screen that this
                    // phone is waiting.
                    mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
                    mHandler.obtainMessage(1, 1, 0, null).sendToTarget();
                    // Blocks until a peer connects. A stop() during the wait closes the server
                    // socket, which throws here and ends in lost().
                    BluetoothSocket socket = mServerSocket.accept();
                    // Only one connection is taken. Closing the server socket stops any further
                    // accepts.
                    mServerSocket.close();
                    connected(socket, true);
                } catch (IOException | SecurityException e) {
                    lost();
                }
            }
        }.start();
    }

    /** 보내는 쪽: 선택한 휴대폰에 연결한다. */
    public void connect(BluetoothDevice device) {
        isClosed = false;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Discovery still running slows down a connection, so it is cancelled first.
                    mAdapter.cancelDiscovery();
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(MY_UUID);
                    // The socket is stored before the blocking connect so that stop() can close it
                    // and break the wait.
                    mSocket = socket;
                    socket.connect();
                    connected(socket, false);
                } catch (IOException | SecurityException e) {
                    lost();
                }
            }
        }.start();
    }

    private void connected(BluetoothSocket socket, boolean receive) throws IOException {
        mSocket = socket;
        mConnectedThread = new ConnectedThread(socket, receive);
        // The remote device name goes to the screen as obj of 1/3 before the reader thread starts.
        mHandler.obtainMessage(1, 3, 0, socket.getRemoteDevice().getName()).sendToTarget();
        mConnectedThread.start();
    }

    private void lost() {
        // Message 2/1 is sent only for a loss nobody asked for. After stop() or a finished
        // transfer, the same path closes quietly. Either way it ends in stop().
        if (!isClosed && !transferEnd) mHandler.obtainMessage(2, 1, 0, null).sendToTarget();
        stop();
    }

    public void stop() {
        isClosed = true;
        try {
            if (mServerSocket != null) mServerSocket.close();
        } catch (IOException e) {
        }
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void connectionLost(int error_code) {
        // Called by FileReceiver on its own errors. Closing the socket makes the reader's read
        // throw, and the lost() that follows stays silent because isClosed is now set.
        stop();
    }

    /** 헤더(2,1,0, 파일 수, 전체 크기 8바이트) 다음에 파일마다 "이름#크기(8바이트)"와 내용을 보낸다. */
    public void sendFiles(boolean includeAttachFile) {
        new Thread() {
            @Override
            public void run() {
                String path = CalendarData.getDownloadPathString(mContext);
                ArrayList<File> files = new ArrayList<>();
                long totalSize = 0;
                for (String name : new String[]{"lunar_tmp.txt", "lunar_tmp.mrk", "lunar_tmp.zip"}) {
                    File file = new File(path + name);
                    // Missing and empty files are both skipped, since length() is 0 for each. The
                    // .zip is sent only with includeAttachFile. For example, a 3000-byte .txt, no
                    // .mrk and a 5000-byte .zip with attachments gives 2 files and a total of
                    // 8000.
                    if (file.length() > 0 && (includeAttachFile || !name.endsWith(".zip"))) {
                        files.add(file);
                        totalSize += file.length();
                    }
                }
                // With nothing to send or no connection, it returns without any handler message.
                if (files.isEmpty() || mConnectedThread == null) return;
                try {
                    // The header is 12 bytes: the four marker bytes, the last one holding the file
                    // count, then the total size as a big-endian long (ByteBuffer's default
                    // order). A count above 127 would not fit the signed byte.
                    mConnectedThread.write(ByteBuffer.allocate(12).put(new byte[]{2, 1, 0, (byte) files.size()}).putLong(totalSize).array());
                    byte[] buffer = new byte[BUFFER_SIZE];
                    for (File file : files) {
                        byte[] name = file.getName().getBytes();
                        // The name bytes use the platform default charset and are followed by '#'
                        // and the 8-byte length. The content follows with no delimiter, so the
                        // receiver depends on that length to find where each file ends.
                        mConnectedThread.write(ByteBuffer.allocate(name.length + 9).put(name).put((byte) '#').putLong(file.length()).array());
                        try (FileInputStream in = new FileInputStream(file)) {
                            int len;
                            while ((len = in.read(buffer)) != -1) mConnectedThread.write(Arrays.copyOf(buffer, len));
                        }
                    }
                    // Set before reporting 3/4, so that the peer closing the link after it has
                    // everything is not shown as a failure.
                    transferEnd = true;
                    mHandler.obtainMessage(3, 4, 0, null).sendToTarget();
                } catch (IOException e) {
                    mHandler.obtainMessage(3, 3, 0, null).sendToTarget();
                } finally {
                    // The temporary files are deleted whether sending succeeded or failed.
                    for (String name : new String[]{"lunar_tmp.txt", "lunar_tmp.mrk", "lunar_tmp.zip"}) new File(path + name).delete();
                }
            }
        }.start();
    }

    private class ConnectedThread extends Thread {
        private final InputStream mInStream;
        private final OutputStream mOutStream;
        private final boolean receive;

        ConnectedThread(BluetoothSocket socket, boolean receive) throws IOException {
            mInStream = socket.getInputStream();
            mOutStream = socket.getOutputStream();
            this.receive = receive;
        }

        @Override
        public void run() {
            // Only the receiving side parses what arrives.
            FileReceiver fileReceiver = receive ? new FileReceiver(mContext, mHandler, BluetoothChatService.this) : null;
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                int len;
                while ((len = mInStream.read(buffer)) != -1) {
                    // The sender throws away whatever it reads. It keeps reading only to notice
                    // the link closing.
                    if (fileReceiver == null) continue;
                    fileReceiver.getFile(buffer, len);
                    // Reading stops once FileReceiver has every file. transferEnd keeps the lost()
                    // that follows from reporting an error.
                    if (fileReceiver.isEnd()) {
                        transferEnd = true;
                        break;
                    }
                }
            } catch (IOException e) {
            }
            // Whether the stream ended, a read failed or the transfer finished, the connection is
            // always closed through lost().
            lost();
        }

        void write(byte[] buffer) throws IOException {
            mOutStream.write(buffer);
        }
    }
}
