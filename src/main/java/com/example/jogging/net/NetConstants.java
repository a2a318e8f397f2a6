package com.example.jogging.net;

public class NetConstants {
    /**
     * The server's address, set by the system property jogging.server; by default this machine.
     */
    public static String serverUrl() {
        // Read on every call, so a property set later still applies. Paths are appended directly,
        // so it ends with "/".
        return System.getProperty("jogging.server", "http://127.0.0.1:8080/");
    }

    public enum NetErrorCode {
        ERROR_SUCCESS,
        /** The server gave no answer. */
        ERROR_NETWORK
    }
}
