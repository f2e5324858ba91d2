/*
 * Stand-in for the push server the app's PushService keeps a long connection to (its address reaches the app through
 * the push config reply, OtherRoutes /push/config). It speaks the app's binary frames on a loopback port: STX 2, u16
 * whole length, u16 version, u16 command, body, ETX 3. Register (257) and heartbeat (258) frames are acknowledged
 * (a register ack carries one result byte); bytes outside a frame (the keep-alive alarm's "new_alarm") are skipped.
 * push(articleId) makes an article of the data the latest push (data.push, which the HTTP poll answers from) and
 * sends a push frame (flag, news seq, JSON {chlid, msg, newsId}) to every client that registered.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {
    static final short CMD_REGISTER = 257;
    static final short CMD_HEARTBEAT = 258;
    static final short CMD_PUSH = 259;

    private final StubServer s;
    private final ServerSocketChannel server;
    private final List<SocketChannel> clients = new CopyOnWriteArrayList<SocketChannel>();
    private volatile boolean running;

    PushServer(StubServer s) throws IOException {
        this.s = s;
        server = ServerSocketChannel.open();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    public String getIp() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public int getPort() {
        return server.socket().getLocalPort();
    }

    void start() {
        running = true;
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    SocketChannel c = server.accept();
                    Thread reader = new Thread(() -> serve(c), "push-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-server");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        running = false;
        try {
            server.close();
            for (SocketChannel c : clients) {
                c.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** The clients registered so far: userId, devId, auth and the heartbeats each sent (data.pushClients). */
    public JsonArray registrations() {
        synchronized (s.data) {
            return clientsState().deepCopy();
        }
    }

    /** Makes the article the latest push and sends it to every registered client; returns its seq. */
    public int push(String articleId) throws IOException {
        byte[] frame;
        int seq;
        synchronized (s.data) {
            JsonObject a = StubServer.find(s.array("articles"), "id", articleId);
            if (a == null) {
                throw new IllegalArgumentException("no article " + articleId);
            }
            JsonObject push = s.data.getAsJsonObject("push");
            seq = Integer.parseInt(StubServer.str(push, "seq")) + 1;
            push.addProperty("seq", String.valueOf(seq));
            push.addProperty("chlid", StubServer.str(a, "chlid"));
            push.addProperty("msg", StubServer.str(a, "title"));
            push.addProperty("newsId", articleId);
            JsonObject msg = new JsonObject();
            msg.addProperty("chlid", StubServer.str(a, "chlid"));
            msg.addProperty("msg", StubServer.str(a, "title"));
            msg.addProperty("newsId", articleId);
            byte[] body = msg.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(15 + body.length);
            b.put((byte) 2).putShort((short) (15 + body.length)).putShort((short) 1).putShort(CMD_PUSH);
            b.put((byte) 1).putInt(seq).putShort((short) body.length).put(body).put((byte) 3);
            frame = b.array();
        }
        for (SocketChannel c : clients) {
            write(c, frame);
        }
        return seq;
    }

    private JsonArray clientsState() {
        if (!s.data.has("pushClients")) {
            s.data.add("pushClients", new JsonArray());
        }
        return s.array("pushClients");
    }

    /** Reads frames from one client until it closes. */
    private void serve(SocketChannel c) {
        ByteBuffer in = ByteBuffer.allocate(8192);
        JsonObject client = null;
        try {
            while (c.read(in) >= 0) {
                in.flip();
                while (in.remaining() >= 3) {
                    int start = in.position();
                    int length = in.getShort(start + 1) & 0xffff;
                    if (in.get(start) != 2 || length < 8) {
                        in.get();
                        continue;
                    }
                    if (in.remaining() < length) {
                        break;
                    }
                    byte[] frame = new byte[length];
                    in.get(frame);
                    client = handle(c, ByteBuffer.wrap(frame), client);
                }
                in.compact();
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(c);
        }
    }

    private JsonObject handle(SocketChannel c, ByteBuffer f, JsonObject client) throws IOException {
        f.get();
        f.getShort();
        short version = f.getShort();
        short command = f.getShort();
        if (command == CMD_REGISTER) {
            JsonObject reg = new JsonObject();
            reg.addProperty("bizType", f.getShort());
            reg.addProperty("userId", f.getInt());
            byte[] devId = new byte[32];
            f.get(devId);
            reg.addProperty("devId", new String(devId, StandardCharsets.ISO_8859_1).trim());
            f.getInt();
            byte[] auth = new byte[f.get() & 0xff];
            f.get(auth);
            reg.addProperty("auth", new String(auth, StandardCharsets.UTF_8));
            reg.addProperty("heartbeats", 0);
            synchronized (s.data) {
                clientsState().add(reg);
            }
            clients.add(c);
            ByteBuffer ack = ByteBuffer.allocate(9);
            ack.put((byte) 2).putShort((short) 9).putShort(version).putShort(CMD_REGISTER).put((byte) 0).put((byte) 3);
            write(c, ack.array());
            return reg;
        }
        if (command == CMD_HEARTBEAT) {
            if (client != null) {
                synchronized (s.data) {
                    client.addProperty("heartbeats", client.get("heartbeats").getAsInt() + 1);
                }
            }
            ByteBuffer ack = ByteBuffer.allocate(8);
            ack.put((byte) 2).putShort((short) 8).putShort(version).putShort(CMD_HEARTBEAT).put((byte) 3);
            write(c, ack.array());
        }
        return client;
    }

    private static void write(SocketChannel c, byte[] frame) throws IOException {
        synchronized (c) {
            ByteBuffer out = ByteBuffer.wrap(frame);
            while (out.hasRemaining()) {
                c.write(out);
            }
        }
    }
}
