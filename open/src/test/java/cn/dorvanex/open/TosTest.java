/*
 * Checks that Tos.instantOfTimestamp keeps a fractional second, so "1700000000.123456" gives
 * 123456000 nanoseconds, and that null maps to null.
 */
package cn.dorvanex.open;

import java.time.Instant;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class TosTest {

    @Test
    void instantOfTimestampKeepsFractionOfSecond() {
        assertEquals(Instant.ofEpochSecond(1700000000, 123456000), Tos.instantOfTimestamp("1700000000.123456"));
        assertEquals(Instant.ofEpochSecond(1700000000), Tos.instantOfTimestamp("1700000000"));
        assertNull(Tos.instantOfTimestamp(null));
    }

}
