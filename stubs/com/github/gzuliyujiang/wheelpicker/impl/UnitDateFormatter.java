// Stand-in for AndroidPicker's UnitDateFormatter (com.github.gzuliyujiang:WheelPicker, not served):
// the number with its unit, e.g. "2024年", "3月", "7日".
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;

public class UnitDateFormatter implements DateFormatter {
    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return month + "月";
    }

    @Override
    public String formatDay(int day) {
        return day + "日";
    }
}
