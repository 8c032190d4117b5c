/*
 * Connects to a relay server over a socket, trades serialized SendReceiveData objects with it, and
 * reports each event to the UI through the Handler. start() launches ConnectionThread, which opens
 * the socket, sends a flag-1 request, then loops on replies: flag 1 stores the room number, and
 * flag 3 stores the peer's user name and public key. write() stamps an outgoing flag-4 object with
 * those stored values, so it is meant to run after both replies. Every Handler message uses what
 * GETROOMNUMBER, with arg1 1 or 3 for progress, 2 for a connection failure and 5 for a crypto
 * failure.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.AesCrypto;
import crypto.RsaCrypto;
import shared.SendReceiveData;

public class SendScheduleClient {

	private static final int GETROOMNUMBER = 1;
	private static final int CONNECT_COMPLETE = 3;
	private static final int SEND_DATA = 4;
	private static final int BUFFER_SIZE = 4096;
	
	private Context mContext = null;
	/**
	 * Static, so it is shared by all instances, and it stays -1 until a flag-1 reply arrives.
	 */
	private static int roomNumber = -1;
	private static String userName = "---";

	private final Handler mHandler;
	public ConnectionThread senderThread;
	private Socket socket = null;
	private ObjectOutputStream out = null;
	private ObjectInputStream in = null;
	/**
	 * The reader thread replaces this with each incoming object, and write() changes and sends
	 * whichever object is current, so both threads use the same field.
	 */
	private SendReceiveData data = new SendReceiveData();
	private boolean isConnected = false;
	
	PublicKey receiverPublicKey;
	

	public SendScheduleClient(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	public void start() {
		senderThread = new ConnectionThread();
		senderThread.start();
	}

	/**
	 * Closing the socket makes the blocked readObject in run() throw, which ends the read loop
	 * with an arg1 2 message.
	 */
	public void stop() {
		if (isConnected) {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
			try {
				if (socket != null && socket.isConnected()) {
					socket.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void write(byte[] buf, int number) {
		// start() must have run first, because senderThread is created there.
		senderThread.write(buf, number);
	}

	private class ConnectionThread extends Thread {

		@Override
		public void run() {
			try {
				// The relay server is named by the system property "relay.host" (host:port), this machine unless given.
				String[] relay = System.getProperty("relay.host", "127.0.0.1:20001").split(":");
				socket = new Socket(relay[0], Integer.parseInt(relay[1]));
			} catch (Exception e) {
				mHandler.obtainMessage(GETROOMNUMBER, 2, 0, null).sendToTarget();
				return;
			}
			if (socket == null) {
				mHandler.obtainMessage(GETROOMNUMBER, 2, 0, null).sendToTarget();
				return;
			}
			try {
				// The output stream is created and flushed before the input is opened, so this
				// side's stream header goes out first and neither end waits for the other's
				// header.
				out = new ObjectOutputStream(socket.getOutputStream());
				out.flush();
				in = SendReceiveData.openInput(socket.getInputStream());
				data = new SendReceiveData();
				data.setFLAG(1);
				
				out.writeObject(data);
				out.flush();

				isConnected = true;
				// The loop has no exit condition; it only ends when reading throws, for example
				// after stop() or a server disconnect, and then the finally block closes
				// everything.
				while (true) {
					data = (SendReceiveData) in.readObject();
					
					// flag 1: room number assigned, flag 3: peer joined with its public key
					if(data.getFLAG() == 1){
						roomNumber = data.getRoomNumber();
						// arg2 carries the assigned room number to the UI.
						mHandler.obtainMessage(GETROOMNUMBER, 1,	roomNumber, null).sendToTarget();
					}
					else if(data.getFLAG() == 3){
						userName = data.getUserName();
						byte[] seckey = data.getSecretKey();
						// In a flag-3 reply, the secret-key field holds the peer's encoded RSA
						// public key.
						receiverPublicKey = RsaCrypto.getPublicKeyFromEncodedPublicKey(seckey);
						mHandler.obtainMessage(GETROOMNUMBER, 3, roomNumber, data).sendToTarget();
					}						
				}
			} catch (Exception e) {
				mHandler.obtainMessage(GETROOMNUMBER, 2, 0, null)
						.sendToTarget();
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {}
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {}
				try {
					if (socket != null && socket.isConnected()) {
						socket.close();
					}
				} catch (IOException e) {}
			}
		}

		public void write(byte[] buf, int number) {
			if(buf == null)
				return;
			data.setFLAG(4);
			data.setRoomNumber(roomNumber);
			data.setUserName(userName);
			// number 1: also send the local secret key, encrypted with the receiver's public key
			if(number == 1){
				byte[] secretKey;
				try {
					secretKey = AesCrypto.getEncodedSecretKey(mContext);
				} catch (GeneralSecurityException | IOException e) {
					mHandler.obtainMessage(GETROOMNUMBER, 5, 0, null).sendToTarget();
					return;
				}
				try {
					data.setSecretKey(RsaCrypto.encrypt(secretKey, receiverPublicKey));
					
				} catch (NoSuchPaddingException | NoSuchAlgorithmException
						| CertificateException | UnrecoverableEntryException
						| KeyStoreException | IOException
						| InvalidKeyException | BadPaddingException
						| IllegalBlockSizeException | NullPointerException e) {
					mHandler.obtainMessage(GETROOMNUMBER, 5, 0, null).sendToTarget();
					return;
				}
			}
			
			try {				
				// The payload is encrypted with the local AES key, which is the key the number-1
				// case sends, so the peer can decrypt it once it has that key.
				byte[] encrypted = AesCrypto.encrypt(buf, mContext);
				
				data.setBuffer(encrypted);
			} catch (GeneralSecurityException | IOException e1) {
				mHandler.obtainMessage(GETROOMNUMBER, 5, 0, null).sendToTarget();
				return;
			}
			
			// Write failures are ignored and the caller gets no Handler message.
			try {
				out.writeObject(data);
				out.flush();
				// The same data object is written again and again; reset clears the stream's
				// record of sent objects, so later writes send the new field values and not just a
				// back-reference.
				out.reset();
			} catch (IOException e) {
			}
		}
	}
}
