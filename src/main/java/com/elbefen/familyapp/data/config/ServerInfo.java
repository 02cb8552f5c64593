/*
 * Holds one server's protocol, host, port and context root and builds its base REST URL from them.
 */
package com.elbefen.familyapp.data.config;

public class ServerInfo {

    private static final String REST_URL = "%s://%s:%s/%s";

    private final String protocol;
    private final String url;
    private final int port;
    private final String contextRoot;

    public ServerInfo(String protocol, String url, int port, String contextRoot) {
        this.protocol = protocol;
        this.url = url;
        this.port = port;
        this.contextRoot = contextRoot;
    }

    public String getRestUrl() {
        String restApiUrl = String.format(REST_URL, protocol, url, port, contextRoot);

        // Remove the trailing "/" if present
        int lastIndex = restApiUrl.length() - 1;
        if ('/' == restApiUrl.charAt(lastIndex)) {
            return restApiUrl.substring(0, lastIndex);
        }
        return restApiUrl;
    }

    public String getUrl() {
        return url;
    }
}
