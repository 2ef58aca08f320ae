/*
 * Holds a proxy host and port as given, serialized under "hostname" and "port".
 */
package com.dorlemex.priveto.input;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ProxySettings implements Serializable {

    @SerializedName("hostname")
    String hostname;

    @SerializedName("port")
    int port;

    /**
     * Neither argument is checked: a null host or a port outside 0 to 65535 is stored unchanged.
     */
    public ProxySettings(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    public final String getHostname() {
        return this.hostname;
    }

    public final int getPort() {
        return this.port;
    }
}
