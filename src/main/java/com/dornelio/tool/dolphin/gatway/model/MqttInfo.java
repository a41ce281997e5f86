package com.dornelio.tool.dolphin.gatway.model;

/**
 * MQTT broker address and credentials handed to a new gateway over Bluetooth.
 */
public class MqttInfo {
    private String address = "";
    private String port = "";
    private String username = "";
    private String password = "";

    public String getAddress() {
        return address;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
