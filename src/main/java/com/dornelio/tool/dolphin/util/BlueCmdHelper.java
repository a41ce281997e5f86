/*
 * Decodes one received BLE frame. It splits off the trailing 2-byte CRC, decrypts the rest with a
 * key derived from sk, and verifies the CRC over the decrypted bytes plus that CRC. It then slices
 * the hex text into public fields. The fields hold the last successful parse, while sb keeps
 * growing across calls.
 */
package com.dornelio.tool.dolphin.util;

import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.util.ble.CrcUtil;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

public class BlueCmdHelper {

    public String cmd ="";
    public String instruct="";
    public String cmd1 ="" ;
    public String cmd2="";
    public String cmd3="";
    public int serial; 
    public String serialId;
    public StringBuffer sb = new StringBuffer();
    public String lockEnergy;
    /**
     * Returns false when decryption yields null or the CRC fails, leaving the fields untouched.
     * message needs at least 2 bytes.
     */
    public boolean tobandcmd(byte[] message, String sk) {
        // last two bytes are the CRC, the rest is the encrypted payload
        byte[] crc = new byte[2];
        // This local byte array shadows the String field cmd2, which is assigned later.
        byte[] cmd2 = new byte[message.length-2];
        System.arraycopy(message, message.length-2, crc, 0, 2);
        System.arraycopy(message, 0, cmd2, 0, message.length-2);
        byte[] decrypt = SecurityUtil.decryptData(cmd2, SecurityUtil.getSECURITY_KEY(sk));
        if(null== decrypt){
            return false;
        }
        byte[] decryptCRC= CrcUtil.concatAll(decrypt, crc);
        boolean passCrc = CrcUtil.isPassCRC(decryptCRC, 2);
        if(passCrc){
            this.cmd= HexUtil.formatHexString(decrypt);
            // Offsets count hex characters, two per byte. INSTRUCT_LENGTH 4 covers 2 bytes, and
            // cmd1, cmd2 and cmd3 each take the following byte.
            this.instruct=this.cmd.substring(0, ConfigInfo.INSTRUCT_LENGTH);
            this.cmd1 = this.cmd.substring(ConfigInfo.INSTRUCT_LENGTH,ConfigInfo.INSTRUCT_LENGTH+2);
            this.cmd2 = this.cmd.substring(ConfigInfo.INSTRUCT_LENGTH+2, ConfigInfo.INSTRUCT_LENGTH+4);
            this.cmd3 =  this.cmd.substring(ConfigInfo.INSTRUCT_LENGTH+4,ConfigInfo.INSTRUCT_LENGTH+6);
            this.serialId=   cmd.substring(this.cmd.length() -ConfigInfo.SERIAL_LENGTH,this.cmd.length());
            sb.append(cmd);
            sb.append(HexUtil.formatHexString(crc));
            // The reply serial is the last byte plus one. For example, "0f" parses to 15, so
            // serial becomes 16.
            this.serial=Integer.parseInt(this.serialId,16)+1;
            return true;
        }
        return false;
    }
    
}
