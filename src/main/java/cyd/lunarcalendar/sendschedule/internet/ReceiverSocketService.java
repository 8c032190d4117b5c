/*
 * Runs the receiving side of a relay connection. start spawns ReceiverThread, which connects to
 * the relay, opens object streams and loops reading SendReceiveData packets until a disconnect
 * flag or an error. enterRoom sends the room request with this device's RSA public key. Data
 * packets are AES-decrypted with a key taken, RSA-decrypted, from the first data packet, and are
 * handed to one FileReceiver. Status goes to the Handler, and stop closes the socket to end the
 * blocked read.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.os.Handler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

import crypto.AesCrypto;
import crypto.RsaCrypto;
import shared.SendReceiveData;

public class ReceiverSocketService {
    private Socket socket = null;
    private ObjectOutputStream out = null;
    private ObjectInputStream in = null;
    private ReceiverThread receiverThread;
    private final Handler mHandler;
    private SendReceiveData data = new SendReceiveData();
    private boolean isConnected = false;
    /**
     * Static; set by enterRoom and echoed in the connect-complete Handler message.
     */
    private static int roomNumber = -1;
    private static final int ENTER_ROOM = 2;
    private static final int CONNECT_COMPLETE = 3;
    private static final int SEND_DATA = 4;
    private static final int DISCONNECT = 5;
    private static final int CONNECT_OTHER_FIRST = 6;

    /**
     * Set from the first SEND_DATA packet and reused for every later one.
     */
    SecretKey receiver_SecretKey;

    internetActivity mActivity;

    private class ReceiverThread extends Thread {
        public ReceiverThread() {
        }

        /**
         * Called as a plain method, so it runs on the caller's thread rather than on
         * ReceiverThread. A key failure posts (1, 5) and sends nothing.
         */
        public void enterRoom(int roomNumber, String userName) {
            data.setFLAG(ENTER_ROOM);
            data.setRoomNumber(roomNumber);
            data.setUserName(userName);

            byte[] encodedPublicKey;
            try {
                encodedPublicKey = RsaCrypto.getEncodedPublicKey(mActivity);
                data.setSecretKey(encodedPublicKey);
            } catch (GeneralSecurityException | IOException e) {
                mHandler.obtainMessage(1, 5, 0, null).sendToTarget();
                return;
            }

            try {
                out.writeObject(data);
                out.flush();
            } catch (IOException e) {

            }
        }

        @Override
        public void run() {
            try {
                // The relay server is named by the system property "relay.host" (host:port), this machine unless given.
                String[] relay = System.getProperty("relay.host", "127.0.0.1:20001").split(":");
                socket = new Socket(relay[0], Integer.parseInt(relay[1]));
            } catch (Exception e) {
                mHandler.obtainMessage(1, 2, 0, null).sendToTarget();
                return;
            }

            mHandler.obtainMessage(1, 1, 1, null).sendToTarget();

            try {
                // The output stream is created and flushed before the input stream so that its
                // header reaches the peer, whose ObjectInputStream constructor blocks until it
                // reads one; if both sides opened input first, they would deadlock.
                out = new ObjectOutputStream(socket.getOutputStream());
                out.flush();
                in = SendReceiveData.openInput(socket.getInputStream());

                isConnected = true;

                // One FileReceiver per connection, so its header state spans all chunks of this
                // session.
                FileReceiver fileReceiver = new FileReceiver(mActivity, mHandler);
                int count = 0;
                while (true) {
                    data = (SendReceiveData)in.readObject();
                    // Flags not handled here are ignored, while DISCONNECT and CONNECT_OTHER_FIRST
                    // end the loop with messages (1, 2) and (1, 4).
                    if (data.getFLAG() == CONNECT_COMPLETE) {
                        mHandler.obtainMessage(1, 3, roomNumber, null).sendToTarget();
                    } else if (data.getFLAG() == SEND_DATA) {
                        // Numbers SEND_DATA packets on this connection, so only the first packet's
                        // key is decrypted and kept.
                        ++count;
                        // The first data packet carries the sender's AES key, encrypted with our RSA public key
                        if (count == 1) {
                            byte[] receiverSecretKey = data.getSecretKey();
                            byte[] recKey = RsaCrypto.decrypt(receiverSecretKey, mActivity);
                            receiver_SecretKey = AesCrypto.getSecreteKeyFromEncodedSecreteKey(recKey);
                        }
                        byte[] buffer = data.getBuffer();
                        // Packets without a buffer still advance the count, so a first packet that
                        // carries only the key is accepted.
                        if (buffer != null) {
                            byte[] receivePlainText = AesCrypto.decrypt(buffer, receiver_SecretKey);
                            fileReceiver.getFile(receivePlainText);
                        }
                    } else if (data.getFLAG() == DISCONNECT) {
                        mHandler.obtainMessage(1, 2, 0, null).sendToTarget();
                        break;
                    } else if (data.getFLAG() == CONNECT_OTHER_FIRST){
                        mHandler.obtainMessage(1, 4, 0, null).sendToTarget();
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure, including a socket closed by stop, posts (1, 2); finally then
                // closes the streams and the socket.
                mHandler.obtainMessage(1, 2, 0, null).sendToTarget();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e1) {
                }
                try {
                    if (socket != null && socket.isConnected()) {
                        socket.close();
                    }
                } catch (IOException e2) {
                }
            }
        }
    }

    public ReceiverSocketService(internetActivity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    /**
     * Must follow start and the stream setup in run, or receiverThread or out is still null.
     */
    public void enterRoom(int roomNumber, String userName) {
        ReceiverSocketService.roomNumber = roomNumber;
        receiverThread.enterRoom(roomNumber, userName);
    }

    public void start() {
        receiverThread = new ReceiverThread();
        receiverThread.start();
    }

    public void stop() {
        // Closing the socket here makes the blocked readObject in run throw, which ends
        // ReceiverThread through its catch and finally.
        if (isConnected) {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e1) {
            }
            try {
                if (socket != null && socket.isConnected()) {
                    socket.close();
                }
            } catch (IOException e2) {
            }
        }
    }
}
