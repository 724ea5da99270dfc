package app.math;

import java.math.BigDecimal;

/**
 * 除法运算
 */
public class DivideUtil {
    /**
     * 除法运算
     *
     * @param one 被除数
     * @param two 除数
     * @return 除法运算后保留两位小数后的字符串。
     */
    public static String divideFormatted(int one, int two){
        // divide() has already cut the value to two decimals, and the float conversion may not be
        // exact. "%.2f" rounds it back to two places, for example 7/3 gives "2.33". The decimal
        // separator follows the default locale.
        float result = divide(one, two).floatValue();
        return String.format("%.2f", result);
    }

    /**
     * 除法运算，保留两位小数，多余的位数直接舍去
     *
     * @param one 被除数
     * @param two 除数
     * @return 除法运算结果
     */
    public static BigDecimal divide(int one, int two){
        BigDecimal bigdecimal1 = null;
        bigdecimal1 = BigDecimal.valueOf(one);
        BigDecimal bigdecimal2 = null;
        bigdecimal2 = BigDecimal.valueOf(two);
        // ROUND_DOWN truncates toward zero, so 7/3 gives 2.33 and -7/3 gives -2.33. A zero divisor
        // throws ArithmeticException.
        return bigdecimal1.divide(bigdecimal2, 2,BigDecimal.ROUND_DOWN);
    }

    /**
     * 除法运算，多余的位数直接舍去
     *
     * @param one 被除数
     * @param two 除数
     * @param leftAfterPoint 保留的小数位数
     * @return 除法运算结果
     */
    public static BigDecimal divideWithScale(int one, int two, int leftAfterPoint){
        BigDecimal bigdecimal1 = null;
        bigdecimal1 = BigDecimal.valueOf(one);
        BigDecimal bigdecimal2 = null;
        bigdecimal2 = BigDecimal.valueOf(two);
        // Truncation toward zero at the requested scale, for example 10/3 with scale 4 gives
        // 3.3333. A zero divisor throws ArithmeticException.
        return bigdecimal1.divide(bigdecimal2, leftAfterPoint,BigDecimal.ROUND_DOWN);
    }
}
