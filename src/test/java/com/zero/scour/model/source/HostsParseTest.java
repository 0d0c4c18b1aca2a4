/*
 * Feeds hosts-format text to SourceModel.parseHosts through a BufferedReader and compares the
 * returned set of names with the expected one.
 */
package com.zero.scour.model.source;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Hosts lines: an address, then host names; comments, blank lines and localhost names skipped.
 */
public class HostsParseTest {

    @Test
    public void parsesNamesAndSkipsCommentsBlanksAndLocalhost() throws Exception {
        // One line for each case: a comment line, an empty line, a whitespace-only line, loopback
        // and broadcast names, mixed case, tab separators with a trailing comment, and an address
        // with no names.
        String hosts = "# comment 0.0.0.0 commented.example\n"
                + "\n"
                + "   \n"
                + "127.0.0.1 localhost\n"
                + "::1 localhost ip6-localhost ip6-loopback\n"
                + "255.255.255.255 broadcasthost\n"
                + "0.0.0.0 Ads.Example.com\n"
                + "\t127.0.0.1\tone.example  two.example # three.example\n"
                + "0.0.0.0\n";
        // Only three names survive: "Ads.Example.com" comes back lower-cased, "three.example" is
        // dropped after the #, and the address-only line adds nothing.
        assertEquals(new HashSet<>(Arrays.asList("ads.example.com", "one.example", "two.example")),
                SourceModel.parseHosts(new BufferedReader(new StringReader(hosts))));
    }
}
