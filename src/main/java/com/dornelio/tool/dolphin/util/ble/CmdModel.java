package com.dornelio.tool.dolphin.util.ble;

import android.util.Log;

import com.clj.fastble.utils.HexUtil;

import java.util.Locale;

/**
 * One command frame for a lock: the command's hex followed by one serial byte. On the air it is
 * AES-encrypted with the lock's key (SecurityUtil) and followed by the CRC of the plain frame
 * (CrcUtil), which is what BlueCmdHelper undoes on the lock's replies.
 */
public class CmdModel {

    private static final String TAG = "CmdModel";

    private final String cmd;

    private CmdModel(String cmd) {
        this.cmd = cmd;
    }

    /**
     * The plain frame as hex: command then serial.
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * The encrypted frame plus its 2-byte CRC, or null when no key is stored for lockId.
     */
    public byte[] getCmdEncryptDataWithCrc(String lockId) {
        byte[] plain = HexUtil.hexStringToBytes(cmd);
        byte[] encrypted = SecurityUtil.encryptData(plain, SecurityUtil.getSECURITY_KEY(lockId));
        if (encrypted == null) {
            Log.e(TAG, "no device key for lock " + lockId);
            return null;
        }
        return CrcUtil.concatAll(encrypted, CrcUtil.getCrc16(plain));
    }

    public static class Builder {
        private final StringBuilder hex = new StringBuilder();
        private int serial;

        public Builder append(String cmdHex) {
            if (cmdHex != null) {
                hex.append(cmdHex);
            }
            return this;
        }

        /**
         * Only the low byte is sent, so 256 goes out as 00.
         */
        public Builder setSerial(int serial) {
            this.serial = serial;
            return this;
        }

        public CmdModel build() {
            return new CmdModel(hex.toString() + String.format(Locale.ROOT, "%02x", serial & 0xFF));
        }
    }
}
