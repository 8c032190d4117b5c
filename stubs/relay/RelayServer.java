/*
 * An accept thread starts a daemon Peer thread for each connection, and closing the server socket
 * ends that loop. Peers touch the shared rooms map only under the server's lock, and each Peer's
 * send is synchronized because both its own thread and another peer's thread write to its stream.
 * Each Peer writes and flushes its stream header before opening its input, since the input
 * constructor waits for the other side's header. Room numbers are drawn from 100000 to 999999
 * until an unused one turns up. FLAG 4 from a peer that opened no room is dropped, and a receiver
 * that leaves frees its room for another.
 */
package relay;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import shared.SendReceiveData;

/**
 * Stand-in for the schedule-transfer relay server, which can't be had here. It speaks the
 * protocol of cyd.lunarcalendar.sendschedule.internet (SendScheduleClient, ReceiverSocketService):
 * Java-serialized shared.SendReceiveData over TCP.
 *   sender   -> FLAG 1            : opens a room; answered with FLAG 1 and a six-digit RoomNumber
 *   receiver -> FLAG 2 (room, UserName, SecretKey = its public key)
 *            : no such room -> FLAG 5 to the receiver; room already entered -> FLAG 6;
 *              else FLAG 3 to the receiver and FLAG 3 (UserName, SecretKey) to the sender
 *   sender   -> FLAG 4            : forwarded unchanged and in order to the room's receiver
 *   sender leaves                 : the room closes and its receiver gets FLAG 5
 * The app connects to the host:port named by the system property "relay.host" (127.0.0.1:20001
 * unless given), so runs and tests reach this server on the same machine.
 * Start: java -cp CLASSES relay.RelayServer [port]   (port 20001 unless given)
 */
public class RelayServer {

    private final ServerSocket serverSocket;
    private final Map<Integer, Room> rooms = new HashMap<>();
    private final Random random = new Random();

    static class Room {
        Peer sender;
        Peer receiver;
    }

    public RelayServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        Thread acceptThread = new Thread(this::acceptLoop, "relay-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Thread peerThread = new Thread(new Peer(socket), "relay-peer");
                peerThread.setDaemon(true);
                peerThread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private synchronized int openRoom(Peer sender) {
        int number;
        do {
            number = 100000 + random.nextInt(900000);
        } while (rooms.containsKey(number));
        Room room = new Room();
        room.sender = sender;
        rooms.put(number, room);
        return number;
    }

    /** FLAG 3 on success, else the refusal flag for the receiver (5 no such room, 6 taken). */
    private synchronized int enterRoom(int number, Peer receiver) {
        Room room = rooms.get(number);
        if (room == null) return 5;
        if (room.receiver != null) return 6;
        room.receiver = receiver;
        return 3;
    }

    private synchronized Room room(int number) {
        return rooms.get(number);
    }

    class Peer implements Runnable {
        private final Socket socket;
        private ObjectOutputStream out;
        private int roomNumber = -1;
        private boolean isSender;

        Peer(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(SendReceiveData data) throws IOException {
            out.writeObject(data);
            out.flush();
            out.reset();
        }

        private SendReceiveData packet(int flag, int room) {
            SendReceiveData data = new SendReceiveData();
            data.setFLAG(flag);
            data.setRoomNumber(room);
            return data;
        }

        @Override
        public void run() {
            try {
                out = new ObjectOutputStream(socket.getOutputStream());
                out.flush();
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                while (true) {
                    SendReceiveData data = (SendReceiveData) in.readObject();
                    switch (data.getFLAG()) {
                        case 1 -> {
                            isSender = true;
                            roomNumber = openRoom(this);
                            send(packet(1, roomNumber));
                        }
                        case 2 -> {
                            int result = enterRoom(data.getRoomNumber(), this);
                            if (result != 3) {
                                send(packet(result, data.getRoomNumber()));
                                continue;
                            }
                            roomNumber = data.getRoomNumber();
                            send(packet(3, roomNumber));
                            SendReceiveData toSender = packet(3, roomNumber);
                            toSender.setUserName(data.getUserName());
                            toSender.setSecretKey(data.getSecretKey());
                            Room room = room(roomNumber);
                            if (room != null) room.sender.send(toSender);
                        }
                        case 4 -> {
                            Room room = isSender ? room(roomNumber) : null;
                            Peer receiver = room == null ? null : room.receiver;
                            if (receiver != null) receiver.send(data);
                        }
                        default -> {
                        }
                    }
                }
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                // the peer left
            } finally {
                leave();
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        private void leave() {
            Peer receiver = null;
            synchronized (RelayServer.this) {
                Room room = rooms.get(roomNumber);
                if (room == null) return;
                if (room.sender == this) {
                    rooms.remove(roomNumber);
                    receiver = room.receiver;
                } else if (room.receiver == this) {
                    room.receiver = null;
                }
            }
            if (receiver != null) {
                try {
                    receiver.send(packet(5, roomNumber));
                } catch (IOException e) {
                }
            }
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        RelayServer server = new RelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 20001);
        System.out.println("schedule relay stand-in on port " + server.getPort() + " (app: -Drelay.host=127.0.0.1:" + server.getPort() + ")");
        Thread.currentThread().join();
    }
}
