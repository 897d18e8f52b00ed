/*
 * Turns a string of decimal digits into a short count label: values below 1000 are printed as a
 * plain number, and larger ones are divided by 1000, 10000 or 100000000 and given the unit k, w or
 * e. The quotient is cut, not rounded, to one decimal, and the decimal is dropped when it is 0.
 * isNumeric screens the input first, so anything with a non-digit character yields "0".
 */
package com.solnevik.meridiansleep.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * Null or empty input returns "0", and so does input with a sign, point or other non-digit. An
     * exception inside the try returns the input unchanged, because reNun is set to it before the
     * try.
     */
    public static String formatBigNum(String bitintger) {
        if(TextUtils.isEmpty(bitintger)){
            return "0";
        }
        String reNun = bitintger;
        try {
            StringBuffer sbBuffer = new StringBuffer();
            if (!isNumeric(bitintger)) {
                return "0";
            }
            BigDecimal thousand = new BigDecimal("1000");
            BigDecimal tenthousand = new BigDecimal("10000");
            BigDecimal hundredMillion = new BigDecimal("100000000");
            BigDecimal rawValue = new BigDecimal(bitintger);
            BigDecimal handledValue = null;
            int pointIndex = 0;
            String handString = "";
            String unit = "";
            if (rawValue.compareTo(thousand) == -1) {//小于1千,要换算的单位
                sbBuffer.append(rawValue.toString());
            } else if ((rawValue.compareTo(thousand) == 0 || rawValue.compareTo(thousand) == 1) &&
                    rawValue.compareTo(tenthousand) == -1) {//大于1000 小于1w时 单位为千,小于1W
                unit = "k";
                handledValue = rawValue.divide(thousand);
                handString = handledValue.toString();
            } else if (rawValue.compareTo(tenthousand) == 0 && rawValue.compareTo(tenthousand) == 1
                    || rawValue.compareTo(hundredMillion) == -1) {//大于1w小于1亿
                // Reached for values from 10000 up to below 100000000, as smaller values are taken
                // by the branches above.
                unit = "w";
                handledValue = rawValue.divide(tenthousand);
                handString = handledValue.toString();
            } else if (rawValue.compareTo(hundredMillion) == 0 || rawValue.compareTo(hundredMillion) == 1) {//超过1亿
                unit = "e";
                handledValue = rawValue.divide(hundredMillion);
                handString = handledValue.toString();
            }
            if(!"".equals(handString)){
                pointIndex = handString.indexOf(".");
                if(pointIndex == -1){ //是整数的话  直接在后面追加 单位 如：1k
                    sbBuffer.append(handString).append(unit);
                }else{
                    // Digit right after the point; the division is exact, so a point is always
                    // followed by a digit. Example: "1999" gives 1.999 with first decimal 9, so
                    // the result is "1.9k"; "1050" gives 1.05 with first decimal 0, so the result
                    // is "1k".
                    String pointAfterOne = handString.substring(pointIndex + 1,pointIndex + 2);     //小数点后第一位
                    if(!pointAfterOne.equals("0")){
                        sbBuffer.append(handString.substring(0,pointIndex + 2)); //有一位小数点
                        sbBuffer.append(unit);
                    }else{
                        sbBuffer.append(handString.substring(0,pointIndex)); //没有小数点只取整数
                        sbBuffer.append(unit);
                    }
                }
            }

            reNun = sbBuffer.length() == 0 ? "0" : sbBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return reNun;
    }

    /**
     * Checks every character with Character.isDigit, so an empty string counts as numeric and null
     * throws.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
