package com.velnoza.cestation.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class DateUtilTest {

    /** The end-date pickers, on an English device: the chosen year's months and the chosen month's days. */
    @Test
    public void endPickersListOnlyTheChosenYearsMonthsAndTheChosenMonthsDays() {
        // 2016-12-01 and 70 days on: December, then January and February of 2017.
        assertEquals(Arrays.asList("12月"), DateUtil.getEndMonth("2016", "12", "01", 70, "2016"));
        assertEquals(Arrays.asList("01月", "02月", "03月"), DateUtil.getEndMonth("2017", "01", "15", 60, "2017"));

        // 2017-01-10 and 70 days on, February chosen: its 28 days from Wednesday the 1st.
        List<String> days = DateUtil.getEndDay("2017", "01", "10", 70, "2017", "02");
        assertEquals(28, days.size());
        assertEquals("01日周三", days.get(0));
        assertEquals("28日周二", days.get(27));
    }

    @Test
    public void halfPastStartsHalfAnHourLater() {
        assertEquals(Arrays.asList("10:00", "10:30", "11:00"), DateUtil.getHourmin("09:00", 1, true).subList(0, 3));
        assertEquals(Arrays.asList("10:30", "11:00", "11:30"), DateUtil.getHourmin("09:30", 1, true).subList(0, 3));
    }
}
