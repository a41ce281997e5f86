/*
 * Translates numeric codes, given as strings or ints, into localized labels or drawable resources.
 * Strings are read through the application context. Each method is a lookup with a fallback for
 * codes it does not list, so an unknown value still yields a result.
 */
package com.dornelio.tool.dolphin.util;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

public class PutUnit {
    /**
     * "1" is male, "2" female, and "0" or any other value unknown. A null code throws
     * NullPointerException because a switch on a String dereferences it; this holds for every
     * String switch in this class.
     */
    public static String getSex(String sex){
        String result;
        switch (sex){
            case "0":
                result= MainApplication.getContext().getString(R.string.unknown);
                break;
            case "1":
                result=MainApplication.getContext().getString(R.string.male);
                break;

            case "2":
                result=MainApplication.getContext().getString(R.string.female);
                break;

            default:
                result= MainApplication.getContext().getString(R.string.unknown);
                break;
        }
        return result;
    }

    /**
     * Codes "0" to "6" run Monday to Sunday, "7" is weekday, "8" weekend, and "9" or anything else
     * everyday.
     */
    public static String getLoopDay(String day){
        String result;
        switch (day){
            case "0":
                result=MainApplication.getContext().getString(R.string.monday);
                break;
            case "1":
                result=MainApplication.getContext().getString(R.string.tuesday);
                break;

            case "2":
                result=MainApplication.getContext().getString(R.string.wednesday);
                break;

            case "3":
                result=MainApplication.getContext().getString(R.string.thursday);
                break;

            case "4":
                result=MainApplication.getContext().getString(R.string.friday);
                break;

            case "5":
                result=MainApplication.getContext().getString(R.string.saturday);
                break;

            case "6":
                result=MainApplication.getContext().getString(R.string.sunday);
                break;

            case "7":
                result=MainApplication.getContext().getString(R.string.weekday);
                break;

            case "8":
                result=MainApplication.getContext().getString(R.string.weekend);
                break;

            case "9":
                result=MainApplication.getContext().getString(R.string.everyday);
                break;

            default:
                result=MainApplication.getContext().getString(R.string.everyday);
                break;
        }
        return result;
    }

    /**
     * "0" to "3" give forever_ele, once_ele, time_limit_ele and loop_ele, as in getEleType. Here
     * an unknown code falls back to forever_ele instead of an empty string.
     */
    public static String getKeyType(String day){
        String result;
        switch (day){
            case "0":
                result= MainApplication.getContext().getString(R.string.forever_ele);
                break;
            case "1":
                result= MainApplication.getContext().getString(R.string.once_ele);
                break;
            case "2":
                result= MainApplication.getContext().getString(R.string.time_limit_ele);
                break;
            case "3":
                result= MainApplication.getContext().getString(R.string.loop_ele);
                break;
            default:
                result= MainApplication.getContext().getString(R.string.forever_ele);
                break;
        }
        return result;
    }

    /**
     * "0" to "5" map to forever_psw, once_psw, limit_psw, loop_psw, clear_psw and defined_psw.
     * Other codes get forever_psw.
     */
    public static String getBlueSnapHigh(String key){
        String result;
        switch (key) {
            case "0":
                result=MainApplication.getContext().getString(R.string.forever_psw);
                break;
            case "1":
                result=MainApplication.getContext().getString(R.string.once_psw);
                break;
            case "2":
                result=MainApplication.getContext().getString(R.string.limit_psw);
                break;
            case "3":
                result=MainApplication.getContext().getString(R.string.loop_psw);
                break;
            case "4":
                result=MainApplication.getContext().getString(R.string.clear_psw);
                break;
            case "5":
                result=MainApplication.getContext().getString(R.string.defined_psw);
                break;
            default:
                result= MainApplication.getContext().getString(R.string.forever_psw);
                break;
        }
        return result;
    }

    /**
     * Same code order as getBlueSnapHigh, but with the labels forever, once, limit, loop, clear
     * and defined. The default is forever.
     */
    public static String getBlueSnapHighNoPsw(String data){
        String result;
        switch (data) {
            case "0":
                result=MainApplication.getContext().getString(R.string.forever);
                break;
            case "1":
                result=MainApplication.getContext().getString(R.string.once);
                break;
            case "2":
                result=MainApplication.getContext().getString(R.string.limit);
                break;
            case "3":
                result=MainApplication.getContext().getString(R.string.loop);
                break;
            case "4":
                result=MainApplication.getContext().getString(R.string.clear);
                break;
            case "5":
                result=MainApplication.getContext().getString(R.string.defined);
                break;
            default:
                result= MainApplication.getContext().getString(R.string.forever);
                break;
        }
        return result;
    }

    /**
     * Positions 0 to 6 index ConfigInfo.limitTypePswBg directly, so that array needs at least
     * seven entries. Any other position, negatives included, gets entry 0.
     */
    public static int getBlueSnapHighBg(int position){
        int result;
        switch (position) {
            case 0:
                result= ConfigInfo.limitTypePswBg[0];
                break;
            case 1:
                result=ConfigInfo.limitTypePswBg[1];
                break;

            case 2:
                result=ConfigInfo.limitTypePswBg[2];
                break;

            case 3:
                result=ConfigInfo.limitTypePswBg[3];
                break;

            case 4:
                result=ConfigInfo.limitTypePswBg[4];
                break;

            case 5:
                result= ConfigInfo.limitTypePswBg[5];
                break;

            case 6:
                result=ConfigInfo.limitTypePswBg[6];
                break;

            default:
                result= ConfigInfo.limitTypePswBg[0];
                break;
        }
        return result;
    }

    public static int getEnergy(String volue){
        int energy;
        int tempValue;
        try{
            // A null or non-numeric value counts as 0, since Integer.parseInt throws
            // NumberFormatException for both.
            tempValue=Integer.parseInt(volue);
        }catch (NumberFormatException nuxException){
            tempValue=0;
        }
        // Clamping to 0..100 sends out-of-range readings to the end buckets. For example, "150"
        // gives level 5 and "-5" gives level 0.
        if(tempValue > 100)tempValue=100;
        if(tempValue < 0)tempValue = 0;
        // Only exactly 100 reaches level 5, and each lower 20-point band steps down one level. For
        // example, "85" gives level 4, "40" level 2 and "19" level 0.
        if(tempValue == 100) {
            energy = R.drawable.ic_battery_level_5;
        } else if (tempValue >= 80) {
            energy = R.drawable.ic_battery_level_4;
        } else if (tempValue >= 60) {
            energy = R.drawable.ic_battery_level_3;
        } else if (tempValue >= 40) {
            energy = R.drawable.ic_battery_level_2;
        } else if (tempValue >= 20) {
            energy = R.drawable.ic_battery_level_1;
        } else {
            energy = R.drawable.ic_battery_level_0;
        }
       return energy;
    }

    /**
     * Integer form of getKeyType: 0 forever_ele, 1 once_ele, 2 time_limit_ele, 3 loop_ele. Any
     * other type returns an empty string.
     */
    public static String getEleType(int type){
        String result="";
        switch (type){
            case 0:
                result=MainApplication.getContext().getString(R.string.forever_ele);
                break;
            case 1:
                result=MainApplication.getContext().getString(R.string.once_ele);
                break;

            case 2:
                result=MainApplication.getContext().getString(R.string.time_limit_ele);
                break;

            case 3:
                result=MainApplication.getContext().getString(R.string.loop_ele);
                break;

            default:

                break;
        }
        return result;
    }
}
