package com.zero.scour.data.api;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server setting's rule: the host becomes the first path segment, the query is kept, and
 * nothing changes while the setting is unset.
 */
public class ApiServiceTest {

    private static final String URL = "https://www.vendor.example/sl/api/u/app/user-breached-data?licenseId=7";

    private String saved;

    @Before
    public void setUp() {
        // The setting is JVM-wide and an earlier test may leave it set, so it is kept, then
        // cleared for the unset case.
        saved = System.getProperty("scour.server");
        System.clearProperty("scour.server");
    }

    /**
     * Puts back the setting that earlier tests left, so their apps' work still goes to 127.0.0.1.
     */
    @After
    public void tearDown() {
        if (saved != null) {
            System.setProperty("scour.server", saved);
        } else {
            System.clearProperty("scour.server");
        }
    }

    @Test
    public void resolveSendsToTheServerOnlyWhenSet() {
        assertEquals(URL, ApiService.resolve(URL));
        System.setProperty("scour.server", "http://127.0.0.1:8089");
        // The https scheme is dropped, the host follows the server address as a path segment, and
        // ?licenseId=7 stays.
        assertEquals("http://127.0.0.1:8089/www.vendor.example/sl/api/u/app/user-breached-data?licenseId=7",
                ApiService.resolve(URL));
    }
}
