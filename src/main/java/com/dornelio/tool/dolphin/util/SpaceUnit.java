/*
 * Static text helpers: space insertion for phone numbers and codes, base conversions among binary,
 * decimal and hex, MAC address reordering, bank card masking, an email pattern check and a click
 * throttle. The methods are independent except isFastClick. It reads and writes the shared static
 * lastClickTime, so every caller in the process shares one throttle window.
 */
package com.dornelio.tool.dolphin.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpaceUnit {
    private static final int MIN_DELAY_TIME = 500; //设置时间
    private static long lastClickTime = 0;
    private static String hexStr = "0123456789ABCDEF";

    /**
     * 添加空格
     *
     * @param text 正常需要添加的文本
     * @return
     */
    public static String space6(String text) {
        // For example, "123456" becomes "123 456". Exactly three characters gives a trailing
        // space: "abc" becomes "abc ".
        if (text.length() < 3) {
            return text;
        }
        StringBuffer sb_temp = new StringBuffer(text);
        sb_temp.insert(3, " ");
        return sb_temp.toString();
    }

    /**
     * Works like space6 but inserts after the fourth character: "12345678" becomes "1234 5678".
     * Shorter text is returned unchanged.
     */
    public static String space8(String text) {
        if (text.length() < 4) {
            return text;
        }
        StringBuffer sb_temp = new StringBuffer(text);
        sb_temp.insert(4, " ");
        return sb_temp.toString();
    }

    /**
     * Keeps only digits, at most 11, then formats them as 3-4-4. The cap applies before spaces are
     * added, so the result can reach 13 characters.
     */
    public static void onTextChanged344(EditText editText, String ver) {
        if (editText == null || ver == null || ver.length() == 0)
            return;
        StringBuilder sb = new StringBuilder();
        //由数字组成
        for (int i = 0; i < ver.length() && sb.length() < 11; i++) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(String.valueOf(ver.charAt(i)));
            if (ver.charAt(i) != ' ' && matcher.matches()) {
                sb.append(ver.charAt(i));
            }
        }
        //按3-4-4格式插入空格
        if (sb.length() > 3) {
            // Inserting at 3 first shifts the later digits, so index 8 lands after the seventh
            // digit: 11 digits become "138 1234 5678". Exactly three digits get no space.
            sb.insert(3, ' ');
        }
        if (sb.length() > 8) {
            sb.insert(8, ' ');
        }

        // Comparing before setText means a second pass over already formatted text yields the same
        // string and stops. A text listener that calls back in here therefore does not loop. The
        // cursor is moved to the end.
        if (!sb.toString().equals(ver)) {
            editText.setText(sb.toString());// 因为我们改变了他的数字
            editText.setSelection(sb.length());
        }

    }

    /**
     * 手机号添加空格，邮箱原样返回
     *
     * @param text
     * @return
     */
    public static String spacePhone(String text) {

        // Null and "" both return "".
        if ("".equals(text) || text == null) {
            return "";
        }
        if (text.contains("@")) {
            return text;
        }

        StringBuffer sb_temp = new StringBuffer(text);
        //第4位数和第8位数之出来空格
        if (text.length() > 7) {
            sb_temp.insert(7, " ");
            sb_temp.insert(3, " ");
        } else if (text.length() > 3 && text.length() <= 7) {
            sb_temp.insert(3, " ");
        }

        return sb_temp.toString();
    }

    /**
     * 10进制转换16进制
     *
     * @param str 输入10进制字符串String,原若是十六进制字符String类型
     * @return
     */
    public static String change10to16(String str) {
        String result = str;
        try {
            // Decimal text becomes lowercase hex with no padding: "255" becomes "ff". Input that
            // does not parse as a decimal long, such as "1A", is returned unchanged. Negative
            // values give the two's-complement form.
            result = Long.toHexString(Long.parseLong(str));
        } catch (NumberFormatException e) {
            result = str;
        }
        return result;
    }

    /**
     * 10进制转换16进制
     *
     * @param result
     * @return
     */
    public static String change10to16(int result) {

        // The "000" prefix pads short results so the last two characters always exist. For
        // example, 5 gives "0005", then "05", and 300 gives "00012c", then "2c". Only the low byte
        // survives. The parameter is reused to hold the buffer length.
        StringBuilder sb = new StringBuilder("000");
        //10进制转换16进制
        sb.append(Long.toHexString(result));
        //只取低2位16进制字符
        result = sb.length();
        String lockId = sb.substring(result - 2, result);

        return lockId;
    }

    /**
     * 16进制转换10进制
     *
     * @return
     */
    public static Long change16to10(String String) {

        // Throws NumberFormatException on input that is not hex.
        Long result = Long.parseLong(String, 16);
        return result;
    }


    public static int change16to10ForInt(String String) {

        // Values above 7fffffff do not fit in an int and throw NumberFormatException instead of
        // wrapping.
        int result = Integer.parseInt(String, 16);
        return result;
    }


    /**
     * 2进制转换16进制
     *
     * @param str 2进制字符串，长度为8的倍数
     * @return 返回16进制
     */
    public static String change2to16(String str) {        //8位

        String result = str;
        try {
            if (str == null || str.equals("") || str.length() % 8 != 0)
                return "";
            StringBuffer buff = new StringBuffer();
            // Each group of four characters is weighted 8, 4, 2, 1 into one hex digit. For
            // example, "10100101" becomes "a" plus "5", giving "a5". A non-digit character makes
            // parseInt throw, and the original string is returned.
            for (int i = 0; i < str.length(); i = i + 4) {
                int total = 0;
                for (int j = 0; j < 4; j++) {
                    int temp = Integer.parseInt(str.substring(i + j, i + j + 1));
                    total += (temp << (4 - j - 1));
                }
                buff.append(Integer.toHexString(total));

            }
            result = buff.toString();
        } catch (NumberFormatException e) {
            result = str;
        }
        return result;
    }

    public static String parseHexStr2Byte(String hexStr) {

        // The output has no leading zeros: "0f" becomes "1111".
        return Integer.toBinaryString(Integer.valueOf(hexStr, 16));
    }


    /**
     * 银行卡号只保留首尾四位
     *
     * @param cardNum 卡号
     * @return
     */
    public static String hideCardId(String cardNum) {
        // For example, "6222021234567890" becomes "6222****7890". Input shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String headNum = cardNum.substring(0, 4);
        String tailNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
        return headNum + "****" + tailNum;
    }

    /**
     * 防点击
     *
     * @return
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Returns true when called within 500 ms of the previous call. The timestamp is updated
        // even on a rejected call, so taps under 500 ms apart keep being rejected. The first call
        // compares against 0 and returns false.
        boolean flag = Math.abs(curClickTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = curClickTime;
        return flag;
    }


    public static String space10(String text) {

        StringBuffer sb_temp = new StringBuffer(text);
        //第5位数之后插入空格
        sb_temp.insert(5, " ");
        // Input shorter than five characters throws StringIndexOutOfBoundsException, because the
        // insert offset would exceed the length.
        return sb_temp.toString();

    }

    /**
     * 获得真实MAC地址（字节逆序）
     */
    public static String getMac(String mac) {
        if (!"".equals(mac)) {
            // Reads the last 12 characters two at a time from the end, which reverses the byte
            // order: "112233445566" becomes "66:55:44:33:22:11". Characters before the last 12 are
            // ignored. Non-empty input shorter than 12 throws.
            String realMac = mac.substring(mac.length() - 2, mac.length()) + ":" +
                    mac.substring(mac.length() - 4, mac.length() - 2) + ":" +
                    mac.substring(mac.length() - 6, mac.length() - 4) + ":" +
                    mac.substring(mac.length() - 8, mac.length() - 6) + ":" +
                    mac.substring(mac.length() - 10, mac.length() - 8) + ":" +
                    mac.substring(mac.length() - 12, mac.length() - 10);
            realMac = realMac.toUpperCase();
            return realMac;
        }
        return "";
    }

    /**
     * @param macFromQRCode 扫描二维码的mac地址
     * @return
     */
    public static String getMacFromQRCode(String macFromQRCode) {
        macFromQRCode = macFromQRCode.toUpperCase();
        // Unlike getMac, this reads the first 12 characters, still in reversed byte order:
        // "aabbccddeeff" becomes "FF:EE:DD:CC:BB:AA".
        return macFromQRCode.substring(10, 12) + ":" +
                macFromQRCode.substring(8, 10) + ":" +
                macFromQRCode.substring(6, 8) + ":" +
                macFromQRCode.substring(4, 6) + ":" +
                macFromQRCode.substring(2, 4) + ":" +
                macFromQRCode.substring(0, 2);
    }

    public static boolean isEmail(String email) {
        if (null == email)
            return false;
        Pattern p = Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");//简单匹配
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
