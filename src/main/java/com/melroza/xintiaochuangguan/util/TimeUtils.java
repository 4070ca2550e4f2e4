/*
 * Static helpers that format millisecond durations as HH:mm:ss, zero-pad numbers, map a date
 * string to a Chinese weekday label, convert a date string between two SimpleDateFormat patterns,
 * and format an epoch timestamp. Each method builds its own SimpleDateFormat. Parse and format
 * failures are printed and answered with an empty or unchanged string instead of an exception.
 */
package com.melroza.xintiaochuangguan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间系列工具
 */
public class TimeUtils {

    /**
     * 将毫秒时间转化为字符串格式
     * @param duration 时长
     * @return: 00:00:00
     */
    public static String formatDuration(long duration){
        String timereuslt="";
        if(duration<=0){
            timereuslt="00:00:00";
        }else{
            // Whole seconds drive all three branches and the sub-second remainder is dropped; e.g.
            // 3,725,000 ms gives 3725 s and 62 min, so the last branch yields 1 h, 2 min and
            // 3725-3600-120=5 s, "01:02:05", while 45,000 ms gives "00:00:45".
            int totalSeco=(int)(duration/1000);
            int minu=totalSeco/60;
            long mill=duration%1000;
            if(totalSeco<60){
                timereuslt="00:00:"+padTwoDigits(totalSeco);
            }else if(minu<60){
                timereuslt="00:"+padTwoDigits(minu)+":"+padTwoDigits(totalSeco%60);
            }else{
                // Hours are not capped, so 100 hours prints as "100:..." because padTwoDigits only
                // pads 0 to 9.
                int hours=minu/60;
                int mins=minu%60;
                timereuslt=padTwoDigits(hours)+":"
                        + padTwoDigits(mins) +":"+padTwoDigits(totalSeco-hours*3600-mins*60);
            }

        }
        return timereuslt;
    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 gain a leading zero: 7 gives "07", 12 gives "12", and -3 stays "-3".
        return (value >= 0 && value < 10) ? "0" + Integer.toString(value) : value + "";
    }

    /**
     * 根据日期字符串获取星期几
     */
    public static String getWeekday(String data_string, String formatter) {
        String weekday = "";
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        int n=0;
        try {
            Date date = sdf.parse(data_string);
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            // Calendar numbers Sunday as 1 through Saturday as 7; the remap shifts this to Monday
            // 1 through Sunday 7, so the switch reads in week order.
            n = cl.get(Calendar.DAY_OF_WEEK);
            if (n == 1) {
                n = 7;
            } else {
                n = n - 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, n is still 0, no case matches, and the result is the empty string.
        switch (n) {
            case 1:
                weekday = "周一";
                break;
            case 2:
                weekday = "周二";
                break;
            case 3:
                weekday = "周三";
                break;
            case 4:
                weekday = "周四";
                break;
            case 5:
                weekday = "周五";
                break;
            case 6:
                weekday = "周六";
                break;
            case 7:
                weekday = "周日";
                break;
        }
        return weekday;
    }

    /**
     * 转换时间，将yyyy-MM-dd转化为yyyy年MM月dd日
     * @param myinputtime 输入时间
     * @param inputFormatter 输入时间的格式
     * @param outputFormatter 要输出的时间格式
     * @return 返回特定格式的时间
     */
    public static String reformatDate(String myinputtime,String inputFormatter,String outputFormatter){
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputFormatter);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputFormatter);

        // Preset to the input so that a parse failure returns the string unchanged.
        String newDate=myinputtime;
        try {
            newDate=outputFormat.format(inputFormat.parse(myinputtime));

        }catch (ParseException e){
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 格式化时间戳
     * @param timerstamp 时间戳
     * @param format 格式
     * @return 格式化后的时间，出错时为空字符串
     */
    public static String formatTimestamp(long timerstamp,String format){
        String date="";
        try{
            Calendar calendar=Calendar.getInstance();
            // The time is rendered in the device's default time zone; an invalid pattern makes
            // SimpleDateFormat throw, and the catch turns that into "".
            calendar.setTimeInMillis(timerstamp);
            SimpleDateFormat sdf=new SimpleDateFormat(format);
            date=sdf.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }

        return date;
    }
}
