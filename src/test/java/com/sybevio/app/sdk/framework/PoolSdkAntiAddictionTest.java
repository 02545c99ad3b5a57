/*
 * Checks the anti-addiction rules as plain calls. It covers the user type set from a birthday, the
 * birthday taken from an 18-character ID number, and which message checkPlayLimit returns for a
 * given type, number of seconds played and moment. The type tests reset the static
 * UserAntiAddictionType before each call, so each result comes from that call alone.
 */
package com.sybevio.app.sdk.framework;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The anti-addiction rules: user type from a birthday or an ID number, the play-time limits. */
@RunWith(RobolectricTestRunner.class)
public class PoolSdkAntiAddictionTest {

    /**
     * Builds a yyyyMMdd birthday that many years before today, moved forward by daysLater; one day
     * later means that birthday has not yet come this year.
     */
    private static String typeBornYearsAgo(int years, int daysLater) {
        String ymd = LocalDate.now().minusYears(years).plusDays(daysLater).format(DateTimeFormatter.BASIC_ISO_DATE);
        return typeOf(ymd);
    }

    private static String typeOf(String birthday) {
        // Seeded with 成年 so that the 游客 expected for unreadable input shows the call really wrote
        // the field.
        PoolSdkAntiAddiction.UserAntiAddictionType = "成年";
        PoolSdkAntiAddiction.setUserAntiAddictionInfo(null, birthday);
        return PoolSdkAntiAddiction.UserAntiAddictionType;
    }

    @Test
    public void typeFromBirthdayAtEachBandEdge() {
        // Each edge is checked from both sides: born exactly 8 years ago is 8到16, while one day
        // later is still under 8; the same holds at 16 and 18.
        assertEquals("未成年小于8岁", typeBornYearsAgo(0, 0));
        assertEquals("未成年小于8岁", typeBornYearsAgo(8, 1));
        assertEquals("未成年8到16岁", typeBornYearsAgo(8, 0));
        assertEquals("未成年8到16岁", typeBornYearsAgo(16, 1));
        assertEquals("未成年16到18岁", typeBornYearsAgo(16, 0));
        assertEquals("未成年16到18岁", typeBornYearsAgo(18, 1));
        assertEquals("成年", typeBornYearsAgo(18, 0));
        // An empty string, null and a date with month 13 all give 游客.
        for (String unreadable : new String[] {"", null, "20101301"}) {
            assertEquals("游客", typeOf(unreadable));
        }
    }

    @Test
    public void birthdayFromIdNumberOnlyForEighteenCharacters() {
        // Characters 7 to 14 of an 18-character number give the birthday; a 15-character number
        // and null both give an empty string.
        assertEquals("20100523", PoolSdkAntiAddiction.IDcardNumChangeBirthday("11010120100523003X"));
        assertEquals("", PoolSdkAntiAddiction.IDcardNumChangeBirthday("110101100523003"));
        assertEquals("", PoolSdkAntiAddiction.IDcardNumChangeBirthday(null));
    }

    /**
     * Calendar months are zero-based, hence month - 1; clear also zeroes the seconds and
     * milliseconds so the moment is exact.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c;
    }

    @Test
    public void playLimitsForGuestsMinorsAndAdults() {
        Calendar wednesdayEvening = at(2024, 6, 5, 20, 30);
        String guest = PoolSDKCode.HitMsg$游客登录满1小时$;
        String night = PoolSDKCode.HitMsg$未成年夜晚禁止登录$;
        // Guests hit the limit at 3600 seconds: 3599 passes and 3600 gets the guest message.
        assertNull(PoolSdkAntiAddiction.checkPlayLimit("游客", 3599, wednesdayEvening));
        assertEquals(guest, PoolSdkAntiAddiction.checkPlayLimit("游客", 3600, wednesdayEvening));
        // For each minor type, play is allowed at 20:00, 20:59 and 20:30 on Friday 7, Saturday 8
        // and Sunday 9 June 2024, and refused on Wednesday evening, at 21:00 and at 19:59.
        for (String minor : new String[] {"未成年小于8岁", "未成年8到16岁", "未成年16到18岁"}) {
            assertNull(PoolSdkAntiAddiction.checkPlayLimit(minor, 0, at(2024, 6, 7, 20, 0)));
            assertNull(PoolSdkAntiAddiction.checkPlayLimit(minor, 0, at(2024, 6, 8, 20, 59)));
            assertNull(PoolSdkAntiAddiction.checkPlayLimit(minor, 0, at(2024, 6, 9, 20, 30)));
            assertEquals(night, PoolSdkAntiAddiction.checkPlayLimit(minor, 0, wednesdayEvening));
            assertEquals(night, PoolSdkAntiAddiction.checkPlayLimit(minor, 0, at(2024, 6, 8, 21, 0)));
            assertEquals(night, PoolSdkAntiAddiction.checkPlayLimit(minor, 0, at(2024, 6, 7, 19, 59)));
        }
        // Adults get no message even after 100000 seconds of play at 3:00 at night.
        assertNull(PoolSdkAntiAddiction.checkPlayLimit("成年", 100000, at(2024, 6, 8, 3, 0)));
    }
}
