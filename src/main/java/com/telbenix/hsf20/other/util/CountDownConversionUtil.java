/*
 * Splits a millisecond duration into day, hour, minute, second and millisecond parts and renders
 * them as text with configurable unit labels and separators. countDownConversionStr builds its
 * text from the map that countDownConversion returns. The one-argument overload supplies Chinese
 * units with empty separators and leaves milliseconds and all-zero output off. main is a
 * self-contained demonstration with fixed timestamps.
 */
package com.telbenix.hsf20.other.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时毫秒数转换为天、时、分、秒
 */
public class CountDownConversionUtil {

    //测试示例
    public static void main(String[] args) {
        long startTimeMillis = 1678888770000L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("开始时间："+simpleDateFormat.format(startTimeMillis));
        long currentTimeMillis = 1679061002425L;
        System.out.println("结束时间："+simpleDateFormat.format(currentTimeMillis));
        //计算开始时离结束时间差
        long millis = currentTimeMillis - startTimeMillis;
        //调用方法 转换天、时、分、秒
        String countDownStr = countDownConversionStr(millis);
        System.out.println("转换后的时间："+countDownStr);
    }

    public static String countDownConversionStr(long millis){
        String[] unit = new String[]{"天", "小时", "分", "秒", "毫秒"};
        String[] formatStr = new String[]{"", "", "", ""};
        return countDownConversionStr(millis, unit, formatStr,false, false);
    }

    /**
     * @param millis 毫秒时间戳
     * @param unit 单位，为空时采用默认
     * @param formatStr 每个单位中间分隔符
     * @param ms   是否展示毫秒值
     * @param ifUnit   时间为0时是否仍输出
     * @return      返回结果
     */
    public static String countDownConversionStr(long millis,String[] unit,String[] formatStr,boolean ms,boolean ifUnit){
        Map<String, Integer> map = countDownConversion(millis);
        // Null or empty arrays fall back to defaults; a supplied unit array needs at least four
        // entries (five when ms is true) and formatStr at least three (four when ms is true), or
        // the indexing below throws.
        unit = unit!=null && unit.length!=0 ? unit:new String[]{"d","h","m","s","ms"};
        formatStr = formatStr!=null && formatStr.length!=0 ? formatStr:new String[]{"",":",":","."};
        int day = map.get("day");
        int hour = map.get("hour");
        int minute = map.get("minute");
        int second = map.get("second");
        int millisecond = map.get("millisecond");
        StringBuilder stringBuilder = new StringBuilder();
        // A zero day count is left out entirely; if every other part is also zero and ifUnit is
        // false, the result is empty, while 0 ms with ifUnit true gives "0h:0m:0s" under the
        // fallback arrays.
        if (day>0){
            stringBuilder.append(day).append(unit[0]).append(formatStr[0]);
        }else if(!ifUnit && hour == 0 && minute == 0 && second == 0 && millisecond == 0){
            return stringBuilder.toString();
        }
        // Once past the early return, hours, minutes and seconds are always written, without zero
        // padding.
        stringBuilder.append(hour).append(unit[1]).append(formatStr[1]);
        stringBuilder.append(minute).append(unit[2]).append(formatStr[2]);
        stringBuilder.append(second).append(unit[3]);
        if (ms){
            stringBuilder.append(formatStr[3]).append(millisecond).append(unit[4]);
        }
        return stringBuilder.toString();
    }

    /**
     * 毫秒时间戳转换为天、时、分、秒、毫秒
     * @param millis
     * @return
     */
    public static Map<String,Integer> countDownConversion(long millis){
        // Each part is the remainder left after removing the larger units; every divisor fits in
        // int (one day is 86400000 ms), and millis stays long until each result is narrowed.
        // Negative input gives negative parts, because Java's % keeps the dividend's sign.
        int day = (int) (millis / (1000 * 60 * 60 * 24));
        int hour = (int) ((millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        int minute = (int) (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        int millisecond = (int) ((((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) % 1000);
        Map<String, Integer> countDown = new HashMap<>();
        countDown.put("day", day);
        countDown.put("hour", hour);
        countDown.put("minute", minute);
        countDown.put("second", second);
        countDown.put("millisecond", millisecond);
        return countDown;
    }
}
