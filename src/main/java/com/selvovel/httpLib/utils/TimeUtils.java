/*
 * Date and time helpers that format the current moment with fixed or caller-given patterns in the
 * default zone and locale. They also test whether an hour or a second-based timestamp falls inside
 * a window, count the days in a month, list recent years, and compute the next midnight at UTC+8.
 * Each method makes its own SimpleDateFormat or Calendar, so none is shared.
 */
package com.selvovel.httpLib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * @return 2012/08/03
     */

    public static String getStringDateNoTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy/MM/dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * @return 2012/08/03 13:45
     */

    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * dataFormat is a SimpleDateFormat pattern; an invalid one throws IllegalArgumentException.
     */
    public static String getStringDate(String dataFormat) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(dataFormat);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static boolean isToday(String date) {
        String today = getStringDate();
        // Substring match against "yyyy/MM/dd HH:mm", so date must use slashes. A full date, a
        // year/month prefix or an empty string all match.
        if (today.contains(date)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 某年某月有多少天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is zero-based as in Calendar, so 0 is January.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        // Rolling the 1st back one day wraps inside the same month to its last day. For example,
        // month 1 of a leap year gives 29.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 判断是否在两个时间点之间
     *
     * @param DateBeginStr
     * @param DateEndStr
     * @param DateStr      must yyyy-MM-dd hh:mm:ss
     * @return
     */
    public static boolean isFixedTwoTime(String DateBeginStr, String DateEndStr,
                                         String DateStr) {
        // Only hours are compared: characters 11–12 of DateStr against the first two of each
        // bound, with the end hour excluded. With "09:00" and "18:00", hour 17 is true and 18
        // false. A short or non-numeric string is caught and leaves false.
        boolean bResult = false;
        try {
            // format valid string
            int strDateH = Integer.parseInt(DateStr.substring(11, 13));
            int strDateBeginH = Integer
                    .parseInt(DateBeginStr.substring(0, 2));
            int strDateEndH = Integer.parseInt(DateEndStr.substring(0, 2));
            if ((strDateH >= strDateBeginH) && (strDateH < strDateEndH)) {
                bResult = true;
            } else {
                bResult = false;
            }
        } catch (Exception e) {
            System.out.println("FATAL Exception " + e.getMessage());
            e.printStackTrace();

        }
        return bResult;
    }

    //返回N年的年份 list
    public static String[] getNYears(int limit) {
        if (limit <= 0) {
            return null;
        }
        String[] list = new String[limit];
        Calendar cal = Calendar.getInstance();
        int cyear = cal.get(Calendar.YEAR);
        for (int i = 0; i < list.length; i++) {
            // Oldest first, ending at the current year Y: limit 3 gives Y-2, Y-1, Y.
            list[i] = String.valueOf(cyear - (list.length - 1) + i);
        }
        return list;
    }

    /**
     * 获取秒单位时间戳
     *
     * @return
     */
    public static String timeStamp() {
        // Integer division drops milliseconds, leaving whole seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        return String.valueOf(time);
    }

    //获得当前时间在区间中true否则false

    /**
     * 当前时间在开始结束时间区间中
     *
     * @param d1 开始时间
     * @param d2 结束时间
     * @return true 在区间中 false不在区间中
     */
    public static boolean isCurrentTimeBettwenTwoTime(String d1, String d2) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both bounds are epoch seconds as decimal text and are compared inclusively. Non-numeric
        // or null text throws NumberFormatException.
        Long startTime = Long.valueOf(d1);//开始时间d1   秒级别
        Long nowTime = Long.valueOf(timeStamp());//当前时间
        Long endTime = Long.valueOf(d2);//结束时间d2    秒级别

        if (startTime <= nowTime && nowTime <= endTime) {
            return true;
        }
        return false;
    }


    /**
     * 获得次日零点（东八区）的时间戳
     *
     * @return
     */
    public static long getNextDayTime() {
        Date date = new Date();
        long milsSecs = date.getTime();//当前的毫秒数
        long day = 24 * 60 * 60 * 1000;//86400000
        long sixteenHours = 57600000;//16小时的毫秒数
        // The last 00:00 at UTC+8 (16:00 UTC) plus one day, which is 00:00 of the following day
        // at UTC+8.
        long finaltime = milsSecs - ((milsSecs - sixteenHours) % day) + day;// 东八区当天零点加一天
        return finaltime;
    }

    /**
     * 转换时间格式
     * yyyy-MM-dd --> yyyy年MM月
     *
     * @param dateStr
     * @return
     */
    public static String changeDateToYearMonth(String dateStr) {
        Date date;
        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        try {
            // Keeps only year and month of a yyyy-MM-dd string. Any parse failure, null included,
            // returns the input unchanged.
            date = sdf1.parse(dateStr);
            result = sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = dateStr;
        }

        return result;

    }

    /**
     * @return 2016-09-28 15:28:00
     */

    public static String getStringYear2Second() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
