/*
 * Static date helpers for the app. They turn "2016-06-22T18:15:54"-style timestamps into display
 * strings, and they compare or subtract "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" strings. They also
 * build picker lists of years, months, days and half-hour slots. No method keeps state; each
 * builds its own Calendar and SimpleDateFormat, using the default locale and time zone unless a
 * locale is passed. getDateList and getBetweenDate make day sequences by stepping a Date forward
 * with getNextDay. They read year, month and day back through dateToString's MEDIUM Chinese text
 * and dateStringTo, and the getEnd* methods filter getDateList's output.
 */
package com.velnoza.cestation.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 各种日期工具类
 */
public class DateUtil {
    /**
     * Full Chinese weekday names, Sunday first, apart from the shorter 周 forms that getWeekDay
     * returns.
     */
    public static final String SUNDAY = "星期日";
    public static final String MONDAY = "星期一";
    public static final String TUESDAY = "星期二";
    public static final String WEDNESDAY = "星期三";
    public static final String THURSDAY = "星期四";
    public static final String FRIDAY = "星期五";
    public static final String SATURDAY = "星期六";
    /**
     * Relative-day labels: today, tomorrow, yesterday, the day before yesterday and the day after
     * tomorrow.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String YESTERDAY = "昨天";
    public static final String BEFORE_YESTERDAY = "前天";
    public static final String  AFTER_TOMORROW = "后天";
    /**
     * 获取现在的年份、月份或日期
     *
     * @param yorm year, month or day
     * @return
     */
    public static int getNowYMD(String yorm) {

        // Reads the current moment once, so the requested field comes from a single clock reading.
        final Calendar nowTime = Calendar.getInstance();
        if (yorm.equals("year")) {
            return nowTime.get(Calendar.YEAR);
        } else if (yorm.equals("month")) {
            // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12; June returns 6.
            return nowTime.get(Calendar.MONTH) + 1;
        } else if (yorm.equals("day")) {
            return nowTime.get(Calendar.DAY_OF_MONTH);
        }
        // Any key other than "year", "month" or "day" gets -1. A null key throws at the first
        // equals call instead.
        return -1;
    }


    /**
     * @param dateHour 完整的日期带小时的字符串
     * @return 以空格代替T的日期字符串
     */
    public static String getDateHourString(String dateHour) {
        // Returned when dateHour is null, because replace then throws and the catch leaves this
        // default in place.
        String timeString = "0000-00-00 00:00:00";
        try {
            timeString = dateHour.replace("T", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }

    /**
     * 2016-06-22T18:15:54.22 转换为 2016-06-22 18:15
     *
     * @param dateHour
     * @return
     */
    public static String getDateSecondStr(String dateHour) {
        String secondStr = "";
        try {
            secondStr = dateHour.replace("T", " ");
            // Keeps the first 16 characters, "yyyy-MM-dd HH:mm", so seconds and fractions are
            // dropped. Input shorter than 16 characters, or null, throws and falls back to
            // "暂无时间信息".
            secondStr = secondStr.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
            secondStr = "暂无时间信息";
        }
        return secondStr;
    }

    /**
     * 2015-08-18T17:30:45.858Z 转换为2015-08-18
     *
     * @param dateString
     * @return
     */
    public static String getDateString(String dateString) {

        String timeString = "0000-00-00";
        try {
            // Input without a "T" gives index -1, so substring(0, -1) throws and the "0000-00-00"
            // default is returned.
            int index = dateString.indexOf("T");
            timeString = dateString.substring(0, index);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return timeString;
    }


    /**
     * 根据传过来的长日期得到年和月
     *
     * @param time 长日期
     * @return yyyy 年 M 月
     */
    public static String getYearMonth(String time) {
        // DateFormat.parse reads only the leading "yyyy-MM-dd" and ignores any trailing text, so
        // "2016-06-22T18:15:54" yields "2016 年 6 月". The month is not zero-padded.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Calendar c;
        int year;
        int month;
        String getTime = null;
        try {
            dt1 = df.parse(time);
            c = Calendar.getInstance();
            c.setTime(dt1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            // 已经拿到了年月了
            getTime = Integer.toString(year) + " 年 " + Integer.toString(month) + " 月";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when the text does not start with a parsable date, so callers must handle a
        // null result.
        return getTime;
    }

    /**
     * 获得年份和期数
     *
     * @param time
     * @return
     */
    public static String getYearStage(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Calendar c;
        int year;
        int month;
        String getTime = null;
        try {
            dt1 = df.parse(time);
            c = Calendar.getInstance();
            c.setTime(dt1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            // Same parsing as getYearMonth, but ends in "期": "2016-06-22" gives "2016 年 6期". It
            // returns null on a parse failure.
            getTime = Integer.toString(year) + " 年 " + Integer.toString(month) + "期";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTime;
    }

    /**
     * 返回今天加上day天后的日期字符串
     * @param day
     * @return
     */
    public static String getDayFormat(int day){
        Date date = new Date();// 取时间
        Calendar calendar = new GregorianCalendar();
        // Calendar.add rolls over month and year ends. On 2016-06-30 a day of 1 gives
        // "2016-07-01", and a negative day moves backwards.
        calendar.add(Calendar.DATE, day);// 把日期往后增加day天
        date = calendar.getTime(); // 这个时间就是日期往后推day天的结果
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }
    /**
     * 得到一天加天数得到的时间格式
     *
     * @param time
     * @return
     */
    public static String getDaytoDay(String time, int day) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as the input, so a string that does not parse comes back unchanged rather than
        // null.
        String resultTime = time;
        try {
            Date date = df.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, day);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            resultTime = formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }


    /**
     * 获得现在的时间long类型
     *
     * @return
     */
    public static long getNowTimelong() {
        Date date = new Date();
        long times = date.getTime();
        return times;

    }

    /**
     * 把long类型的时间转换成yyyy-MM-dd格式的字符串
     *
     * @param timelong
     * @return
     */
    public static String parseTimeLongToDate(long timelong) {
        // Formats epoch milliseconds in the default time zone, so the same instant can give
        // different calendar dates on devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Long time = new Long(timelong);
        String timeStr = format.format(time);
        return timeStr;
    }

    /**
     * 比较时间 大于返回-1 小于返回1 等于返回0
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static int compare_date(String DATE1, String DATE2) {

        // The result order is reversed from Comparable: -1 when DATE1 is later, 1 when it is
        // earlier. A parse failure also returns 0, the same as equal dates.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {

                return -1;
            } else if (dt1.getTime() < dt2.getTime()) {

                return 1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得当前时间，格式为yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getSystemTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        return date;
    }


    /**
     * 比较时间戳 大于返回-1 小于返回1 等于返回0
     *
     * @param DATE1
     * @param DATE2
     * @return 大于返回-1 小于返回1 等于返回0
     */
    public static int compare_datetime(String DATE1, String DATE2) {
        // Same ordering as compare_date but to the second, using "yyyy-MM-dd HH:mm:ss". Malformed
        // input again returns 0.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {

                return -1;
            } else if (dt1.getTime() < dt2.getTime()) {

                return 1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 把现在时间的小时（12小时制）设为10减去给定值后得到时间
     *
     * @param DATE    时刻
     * @param minutes 从10中减去的小时数
     * @return 得到时间字符串
     */
    public static String get_duringtime(String DATE, int minutes) {
        String dateString;
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so the new hour stays in the current AM or PM half.
        // In the afternoon, minutes = 2 gives 20:xx, and in the morning 08:xx. Minutes and seconds
        // keep their current values.
        cal.set(Calendar.HOUR, 10 - minutes);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateString = formatter.format(cal.getTime());
        return dateString;
    }


    /**
     * 计算两个时间差，返回剩余时间的字符串
     */
    public static String dateDiffrence(String date1, String date2) {

        // Measures d1 minus d2 and reports it as remaining time; d1 is expected to be the later
        // end time.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            long diff = d1.getTime() - d2.getTime();
            // Each unit is taken from what the larger units leave over. Example: d1 "2016-06-22
            // 18:15:00" and d2 "2016-06-20 10:00:00" give 2 days, 8 hours and 15 minutes, so the
            // result is "还剩2天8小时结束".
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Only one or two units are shown: days and hours from one day up, hours and minutes
            // from one hour up, otherwise minutes alone.
            if (days >= 1) {
                return "还剩" + days + "天" + hours + "小时结束";
            } else if (0 <= days && hours >= 1) {
                return "还剩" + hours + "小时" + minutes + "分钟结束";
            } else if (minutes > 0) {
                return "还剩" + minutes + "分钟结束";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the gap is under one minute, when d1 is not after d2 (long division then
        // yields zero or negative parts) or when parsing fails.
        return "";
    }

    /**
     * 计算两个时间差，返回的时间字符串
     */
    public static String dateDiffrenceFormat(String date1, String date2) {
        String time = "";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            // Describes how long ago date2 was relative to date1, for "N小时前" labels.
            long diff = d1.getTime() - d2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            if (days < 1 && days >= 0) {
                // hours + 1 is added numerically before joining the string, so any gap under one
                // hour, in either direction, shows "1小时前". A d2 later than d1 by an hour or more
                // gets a negative hour count and falls to the date branch.
                if (hours == 0)
                    time = hours + 1 + "小时前";
                else if (hours > 0) time = hours + "小时前";
                else time = date2.substring(0, date2.indexOf(" "));
            } else {
                // Gaps of a day or more, and negative day counts, show date2's date part:
                // "2016-06-20 10:00:00" gives "2016-06-20". The text must contain a space.
                time = date2.substring(0, date2.indexOf(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 计算两个时间差，返回相差的天数（不足一天按一天算）
     */
    public static long dateDiffrenceDays(String date1, String date2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            long diff = d1.getTime() - d2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Any leftover hour or minute rounds up to the next day, and seconds are ignored. One
            // day and three hours give 2; exactly two days give 2.
            if (days > 1) {
                if (hours > 0 || minutes > 0) {
                    return days + 1;
                } else {
                    return days;
                }
            } else if (days == 1) {
                if (hours > 0 || minutes > 0) {
                    return days + 1;
                } else {
                    return days;
                }
            } else if (0 <= days && hours >= 1) {
                return 1;
            } else if (minutes > 0) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将yyyy-MM-dd HH:mm字符串转换成显示用的时间
     *
     * @param time yyyy-MM-dd HH:mm字符串
     * @return 今天/明天 HH:mm，否则为去掉年份的时间
     */
    public static String formatDateTime(String time) {
        // Expects "yyyy-MM-dd HH:mm". The time part after the space is copied straight from the
        // input, not reformatted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String returntime = "";
        if (time == null || "".equals(time)) {
            return returntime;
        } else {
            Date date = null;
            try {
                date = format.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar current = Calendar.getInstance();

            // Today, tomorrow and the day after are each set to midnight, so a parsed time is
            // classed by which midnight-to-midnight window it falls in.
            Calendar today = Calendar.getInstance();    //今天

            today.set(Calendar.YEAR, current.get(Calendar.YEAR));
            today.set(Calendar.MONTH, current.get(Calendar.MONTH));
            today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
            //  Calendar.HOUR            12小时制的小时数 Calendar.HOUR_OF_DAY 24小时制的小时数
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);

            Calendar tomorrow = Calendar.getInstance();    //明天

            tomorrow.set(Calendar.YEAR, current.get(Calendar.YEAR));
            tomorrow.set(Calendar.MONTH, current.get(Calendar.MONTH));
            // Calendar is lenient by default, so DAY_OF_MONTH + 1 on the 30th of June resolves to
            // 1 July instead of failing.
            tomorrow.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) + 1);
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);

            Calendar tomorrowtwo = Calendar.getInstance();    //后天

            tomorrowtwo.set(Calendar.YEAR, current.get(Calendar.YEAR));
            tomorrowtwo.set(Calendar.MONTH, current.get(Calendar.MONTH));
            tomorrowtwo.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) + 2);
            tomorrowtwo.set(Calendar.HOUR_OF_DAY, 0);
            tomorrowtwo.set(Calendar.MINUTE, 0);
            tomorrowtwo.set(Calendar.SECOND, 0);

            current.setTime(date);

            // current is reused: it held now to seed the three boundaries and is then overwritten
            // with the parsed time for comparison.
            if (current.after(today) && current.before(tomorrow)) {
                return "今天 " + time.split(" ")[1];
            } else if (current.after(tomorrow) && current.before(tomorrowtwo)) {
                return "明天 " + time.split(" ")[1];
            } else {
                // Drops the year by cutting after the first hyphen: "2016-06-25 09:30" becomes
                // "06-25 09:30".
                int index = time.indexOf("-") + 1;
                return time.substring(index, time.length());
            }
        }
    }

    /**
     * month is 0-based, like Calendar.MONTH, hence the switch on month + 1. Example: (2016, 1) is
     * February of a year divisible by 4 but not by 100, giving 29; (1900, 1) gives 28. A month
     * outside 0 to 11 returns -1.
     */
    public static int getMonthDays(int year, int month) {
        int days = -1;
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    days = 29;
                else
                    days = 28;
                break;
        }
        return days;
    }

    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is 0-based. The result is Calendar.DAY_OF_WEEK of the first of that month, from 1
        // for Sunday to 7 for Saturday.
        calendar.set(year, month, 1);
        Log.d("DateView", "DateView:First:" + calendar.getFirstDayOfWeek());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Calendar.add crosses month and year boundaries: the day before 1 March 2016 is 29 February.
     * The argument is not changed; a new Date is returned.
     */
    public static Date getPreDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date = calendar.getTime();
        return date;
    }

    public static Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date = calendar.getTime();
        return date;
    }

    /**
     * 根据type选择DateFormat的SHORT、MEDIUM或FULL格式转换日期
     *
     * @param date
     * @param type
     * @return
     */
    public static String dateToString(Date date, String type) {
        String str = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // type is compared with equals, so a null type throws rather than returning null.
        if (type.equals("SHORT")) {
            // SHORT and FULL follow the default locale. An unrecognised type returns null.
            str = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        } else if (type.equals("MEDIUM")) {
            // Always Chinese, such as "2016年6月22日", whose 年, 月 and 日 dateStringTo reads.
            str = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA).format(date);
        } else if (type.equals("FULL")) {
            str = DateFormat.getDateInstance(DateFormat.FULL).format(date);
        }
        return str;
    }


    public static String dateStringTo(String date, int _year_month_day) {
        String selectDate = "";

        // MEDIUM Chinese output has no hyphens, so split leaves the whole string in array[0].
        String[] array = date.split("-");

        // Relies on the date containing 年, 月 and 日, as dateToString's MEDIUM format does:
        // "2016年6月22日". Without these markers indexOf returns -1 and the substrings below come out
        // wrong or throw.
        int yearIndex = array[0].indexOf("年");
        int monthIndex = array[0].indexOf("月");
        int dayIndex = array[0].indexOf("日");
        if (_year_month_day == 0) {//月
            // Codes: 0 month, 1 day, 2 year. For "2016年6月22日", code 0 cuts between index 4 (年) and
            // 6 (月), giving "6". Numbers come back unpadded.
            selectDate = array[0].substring(yearIndex + 1, monthIndex);
        } else if (_year_month_day == 1) {//日
            selectDate = array[0].substring(monthIndex + 1, dayIndex);
        } else if (_year_month_day == 2) {//年
            selectDate = array[0].substring(0, yearIndex);
        } else {
            // Any other code returns the fixed string "1".
            selectDate = "1";
        }
        return selectDate;
    }

    /**
     * Same markers and codes as dateStringTo, parsed with Integer.parseInt; an unknown code
     * returns -1.
     */
    public static int dateIntegerTo(String date, int _year_month_day) {
        int selectDate = -1;
        String[] array = date.split("-");
        int yearIndex = array[0].indexOf("年");
        int monthIndex = array[0].indexOf("月");
        int dayIndex = array[0].indexOf("日");
        if (_year_month_day == 0) {//月
            selectDate = Integer.parseInt(array[0].substring(yearIndex + 1, monthIndex));
        } else if (_year_month_day == 1) {//日
            selectDate = Integer.parseInt(array[0].substring(monthIndex + 1, dayIndex));
        } else if (_year_month_day == 2) {//年
            selectDate = Integer.parseInt(array[0].substring(0, yearIndex));
        }
        return selectDate;
    }

    public static String getPreDayStr(int curryear, int currmonth, int currday) {
        // The deprecated Date(int, int, int) treats the year as an offset from 1900 and the month
        // as 0-based. Only month and day are read back below, so the shifted year does not appear
        // in the result.
        Date date = new Date(curryear, currmonth, currday);

        // Round-trips through the Chinese MEDIUM text because month and day are pulled out by
        // searching for 年, 月 and 日.
        String returnDate = DateUtil.dateToString(DateUtil.getPreDay(date), "MEDIUM");

        String monthstr = dateStringTo(returnDate, 0);
        String daysrr = dateStringTo(returnDate, 1);
        // Unpadded "M月d日": (2016, 6, 1) is 1 July, so the previous day gives "6月30日".
        return monthstr + "月" + daysrr + "日";
    }

    public static String getNextDayStr(int curryear, int currmonth, int currday) {
        // Same construction as getPreDayStr, one day forward: (2016, 5, 30), 30 June, gives
        // "7月1日".
        Date date = new Date(curryear, currmonth, currday);
        String returnDate = DateUtil.dateToString(DateUtil.getNextDay(date), "MEDIUM");
        String monthstr = dateStringTo(returnDate, 0);
        String daysrr = dateStringTo(returnDate, 1);
        return monthstr + "月" + daysrr + "日";
    }

    public static List<String> getDateList(int curryear, int currmonth, int currday, int select_date) {
        List<String> canOrderList = new ArrayList<String>();
        // currmonth is 0-based. The Date year becomes curryear + 1900 through the deprecated
        // constructor; yearstr below subtracts 1900 to get back to curryear.
        Date date = new Date(curryear, currmonth, currday);
        String currmonth_str = "";
        String currday_str = "";
        // Pads the 1-based month and the day to two digits for the optional head entry, such as
        // "2016-06-05".
        if ((currmonth + 1) >= 10) {
            currmonth_str = "" + (currmonth + 1);
        } else {
            currmonth_str = "0" + (currmonth + 1);
        }

        if ((currday) >= 10) {
            currday_str = "" + currday;
        } else {
            currday_str = "0" + (currday);
        }

        // A negative select_date puts the start date at the head of the list. Zero or positive
        // does not.
        if (select_date < 0) {
            canOrderList.add(curryear + "-" + currmonth_str + "-" + currday_str);
        }

        // The default span is the rest of this month plus the next two whole months. From 22 June
        // 2016: 30 - 22 = 8, plus July 31, plus August 31, gives 70.
        int getcount = DateUtil.getMonthDays(curryear, currmonth) - currday;//本月剩余天数
        for (int x = 0; x < 2; x++) {
            // December is 11 here, so any month above 10 moves to January (0) of the next year
            // before that month's length is added.
            if (currmonth > 10) {
                curryear = curryear + 1;
            }
            if (currmonth > 10) {
                currmonth = currmonth - 11;//跨年后回到一月
            } else {
                currmonth = currmonth + 1;
            }
            getcount = getcount + DateUtil.getMonthDays(curryear, currmonth);
        }
        // A positive select_date replaces the computed span with exactly that many days.
        if (select_date > 0) {
            getcount = select_date;
        }

        for (int k = 0; k < getcount; k++) {
            String monthstr = "";
            String daystr = "";

            // k = 0 formats the start date itself, and each later step advances one day, so
            // getcount dates are added in ascending order.
            if (k >= 1) {
                date = getNextDay(date);
            }
            String returnDate = DateUtil.dateToString(date, "MEDIUM");
            int mon = Integer.parseInt(DateUtil.dateStringTo(returnDate, 0));//获得月份
            int days = Integer.parseInt(DateUtil.dateStringTo(returnDate, 1));//获得日期
            int years = Integer.parseInt(DateUtil.dateStringTo(returnDate, 2));//获得年份
            // Undoes the 1900 offset of the deprecated constructor: MEDIUM shows 3916 for a
            // curryear of 2016, and 3916 - 1900 = 2016. Entries read "2016-06-22".
            String yearstr = "" + (years - 1900);//获得年份
            if (mon >= 10) {
                monthstr = "" + mon;
            } else {
                monthstr = "0" + mon;
            }
            if (days >= 10) {
                daystr = "" + days;
            } else {
                daystr = "0" + days;
            }
            canOrderList.add(yearstr + "-" + monthstr + "-" + daystr);
            Log.i("TAG", "canOrderList:" + yearstr + "-" + monthstr + "-" + daystr);
        }

        return canOrderList;
    }

    /**
     * @param curryear  现在的年
     * @param currmonth 现在的月
     * @param currday   现在的日
     * @param StartDate 开始的时间 如2015-06-22 08:22:46
     * @param EndDate   结束的时间
     * @return
     */
    public static List<String> getBetweenDate(int curryear, int currmonth, int currday, String StartDate, String EndDate) {
        String getPrintcurryear = "";
        String getPrintcurrmonth = "";
        String getPrintcurrday = "";
        List<String> canOrderList = new ArrayList<String>();
        //获得开始日期
        getPrintcurryear = StartDate.substring(0, 4);//2015
        getPrintcurrmonth = StartDate.substring(5, 7);//06
        getPrintcurrday = StartDate.substring(8, 10);//22
        // StartDate and EndDate are read at fixed positions, so they must start with zero-padded
        // "yyyy-MM-dd"; any time part after that is ignored. The month becomes 0-based.
        int startYear = Integer.parseInt(getPrintcurryear);
        int startMonth = Integer.parseInt(getPrintcurrmonth) - 1;
        int startDay = Integer.parseInt(getPrintcurrday);
        // Built with the same 1900-offset constructor as currentDate, so comparing the two stays
        // consistent.
        Date date = new Date(startYear, startMonth, startDay);
        //获得结束日期
        getPrintcurryear = EndDate.substring(0, 4);//2015
        getPrintcurrmonth = EndDate.substring(5, 7);//06
        getPrintcurrday = EndDate.substring(8, 10);//22

        int endinCurryear = Integer.parseInt(getPrintcurryear);
        int endinCurrmonth = Integer.parseInt(getPrintcurrmonth) - 1;
        int endinCurrday = Integer.parseInt(getPrintcurrday);

        //和今天比较，开始日期早于今天时从今天开始
        Date currentDate = new Date(curryear, currmonth, currday);//当天

        // When today is later than the start, counting begins from today instead.
        if (currentDate.getTime() > date.getTime()) {
            date = currentDate;
            startDay = currday;
            startMonth = currmonth;
            startYear = curryear;
        }
        //比较年
        int get_intval_intyear = endinCurryear - startYear;
        // Spreads a year gap into months: ending in February (1) of the next year gives 1 + 12 =
        // 13, which is compared with the 0-based start month.
        if (get_intval_intyear > 0) {
            endinCurrmonth = endinCurrmonth + get_intval_intyear * 12;
        }

        //比较月
        int getcount = 0;
        int get_intval_intmonth = endinCurrmonth - startMonth;
        if (get_intval_intmonth > 0) {
            // Example: start 2016-06-22 (month 5) and end 2016-08-10 (month 7) give 30 - 22 = 8,
            // then 31 for July in the one loop pass, then 10 for the last month, so 49 days.
            getcount = DateUtil.getMonthDays(startYear, startMonth) - startDay;//本月剩余天数
            for (int x = 0; x < get_intval_intmonth - 1; x++) {
                if (startMonth > 10) {
                    startYear = startYear + 1;
                }
                if (startMonth > 10) {
                    startMonth = startMonth - 11;//跨年后回到一月
                } else {
                    startMonth = startMonth + 1;
                }
                getcount = getcount + DateUtil.getMonthDays(startYear, startMonth);
            }
            //再把最后一个月的日期数算出来
            getcount = getcount + endinCurrday;
        } else {
            // Same month counts end day minus start day; 22 to 25 gives 3. An end month before the
            // start leaves getcount 0 and an empty list.
            if (get_intval_intmonth == 0) {//相等
                getcount = endinCurrday - startDay;
            }
        }
        for (int k = 0; k < getcount; k++) {
            String monthstr = "";
            String daystr = "";

            // Steps before formatting, so the list runs from the day after the start through the
            // end date inclusive: 23, 24 and 25 for the example above.
            date = getNextDay(date);
            String returnDate = DateUtil.dateToString(date, "MEDIUM");
            int mon = Integer.parseInt(DateUtil.dateStringTo(returnDate, 0));//获得月份
            int days = Integer.parseInt(DateUtil.dateStringTo(returnDate, 1));//获得日期
            int years = Integer.parseInt(DateUtil.dateStringTo(returnDate, 2));//获得年份
            String yearstr = "" + (years - 1900);
            if (mon >= 10) {
                monthstr = mon + "";
            } else {
                monthstr = "0" + mon;
            }
            if (days >= 10) {
                daystr = days + "";
            } else {
                daystr = "0" + days;
            }
            canOrderList.add(yearstr + "-" + monthstr + "-" + daystr);
            Log.i("TAG", "canOrderList:" + yearstr + "-" + monthstr + "-" + daystr);
        }

        return canOrderList;
    }

    public static String formatDate(int value) {
        // Pads to two digits: 5 gives "05", while 12 stays "12".
        return (value >= 10)?value + "":"0" + value;
    }

    public static String getWeekDay(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays, whose first
        // entry is Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    public static List<String> getStartYear() {
        // Based on tomorrow, not today: on 31 December 2016 the list is "2017年", "2018年".
        String Tomrrow = getDayFormat(1);//明天
        String ToDayYear = Tomrrow.substring(0, 4);
        String toyear = Integer.toString(Integer.parseInt(ToDayYear)+1);
        List<String> years = new ArrayList<String>();
        years.clear();
        years.add(ToDayYear+"年");
        years.add(toyear+"年");
        return years;
    }

    public static List<String> getStartMonth( String year) {
        String Tomrrow = getDayFormat(1);//明天
        String ToDayYear = Tomrrow.substring(0, 4);
        String toDayMonth = Tomrrow.substring(5, 7);
        List<String> months = new ArrayList<String>();
        String month = new String();
        // year must be the bare four digits, with no 年, to match. The current year starts at
        // tomorrow's month, other years list all twelve, and each entry is padded, such as "07月".
        if(ToDayYear.equals(year)) {
            months.clear();
            for (int i = Integer.parseInt(toDayMonth); i <= 12; i++) {
                month = "" + i;
                if (i >= 0 && i <= 9) {
                    month = "0" + month;
                }
                months.add(month+"月");
            }
        }else{
            months.clear();
            for (int i = 1; i <= 12; i++) {
                month = "" + i;
                if (i >= 0 && i <= 9) {
                    month = "0" + month;
                }
                months.add(month+"月");
            }
        }
        return months;
    }
       public static List<String> getStartDay(String year, String month) {
           String Tomrrow = getDayFormat(1);//明天
           String ToDayYear = Tomrrow.substring(0, 4);
           String toDayMonth = Tomrrow.substring(5, 7);
           String ToDayday = Tomrrow.substring(8, 10);
           List<String> days = new ArrayList<String>();
           String day = new String();
           // year and month are compared as strings with tomorrow's "yyyy" and "MM", so month must
           // be zero-padded ("06", not "6") for the restriction to apply.
           if (ToDayYear.equals(year)&&toDayMonth.equals(month)) {
               days.clear();
               // In tomorrow's month the list runs from tomorrow's day to the month's last day;
               // other months start at 1. month - 1 converts to getMonthDays' 0-based month.
               // Entries look like "05日周三".
               for (int i =Integer.parseInt(ToDayday); i <=getMonthDays(Integer.parseInt(year),Integer.parseInt(month)-1) ; i++) {
                   day = "" + i;
                   if (i >= 0 && i <= 9) {
                       day = "0" + day;
                   }
                   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                   Date dt = null;
                   try {
                       dt = df.parse(year + "-" + month + "-" + day);
                       days.add(day + "日" + getWeekDay(dt));
                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
               }
           } else {
               days.clear();
               for (int i = 1; i <= getMonthDays(Integer.parseInt(year), Integer.parseInt(month) - 1); i++) {
                   day = "" + i;
                   if (i >= 0 && i <= 9) {
                       day = "0" + day;
                   }
                   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                   Date dt = null;
                   try {
                       dt = df.parse(year + "-" + month + "-" + day);
                       days.add(day + "日" + getWeekDay(dt));
                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
               }
           }
           return days;
       }
    public static List<String> getHourmin(String time,int h,boolean start){
        // substring(3) takes the minutes after the colon and substring(0, 2) the hour.
        String minute=time.substring(3);
        String hour=time.substring(0,2);
        String hourhour = new String();
        List<String> Hourmins = new ArrayList<String>();
        int starthour = Integer.parseInt(hour);
        // time must be "HH:mm".
        int hourcount=16;
        if(!start)hourcount=17;
        // Half-hour slots, with the last hour's ":30" left out. Example: "09:00", h = 1, start =
        // true gives 10:00, 10:30 … 15:30, 16:00. With start false the list ends at 17:00. A ":30"
        // time drops the first hour's ":00" slot: "09:30", h = 1 starts at 10:30.
        for (int i =starthour+h; i <=hourcount ; i++) {
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    hourhour = i + ":00";
                } else if (j == 1) {
                    hourhour = i + ":30";
                }
                // Hours below 10 get a leading zero so slots read "09:30".
                if (i >= 0 && i <= 9) {
                    hourhour = "0" + hourhour;
                }
                if (i == hourcount && hourhour.contains("30")) {
                }else if(i==starthour+h&&j==0&&minute.equals("30"))
                {

                }else {
                    Hourmins.add(hourhour);
                }
            }
        }
        return Hourmins;
    }
    public static List<String> getEndYear(String year , String month ,String day,int n){
        String singyear="0000";
        List<String> years = new ArrayList<String>();
        // month is converted to 0-based for getDateList, and n is passed as its select_date,
        // setting the list's length or start.
        List<String> dateList=getDateList(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day),n);
        for (int i=0; i<dateList.size();i++){
            String timeyear=dateList.get(i).substring(0,4);
            // The dates come in ascending order, so each year appears once, in order: from
            // 2016-12-30 with n = 5 the result is "2016年", "2017年".
            if(!singyear.equals(timeyear)){
                years.add(timeyear+"年");
                singyear=timeyear;
           }
        }
        return years;
    }
    public static List<String> getEndMonth(String year , String month ,String day,int n,String choiceyear){
        String signmon="00";
        List<String> months = new ArrayList<String>();
        // choiceyear goes through Integer.parseInt, so it must be bare digits; a "2016年" label
        // from getEndYear would throw NumberFormatException.
        List<String> dateList=getDateList(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day),n);
        for (int i=0; i<dateList.size();i++){
            String timemon=dateList.get(i).substring(5,7);
            String timeyear=dateList.get(i).substring(0,4);
            if(!signmon.equals(timemon)){
                 // signmon moves only for months of the chosen year, so the list holds that year's
                 // distinct months in order, such as "12月".
                 if(Integer.parseInt(timeyear)==Integer.parseInt(choiceyear)){
                 months.add(timemon+"月");
                 signmon=timemon;
                 }
            }
        }
        return months;
    }
    public static List<String> getEndDay(String year , String month ,String day,int n,String choiceyear,String choicemonth){
        String signday="00";
        List<String> days = new ArrayList<String>();
        // Same list as getEndYear. Only dates in the chosen year and month are kept, each
        // formatted as "dd日" plus its 周 weekday.
        List<String> dateList=getDateList(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day),n);
        for (int i=0; i<dateList.size();i++){
            String timeyear=dateList.get(i).substring(0,4);
            String timemon=dateList.get(i).substring(5,7);
            String timeday=dateList.get(i).substring(8,10);
            // Dates from getDateList are consecutive, so skipping a repeated day string only drops
            // an entry when the same day number directly repeats.
            if(!signday.equals(timeday)){
                if(Integer.parseInt(timeyear)==Integer.parseInt(choiceyear)){
                    if (Integer.parseInt(timemon)==Integer.parseInt(choicemonth)){
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Date dt = null;
                        try {
                            dt = df.parse(dateList.get(i));
                            days.add(timeday+"日"+getWeekDay(dt));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        signday=timeday;
                    }
                }
            }
        }
        return days;
    }
    public static List<String> getEndHourmin(String year , String month ,String day,String time,int h,boolean start,String choiceyear,String choicemonth,String choiceday){
        String minute = "00";
        String hour = "09";
        // The start date and the chosen date are compared as raw strings, so both need the same
        // padding. Only when they match do time's hour and minutes apply; otherwise slots start at
        // 09:00.
        if(year.equals(choiceyear)&&month.equals(choicemonth)&&day.equals(choiceday)){
            minute = time.substring(3);
            hour = time.substring(0, 2);
        }
        String hourhour = new String();
        List<String> Hourmins = new ArrayList<String>();
        int starthour = Integer.parseInt(hour);
        int hourcount = 16;
        // m is the first hour listed: 9 on other days, time's hour plus h on the start day.
        int m = 9;
        if(year.equals(choiceyear)&&month.equals(choicemonth)&&day.equals(choiceday)){
            m=starthour + h;
        }
        // As in getHourmin, the last hour lists only ":00": 16:00 when start is true, 17:00
        // otherwise, giving 09:00 … 16:00 on a day other than the start date.
        if (!start) hourcount = 17;
        for (int i = m; i <= hourcount; i++) {
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    hourhour = i + ":00";
                } else if (j == 1) {
                    hourhour = i + ":30";
                }
                if (i >= 0 && i <= 9) {
                    hourhour = "0" + hourhour;
                }
                if (i == hourcount && hourhour.contains("30")) {
                } else {

                    if(year.equals(choiceyear)&&month.equals(choicemonth)&&day.equals(choiceday)){
                        // On the start day a ":30" start time drops a ":00" slot whose text
                        // contains m: time "09:30" with h = 1 gives m = 10, so "10:00" is left out
                        // and the list begins at "10:30".
                        if(hourhour.contains(Integer.toString(m))&&hourhour.contains("00")&&minute.contains("30"))
                        {

                        }else{
                            Hourmins.add(hourhour);
                        }
                    }else {
                        Hourmins.add(hourhour);
                    }
                }
            }
        }
        return Hourmins;
   }
}
