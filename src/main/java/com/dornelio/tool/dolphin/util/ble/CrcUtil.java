package com.dornelio.tool.dolphin.util.ble;

/**
 * CRC of the lock's command frames: CRC-16/MODBUS (polynomial 0xA001 reflected, initial value
 * 0xFFFF) over the plain frame, sent low byte first after it.
 */
public class CrcUtil {

    /**
     * The two CRC bytes of data, low byte first.
     */
    public static byte[] getCrc16(byte[] data) {
        int crc = crc16(data, 0, data.length);
        return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
    }

    /**
     * True when the last crcLen bytes of data are the CRC of the bytes before them. Only the
     * 2-byte CRC is known, so any other crcLen fails.
     */
    public static boolean isPassCRC(byte[] data, int crcLen) {
        if (data == null || crcLen != 2 || data.length < crcLen) {
            return false;
        }
        int end = data.length - crcLen;
        int crc = crc16(data, 0, end);
        return data[end] == (byte) (crc & 0xFF) && data[end + 1] == (byte) ((crc >> 8) & 0xFF);
    }

    /**
     * The arrays one after another in a new array; null arrays are skipped.
     */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int length = first == null ? 0 : first.length;
        for (byte[] array : rest) {
            length += array == null ? 0 : array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        if (first != null) {
            System.arraycopy(first, 0, result, 0, first.length);
            offset = first.length;
        }
        for (byte[] array : rest) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }

    private static int crc16(byte[] data, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
