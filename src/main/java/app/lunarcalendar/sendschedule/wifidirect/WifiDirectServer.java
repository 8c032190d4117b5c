/*
 * Listens on the shared port, starts a ClientConnection thread for each accepted peer and keeps
 * the connections in a list. ServerThread.write sends a buffer to every connection in that list
 * and adds its length to a running byte count. The accept loop ends only when accept throws, for
 * example after socketClose closes the listening socket from another thread. Data sent by peers is
 * read and discarded until they close.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class WifiDirectServer {
    private ArrayList<ClientConnection> clientSocketArray = new ArrayList<ClientConnection>();

    public ServerThread serverThread;
    /**
     * Grows by each buffer's length once per write call, not once per client; a 1024-byte frame
     * sent to three peers adds 1024.
     */
    private long writeProgressFileSize;

    public void start() {
        serverThread = new ServerThread();
        serverThread.start();
    }

    class ServerThread extends Thread {
        private ServerSocket serverSocket = null;

        public void run() {
            try {
                serverSocket = new ServerSocket(WifiDirectSettings.PORT);
                // Clears connections kept from an earlier run before accepting new ones.
                clientSocketArray.clear();
                do {
                    Socket clientSocket = serverSocket.accept();
                    ClientConnection cct = new ClientConnection(clientSocket);
                    cct.start();
                    // The connection is added after its reader thread starts; writes reach it only
                    // from this point on.
                    clientSocketArray.add(cct);
                } while (true);
            } catch (IOException e) {

            } finally {
                socketClose();
            }
        }

        public void socketClose() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }

            } catch (IOException e) {

            }
        }

        public void write(byte[] buffer) {
            for (int i = 0; i < clientSocketArray.size(); i++) {
                clientSocketArray.get(i).write(buffer);
            }
            writeProgressFileSize += buffer.length;

        }
    }

    class ClientConnection extends Thread {
        private Socket clientSocket;
        private InputStream inputStream;
        private OutputStream outputStream;

        public ClientConnection(Socket clientSocket) {
            this.clientSocket = clientSocket;
            try {
                inputStream = clientSocket.getInputStream();
                outputStream = this.clientSocket.getOutputStream();
            } catch (IOException e) {

            }
        }

        public void run() {
            // The streams stay null if the constructor failed to open them, and the connection
            // then exits at once.
            if (inputStream == null) return;
            byte[] buffer = new byte[1024];
            int byte_len;
            try {
                // The loop drains input only until end of stream or an error.
                while ((byte_len = inputStream.read(buffer)) != -1) {
                    // 클라이언트로부터 받은 데이터는 사용하지 않음
                }

            } catch (IOException e) {
            }
        }

        public void write(byte[] buffer) {
            // Writes to a connection whose stream never opened are skipped; failures are ignored,
            // so the other peers still receive the buffer.
            if (outputStream == null) return;
            try {
                outputStream.write(buffer);
            } catch (IOException e) {
            }
        }
    }
}
