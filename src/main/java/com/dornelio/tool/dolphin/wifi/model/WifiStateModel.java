/*
 * Parcelable holder for Wi-Fi credentials: the SSID as text and as raw bytes, the BSSID and the
 * password. It can be passed through a Parcel, with writeToParcel and the Parcel constructor
 * sharing one field order.
 */
package com.dornelio.tool.dolphin.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiStateModel implements Parcelable {

    public String ssid = null;
    public byte[] ssidBytes = null;
    public String bssid = null;
    public String password = null;

    protected WifiStateModel(Parcel in) {
        this.ssid = in.readString();
        // createByteArray pairs with writeByteArray, which also handles a null array, so a null
        // ssidBytes comes back null.
        this.ssidBytes = in.createByteArray();
        this.bssid = in.readString();
        this.password = in.readString();
    }

    /**
     * The parameter order is ssid, password, bytes, bssid, which differs from the field and parcel
     * order, so callers must pass arguments in this order.
     */
    public WifiStateModel(String ssid, String password, byte[] ssidbytes, String bssid) {
        super();
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.ssidBytes = ssidbytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ssid, ssidBytes, bssid and password in the same order the Parcel constructor
        // reads them. Changing one order without the other would assign values to the wrong
        // fields.
        dest.writeString(this.ssid);
        dest.writeByteArray(this.ssidBytes);
        dest.writeString(this.bssid);
        dest.writeString(this.password);
    }

    public static final Parcelable.Creator<WifiStateModel> CREATOR = new Parcelable.Creator<WifiStateModel>() {
        @Override
        public WifiStateModel createFromParcel(Parcel source) {
            return new WifiStateModel(source);
        }

        @Override
        public WifiStateModel[] newArray(int size) {
            return new WifiStateModel[size];
        }
    };
}
