/*
 * Decimal arithmetic on numeric strings: each method parses its inputs as BigDecimal, computes,
 * and returns the result's string form; add, subtract and multiply fix two decimals, divide takes
 * its scale from the caller, and sum keeps full precision.
 */
package com.zenvonex.teld.app.utils;

import java.math.BigDecimal;

public final class DecimalCalc {
    // Results are rounded half-up (mode 4) to two decimal places
    public static String add2(String first, String second) {
        return new BigDecimal(first).add(new BigDecimal(second)).setScale(2, 4).toString();
    }

    public static String subtract2(String first, String second) {
        return new BigDecimal(first).subtract(new BigDecimal(second)).setScale(2, 4).toString();
    }

    public static String multiply2(String first, String second) {
        // For example, "1.25" times "1.5" is 1.875, which is stored as "1.88".
        return new BigDecimal(first).multiply(new BigDecimal(second)).setScale(2, 4).toString();
    }

    /**
     * Uses the same rounding mode at the caller's scale, so divide2("1", "3", 2) returns "0.33".
     */
    public static String divide2(String first, String second, int scale) {
        return new BigDecimal(first).divide(new BigDecimal(second), scale, 4).toString();
    }

    /**
     * An empty array returns an empty string; otherwise values are added left to right without
     * rescaling, so "1.5" and "2.25" give "3.75".
     */
    public static String sum(String[] values) {
        if (values.length == 0) {
            return "";
        }
        BigDecimal total = null;
        int i = 0;
        while (i < values.length) {
            BigDecimal current = new BigDecimal(values[i]);
            if (total != null) {
                current = total.add(current);
            }
            i++;
            total = current;
        }
        return total.toString();
    }
}
