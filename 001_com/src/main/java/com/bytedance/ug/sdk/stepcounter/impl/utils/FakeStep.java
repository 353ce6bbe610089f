/*
 * Produces a random placeholder step count for a given time from a cumulative hourly table.
 */
package com.bytedance.ug.sdk.stepcounter.impl.utils;

import java.util.Random;

public class FakeStep {

    /**
     * The 25 cumulative totals are non-decreasing. Index h+1 is the total reached by the end of
     * hour h.
     */
    private static int[]  FAKE_STEPS=new int[]{0,200,500,800,1200,1200,1500,2000,3000,3000,3000,3000
            , 4000,4000,4000,4000,4000, 4000,5000, 5000, 5000, 5000, 5000, 5000, 5000};

    public static int getFakeStep(long time) {
        String hourString = DateUtils.timestampToDate(time, DateUtils.PATTERN_HOUR);
        // This is 0 to 23 in the default time zone, so i starts at most at 24, the last index.
        int hour = Integer.valueOf(hourString);
        Random random = new Random();
        int befroHoursStep = 0;
        int currentHourStep=0;
        // 排除 0 的算法
        for (int i=hour+1;i>=1;i--){
            if (FAKE_STEPS[i]-FAKE_STEPS[i-1]!=0){
                currentHourStep=FAKE_STEPS[i]-FAKE_STEPS[i-1];
                befroHoursStep=FAKE_STEPS[i-1];
                break;
            }

        }

        int fakeStep = random.nextInt(currentHourStep) + befroHoursStep;
        return fakeStep;
    }

}
