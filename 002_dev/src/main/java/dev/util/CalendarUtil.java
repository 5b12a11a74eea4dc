package dev.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtil {

    public static final int FIRST_DAY_OF_WEEK;
    public static final DateFormat DATE_TIME_FORMAT;
    public static final DateFormat DATE_FORMAT;
    public static final DateFormat TIME_FORMAT;
    protected static HashMap fMonthNamesMap;
    protected static HashMap fWeekNamesMap;
    protected static HashMap fWeekDaysMap;
    public static final long MILLISECONDS_PER_DAY = 86400000;
    public static final long MILLISECONDS_PER_HOUR = 3600000;
    public static final long MILLISECONDS_PER_MIN = 60000;
    public static final long MILLISECONDS_PER_SEC = 1000;

    private static final String[] stringTable = new String[7];
    public static final MessageFormat FORMAT_SEC;
    public static final MessageFormat FORMAT_MIN_SEC;
    public static final MessageFormat FORMAT_HOUR_MIN;

    public static final MessageFormat FORMAT_DAYS_HOUR_MIN;
    static {
        stringTable[0] = decode("\u000fI\u001a");
        stringTable[1] = decode("\u000ba:KY)mpwU=S\u0006VB!");
        stringTable[2] = decode("\u0007A\u0012t");
        stringTable[3] = decode("1<\"\u0019TjwnD\u0010\",$\u000bMja6W");
        stringTable[4] = decode("1<\"\u0019]#b\u007fB\u00017,,");
        stringTable[5] = decode("1<\"\u0019XjwnD\u0010'e1");
        stringTable[6] = decode("1<\"\u0019C");
        FIRST_DAY_OF_WEEK = Calendar.getInstance().getFirstDayOfWeek();
        DATE_TIME_FORMAT = DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT
        );
        DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
        TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);
        fMonthNamesMap = new HashMap();
        fWeekNamesMap = new HashMap();
        fWeekDaysMap = new HashMap();
        FORMAT_SEC = new MessageFormat(stringTable[6]);
        FORMAT_MIN_SEC = new MessageFormat(stringTable[4]);
        FORMAT_HOUR_MIN = new MessageFormat(stringTable[5]);
        FORMAT_DAYS_HOUR_MIN = new MessageFormat(stringTable[3]);
    }

    // String table entries are stored XOR-masked with a repeating 5-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int mask;
            switch(i % 5) {
            case 0:
                mask = 74;
                break;
            case 1:
                mask = 12;
                break;
            case 2:
                mask = 95;
                break;
            case 3:
                mask = 57;
                break;
            default:
                mask = 48;
                break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public static String getMonthName(int monthIndex) {
        return getMonthName(monthIndex, Locale.getDefault());
    }

    public static String getMonthName(int monthIndex, Locale locale) {
        String result[] = (String[])fMonthNamesMap.get(locale);
        if(result == null) {
            result = new String[12];
            fMonthNamesMap.put(locale, result);
            SimpleDateFormat sdf = 
                new SimpleDateFormat(stringTable[2], locale);
            Calendar calendar = Calendar.getInstance(locale);
            StringBuffer stringbuffer = new StringBuffer();
            FieldPosition fieldposition = new FieldPosition(0);
            for(int i = 0; i < 12; i++) {
                stringbuffer.setLength(0);
                calendar.set(2, i);
                calendar.set(5, 1);
                sdf.format(calendar.getTime(), stringbuffer, fieldposition);
                result[i] = stringbuffer.toString();
            }

        }
        return result[monthIndex];
    }

    public static String getWeekName(int dayOfWeek) {
        return getWeekName(dayOfWeek, Locale.getDefault());
    }

    public static String getWeekName(int dayOfWeek, Locale locale) {
        String result[] = (String[])fWeekNamesMap.get(locale);
        if(result == null) {
            result = new String[8];
            fWeekNamesMap.put(locale, result);
            SimpleDateFormat sdf = 
                new SimpleDateFormat(stringTable[0], locale);
            Calendar calendar = Calendar.getInstance(locale);
            StringBuffer stringbuffer = new StringBuffer();
            FieldPosition fieldposition = new FieldPosition(0);
            for(int i = 1; i <= 7; i++) {
                stringbuffer.setLength(0);
                calendar.set(7, i);
                sdf.format(calendar.getTime(), stringbuffer, fieldposition);
                result[i] = stringbuffer.toString();
            }

        }
        return result[dayOfWeek];
    }

    public static int[] getWeekDaysList() {
        return getWeekDaysList(Locale.getDefault());
    }

    public static int[] getWeekDaysList(Locale locale) {
        int result[] = (int[])fWeekDaysMap.get(locale);
        if(result == null) {
            fWeekDaysMap.put(locale, result = new int[7]);
            int firstDay = Calendar.getInstance(locale).getFirstDayOfWeek();
            for(int index = 0; index < 7; index++)
                result[index] = (firstDay - 1 + index) % 7 + 1;
        }
        return result;
    }

    public static int getDaysInMonth(Date date) {
        int i = 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(5, 1);
        do {
            int j = calendar.get(5);
            if(j != i)
                return i - 1;
            calendar.add(5, 1);
            i++;
        } while(true);
    }

    public static Date getNextMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(5);
        int month = calendar.get(2);
        calendar.set(5, 1);
        if(month < 11) {
            calendar.set(2, month + 1);
        } else {
            calendar.set(1, calendar.get(1) + 1);
            calendar.set(2, 0);
        }
        if(day > getDaysInMonth(calendar.getTime()))
            calendar.set(5, getDaysInMonth(calendar.getTime()));
        else
            calendar.set(5, day);
        return calendar.getTime();
    }

    public static Date getPreviousMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(5);
        int month = calendar.get(2);
        calendar.set(5, 1);
        if(month > 0) {
            calendar.set(2, month - 1);
        } else {
            calendar.set(1, calendar.get(1) - 1);
            calendar.set(2, 11);
        }
        if(day > getDaysInMonth(calendar.getTime()))
            calendar.set(5, getDaysInMonth(calendar.getTime()));
        else
            calendar.set(5, day);
        return calendar.getTime();
    }

    public static boolean isEqual(Date dateOne, Date dateTwo) {
        Calendar calendarOne = Calendar.getInstance();
        Calendar calendarTwo = Calendar.getInstance();
        calendarOne.setTime(dateOne);
        calendarTwo.setTime(dateTwo);
        int dayOne = calendarOne.get(5);
        int monthOne = calendarOne.get(2);
        int yearOne = calendarOne.get(1);
        int dayTwo = calendarTwo.get(5);
        int monthTwo = calendarTwo.get(2);
        int yearTwo = calendarTwo.get(1);
        return dayOne == dayTwo && monthOne == monthTwo && yearOne == yearTwo;
    }

    public static boolean isBetweenIgnoreTime(Date selectedDate, Date date1, Date date2) {
        return isBetween(clearTime(selectedDate), clearTime(date1), clearTime(date2));
    }

    public static boolean isBetween(Date selectedDate, Date date1, Date date2) {
        return (date1.equals(selectedDate) || date1.before(selectedDate)) && (date2.equals(selectedDate) || date2.after(selectedDate));
    }

    public static boolean isBetween(Date selectedDate, Date date1, Date date2, Date equaledDate) {
        boolean inLow = date1.equals(date2) || date1.after(date2);
        boolean inHigh = selectedDate.equals(equaledDate) || selectedDate.before(equaledDate);
        return inLow && inHigh;
    }

    public static int compareDates(Date dateOne, Date dateTwo) {
        Calendar calendarOne = createCalendar(dateOne);
        Calendar calendarTwo = createCalendar(dateTwo);
        clearTime(calendarOne);
        clearTime(calendarTwo);
        return calendarOne.equals(calendarTwo) ? 0 : calendarOne.after(calendarTwo) ? 1 : -1;
    }

    public static Date[] getWeekRange(Date date) {
        Date result[] = new Date[2];
        Calendar calStart = createCalendar(date);
        clearTime(calStart);
        int counter = calStart.get(7);
        int firstDayOfWeek = calStart.getFirstDayOfWeek();
        calStart.add(5, -((counter - firstDayOfWeek + 7) % 7));
        result[0] = calStart.getTime();
        calStart.add(5, 6);
        result[1] = calStart.getTime();
        return result;
    }

    public static Date[] getMonthRange(Date date) {
        Date result[] = new Date[2];
        Calendar calStart = createCalendar(date);
        clearTime(calStart);
        calStart.set(5, 1);
        result[0] = calStart.getTime();
        calStart.add(5, getDaysInMonth(calStart.getTime()) - 1);
        result[1] = calStart.getTime();
        return result;
    }

    public static Date[] getYearRange(Date date) {
        Date result[] = new Date[2];
        Calendar calStart = createCalendar(date);
        clearTime(calStart);
        calStart.set(5, 1);
        calStart.set(2, 0);
        result[0] = calStart.getTime();
        calStart.set(5, 31);
        calStart.set(2, 11);
        result[1] = calStart.getTime();
        return result;
    }

    public static int getEndQuarterMonthsAmount(int quarter) {
        int monthsAmount = 3;
        if(quarter == 2)
            monthsAmount = 6;
        if(quarter == 3)
            monthsAmount = 9;
        if(quarter == 4)
            monthsAmount = 12;
        return monthsAmount;
    }

    public static Date incDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(6, days);
        return calendar.getTime();
    }

    public static Date incWeek(Date date, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(3, week);
        return calendar.getTime();
    }

    public static int getDaysDifference(Date dateTo, Date dateFrom) {
        return Math.round((float)(dateTo.getTime() - dateFrom.getTime()) / (float)86400000);
    }

    public static int getHoursDifference(Date dateTo, Date dateFrom) {
        return Math.round((float)(dateTo.getTime() - dateFrom.getTime()) / (float)3600000);
    }

    public static int getMinutesDifference(Date dateTo, Date dateFrom) {
        return Math.round((float)(dateTo.getTime() - dateFrom.getTime()) / 60000F);
    }

    public static int getSecondsDifference(Date dateTo, Date dateFrom) {
        return Math.round((float)(dateTo.getTime() - dateFrom.getTime()) / 1000F);
    }

    protected static Date clearHMSM(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime();
    }

    protected static Date clearMSM(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime();
    }

    public static int getDaysDifferenceInt(Date dateTo, Date dateFrom) {
        return getDaysDifference(clearHMSM(dateTo), clearHMSM(dateFrom));
    }

    public static int getHoursDifferenceInt(Date dateTo, Date dateFrom) {
        return getHoursDifference(clearMSM(dateTo), clearMSM(dateFrom));
    }

    public static String formatDateTime(Date date) {
        if(date == null)
            return null;
        else
            return DATE_TIME_FORMAT.format(date);
    }

    public static String formatDate(Date date) {
        if(date == null)
            return null;
        else
            return DATE_FORMAT.format(date);
    }

    public static String formatTime(Date date) {
        if(date == null)
            return null;
        else
            return TIME_FORMAT.format(date);
    }

    public static String formatTimeHumanReadable(long time) {
        String str;
        if(time < MILLISECONDS_PER_MIN) {
            str = FORMAT_SEC.format(new Object[] {
                new Long(time / MILLISECONDS_PER_SEC)
            });
        } else
        if(time < MILLISECONDS_PER_HOUR) {
            str = FORMAT_MIN_SEC.format(new Object[] {
                new Long(time / MILLISECONDS_PER_MIN), new Long((time - time / MILLISECONDS_PER_MIN * MILLISECONDS_PER_MIN) / MILLISECONDS_PER_SEC)
            });
        } else
        if(time < MILLISECONDS_PER_DAY) {
            str = FORMAT_HOUR_MIN.format(new Object[] {
                new Long(time / MILLISECONDS_PER_HOUR), new Long((time - time / MILLISECONDS_PER_HOUR * MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MIN)
            });
        } else {
            str = FORMAT_DAYS_HOUR_MIN.format(new Object[] {
                new Long(time / MILLISECONDS_PER_DAY), new Long((time - time / MILLISECONDS_PER_DAY * MILLISECONDS_PER_DAY) / MILLISECONDS_PER_HOUR), new Long((time - time / MILLISECONDS_PER_HOUR * MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MIN)
            });
        }
        return str;
    }

    public static Date getQuarterStartDate(Date selectedDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        for(cal.set(5, 1); cal.get(2) != 9 && cal.get(2) != 6 && cal.get(2) != 3 && cal.get(2) != 0; cal.add(2, -1));
        return cal.getTime();
    }

    public static Calendar createCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getDayOfWeekdayEntry(Date date, int nthWeekDay) {
        Calendar calendar = createCalendar(date);
        int currentMonthIndex = calendar.get(1) * 12 + calendar.get(2);
        int result = 0;
        calendar.set(5, 0);
        for(int i = 1; i <= nthWeekDay; i++) {
            for(calendar.add(5, 1); calendar.get(7) == 7 || calendar.get(7) == 1; calendar.add(5, 1));
            if(currentMonthIndex < calendar.get(1) * 12 + calendar.get(2)) {
                calendar.add(5, -1);
                do {
                    if(calendar.get(7) != 7 && calendar.get(7) != 1)
                        break;
                    calendar.add(5, -1);
                } while(true);
                break;
            }
        }

        result = calendar.get(5);
        return result;
    }

    public static int getLastDayOfWeekdayEntry(Date date) {
        Calendar calendar = createCalendar(date);
        calendar.set(5, getDaysInMonth(date));
        while(calendar.get(7) == 7 || calendar.get(7) == 1)  calendar.add(5, -1);
        return calendar.get(5);
    }

    public static int getDayOfWeekendEntry(Date date, int nthWeekDay) {
        Calendar calendar = createCalendar(date);
        int currentMonthIndex = calendar.get(1) * 12 + calendar.get(2);
        int result = 0;
        calendar.set(5, 0);
        for(int i = 1; i <= nthWeekDay; i++) {
            for(calendar.add(5, 1); calendar.get(7) != 7 && calendar.get(7) != 1;calendar.add(5,1));
            if(currentMonthIndex < calendar.get(1) * 12 + calendar.get(2)) {
                calendar.add(5, -1);
                do {
                    if(calendar.get(7) == 7 || calendar.get(7) == 1)
                        break;
                    calendar.add(5, -1);
                } while(true);
                break;
            }
        }

        result = calendar.get(5);
        return result;
    }

    public static int getLastDayOfWeekendEntry(Date date) {
        Calendar calendar = createCalendar(date);
        for(calendar.set(5, getDaysInMonth(date)); calendar.get(7) != 7 && calendar.get(7) != 1; calendar.add(5, -1));
        return calendar.get(5);
    }

    public static int getDayOfWeekEntry(Date date, int dayOfWeek, int nthWeekDay) {
        Calendar calendar = createCalendar(date);
        int currentMonthIndex = calendar.get(1) * 12 + calendar.get(2);
        int result = 0;
        calendar.set(5, 0);
        for(int i = 1; i <= nthWeekDay; i++) {
            for(calendar.add(5, 1); calendar.get(7) != dayOfWeek; calendar.add(5, 1));
            if(currentMonthIndex < calendar.get(1) * 12 + calendar.get(2)) {
                calendar.add(5, -1);
                do {
                    if(calendar.get(7) == dayOfWeek)
                        break;
                    calendar.add(5, -1);
                } while(true);
                break;
            }
        }

        result = calendar.get(5);
        return result;
    }

    public static int getLastDayOfWeekEntry(Date date, int dayOfWeek) {
        Calendar calendar = createCalendar(date);
        for(calendar.set(5, getDaysInMonth(date)); calendar.get(7) != dayOfWeek; calendar.add(5, -1));
        return calendar.get(5);
    }

    public static void fillTime(Calendar destination, Calendar source) {
        destination.set(11, source.get(11));
        destination.set(12, source.get(12));
        destination.set(13, source.get(13));
    }

    public static Calendar fillTime(Date destination, Date source) {
        Calendar dest = createCalendar(destination);
        Calendar src = createCalendar(source);
        fillTime(dest, src);
        return dest;
    }

    public static Calendar getWithoutTime(Calendar calendar) {
        clearTime(calendar);
        return calendar;
    }

    public static Date clearTime(Date date) {
        Calendar calendar = createCalendar(date);
        clearTime(calendar);
        return calendar.getTime();
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(9, 0);
        calendar.set(14, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(11, 0);
        calendar.set(10, 0);
    }

    public static Date getCurrentDate() {
        Calendar calendar = createCalendar(new Date());
        clearTime(calendar);
        return calendar.getTime();
    }

    public static Calendar getWeekStart(Calendar calendar) {
        Calendar date = (Calendar)calendar.clone();
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        for(; date.get(7) != firstDayOfWeek; date.add(7, -1));
        return date;
    }

    public static Calendar getFirstDateOfWeekWithinMonth(Calendar calendar) {
        Calendar date = (Calendar)calendar.clone();
        int firstDayOfWeek = date.getFirstDayOfWeek();
        int month = date.get(2);
        do {
            if(firstDayOfWeek == date.get(7))
                break;
            date.add(5, -1);
            if(month != date.get(2)) {
                date.add(5, 1);
                break;
            }
        } while(true);
        return date;
    }

    public static Calendar getLastDateOfWeekWithinMonth(Calendar calendar) {
        Calendar date = (Calendar)calendar.clone();
        int week = date.get(3);
        int month = date.get(2);
        do
            date.add(5, 1);
        while(month == date.get(2) && week == date.get(3));
        date.add(5, -1);
        return date;
    }

    public static Calendar getFirstDayOfMonth(Calendar calendar) {
        Calendar date = (Calendar)calendar.clone();
        date.set(5, 1);
        return date;
    }

    public static Calendar getLastDayOfMonth(Calendar calendar) {
        Calendar date = (Calendar)calendar.clone();
        date.set(5, getDaysInMonth(calendar.getTime()));
        return date;
    }

    public static Calendar[] getMonthPeriod(int quarterNumber, int year) {
        Calendar result[] = new Calendar[2];
        result[0] = Calendar.getInstance();
        result[0].set(1, year);
        result[0].set(5, 1);
        result[0].set(2, quarterNumber);
        result[1] = getLastDayOfMonth(result[0]);
        clearTime(result[0]);
        clearTime(result[1]);
        return result;
    }

    public static int getQuarter(Calendar calendar) {
        int quarter = 1;
        int month = calendar.get(2);
        if(month == 3 || month == 4 || month == 5)
            quarter = 2;
        if(month == 6 || month == 7 || month == 8)
            quarter = 3;
        if(month == 9 || month == 10 || month == 11)
            quarter = 4;
        return quarter;
    }

    public static Calendar[] getQuarterPeriod(int quarterNumber, int year) {
        Calendar result[] = new Calendar[2];
        result[0] = Calendar.getInstance();
        result[1] = Calendar.getInstance();
        result[0].set(1, year);
        result[0].set(5, 1);
        result[1].set(1, year);
        result[1].set(5, 1);
        switch(quarterNumber) {
        case 1:
            result[0].set(2, 0);
            result[1].set(2, 2);
            break;

        case 2:
            result[0].set(2, 3);
            result[1].set(2, 5);
            break;

        case 3:
            result[0].set(2, 6);
            result[1].set(2, 8);
            break;

        case 4:
            result[0].set(2, 9);
            result[1].set(2, 11);
            break;
        }
        result[1].set(5, getDaysInMonth(result[1].getTime()));
        clearTime(result[0]);
        clearTime(result[1]);
        return result;
    }

    public static void updateTime(Date src, Date dst) {
        Calendar calSrc = Calendar.getInstance();
        calSrc.setTime(src);
        Calendar calDst = Calendar.getInstance();
        calDst.setTime(dst);
        calDst.set(9, calSrc.get(9));
        calDst.set(14, 0);
        calDst.set(13, 0);
        calDst.set(12, calSrc.get(12));
        calDst.set(10, calSrc.get(10));
        dst.setTime(calDst.getTimeInMillis());
    }

    public static void updateTimeWSeconds(Date src, Date dst) {
        Calendar calSrc = Calendar.getInstance();
        calSrc.setTime(src);
        Calendar calDst = Calendar.getInstance();
        calDst.setTime(dst);
        calDst.set(9, calSrc.get(9));
        calDst.set(14, calSrc.get(14));
        calDst.set(13, calSrc.get(13));
        calDst.set(12, calSrc.get(12));
        calDst.set(10, calSrc.get(10));
        dst.setTime(calDst.getTimeInMillis());
    }

    public static long getTimeOffset(Calendar calendar) {
        return (long)((calendar.get(15) + calendar.get(16)) / 60000);
    }

    public static Date changeTimeZone(Date date, String timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        calendar.add(14, calendar.get(15) + calendar.get(16));
        return calendar.getTime();
    }

    public static Date changeTimeZone(Date date, String timeZoneOne, String timeZoneTwo) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneOne));
        calendar.setTime(date);
        calendar.add(14, calendar.get(15) + calendar.get(16));
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneTwo));
        calendar.add(14, calendar.get(15) + calendar.get(16));
        return calendar.getTime();
    }

    public static Date fromGMT0(Date date) {
        return fromGMT0(date, TimeZone.getDefault());
    }

    public static Date fromGMT0(Date date, String timeZone) {
        return fromGMT0(date, TimeZone.getTimeZone(timeZone));
    }

    public static Date fromGMT0(Date date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        calendar.add(14, calendar.get(15) + calendar.get(16));
        return calendar.getTime();
    }

    public static Date toGMT0(Date date) {
        Calendar calendar = createCalendar(date);
        calendar.add(14, -(calendar.get(15) + calendar.get(16)));
        return calendar.getTime();
    }

    public static Date max(Date d1, Date d2) {
        Date d = null;
        if(d1 != null && d2 != null) {
            if(d1.getTime() > d2.getTime())
                d = d1;
            else
                d = d2;
        } else
        if(d1 != null)
            d = d1;
        else
        if(d2 != null)
            d = d2;
        return d;
    }

    public static Date min(Date d1, Date d2) {
        Date d = null;
        if(d1 != null && d2 != null) {
            if(d1.getTime() < d2.getTime())
                d = d1;
            else
                d = d2;
        } else
        if(d1 != null)
            d = d1;
        else
        if(d2 != null)
            d = d2;
        return d;
    }

    public static void main(String args[]) {
        System.out.println(changeTimeZone(new Date(), stringTable[1]));
    }

}
