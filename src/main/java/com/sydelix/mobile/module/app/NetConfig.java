package com.sydelix.mobile.module.app;

import java.net.URI;

/**
 * The addresses of the module's servers. When the "lqstation.server" setting is given, each address
 * becomes that server followed by the address's path.
 */
public class NetConfig {
    public static final String SERVER_PROPERTY = "lqstation.server";

    /** The order service that BestClient talks to. */
    private static final String SERVICE_URL = "https://order-service.example";
    /** Where the module looks for a newer version of the app. */
    private static final String UPDATE_BASE_URL = "https://handset.example/APP/";

    public static String getServiceUrl() {
        return configured(SERVICE_URL);
    }

    public static String getUpdateBaseUrl() {
        return configured(UPDATE_BASE_URL);
    }

    private static String configured(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + URI.create(url).getRawPath();
    }
}
