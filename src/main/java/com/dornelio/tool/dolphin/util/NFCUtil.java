/*
 * Builds and writes NDEF messages that carry a temporary password to NFC tags. createNdefMessage
 * packs a five-byte code and a one-byte additive checksum into a MIME record. It then adds a URI
 * record for the device. writeNdef writes that message to a tag that either already supports NDEF
 * or can be formatted for it.
 */
package com.dornelio.tool.dolphin.util;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import com.clj.fastble.utils.HexUtil;

import java.nio.charset.StandardCharsets;

public class NFCUtil {
    public static final String DEVICE_URL = "ahttps://app.vendor.example/door/nfc?deviceId=";

    /**
     * Returns a Chinese status string instead of throwing. It gives "card not found" for a null
     * tag and "write succeeded" only when the write call returns. Otherwise it stays "write
     * failed", including for a tag with neither technology. Ndef is tried first, and
     * NdefFormatable is used only when the tag has no Ndef technology.
     */
    public static String  writeNdef(Tag tag, NdefMessage ndefMessage) {
        String result="写入失败";
        if (tag==null){
            result="没有找到卡片";
            return result;
        }
        Ndef ndef=Ndef.get(tag);
        NdefFormatable ndefFormatable=NdefFormatable.get(tag);
        if (ndef!=null){
            try {
                ndef.connect();
                ndef.writeNdefMessage(ndefMessage);
                result="写入成功";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Close failures are ignored so they cannot change the result already set.
                    ndef.close();
                } catch (Exception e) {

                }
            }
        }else if (ndefFormatable!=null){
            try {
                ndefFormatable.connect();
                ndefFormatable.format(ndefMessage);
                result="写入成功";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    ndefFormatable.close();
                } catch (Exception e) {

                }
            }
        }
        return result;
    }

    private static final String TMP_PWD_MIMETYPE = "tmppwd/text";

    public static NdefMessage createNdefMessage(String psw, String deviceId) {
        // Pads with ten F digits and keeps the first ten hex characters, so the code is always
        // five bytes. A short password such as "123456" becomes "123456FFFF", and a longer one is
        // cut.
        String originalAes = psw + "FFFFFFFFFF";
        String code = originalAes.substring(0, 10);//处理出来的临时密码
        byte[] input = HexUtil.hexStringToBytes(code);
        byte sum = 0x00;
        // The sum wraps at eight bits. For 12 34 56 FF FF it runs 0x12, 0x46, 0x9C, 0x9B, 0x9A,
        // giving checksum 0x9A.
        for (byte b :
                input) {
            sum += b;
        }
        byte[] tmp = new byte[input.length + 1];
        System.arraycopy(input, 0, tmp, 0, input.length);
        tmp[input.length] = sum;
        NdefRecord mimeRecord =NdefRecord.createMime(TMP_PWD_MIMETYPE, tmp);
        // The URI payload is the raw UTF-8 bytes of DEVICE_URL followed by deviceId.
        NdefRecord uriRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,NdefRecord.RTD_URI, null,
                (DEVICE_URL + deviceId).getBytes(StandardCharsets.UTF_8));
        return new NdefMessage(new NdefRecord[]{mimeRecord, uriRecord});
    }
}
