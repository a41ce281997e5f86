/*
 * Builds the hex command strings sent to a Bluetooth lock, which a caller sends as a sequence of
 * frames. Most public get* methods clear the shared cmdList, fill it with frames from the builder
 * methods below, and return that same list. Many sequences start with the time-sync frame from
 * getLockMemoryStorage. The Wi-Fi and MQTT helpers split text into frames of at most 20
 * characters, each field ending in an F-filled terminator. setOpenDoor appends a byte-sum
 * checksum, and the sync methods advance a shared counter, so one instance from getInstant carries
 * state between calls.
 */
package com.dornelio.tool.dolphin.util.ble;

import android.util.Log;

import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.ArrayList;
import java.util.List;

public class BlueToolCmdHelper {
    private static final String TAG = "BlueToolCmdHelper";
    /**
     * Shared output list: every get* builder clears and refills this one instance and returns it.
     * A list held by a caller therefore changes on the next builder call, so send or copy it
     * first. setCmdList swaps in another list.
     */
    List<String> cmdList = new ArrayList<>();
    static BlueToolCmdHelper instant;
    /**
     * Counter for the sync requests. It starts at 1, and each getSync* call uses the current value
     * and then increments it, until setIndex resets it.
     */
    int index = 1;
    public static final int LIMIT = 2;
    public static final int TIMES = 1;
    public static final int FOREVER = 0;
    //已过期
    public static final int LIMIT_OVER_TIME=30;
    //已失效
    public static final int INVALID=3;
    /**
     * Lazily creates the single shared instance on first call; later calls return the same object
     * and so share cmdList and index.
     */
    public static BlueToolCmdHelper getInstant(){
        if(instant==null){
            instant = new BlueToolCmdHelper();
        }
        return instant;
    }

    /**
     * Time-sync frame followed by the door-open frame from openDoor, which converts its time
     * fields but carries no checksum, unlike setOpenDoor.
     */
    public List<String> getOpenEleDoorCmd(String openTime, String startTime, String endTime, String count){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(openDoor(openTime, startTime, endTime, count));
        return cmdList;
    }

    public List<String> getUpdate() {
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(getLockUp());
        return cmdList;
    }

    public List<String> getDelDefinePwd(String pwd) {
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(delDefine(pwd));
        return cmdList;
    }

    /**
     * Time-sync frame followed by every frame of the multi-frame card sequence from addRfNNNCard,
     * added with addAll.
     */
    public List<String> getNewnnnnRFCmd(String rfPassword, String id, String time){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.addAll(addRfNNNCard(rfPassword, id, time));
        return cmdList;
    }

    /**
     * Splits a long card password into frames. A header frame with sequence 00 carries id, time
     * and the count N, then the password follows in 24-character chunks numbered from 1. For a
     * 60-character password, N is 30, the loop (60/24 = 2 passes) emits chunks 0-24 and 24-48, and
     * the remainder 48-60 goes out as chunk 3. A length that is a multiple of 24 gets no remainder
     * frame, and an empty password yields only the header.
     */
    public List<String> addRfNNNCard(String password, String id, String time){
        List<String> list = new ArrayList<>();
        String sn = SpaceUnit.change10to16(password.length()/2);  //密码共N个 N = 密码长度/2 ， n0=N
        list.add("023500"+ id + time + sn + "0020");
        int i;
        for (i = 0; i < password.length()/24; i++) {
            int n = (i + 1);
            String snn = SpaceUnit.change10to16(n);
            list.add("0235"+ snn +password.substring(i*24+0,i*24+24));
        }
        if (password.length()>i*24){
            list.add("0235"+ SpaceUnit.change10to16(i+1) + password.substring(i*24+0,password.length()));
        }
        return list;
    }

    public List<String> getNewRFCmd(String rfPassword, String id){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(addRfCard(rfPassword, id));
        return cmdList;
    }

    public List<String> getNewFingerCmd(String id, String time){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(addFinger(id, time));
        return cmdList;
    }

    /**
     * Three frames: time sync, the checksummed open command that setOpenDoor builds from the
     * arguments, then the log-upload request 0301.
     */
    public List<String> getOpenDoorCmd(String openTime,String start,String times){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(setOpenDoor(openTime, start, times));
        cmdList.add(uploadsLockLogs());
        return cmdList;
    }

    /**
     * Empty strings make setOpenDoor fill every field with its F default before the checksum.
     */
    public List<String> getOpenLockDoorCmd(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(setOpenDoor("","",""));
        return cmdList;
    }

    public List<String> getUpLogsCmd(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        return cmdList;
    }

    public List<String> getLockLogsCmd(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(uploadsLockLogs());
        return cmdList;
    }

    /**
     * The four getSync* methods share one counter, so calls walk 1, 2, 3 across all of them;
     * mixing kinds without setIndex skips numbers within a kind.
     */
    public List<String> getSyncLockRfPsw(){
        cmdList.clear();
        cmdList.add(sysLockRfPsw(index++));
        return cmdList;
    }

    public List<String> getSyncLockFingerPsw(){
        cmdList.clear();
        cmdList.add(sysLockFingerPsw(index++));
        return cmdList;
    }

    public List<String> getSyncLockPsw(){
        cmdList.clear();
        cmdList.add(sysLockPsw(index++));
        return cmdList;
    }

    public List<String> getSyncDigitPsw(){
        cmdList.clear();
        cmdList.add(sysLockDigitPsw(index++));
        return cmdList;
    }

    /**
     * Resets the counter read by the getSync* methods; call it before starting a new sync pass.
     */
    public void setIndex(int index){
        this.index = index;
    }

    public List<String> getDelFingerCmd(String id){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(deleFinger(id));
        return cmdList;
    }

    public List<String> getDelRFCmd(String id){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(deleRF(id));
        return cmdList;
    }

    /**
     * Returns nothing; the caller reads the time-sync and delete-all frames back through
     * getCmdList. The same holds for getDeleAllFingerCmd, getDeleAllPassword and getInitCmd.
     */
    public void getDeleAllRfCmd(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(deleAllRF());
    }

    public void getDeleAllFingerCmd(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(deleAllFinger());
    }

    public void getDeleAllPassword(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(deleAllPassword());
    }

    /**
     * Fills cmdList in this order: the caller's config frames, admin-state request, admin confirm,
     * then the 8 and 9 key frames, each built from the bean's plus and swop values joined. Next
     * come the base-time frame, the paired index frames, time sync, the config request and the end
     * marker from upInitOver. An odd-sized index list contributes no index frames.
     */
    public void getInitCmd(List<String> configStr, InitModel.InitInfoBean initInfoBean){
        cmdList.clear();
        cmdList.addAll(configStr);
        cmdList.add(sendGetAdminState());
        cmdList.add(confirmAdminFingerOrPswCmd());
        cmdList.add(sync8PswSecretKeyCmd(initInfoBean.getPlus8()+initInfoBean.getSwop8()));
        cmdList.add(sync9PswSecretKeyCmd(initInfoBean.getPlus9()+initInfoBean.getSwop9()));
        cmdList.add(syncPswStartTimeCmd(SpaceUnit.change10to16(initInfoBean.getBaseTime())));
        cmdList.addAll(sync10PswKeyCmd(initInfoBean.getIndexList()));
        cmdList.add(getLockMemoryStorage());
        cmdList.add(getLockConfig());
        cmdList.add(upInitOver());
    }

    /**
     * Adds frames for each non-empty field in a fixed order: Wi-Fi name, Wi-Fi password, MQTT
     * address, user name, password. An empty string skips that field entirely, so it gets no
     * terminator frame either.
     */
    public List<String> getSetWifiCmd(String wifiName,String wifiPsw,String mqttAdd,String mqttUserName,String mqttPassword){
        cmdList.clear();
        if (!"".equals(wifiName)){
            getWifiName(cmdList,wifiName);
        }
        if (!"".equals(wifiPsw)){
            getWifiPsw(cmdList,wifiPsw);
        }
        if (!"".equals(mqttAdd)){
            getMqttAdd(cmdList,mqttAdd);
        }
        if (!"".equals(mqttUserName)){
            getMqttUserName(cmdList,mqttUserName);
        }
        if (!"".equals(mqttPassword)){
            getMqttPassword(cmdList,mqttPassword);
        }
        // 只打印命令头，避免密码写入日志
        for (String str : cmdList){
            Log.e(TAG, str.substring(0, Math.min(4, str.length())));
        }
        return cmdList;
    }

    public List<String> getCmdList() {
        return cmdList;
    }

    public void setCmdList(List<String> cmdList) {
        this.cmdList = cmdList;
    }

    /**
     * Time-sync frame. It holds the opcode, the current Unix time in seconds passed as a decimal
     * string to SpaceUnit.change10to16, the literal 01, then the zone field from DateUnit.getZone.
     * It is rebuilt on every call, so it carries the moment the list was built, not when it is
     * sent.
     */
    public String getLockMemoryStorage() {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0402")
                .append(SpaceUnit.change10to16(System.currentTimeMillis()/1000+""))
                .append("01").
                append(DateUnit.getZone());
        return sb.toString();
    }

    public String getLockMemoryTime(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0407");
        return sb.toString();
    }

    /**
     * Time sync followed by the bare 0407 request from getLockMemoryTime.
     */
    public List<String> getTimeInLock(){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(getLockMemoryTime());
        return cmdList;
    }

    /**
     * Same frame as the no-argument version, but from a caller-supplied time in milliseconds,
     * divided by 1000 before conversion; 5000 becomes 5 seconds.
     */
    public String getLockMemoryStorage(long tiem) {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0402")
                .append(SpaceUnit.change10to16((tiem)/1000+""));
        Log.e("当前时间",""+SpaceUnit.change10to16((tiem)/1000+""));
        sb.append("01").
                append(DateUnit.getZone());
        return sb.toString();
    }

    public List<String> getNewAgingPwd(String agingPwd, String agingTime){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage());
        cmdList.add(addAgingPwd(agingPwd, agingTime));
        return cmdList;
    }

    /**
     * Stamps the time-sync frame with the given millisecond time instead of the current clock.
     */
    public List<String> getNewAgingPwd(String agingPwd, String agingTime, long time){
        cmdList.clear();
        cmdList.add(getLockMemoryStorage(time));
        cmdList.add(addAgingPwd(agingPwd, agingTime));
        return cmdList;
    }

    /**
     * openTime is inserted as given, start and end go through change10to16, and count goes through
     * change2to16; no checksum follows.
     */
    public String openDoor(String openTime, String startTime, String endTime, String count){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0201")
                .append(openTime)
                .append(SpaceUnit.change10to16(startTime))
                .append(SpaceUnit.change10to16(endTime))
                .append(SpaceUnit.change2to16(count));
        return sb.toString();
    }

    /**
     * 密码不足10位时用F补齐
     */
    public String addAgingPwd(String agingPwd, String agingTime){
        // Padding then cutting to ten always gives exactly ten characters: "1234" becomes
        // "1234FFFFFF", a longer password keeps only its first ten, and agingTime is appended
        // unchanged.
        return "0211" + new StringBuilder(agingPwd).append("FFFFFFFFFF").substring(0, 10) + agingTime;
    }

    private String delDefine(String password){
        // The password is appended as given, with no padding, unlike addAgingPwd.
        return "0212" + password;
    }

    /**
     * Opcode, card data, name and the literal trailer 0030, concatenated as given.
     */
    public String addRfCard(String cardPwd, String cardName){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0231")
                .append(cardPwd)
                .append(cardName)
                .append("0030");
        return sb.toString();
    }

    public String deleRF(String id){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0232")
                .append(id);
        return sb.toString();
    }

    public String deleAllRF(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0233");
        return sb.toString();
    }

    public String deleAllFinger(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0223");
        return sb.toString();
    }

    public String deleAllPassword(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // Carries the current time in seconds, converted the same way as in the time-sync frame.
        sb.append("0213").append(SpaceUnit.change10to16((System.currentTimeMillis()/1000)+""));
        return sb.toString();
    }

    public String addFinger(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // Fixed placeholder fields take the place of caller data; the two-argument overload puts
        // name and lock here instead.
        sb.append("0221")
                .append("00000000")
                .append("FFFFFFFF")
                .append("0030");
        return sb.toString();
    }

    public String addFinger(String name, String lock){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0221")
                .append(name)
                .append(lock)
                .append("0030");
        return sb.toString();
    }

    public String deleFinger(String id){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0222")
                .append(id);
        return sb.toString();
    }

    private String getLockUp(){
        StringBuilder sb = new StringBuilder();
        return sb.append("0406").toString();
    }


    public String uploadsLockLogs(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0301");
        return sb.toString();
    }

    public String sendGetAdminState(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0403");
        return sb.toString();
    }

    public String confirmAdminFingerOrPswCmd(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0404");
        return sb.toString();
    }

    public String getLockConfig(){
        StringBuilder sb = new StringBuilder();
        return sb.append("0401").toString();
    }

    /**
     * Turns a list of index values into frames of two entries each, each entry preceded by its
     * position. [a, b, c, d] gives "010500a01b" and "010502c03d". An odd-sized list returns an
     * empty list rather than a partial one.
     */
    public List<String> sync10PswKeyCmd(List<String> list){
        List<String> stringList = new ArrayList<>();
        if(list.size()%2==1){
            return stringList;
        }
        // index also advances inside the body, so each pass consumes two entries; this local index
        // hides the field of the same name.
        for(int index = 0;index<list.size();index++){
            StringBuilder sb = new StringBuilder();
            sb.delete(0, sb.length());
            sb.append("0105");
            sb.append("0"+index);
            sb.append(list.get(index++));
            sb.append("0"+index);
            sb.append(list.get(index));
            Log.e("SYNC_PSW_10_CMD",sb.toString());
            stringList.add(sb.toString());
        }
        return stringList;
    }

    public String sync8PswSecretKeyCmd(String key8){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0102");
        sb.append(key8);
        return sb.toString();
    }

    public String syncPswStartTimeCmd(String startTime){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0104");
        sb.append(startTime);
        return sb.toString();
    }

    public String sync9PswSecretKeyCmd(String key9){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0103");
        sb.append(key9);
        return sb.toString();
    }


    public String upInitOver(){
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("0405");
        return sb.toString();
    }

    /**
     * Open frame with a checksum. An empty openTime or startTime becomes FFFFFFFF, otherwise it is
     * converted with change10to16. An empty endTime becomes FF, otherwise it is appended raw,
     * without conversion.
     */
    public String setOpenDoor(String openTime, String startTime, String endTime){
        StringBuilder sb = new StringBuilder();
        sb.append("0201");
        sb.append("".equals(openTime)?"FFFFFFFF":SpaceUnit.change10to16(openTime));
        sb.append(!"".equals(startTime)?SpaceUnit.change10to16(startTime):"FFFFFFFF");
        sb.append("".equals(endTime)?"FF":endTime);
        // The checksum covers every character appended so far, so any new field must be appended
        // before this line.
        sb.append(getCheck(sb.toString()));
        return sb.toString();
    }

    private String sysLockPsw(int index){
        return  "0214" + SpaceUnit.change10to16(index);
    }

    private String sysLockRfPsw(int index){
        return  "0234" + SpaceUnit.change10to16(index);
    }

    private String sysLockFingerPsw(int index){
        return "0224" + SpaceUnit.change10to16(index);
    }

    private String sysLockDigitPsw(int index){
        return  "0215" + SpaceUnit.change10to16(index);
    }

    /**
     * Check [￤4]：字节累加和取低16位，高低字节互换
     */
    private String getCheck(String str){
        Log.e("tag", "str" + str);
        // Sums the frame as unsigned bytes; & 0xff keeps bytes above 0x7F from counting as
        // negative.
        byte[] b = HexUtil.hexStringToBytes(str);
        int result = 0;
        for (byte i : b){
            int m = i & 0xff;
            result += m;
        }
        // The leading zeros and the last-four-character cut pad the hex sum to two bytes. A sum of
        // 300 is 0x12c, giving "000012c", cut to "012c", bytes 01 2c.
        StringBuilder sb = new StringBuilder("0000");
        String r = Long.toHexString(result & 0xffff);
        sb.append(r);
        byte[] a = HexUtil.hexStringToBytes(sb.substring(sb.length()-4, sb.length()));
        // Swapping the two bytes puts the low byte first, so 01 2c is returned as "2c01".
        byte temp = a[0];
        a[0] = a[1];
        a[1] = temp;
        String s = HexUtil.formatHexString(a);
        Log.e("tag", "result:" + r+";sum="+result);
        return s;
    }

    /**
     * Splits wifiName into frames of "01", a two-digit sequence and up to 16 characters, then adds
     * a terminator. A 20-character name gives "0100" plus the first 16 characters, then "0101"
     * plus the last 4, then the terminator.
     */
    public void getWifiName(List<String> listStr, String wifiName){
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true){
            sb.delete(0, sb.length());
            // Terminator: "01" plus 27 F characters cut to 20, so "01" followed by 18 F. It is
            // reached after the last chunk, or at once for an empty string.
            if (wifiName.length() == 0){
                sb.append("01").append("FFFFFFFFFFFFFFFFFFFFFFFFFFF");
                String lastL = sb.substring(0, 20);
                listStr.add(lastL);
                Log.e(TAG, "getWifiName2");
                break;
            }
            sb.append("01");
            // Pads the sequence to two digits below 10, so header plus a 16-character chunk is
            // exactly 20 characters.
            sb.append(index >= 10?""+index:"0"+index);
            String sub = subString(wifiName);
            sb.append(sub);
            listStr.add(subString20(sb.toString()));
            Log.e(TAG, "getWifiName1");
            // Drops exactly the characters just sent, so the next pass starts at the following
            // chunk.
            wifiName = wifiName.substring(sub.length(), wifiName.length());
            index++;
        }
    }

    /**
     * Same framing as getWifiName, with prefix 02.
     */
    public void getWifiPsw(List<String> listStr, String wifiPsw){
        StringBuilder sb = new StringBuilder();
        int index = 0;
        Log.e("tag", "wifiPsw length="+(wifiPsw == null ? 0 : wifiPsw.length()));
        while (true){
            sb.delete(0, sb.length());
            if (wifiPsw.length() == 0){
                sb.append("02").append("FFFFFFFFFFFFFFFFFFFFFFFFFFF");
                String lastL = sb.substring(0, 20);
                listStr.add(lastL);
                Log.e(TAG, "getWifiPsw2");
                break;
            }
            sb.append("02");
            sb.append(index >= 10?""+index:"0"+index);
            String sub = subString(wifiPsw);
            sb.append(sub);
            listStr.add(subString20(sb.toString()));
            Log.e(TAG, "getWifiPsw1");
            wifiPsw = wifiPsw.substring(sub.length(), wifiPsw.length());
            index++;
        }
    }

    /**
     * Same framing as getWifiName, with prefix 03.
     */
    public void getMqttAdd(List<String> listStr, String mqttAdd){
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true){
            sb.delete(0, sb.length());
            if (mqttAdd.length() == 0){
                sb.append("03").append("FFFFFFFFFFFFFFFFFFFFFFFFFFF");
                String lastL = sb.substring(0, 20);
                listStr.add(lastL);
                break;
            }
            sb.append("03");
            sb.append(index >= 10?""+index:"0"+index);
            String sub = subString(mqttAdd);
            sb.append(sub);
            listStr.add(subString20(sb.toString()));
            mqttAdd = mqttAdd.substring(sub.length(), mqttAdd.length());
            index++;
        }
    }

    /**
     * Same framing as getWifiName, with prefix 04.
     */
    public void getMqttUserName(List<String> listStr, String mqttUserName){
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true){
            sb.delete(0, sb.length());
            if (mqttUserName.length() == 0){
                sb.append("04").append("FFFFFFFFFFFFFFFFFFFFFFFFFFF");
                String lastL = sb.substring(0, 20);
                listStr.add(lastL);
                break;
            }
            sb.append("04");
            sb.append(index >= 10?""+index:"0"+index);
            String sub = subString(mqttUserName);
            sb.append(sub);
            listStr.add(subString20(sb.toString()));
            mqttUserName = mqttUserName.substring(sub.length(), mqttUserName.length());
            index++;
        }
    }

    /**
     * Same framing as getWifiName, with prefix 05.
     */
    public void getMqttPassword(List<String> listStr, String mqttPassword){
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true){
            sb.delete(0, sb.length());
            if (mqttPassword.length() == 0){
                sb.append("05").append("FFFFFFFFFFFFFFFFFFFFFFFFFFF");
                String lastL = sb.substring(0, 20);
                listStr.add(lastL);
                break;
            }
            sb.append("05");
            sb.append(index >= 10?""+index:"0"+index);
            String sub = subString(mqttPassword);
            sb.append(sub);
            listStr.add(subString20(sb.toString()));
            mqttPassword = mqttPassword.substring(sub.length(), mqttPassword.length());
            index++;
        }
    }

    /**
     * A string of up to 16 characters is returned whole; a longer one is cut to its first 16, so
     * one chunk plus the 4-character header fills a 20-character frame.
     */
    private String subString(String str){
        if (str.length() <17){
            return str;
        }
        return str.substring(0, 16);
    }

    /**
     * Caps a frame at 20 characters; shorter frames pass through unchanged.
     */
    private String subString20(String str){
        if (str.length() <21){
            return str;
        }
        return str.substring(0, 20);
    }



}
