/*
 * Converts between epoch-millisecond timestamps, second-based timestamp strings and formatted date
 * text, and builds relative "time ago" text from string resources read through MainApplication's
 * context. Every formatter and parser is a new SimpleDateFormat created per call in the default
 * time zone and locale, so no formatter state is shared between calls or threads. Most formatters
 * pick their pattern by an index into time_type, so callers pass 0 to 8, and any other index
 * throws ArrayIndexOutOfBoundsException. Most parsing methods catch ParseException and fall back
 * to 0, null or false instead of throwing, so a zero timestamp means the input did not match.
 */
package com.dornelio.tool.dolphin.util;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * All members are static and hold no mutable state, so methods can be called in any order.
 */
public class DateUnit {

    /**
     * Interval lengths in seconds, used as the thresholds and divisors of getTimeRange, where
     * every month counts as 30 days.
     */
    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_30minutes = 30 * 60;
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = 24 * 60 * 60;
    private static final int seconds_of_15days = seconds_of_1day * 15;
    private static final int seconds_of_30days = seconds_of_1day * 30;
    private static final int seconds_of_6months = seconds_of_30days * 6;
    /**
     * A year here is twelve 30-day months, 31,104,000 seconds or 360 days, not a calendar year.
     */
    private static final int seconds_of_1year = seconds_of_30days * 12;
    /**
     * Pattern table indexed by the int arguments of the formatting methods. Entries 0 to 3 hold
     * date and time with slash or dash and an unpadded or padded month, 4 to 7 hold the same dates
     * without time, and 8 is time only. When parsing, a single M still accepts "03" and MM accepts
     * "3", so the variants differ mainly when formatting.
     */
    public static final String time_type[]={ "yyyy/M/dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-M-dd HH:mm", "yyyy-MM-dd HH:mm",
            "yyyy/M/dd","yyyy/MM/dd","yyyy-M-dd","yyyy-MM-dd","HH:mm"};

    public static long getNowStr(String string,int time_type_str){
        // Parses string with the chosen pattern into epoch milliseconds, and a mismatch logs the
        // stack trace and returns 0. Index 8 with "09:30" yields 09:30 local time on the epoch
        // day, because the missing date fields default to it.
        SimpleDateFormat sdf = new SimpleDateFormat(time_type[time_type_str]);
        Date d = null;
        try {
            d = sdf.parse(string);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 当前时间加上年数和小时数，分秒清零
     * @param year
     * @param flag
     * @return
     */
    public static long getNextLongDate(int year,int flag){
        // Starts from now, adds year years and flag hours, where negative values subtract, then
        // zeroes minutes and seconds while leaving milliseconds as they are. At 14:37:12 with
        // year=1 and flag=2 the result is 16:00:00 one year later.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        calendar.setTime(date);
        calendar.add(Calendar.YEAR,year);
        calendar.add(Calendar.HOUR,flag);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }




    public static String getStrDate(Date date,int time_type_str){
        SimpleDateFormat sdf = new SimpleDateFormat(time_type[time_type_str]);
        // Formats in the default zone with the pattern at the given index.
        return sdf.format(date);
    }

    /**
     * 以秒为单位的时间戳转换为字符串，失败时原样返回
     * @param date
     * @return
     */
    public static String getNow(String date,int time_type_str){
        // date is read as seconds, so appending "000" turns it into milliseconds: "1700000000"
        // becomes 1700000000000. Any failure returns the input unchanged instead of throwing, and
        // null becomes "null000", fails to parse, and comes back as null.
        try {
            long d=Long.parseLong(date+"000");
            return getWateTime(d,time_type_str,0);
        } catch (Exception e) {
            return date;
        }
    }

    public static String getNow(long d,int time_type_str){
        // Same as getNow(String, int), but for a timestamp already in milliseconds and with no
        // hour shift.
        return getWateTime(d,time_type_str,0);
    }


    public static String getNow(long d,String inPut){
        // Uses a caller-supplied pattern, and an invalid pattern throws IllegalArgumentException
        // from the SimpleDateFormat constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(inPut);
        return sdf.format(d);
    }

    public static String getNowFromZone (long d,String inPut){
        SimpleDateFormat sdf = new SimpleDateFormat(inPut);
        TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getDisplayName());
        return sdf.format(d);
    }

    public static String getZone(){
        // The "Z" pattern gives the current offset as a sign plus four digits, such as "+0800" or
        // "-0530".
        String valueForZone= new SimpleDateFormat("Z").format(System.currentTimeMillis());
        StringBuffer zoneVAlue=new StringBuffer("");
        // Math.abs drops the sign, so "-0530" becomes 530, and the sign is read again from
        // valueForZone below.
        int zoneInt=Math.abs(Integer.parseInt(valueForZone.replace("+","")));
        int zoneMinter=zoneInt/100;
        int  zoneSecond=zoneInt%100;
        // Hours and minutes become seconds: 530 splits into 5 and 30, giving 5*3600+30*60 = 19800,
        // and "+0800" gives 28800.
        int zone=zoneMinter*60*60+zoneSecond*60;
        String valueZone16=SpaceUnit.change10to16(""+zone);
        // Positive offsets are left-padded with zeros and cut to the last 8 characters, while
        // negative ones are right-padded and cut to the first 8. Both branches therefore return
        // exactly 8 characters, and the sign shows only in which side carries the padding.
        if(valueForZone.startsWith("+")){
            zoneVAlue.append("00000000").append(valueZone16);
            return zoneVAlue.substring(zoneVAlue.length()-8);
        }else{
            zoneVAlue.append(valueZone16).append("00000000");
            return zoneVAlue.substring(0,8);
        }

    }

    /**
     * Unlike getZone, the sign survives the arithmetic. "-0530" parses to -530, integer division
     * and remainder give -5 and -30, and the result is -19800, while "+0800" gives 28800.
     */
    public static int getZoneInt(){
        String valueForZone= new SimpleDateFormat("Z").format(System.currentTimeMillis());
        int zoneInt=Integer.parseInt(valueForZone.replace("+",""));
        int zoneMinter=zoneInt/100;
        int  zoneSecond=zoneInt%100;
        return zoneMinter*60*60+zoneSecond*60;

    }



    /**
     * Adds month months to d before formatting, and Calendar clamps the day, so a day 31 plus one
     * month lands on the last day of a shorter month.
     */
    public static String getMonthTime(long d,int time_type_str,int month){
        SimpleDateFormat sdf = new SimpleDateFormat(time_type[time_type_str]);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(d);
        currentDate.add(Calendar.MONTH,month);
        return sdf.format(currentDate.getTimeInMillis());
    }

    /**
     * Adds hour hours in the default zone before formatting, and getNow passes 0 to format the
     * instant unchanged.
     */
    public static String getWateTime(long d,int time_type_str,int hour){
        SimpleDateFormat sdf = new SimpleDateFormat(time_type[time_type_str]);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(d);
        currentDate.add(Calendar.HOUR_OF_DAY,hour);
        return sdf.format(currentDate.getTimeInMillis());
    }

    /**
     * 把时间拆分为年、月、日、时、分
     * @param i
     * @return
     */
    public static String[] getSelectDateTime(long i){
            // Always returns five strings in the order year, month, day, hour, minute, with month,
            // day, hour and minute zero-padded. Month 3, day 7 at 09:05 gives "03", "07", "09",
            // "05".
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
            String[] date2 = sdf2.format(i).split("-");
            String[] date3 = sdf3.format(i).split(":");
            String[] date4= new String[5];
            System.arraycopy(date2, 0, date4, 0, date2.length);
            System.arraycopy(date3, 0, date4, date2.length, date3.length);
            return date4;
    }

    /**
     * Parses "yyyy/MM/dd HH:mm" text and splits it like getSelectDateTime(long). On a parse
     * failure the timestamp falls back to 0, so the fields show the epoch instant in the local
     * zone rather than signalling an error.
     */
    public static String[] getSelectDateTime(String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(endTime);
            long l = d.getTime();
            // The parsed millis pass through a String and back through Long.valueOf, so both
            // branches share the formatting below.
            endTime = String.valueOf(l);
        } catch (ParseException e) {
            e.printStackTrace();
            endTime = "0";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

        String[] date2 = sdf2.format(Long.valueOf(endTime)).split("-");
        String[] date3 = sdf3.format(Long.valueOf(endTime)).split(":");
        
        String[] date4 = new String[5];
        System.arraycopy(date2, 0, date4, 0, date2.length);
        System.arraycopy(date3, 0, date4, date2.length, date3.length);

        return date4;
    }

    /**
     * Input without "/" gives a one-element array holding the whole string.
     */
    public static String[] getSelectDate(String date){
            return date.split("/");
    }

    /**
     * Input without ":" gives a one-element array holding the whole string.
     */
    public static String[] getSelectTime(String time) {
        return time.split(":");
    }

    /**
     * Produces an unpadded month and a padded day, the same as time_type[0] and the form
     * getStartTime parses back.
     */
    public static String getStartDate(long start){
        return new SimpleDateFormat("yyyy/M/dd HH:mm").format(start);
    }
    public static String getStartDateHigh(long start){
        // Truncates to the hour and appends ":00", so 09:47 becomes 09:00 in dash form, which
        // getStartTimeHigh can parse.
        return new SimpleDateFormat("yyyy-MM-dd HH").format(start)+":00";
    }

    public static String getStartDateHigh(String start){
        // Same as the long overload, for a millisecond timestamp given as decimal text, and
        // non-numeric text throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH").format(Long.parseLong(start))+":00";
    }

    public static String getStartDateEnd(String start){
        // Slash form with ":59" appended, marking the last minute of the timestamp's hour.
        return new SimpleDateFormat("yyyy/MM/dd HH").format(Long.parseLong(start))+":59";
    }

    public static String getStart_Date(long start){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start);
    }

    public static String getLogDate(long d){
        return new SimpleDateFormat("HH:mm:ss").format(d);
    }

    public static String getStartDate2(long start){
        return new SimpleDateFormat("yyyy/M/dd").format(start);
    }

    public static String getEndDate(long start){
        // Shifts 5 minutes, 300000 ms, forward before formatting.
        return new SimpleDateFormat("yyyy/M/dd HH:mm").format(start + 5 * 60 * 1000);
    }

    public static String getEndDate2(long start){
        // The 1000L makes the product long, since 30 days is 2,592,000,000 ms, which is beyond the
        // int range.
        return new SimpleDateFormat("yyyy/M/dd HH:mm").format(start + 1000L * 60 * 60 * 24 * 30);
    }
    public static String getEndDate2High(long start){
        // One day is 86,400,000 ms, which fits in an int, and the hour is truncated with ":00"
        // appended as in getStartDateHigh.
        return new SimpleDateFormat("yyyy-MM-dd HH").format(start+1000*60*60*24)+":00";
    }
    public static String getEndDate2High(String start){
        // Same as the long overload after parsing start as decimal milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH").format(Long.parseLong(start)+1000*60*60*24)+":00";
    }
    public static long getStartTimeHigh(String start){
        // Inverse of getStart_Date and of getStartDateHigh's output, returning 0 on mismatch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(start);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 结束时间加一年
     * @param end
     * @return
     */
    public static long getEndTimeHighPlseOne(String end){
        // If parsing fails, 0 is returned like the sibling methods. Feb 29 plus one year becomes
        // Feb 28.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // The year is added through the default zone's calendar, so the wall-clock time of day is
        // kept.
        Calendar cal=Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.YEAR,1);
        return cal.getTimeInMillis();
    }


    public static long getStartTime(String start){
        // Parses the slash form produced by getStartDate and getEndDate, and because numeric
        // parsing ignores padding, both "3" and "03" months are accepted. Returns 0 on mismatch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(start);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String[] getStartdateSz(long start){
        // Like getSelectDateTime(long), but the month is unpadded while the day stays padded, so
        // month 3, day 7 gives "3" and "07". The result always has five entries.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/M/dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        String[] da2 = sdf2.format(start).split("/");
        String[] date3 = sdf3.format(start).split(":");
        String[] date4 = new String[5];
        System.arraycopy(da2, 0, date4, 0, da2.length);
        System.arraycopy(date3, 0, date4, da2.length, date3.length);
        return date4;
    }
    public static String[] getSelectdateSz(String start){
        // Parses the slash form, falls back to epoch 0 on failure, then splits with the dash
        // patterns, so the output matches getStartdateSz's.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(start);
            start = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            start = "0";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        String[] date2 = sdf2.format(Long.valueOf(start)).split("-");
        String[] date3 = sdf3.format(Long.valueOf(start)).split(":");
        String[] date4 = new String[5];
        System.arraycopy(date2, 0, date4, 0, date2.length);
        System.arraycopy(date3, 0, date4, date2.length, date3.length);
        return date4;
    }

    public static String[] getEnddateSz(long start){
        // Same five-part split as getStartdateSz, and the dash separator doesn't change the
        // resulting strings.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

        String[] date2 = sdf2.format(start).split("-");
        String[] date3 = sdf3.format(start).split(":");

        String[] date4 = new String[5];
        System.arraycopy(date2, 0, date4, 0, date2.length);
        System.arraycopy(date3, 0, date4, date2.length, date3.length);
        return date4;
    }


    public static String getDate(String time) {
        String strTime = null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");//原时间格式
        SimpleDateFormat sdfOutput = new SimpleDateFormat("M-dd");//目标时间格式
        try {
            Date date = sdfInput.parse("2018-03-07 10:52:41");
            strTime = sdfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static Long getHmsTime(String time) { //2010/10/10
        Long strTime = 0L;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy/M/dd HH:mm:ss");//原时间格式
        try {
            // Appending midnight makes a date-only input parse as the start of that day in the
            // local zone, and a mismatch leaves 0.
            Date date = sdfInput.parse(time+" 00:00:00");
            strTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * 获取高版本时间结束时间
     * @param end
     * @return
     */
    public static Long getTimeHigh(String end){
        // Same parse as getStartTimeHigh, but returns a boxed Long, with 0L on mismatch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(end);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String getTime(String time) {
        String strTime = null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");//原时间格式
        SimpleDateFormat sdfOutput = new SimpleDateFormat("HH:mm:ss");//目标时间格式
        try {
            // Reformats to time of day, and on a mismatch strTime stays null, so callers must
            // handle null.
            strTime = sdfOutput.format(sdfInput.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static String getMonth(String time) {
        String strTime = null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");//原时间格式
        SimpleDateFormat sdfOutput = new SimpleDateFormat("M月");//目标时间格式
        try {
            Date date = sdfInput.parse("2018-03-07 10:52:41");
            strTime = sdfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static String getDay(String time) {
        String strTime = null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");//原时间格式
        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd日");//目标时间格式
        try {
            Date date = sdfInput.parse("2018-03-07 10:52:41");
            strTime = sdfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * 时间戳转换时间区域段描述
     *
     * @param unixTime 时间戳，以秒为单位
     *
     * @return 传回字符串形式的时间区域段描述
     **/
    public static String getTimeRange(String unixTime) {
        // Null or empty input yields "" before any parsing, while other non-numeric text throws
        // NumberFormatException at Long.parseLong.
        if(unixTime==null||unixTime.equals(""))
        {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        Date curData = new Date(System.currentTimeMillis());
        String curTime = formatter.format(curData);
        // unixTime is in seconds, hence the multiplication by 1000.
        String showTime = formatter.format(Long.parseLong(unixTime) * 1000);

        Date beginTime = null;
        try {
            // Formatting and re-parsing both instants truncates them to whole seconds, so period
            // counts whole seconds between now and the given time.
            beginTime = formatter.parse(curTime);
            curData = formatter.parse(showTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // period is positive for past times, and a future time gives a negative period, which
        // falls into the first branch.
        int period = (int) ((beginTime.getTime() - curData.getTime()) / 1000);

        // The branches are tried in rising order, so the first threshold the period falls under
        // decides the text. Counts use integer division: 5400 s gives 1 hour, and 40 days,
        // 3,456,000 s, gives 1 month.
        if (period < 60) {
            return MainApplication.getContext().getString(R.string.just);
        }

        if (period < seconds_of_30minutes) {
            return String.format(MainApplication.getContext().getString(R.string.minute_age), period / seconds_of_1minute);
        }

        if (period < seconds_of_1hour) {
            return MainApplication.getContext().getString(R.string.half_hour);
        }

        if (period < seconds_of_1day) {
            return String.format(MainApplication.getContext().getString(R.string.hour_age), period / seconds_of_1hour);
        }

        if (period < seconds_of_15days) {
            return String.format(MainApplication.getContext().getString(R.string.day_age), period / seconds_of_1day);
        }

        if (period < seconds_of_30days) {
            return MainApplication.getContext().getString(R.string.half_month);
        }

        if (period < seconds_of_6months) {
            return String.format(MainApplication.getContext().getString(R.string.month_age), period / seconds_of_30days);
        }

        if (period < seconds_of_1year) {
            return MainApplication.getContext().getString(R.string.half_year);
        }

        // With 360-day years, a period of 400 days gives a count of 1.
        if (period >= seconds_of_1year) {
            return String.format(MainApplication.getContext().getString(R.string.year_age), period / seconds_of_1year);
        }

        return "";
    }

    public static String getNowHour(){
        Calendar calendar = Calendar.getInstance();
        // Returns hour 0 to 23 without zero padding, such as "9" rather than "09".
        return  calendar.get(Calendar.HOUR_OF_DAY)+"";
    }

    public static String getNowHourPlus(){
        Calendar calendar = Calendar.getInstance();
        // Adding one hour wraps past midnight, so at 23:xx this returns "0".
        calendar.add(Calendar.HOUR_OF_DAY,1);
        return calendar.get(Calendar.HOUR_OF_DAY)+"";
    }

    public static boolean compareTimes(String startTime, String stopTime) {
        // Compares "HH:mm" text by hour, then minute, returning true when startTime is at or after
        // stopTime, so equal times give true and "09:59" against "10:00" gives false. A
        // non-numeric part also yields true.
        boolean compareResult = true;
        try {
            String[] startTimeString = startTime.trim().split(":");
            String[] stopTimeString = stopTime.trim().split(":");
            if (Integer.parseInt(startTimeString[0]) > Integer.parseInt(stopTimeString[0])) {
                compareResult = true;
            } else if (Integer.parseInt(startTimeString[0]) == Integer.parseInt(stopTimeString[0])) {
                if (Integer.parseInt(startTimeString[1]) >= Integer.parseInt(stopTimeString[1])) {
                    compareResult = true;
                } else {
                    compareResult = false;
                }
            } else {
                compareResult = false;
            }
        } catch (NumberFormatException e) {
            compareResult = true;
        }
        return compareResult;
    }

    /**
     * String to String 时间比较
     * @param time1
     * @param time2
     * @param timeType 时间格式
     * @return time1>time2?true:false
     */
    public static boolean compareTimes(String time1, String time2, String timeType){
        // Returns true only when time1 is strictly later than time2 under timeType. Equal times
        // and any ParseException give false, and an invalid pattern throws
        // IllegalArgumentException, which isn't caught.
        try{
            SimpleDateFormat f = new SimpleDateFormat(timeType);
            if (f.parse(time1).getTime() > f.parse(time2).getTime()){
                return true;
            }
        }catch(ParseException e) {}

        return false;
    }
}
