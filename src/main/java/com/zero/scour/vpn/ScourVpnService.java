package com.zero.scour.vpn;

import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zero.scour.R;
import com.zero.scour.ScourApplication;
import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.model.adb.AdBlockModel;
import com.zero.scour.model.source.SourceModel;
import com.zero.scour.model.vpn.VpnModel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.tun.TunDevice;
import timber.log.Timber;

/**
 * The ad-blocking VPN. Its tunnel carries only the traffic to the network's own DNS servers:
 * queries for a host on the block list are answered NXDOMAIN here, all others are forwarded to
 * the server they were sent to through a protected socket, and the answer is written back into the
 * tunnel. Starting it again while it runs reloads the block list.
 */
public class ScourVpnService extends VpnService {

    /**
     * Sent by VpnServiceControls.stop. Any other intent, or a null one, starts the VPN or reloads
     * the block list.
     */
    static final String ACTION_STOP = "com.zero.scour.vpn.STOP";
    /**
     * The tunnel's own address. Nothing is routed to it.
     */
    private static final String TUNNEL_ADDRESS = "10.111.222.1";

    /**
     * Static, so it can be read without a service instance. It is true only while a loop thread
     * exists.
     */
    private static volatile boolean running;

    /**
     * Each query in flight gets its own thread, so a slow server holds up neither the loop nor
     * other queries.
     */
    private final ExecutorService forwarders = Executors.newCachedThreadPool();
    /**
     * Replaced whole on each start and read by the loop thread, hence volatile.
     */
    private volatile Set<String> blockList = Collections.emptySet();
    private List<InetAddress> dnsServers;
    private Closeable tunnel;
    private Thread loop;

    static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            shutdown();
            stopSelf();
            return START_NOT_STICKY;
        }
        // Comes first: a service started with startForegroundService must call startForeground
        // soon, even if it then fails or only reloads the list.
        startForeground(NotificationHelper.VPN_RUNNING_SERVICE_NOTIFICATION_ID, buildNotification());
        blockList = loadBlockList();
        // If a loop is already running, a start only reloads the block list.
        if (loop == null && !establish()) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            // Lets the screens turn their switch back off.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("toggle_switch_action"));
            stopSelf();
            return START_NOT_STICKY;
        }
        // Sticky: after a kill the system restarts the service with a null intent, which takes the
        // start path above.
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        shutdown();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        shutdown();
        // Interrupts forwarders that are still waiting for an answer.
        forwarders.shutdownNow();
        super.onDestroy();
    }

    /**
     * False when there is no tunnel: the user withdrew the VPN consent.
     */
    private boolean establish() {
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        LinkProperties properties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
        // With no link properties there are no servers and no routes, so the tunnel carries
        // nothing.
        dnsServers = properties == null ? Collections.emptyList() : properties.getDnsServers();

        Builder builder = new Builder().setSession(getString(R.string.vpn_notification_title));
        try {
            builder.addAddress(InetAddress.getByName(TUNNEL_ADDRESS), 32);
        } catch (UnknownHostException e) {
            // Not reached: a literal address is not looked up.
            return false;
        }
        for (InetAddress server : dnsServers) {
            // Only IPv4 is routed; a loopback server cannot be reached through a tunnel.
            if (server instanceof Inet4Address && !server.isLoopbackAddress()) {
                // One /32 route per server, so only DNS traffic enters the tunnel and all other
                // traffic keeps its normal path.
                builder.addDnsServer(server).addRoute(server, 32);
            }
        }

        final InputStream in;
        final OutputStream out;
        ParcelFileDescriptor descriptor = builder.establish();
        if (descriptor != null) {
            tunnel = descriptor;
            in = new FileInputStream(descriptor.getFileDescriptor());
            out = new FileOutputStream(descriptor.getFileDescriptor());
        } else if ("robolectric".equals(Build.FINGERPRINT)) {
            // Robolectric has no TUN interface; the stand-in device carries the packets.
            TunDevice device = TunDevice.open();
            tunnel = device;
            in = device.getInputStream();
            out = device.getOutputStream();
        } else {
            return false;
        }
        // Set before the thread starts, so isRunning is already true when onStartCommand returns.
        running = true;
        loop = new Thread(() -> run(in, out), "ScourVpn");
        loop.start();
        return true;
    }

    /**
     * Runs once per stop, whichever way the VPN ends, and tells the screens.
     */
    private synchronized void shutdown() {
        if (loop == null) {
            return;
        }
        // Cleared first, so isRunning turns false at once.
        running = false;
        loop.interrupt();
        loop = null;
        try {
            tunnel.close();
        } catch (IOException e) {
            Timber.w(e, "Closing the tunnel failed.");
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("toggle_switch_action"));
    }

    private Notification buildNotification() {
        return new NotificationCompat.Builder(this, NotificationHelper.VPN_SERVICE_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.vpn_notification_title))
                .setContentText(getString(R.string.vpn_notification_running))
                .setOngoing(true)
                .build();
    }

    private Set<String> loadBlockList() {
        Set<String> hosts = new HashSet<>();
        // One host per line, matched exactly: a listed host does not block its subdomains.
        try (BufferedReader reader = new BufferedReader(new FileReader(SourceModel.getBlockListFile(this)))) {
            String host;
            while ((host = reader.readLine()) != null) {
                hosts.add(host);
            }
        } catch (IOException e) {
            // Before the first sync there is no block list.
            Timber.w(e, "The block list was not read.");
        }
        // On a read error the hosts read so far are kept. An empty set means nothing is blocked.
        return hosts;
    }

    /**
     * The tunnel is non-blocking: a read gives one packet, or 0 when none waits.
     */
    private void run(InputStream in, OutputStream out) {
        byte[] buffer = new byte[32767];
        try {
            while (!Thread.interrupted()) {
                // A return of -1 means the tunnel is closed.
                int length = in.read(buffer);
                if (length < 0) {
                    break;
                } else if (length > 0) {
                    handle(Arrays.copyOf(buffer, length), out);
                } else {
                    // No packet is waiting, so the loop sleeps 20 ms instead of spinning.
                    Thread.sleep(20);
                }
            }
        } catch (IOException | InterruptedException e) {
            Timber.d(e, "The VPN loop ended.");
        }
    }

    /**
     * Only IPv4 UDP packets carrying a DNS question are answered; the rest are dropped.
     */
    private void handle(byte[] packet, OutputStream out) throws IOException {
        // The version nibble must be 4 and the protocol must be 17 (UDP).
        if ((packet[0] >> 4) != 4 || packet[9] != 17) {
            return;
        }
        // IHL counts 4-byte words, so 0x45 puts the UDP header at byte 20.
        int udp = (packet[0] & 0x0f) * 4;
        byte[] client = Arrays.copyOfRange(packet, 12, 16);
        byte[] destination = Arrays.copyOfRange(packet, 16, 20);
        int clientPort = readShort(packet, udp);
        int port = readShort(packet, udp + 2);
        // The UDP length includes its 8-byte header. The end is clamped to the bytes actually
        // read.
        byte[] query = Arrays.copyOfRange(packet, udp + 8, Math.min(packet.length, udp + readShort(packet, udp + 4)));
        String host = questionName(query);
        if (host == null) {
            return;
        }
        if (blockList.contains(host)) {
            AdBlockModel model = ((ScourApplication) getApplication()).getAdBlockModel();
            if (model instanceof VpnModel) {
                ((VpnModel) model).logBlocked(host);
            }
            // The reply comes from the address and port the query was sent to, and goes back to
            // the client's address and port.
            write(out, udpPacket(destination, port, client, clientPort, blockedAnswer(query, host)));
            return;
        }
        InetAddress server = InetAddress.getByAddress(destination);
        // Queries sent to any other address are dropped.
        if (dnsServers.contains(server)) {
            forwarders.execute(() -> forward(server, port, query, client, clientPort, out));
        }
    }

    private void forward(InetAddress server, int port, byte[] query, byte[] client, int clientPort, OutputStream out) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // An unprotected socket would send the query back into the tunnel.
            if (!protect(socket)) {
                Timber.w("The DNS socket could not be protected.");
                return;
            }
            // A silent server frees its thread after 10 s; the timeout lands in the catch below.
            socket.setSoTimeout(10000);
            socket.send(new DatagramPacket(query, query.length, server, port));
            // 65535 bytes holds any UDP payload.
            DatagramPacket answer = new DatagramPacket(new byte[65535], 65535);
            socket.receive(answer);
            write(out, udpPacket(server.getAddress(), port, client, clientPort,
                    Arrays.copyOf(answer.getData(), answer.getLength())));
        } catch (IOException e) {
            Timber.w(e, "Forwarding a DNS query failed.");
        }
    }

    private static void write(OutputStream out, byte[] packet) throws IOException {
        // The loop and the forwarder threads share out. One locked write per packet keeps packets
        // from interleaving.
        synchronized (out) {
            out.write(packet);
        }
    }

    /**
     * The lower-case name of the first question of a DNS message, or null when it holds none.
     */
    static String questionName(byte[] message) {
        // The DNS header is 12 bytes, and bytes 4-5 hold the question count.
        if (message.length < 12 || readShort(message, 4) == 0) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        int offset = 12;
        while (offset < message.length) {
            int length = message[offset] & 0xff;
            if (length == 0) {
                // Locale.ROOT keeps the lower-casing independent of the device locale.
                return name.toString().toLowerCase(Locale.ROOT);
            }
            // Labels are at most 63 bytes, so a larger length byte, such as a compression pointer,
            // ends the parse. Example: 3 "ads" 7 "example" 0 gives ads.example.
            if (length > 63 || offset + 1 + length > message.length) {
                return null;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(message, offset + 1, length, StandardCharsets.US_ASCII));
            offset += 1 + length;
        }
        // The bytes ran out before the terminating zero.
        return null;
    }

    /**
     * NXDOMAIN for the query: its header and first question, with the answer flags set and no
     * records. The question is the name (its length + 2 bytes as labels), type and class.
     */
    static byte[] blockedAnswer(byte[] query, String host) {
        // Example: ads.example (11 chars) is encoded in 13 bytes, giving 12 + 13 + 4 = 29 bytes.
        // Anything after the first question is cut off.
        byte[] answer = Arrays.copyOf(query, 12 + host.length() + 2 + 4);
        // Sets QR and keeps opcode and RD from the query; AA and TC are left clear.
        answer[2] = (byte) (0x80 | (query[2] & 0x79));
        // Sets RA with RCODE 3 (NXDOMAIN).
        answer[3] = (byte) 0x83;
        // All counts are zeroed, then QDCOUNT is set to 1: one question and no records.
        Arrays.fill(answer, 4, 12, (byte) 0);
        answer[5] = 1;
        return answer;
    }

    /**
     * An IPv4 packet of one UDP datagram. The UDP checksum is left 0 (none), as IPv4 allows.
     */
    static byte[] udpPacket(byte[] source, int sourcePort, byte[] destination, int destinationPort, byte[] payload) {
        // A 20-byte IPv4 header plus an 8-byte UDP header: a 30-byte payload gives 58 bytes.
        byte[] packet = new byte[28 + payload.length];
        // Version 4 with a header length of 5 words.
        packet[0] = 0x45;
        writeShort(packet, 2, packet.length);
        packet[8] = 64;
        packet[9] = 17;
        System.arraycopy(source, 0, packet, 12, 4);
        System.arraycopy(destination, 0, packet, 16, 4);
        // The header checksum is the 16-bit ones' complement sum of the header, taken while the
        // checksum field is still 0, with carries folded back in.
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += readShort(packet, i);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        // writeShort keeps only the low 16 bits of the complement.
        writeShort(packet, 10, ~sum);
        writeShort(packet, 20, sourcePort);
        writeShort(packet, 22, destinationPort);
        writeShort(packet, 24, 8 + payload.length);
        System.arraycopy(payload, 0, packet, 28, payload.length);
        return packet;
    }

    private static int readShort(byte[] data, int offset) {
        // Big-endian and unsigned: the result is 0 to 65535.
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static void writeShort(byte[] data, int offset, int value) {
        // Bits above the low 16 are dropped.
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }
}
