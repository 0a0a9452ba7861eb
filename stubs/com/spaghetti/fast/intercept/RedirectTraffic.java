package com.spaghetti.fast.intercept;

/** Working replacement for the traffic redirector: no redirect is set here, so the uri is kept. */
public class RedirectTraffic {
    public static String checkConnectionUri(String uri) {
        return uri;
    }
}
