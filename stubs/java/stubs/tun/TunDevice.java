/*
 * Stand-in for the VPN's TUN interface, the file descriptor that VpnService.Builder.establish()
 * gives. Robolectric cannot create one (establish() returns null there), so ScourVpnService reads
 * and writes its IP packets through this device instead, and a test or a try plays the apps' side:
 * send() puts a packet into the tunnel, receive() takes a packet the service wrote.
 */
package stubs.tun;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TunDevice implements Closeable {

    private static volatile TunDevice current;

    private final BlockingQueue<byte[]> toService = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> fromService = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    public static TunDevice open() {
        current = new TunDevice();
        return current;
    }

    /**
     * The device the service opened last, or null.
     */
    public static TunDevice current() {
        return current;
    }

    /**
     * Reads like the non-blocking TUN descriptor: one whole packet a read, 0 when none waits.
     */
    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                // A FileInputStream over the real descriptor reads one byte here; this stub
                // refuses.
                throw new UnsupportedOperationException();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (closed) {
                    throw new IOException("closed");
                }
                byte[] packet = toService.poll();
                if (packet == null) {
                    return 0;
                }
                int size = Math.min(length, packet.length);
                System.arraycopy(packet, 0, buffer, offset, size);
                return size;
            }
        };
    }

    /**
     * Each write is one packet.
     */
    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                // Refused too, where a FileOutputStream over the descriptor writes the byte.
                throw new UnsupportedOperationException();
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                if (closed) {
                    throw new IOException("closed");
                }
                fromService.add(Arrays.copyOfRange(buffer, offset, offset + length));
            }
        };
    }

    public void send(byte[] packet) {
        toService.add(packet);
    }

    /**
     * The next packet the service wrote, or null when none came within the timeout.
     */
    public byte[] receive(long timeoutMillis) throws InterruptedException {
        return fromService.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        closed = true;
    }
}
