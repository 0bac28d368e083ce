/*
 * Converts raw strings and integers to BigDecimal, Duration, Instant and Long; every method
 * returns null for null input, and text that does not parse throws.
 */
package cn.dorvanex.open;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

public class Tos {

    public static BigDecimal bigDecimal(String str) {
        return Optional.ofNullable(str).map(BigDecimal::new).orElse(null);
    }

    public static Duration durationOfSecond(Integer second) {
        return Optional.ofNullable(second).map(Duration::ofSeconds).orElse(null);
    }

    /**
     * The text is whole epoch milliseconds, so "1500" is 1.5 seconds after the epoch.
     */
    public static Instant instantOfMillis(String millisecond) {
        return Optional.ofNullable(millisecond).map(value -> Instant.ofEpochMilli(Long.parseLong(value))).orElse(null);
    }

    public static Instant instantOfSecond(Integer second) {
        return Optional.ofNullable(second).map(Instant::ofEpochSecond).orElse(null);
    }

    public static Instant instantOfTimestamp(String timestamp) {
        // timestamp is in seconds, possibly with a fractional part
        return Optional.ofNullable(timestamp).map(value -> {
            var second = new BigDecimal(value);
            // DOWN truncates toward zero, so "12.75" splits into 12 seconds and 0.75, which
            // becomes 750000000 nanoseconds; digits past nine are dropped, and for negative input
            // both parts are negative and Instant adds them together.
            var integer = second.setScale(0, RoundingMode.DOWN);
            var fraction = second.subtract(integer);
            return Instant.ofEpochSecond(integer.longValue(), fraction.movePointRight(9).longValue());
        }).orElse(null);
    }

    public static Long $long(String value) {
        return Optional.ofNullable(value).map(Long::parseLong).orElse(null);
    }

}
