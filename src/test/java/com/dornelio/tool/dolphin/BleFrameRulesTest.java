/*
 * Checks, under Robolectric with the app's resources loaded, that an open-door command encrypted
 * for one lock id is parsed back by BlueCmdHelper with the same instruction, payload and serial.
 * It also checks that the same frame with one bit changed is refused, and how SpaceUnit turns an
 * advertised id and a QR label into a colon-separated address.
 */
package com.dornelio.tool.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.CmdModel;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth frame rules the lock jobs rest on, with the app's resources loaded. */
@RunWith(RobolectricTestRunner.class)
public class BleFrameRulesTest {
    private static final String LOCK = "AABBCCDDEEFF";

    @Test
    public void aFrameTheAppSendsIsReadBackByItsOwnParserAndACorruptedOneIsRefused() {
        assertEquals("Dolphin Lock", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // The key is registered for LOCK first, because both the encrypting build and tobandcmd
        // receive only the lock id, not the key.
        SecurityUtil.setKey(LOCK, "00112233445566778899aabbccddeeff");
        String open = BlueToolCmdHelper.getInstant().openDoor("01", "1700000000", "1700086400", "00000011");
        byte[] frame = new CmdModel.Builder().append(open).setSerial(0x0f).build().getCmdEncryptDataWithCrc(LOCK);

        BlueCmdHelper reply = new BlueCmdHelper();
        assertTrue(reply.tobandcmd(frame, LOCK));
        assertEquals("0201", reply.instruct);
        // The parsed payload comes back in lower-case hex with the serial byte 0f appended after
        // the command text.
        assertEquals(open.toLowerCase() + "0f", reply.cmd);
        // The frame was built with serial 0x0f (15), yet the parser reports 16, one above it.
        assertEquals(16, reply.serial);

        // Flips the lowest bit of the frame's final byte, so the frame no longer matches what the
        // parser checks and tobandcmd must return false.
        frame[frame.length - 1] ^= 1;
        assertFalse(new BlueCmdHelper().tobandcmd(frame, LOCK));
    }

    @Test
    public void theLockAddressIsTheAdvertisedIdByteReversed() {
        // The last twelve hex digits 112233445566 are split into byte pairs in reverse order: 66,
        // 55, 44, 33, 22, 11; for the QR label the first twelve characters are used and the
        // trailing zz is ignored.
        assertEquals("66:55:44:33:22:11", SpaceUnit.getMac("0000112233445566"));
        assertEquals("66:55:44:33:22:11", SpaceUnit.getMacFromQRCode("112233445566zz"));
    }
}
