/*
 * Connects on its own thread to the group owner's address at the shared port, with a one-second
 * connect timeout. It then passes each chunk it reads, up to 1024 bytes, to a FileReceiver until
 * the stream ends or the receiver reports the end. An I/O failure posts handler message 2 with
 * arg1 1, and the streams and socket are closed in finally in every case. The handler is static,
 * so each new client replaces it for every instance of the class.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.os.Handler;

import cyd.lunarcalendar.sendschedule.FileReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WifiDirectClient {
    private static final int SOCKET_TIMEOUT = 1000;
    private static final int BUFFER_SIZE=1024;

    WiFiDirectActivity mActivity;
    static Handler mHandler;
    ClientThread clientThread;

    public WifiDirectClient(
            WiFiDirectActivity activity,Handler handler){

        mActivity=activity;
        mHandler=handler;
    }
    /**
     * Each call starts a new thread and overwrites clientThread.
     */
    public void start(){
        clientThread=new ClientThread();
        clientThread.start();
    }

    class ClientThread extends Thread {
        private Socket clientSocket;
        private InputStream inputStream;
        private OutputStream outputStream;
        public ClientThread() {
        }
        public void run() {
            // Requires selectedDeviceInfo to be set by the connection step before start is called.
            String host = WifiDirectSettings.selectedDeviceInfo.groupOwnerAddress.getHostAddress();
            int port = WifiDirectSettings.PORT;
            int len;

            try {
                clientSocket=new Socket();
                // Binding to null picks an ephemeral local port on any address before connecting.
                clientSocket.bind(null);
                clientSocket.connect((new InetSocketAddress(host,port)),SOCKET_TIMEOUT);
                inputStream=clientSocket.getInputStream();
                outputStream=clientSocket.getOutputStream();
                FileReceiver fr=new FileReceiver(mActivity,mHandler,WifiDirectClient.this);
                while (true) {
                    /* Client 는 Server 로 부터 파일을 전송 받는다. */
                    byte[] lenbuf = new byte[BUFFER_SIZE];
                    len = inputStream.read(lenbuf);
                    if (len == -1) {
                        break;
                    }
                    // len is passed along so the receiver uses only the filled part of the buffer;
                    // a read may return fewer than 1024 bytes.
                    fr.getFile(lenbuf,len);
                    if(fr.isEnd()){
                        break;
                    }
                }
            } catch (IOException e) {
                mHandler.obtainMessage(2, 1, 0, null).sendToTarget();
            }finally {
                socketClose();
            }

        }
        public void socketClose(){
            if (inputStream != null ) {
                try{inputStream.close();}catch(IOException e){}
            }
            if (outputStream != null ) {
                try{outputStream.close();}catch(IOException e){}
            }
            // The socket is closed only when it reached the connected state.
            if (clientSocket != null && clientSocket.isConnected()) {
                try{clientSocket.close();}catch(IOException e){}
            }
        }
        public void write(byte[] buffer) {
            // Does nothing until run has opened the streams; write errors are ignored.
            if(outputStream == null)return;
            try { outputStream.write(buffer); } catch(IOException e) { }
        }
    }

}
