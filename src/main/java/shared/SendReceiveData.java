/*
 * Carries one message between phone and relay server as a serialized object, which a receiver
 * reads through openInput and then handles by getFLAG. The stream from openInput checks each class
 * name in the incoming data before resolving it. Any name other than the two accepted throws
 * InvalidClassException, and the read ends there.
 */
package shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * One packet between a sending or receiving phone and the relay server, sent by Java
 * serialization. FLAG 1 asks for (and answers with) a room, 2 enters a room, 3 reports the
 * connection, 4 carries data, 5 ends, 6 says another phone entered first. The relay server uses
 * this same class, so serialVersionUID stays fixed.
 */
public class SendReceiveData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Reads packets from a peer, refusing any class other than this one and its byte arrays. */
    public static ObjectInputStream openInput(InputStream stream) throws IOException {
        return new ObjectInputStream(stream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Every class descriptor in the stream reaches this check, including the one for
                // the byte[] fields, which is why byte[] is the second accepted name.
                String name = desc.getName();
                if (!name.equals(SendReceiveData.class.getName()) && !name.equals(byte[].class.getName()))
                    throw new InvalidClassException(name, "Unexpected class");
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * The field names are part of the serialized form, because default serialization matches
     * fields by name. A field renamed here but not in the server's copy arrives with its default
     * value on the other side.
     */
    private int FLAG;
    private int RoomNumber;
    private String UserName;
    private byte[] SecretKey;
    private byte[] Buffer;

    public int getFLAG() { return FLAG; }
    public void setFLAG(int flag) { FLAG = flag; }
    public int getRoomNumber() { return RoomNumber; }
    public void setRoomNumber(int roomNumber) { RoomNumber = roomNumber; }
    public String getUserName() { return UserName; }
    public void setUserName(String userName) { UserName = userName; }
    public byte[] getSecretKey() { return SecretKey; }
    public void setSecretKey(byte[] secretKey) { SecretKey = secretKey; }
    public byte[] getBuffer() { return Buffer; }
    public void setBuffer(byte[] buffer) { Buffer = buffer; }
}
