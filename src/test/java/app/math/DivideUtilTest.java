/*
 * Pins DivideUtil's rounding: results are cut toward zero at two decimals by default or at a given
 * scale. Formatting keeps that cut value with two fixed decimals, and a zero divisor throws
 * ArithmeticException.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

public class DivideUtilTest {

    @Test
    public void divideTruncatesTowardZero() {
        assertEquals(new BigDecimal("2.33"), DivideUtil.divide(7, 3));
        assertEquals(new BigDecimal("0.66"), DivideUtil.divide(2, 3));
        // -7/3 gives -2.33, not -2.34, which shows truncation toward zero, not flooring.
        assertEquals(new BigDecimal("-2.33"), DivideUtil.divide(-7, 3));
        assertEquals(new BigDecimal("3.3333"), DivideUtil.divideWithScale(10, 3, 4));
    }

    @Test
    public void formattedKeepsTheTruncatedValue() {
        Locale saved = Locale.getDefault();
        // Locale is fixed to US so the decimal separator is a dot; the original is restored in
        // finally.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("0.66", DivideUtil.divideFormatted(2, 3));
            // 3/2 keeps both decimals as 1.50, not 1.5.
            assertEquals("1.50", DivideUtil.divideFormatted(3, 2));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test(expected = ArithmeticException.class)
    public void zeroDivisorThrows() {
        DivideUtil.divide(1, 0);
    }
}
