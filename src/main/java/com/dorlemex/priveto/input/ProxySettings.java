package com.dorlemex.priveto.input;

import java.io.Serializable;

import json.JsonField;

@Deprecated
public class ProxySettings implements Serializable {

    @JsonField("hostname")
    String hostname;

    @JsonField("port")
    int port;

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
