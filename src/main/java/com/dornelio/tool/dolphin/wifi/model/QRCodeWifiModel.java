/*
 * Gson model in which s, p and r are marked @Expose and written out, while b is marked with
 * serialize false, so it is read but never written.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.google.gson.annotations.Expose;

public class QRCodeWifiModel{
    @Expose
    public String s;
    @Expose
    public String p;
    @Expose
    public String r;
    @Expose(serialize = false)
    public String b;

    public QRCodeWifiModel(String s, String p, String r, String b) {
        this.s = s;
        this.p = p;
        this.r = r;
        // Strips every colon from b. A null b throws inside the try, and b is then left null.
        try {
            this.b = b.replaceAll(":", "");
        } catch (Exception e) {
            this.b = null;
        }
    }
}
