/*
 * Turns day-of-week bit strings into readable labels, and reorders such strings with loopChange.
 * Inputs are normalized to eight characters. Three fixed masks map to the weekday, weekend and
 * everyday labels; any other mask lists the set days by position. getHexDateFrom and getDay first
 * pass their input through SpaceUnit.parseHexStr2Byte and read its result as that bit string.
 */
package com.dornelio.tool.dolphin.util;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

public class SendHelper {
    public static String loopChange(String bits7){
        // Needs at least eight characters, or substring throws. Drops the first character,
        // reverses the next seven and prefixes "0". Example: "10110010" keeps "0110010", which
        // reversed is "0100110", giving "00100110".
        String clearBit=bits7.substring(1,8);
        StringBuffer sb=new StringBuffer(clearBit);
        return "0"+ sb.reverse().toString();
    }
    public static String getDateFromGetPeriodHex(String bit8){
        String result="";
        // Left-pads with zeros and keeps the last eight characters. So "101" becomes "00000101",
        // and a longer string loses its leading characters.
        bit8 = "00000000"+bit8;
        bit8=bit8.substring(bit8.length()-8,bit8.length());

        if("".equals(bit8))return result;
        // Character 7 is Sunday and characters 6 down to 1 are Monday to Saturday; character 0 is
        // ignored. So 00111110 is Monday to Friday, 01000001 Saturday and Sunday, and 01111111 all
        // seven days.
        if(bit8.equals("00111110")) result= MainApplication.getContext().getString(R.string.weekday);
        else if(bit8.equals("01000001")) result=MainApplication.getContext().getString(R.string.weekend);
        else if(bit8.equals("01111111")) result=MainApplication.getContext().getString(R.string.everyday);
        else {
            StringBuilder builder=new StringBuilder();
            // Each set day adds its label and a space, with Sunday last and no space. For example,
            // "00000101" gives the tuesday and sunday labels.
            builder.append("1".equals(bit8.substring(6,7)) ?MainApplication.getContext().getString(R.string.monday)+" ":"");
            builder.append("1".equals(bit8.substring(5,6)) ?MainApplication.getContext().getString(R.string.tuesday)+" ":"");
            builder.append("1".equals(bit8.substring(4,5)) ?MainApplication.getContext().getString(R.string.wednesday)+" ":"");
            builder.append("1".equals(bit8.substring(3,4)) ?MainApplication.getContext().getString(R.string.thursday)+" ":"");
            builder.append("1".equals(bit8.substring(2,3)) ?MainApplication.getContext().getString(R.string.friday)+" ":"");
            builder.append("1".equals(bit8.substring(1,2)) ?MainApplication.getContext().getString(R.string.saturday)+" ":"");
            builder.append("1".equals(bit8.substring(7,8)) ?MainApplication.getContext().getString(R.string.sunday):"");

            // Removes a final character only when it is a full-width comma; the space separators
            // stay.
            if(builder.length()>0 && "，".equals(builder.toString().substring(builder.toString().length()-1,builder.toString().length()))){
                builder.delete(builder.length()-1,builder.length());
            }
            result= builder.toString();
        }
        return result;
    }

    /**
     * 获取到 应用到 了哪天
     */
    public static String getDateFromGetPeriodHexForPeephole(String bit8){
        String result="";
        bit8 = "00000000"+bit8;
        bit8=bit8.substring(bit8.length()-8,bit8.length());

        if("".equals(bit8))return result;
        if(bit8.equals("00111110")) result= MainApplication.getContext().getString(R.string.weekday);
        else if(bit8.equals("01000001")) result=MainApplication.getContext().getString(R.string.weekend);
        else if(bit8.equals("01111111")) result=MainApplication.getContext().getString(R.string.everyday);
        else {
            // Uses a different layout: character 1 is Sunday and characters 2 to 7 are Monday to
            // Saturday. The fixed masks still fit, so 00111110 is Monday to Friday and 01000001 is
            // Sunday plus Saturday.
            StringBuilder builder=new StringBuilder();
            builder.append("1".equals(bit8.substring(2,3)) ?MainApplication.getContext().getString(R.string.monday)+" ":"");
            builder.append("1".equals(bit8.substring(3,4)) ?MainApplication.getContext().getString(R.string.tuesday)+" ":"");
            builder.append("1".equals(bit8.substring(4,5)) ?MainApplication.getContext().getString(R.string.wednesday)+" ":"");
            builder.append("1".equals(bit8.substring(5,6)) ?MainApplication.getContext().getString(R.string.thursday)+" ":"");
            builder.append("1".equals(bit8.substring(6,7)) ?MainApplication.getContext().getString(R.string.friday)+" ":"");
            builder.append("1".equals(bit8.substring(7,8)) ?MainApplication.getContext().getString(R.string.saturday)+" ":"");
            builder.append("1".equals(bit8.substring(1,2)) ?MainApplication.getContext().getString(R.string.sunday):"");

            if(builder.length()>0 && "，".equals(builder.toString().substring(builder.toString().length()-1,builder.toString().length()))){
                builder.delete(builder.length()-1,builder.length());
            }
            result= builder.toString();
        }
        return result;
    }

    public static String getHexDateFrom(String data){
        // The parsed result is normalized and read exactly as getDateFromGetPeriodHex does.
        return  getDateFromGetPeriodHex(SpaceUnit.parseHexStr2Byte(data));
    }

    public static String getDay(String day) {
        day= SpaceUnit.parseHexStr2Byte(day);
        day = "00000000"+day;
        day=day.substring(day.length()-8,day.length());
        if(day.equals("01111111")) return MainApplication.getContext().getString(R.string.everyday);
        if(day.equals("00111110")) return MainApplication.getContext().getString(R.string.weekday);
        if(day.equals("01000001")) return MainApplication.getContext().getString(R.string.weekend);
        // Uses the same bit layout as getDateFromGetPeriodHex. A custom mask yields every_week
        // followed by one to six for Monday to Saturday and ri for Sunday, with no separators. For
        // example, "00000110" gives every_week, one, two.
        return new StringBuilder(MainApplication.getContext().getString(R.string.every_week))
                .append("1".equals(day.substring(6,7)) ? MainApplication.getContext().getString(R.string.one):"")
                .append("1".equals(day.substring(5,6)) ? MainApplication.getContext().getString(R.string.two):"")
                .append("1".equals(day.substring(4,5)) ? MainApplication.getContext().getString(R.string.three):"")
                .append("1".equals(day.substring(3,4)) ? MainApplication.getContext().getString(R.string.four):"")
                .append("1".equals(day.substring(2,3)) ? MainApplication.getContext().getString(R.string.five):"")
                .append("1".equals(day.substring(1,2)) ? MainApplication.getContext().getString(R.string.six):"")
                .append("1".equals(day.substring(7,8)) ? MainApplication.getContext().getString(R.string.ri):"").toString();
    }
}
