/*
 * Starts ScourVpnService under Robolectric with a one-name block list and a loopback
 * DatagramSocket as the network's DNS server, then plays the apps' side of the tunnel through
 * TunDevice. The blocked query is checked byte by byte in the returned packet and in the model's
 * logs. The allowed query is caught at the socket, answered there, and followed back into the
 * tunnel.
 */
package com.zero.scour.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.VpnService;

import com.zero.scour.ScourApplication;
import com.zero.scour.model.source.SourceModel;
import com.zero.scour.model.vpn.VpnModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stubs.tun.TunDevice;

/**
 * The VPN's DNS filter, run on its own packet loop through the TUN stand-in: a blocked name gets
 * NXDOMAIN from the service, any other is forwarded to the network's DNS server and answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DnsFilterTest.ShadowProtectingVpnService.class)
public class DnsFilterTest {
    private static final byte[] LOOPBACK = {127, 0, 0, 1};

    @Test
    public void blockedNameIsAnsweredNxdomainAndOthersAreForwarded() throws Exception {
        ScourApplication app = (ScourApplication) RuntimeEnvironment.getApplication();
        // The block list holds only the lower-case name, so the mixed-case query below shows that
        // matching ignores case.
        Files.write(SourceModel.getBlockListFile(app).toPath(), Collections.singletonList("ads.example.com"));
        VpnModel model = (VpnModel) app.getAdBlockModel();
        // Turned on so the blocked name shows up in getLogs.
        model.setRecordingLogs(true);

        // Port 0 takes a free port, and the queries are addressed to that port, so the allowed
        // query arrives at this socket.
        try (DatagramSocket upstream = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The network's own DNS server is the responder here.
            ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
            LinkProperties properties = new LinkProperties();
            properties.addDnsServer(InetAddress.getLoopbackAddress());
            shadowOf(connectivityManager).setLinkProperties(connectivityManager.getActiveNetwork(), properties);
            int port = upstream.getLocalPort();

            ServiceController<ScourVpnService> vpn = Robolectric.buildService(ScourVpnService.class,
                    new Intent(app, ScourVpnService.class)).create().startCommand(0, 1);
            TunDevice tun = TunDevice.current();

            byte[] blocked = query(0x1234, "Ads.Example.com");
            tun.send(ScourVpnService.udpPacket(LOOPBACK, 40000, LOOPBACK, port, blocked));
            byte[] answer = tun.receive(5000);
            assertNotNull(answer);
            // Bytes 20 to 23 are the UDP ports after a 20-byte IPv4 header: the reply comes from
            // the queried port back to 40000.
            assertEquals(port, ((answer[20] & 0xff) << 8) | (answer[21] & 0xff));
            assertEquals(40000, ((answer[22] & 0xff) << 8) | (answer[23] & 0xff));
            // The DNS message starts after the 20-byte IP header and the 8-byte UDP header.
            byte[] dns = Arrays.copyOfRange(answer, 28, answer.length);
            assertEquals(0x12, dns[0]);
            assertEquals(0x34, dns[1]);
            // 0x81 marks a response and keeps recursion desired; 0x83 sets recursion available
            // with RCODE 3, which is NXDOMAIN.
            assertEquals(0x81, dns[2] & 0xff);
            assertEquals(0x83, dns[3] & 0xff);
            // From byte 12 on, the answer equals the query, so only the header changed and no
            // records were added.
            assertArrayEquals(Arrays.copyOfRange(blocked, 12, blocked.length), Arrays.copyOfRange(dns, 12, dns.length));
            // The log keeps the name in lower case.
            assertEquals(Collections.singletonList("ads.example.com"), model.getLogs());

            byte[] allowed = query(0x4321, "www.example.org");
            tun.send(ScourVpnService.udpPacket(LOOPBACK, 40001, LOOPBACK, port, allowed));
            DatagramPacket received = new DatagramPacket(new byte[512], 512);
            upstream.setSoTimeout(5000);
            upstream.receive(received);
            // The allowed query reaches the upstream socket unchanged.
            assertArrayEquals(allowed, Arrays.copyOf(received.getData(), received.getLength()));
            // The appended zero byte and the response flag make the reply differ from the query,
            // so matching it in the tunnel shows that the upstream answer came back.
            byte[] reply = Arrays.copyOf(allowed, allowed.length + 1);
            reply[2] = (byte) 0x81;
            upstream.send(new DatagramPacket(reply, reply.length, received.getSocketAddress()));
            answer = tun.receive(5000);
            assertNotNull(answer);
            assertArrayEquals(reply, Arrays.copyOfRange(answer, 28, answer.length));
            assertEquals(40001, ((answer[22] & 0xff) << 8) | (answer[23] & 0xff));
            vpn.destroy();
        }
    }

    /**
     * Stands in for the system's socket protection, which Robolectric's ShadowVpnService gives only
     * for a Socket: here the JVM's DatagramSocket needs no protecting either.
     */
    @Implements(VpnService.class)
    public static class ShadowProtectingVpnService extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }

    /**
     * Builds a DNS query: the id, flags 0x0100 (recursion desired), one question, and then the
     * name as length-prefixed labels, e.g. 3 Ads 7 Example 3 com.
     */
    private static byte[] query(int id, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 8);
        out.write(id);
        out.writeBytes(new byte[]{0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0});
        for (String label : name.split("\\.")) {
            out.write(label.length());
            out.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        // The empty root label ends the name, and type 1 (A) and class 1 (IN) follow it.
        out.writeBytes(new byte[]{0, 0, 1, 0, 1});
        return out.toByteArray();
    }
}
