/*
 * Maps a calendar month and day to a zodiac-sign index from 0 to 11 and looks up the name at that
 * index in ProfileLabels.zodiacNames. The birthday variant first parses the month and day out of a
 * date string, then uses the same index lookup.
 */
package com.cyrifen.blublu.util;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.constants.ProfileLabels;

public class ConstellationUtil {


    /**
     * Takes a 1-based month and day. A month outside 1 to 12 matches no range, so it falls through
     * to index 0 and gets the name at position 0.
     */
    public String getConstellation(int month, int day) {
        return ProfileLabels.zodiacNames[getConstellationIndex(month, day)];
    }

    /**
     * Expects year, month and day in that order, separated by hyphens or by dots, optionally
     * followed by a space and a time. A blank input or a non-numeric month or day returns an empty
     * string.
     */
    public String getConstellationFromBirthday(String birthday) {

        int month = 0;
        int day = 0;

        if (!StringUtils.isBlank(birthday)) {
            // Drops everything after the first space, so "1990-03-21 08:00" leaves "1990-03-21",
            // which is month 3, day 21, index 0.
            String date = birthday.split(" ")[0];

            String separator = "-";
            if (!date.contains("-")) {
                // split takes a regular expression, so the dot is escaped because a bare dot would
                // match every character. For example, "1990.12.25" splits into 1990, 12 and 25,
                // which gives index 9.
                separator = "\\.";
            }
            try {
                String[] tmp = date.split(separator);
                month = Integer.parseInt(tmp[1]);
                day = Integer.parseInt(tmp[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
        return ProfileLabels.zodiacNames[getConstellationIndex(month, day)];
    }

    /**
     * Each branch covers the tail of one month and the head of the next, and December 22 to
     * January 19 wraps to index 9. Days are not checked against month length, so month 2, day 30
     * still gives 11.
     */
    public int getConstellationIndex(int month, int day) {

        int cIndex = 0;
        /**
         星座	简称	日期(阳历)
         白羊座	♈	3月21日至4月19日	1 Aries
         金牛座	♉	4月20日至5月20日	2 Taurus
         双子座	♊	5月21日至6月21日	3 Gemini
         巨蟹座	♋	6月22日至7月22日	4 Cancer
         狮子座	♌	7月23日至8月22日	5 Leo
         处女座	♍	8月23日至9月22日	6 Virgo
         天秤座	♎	9月23日至10月23日	7 Libra
         天蝎座	♏	10月24日至11月22日	8 Scorpio
         射手座	♐	11月23日至12月21日	9 Sagittarius
         摩羯座	♑	12月22日至1月19日	10 Capricorn
         水瓶座	♒	1月20日至2月18日	11 Aquarius
         双鱼座	♓	2月19日至3月20日	12 Pisces
         */
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            cIndex = 0;
        } else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            cIndex = 1;
        } else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {

            cIndex = 2;
        } else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            cIndex = 3;

        } else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            cIndex = 4;
        } else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {

            cIndex = 5;
        } else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            cIndex = 6;
        } else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {

            cIndex = 7;
        } else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            cIndex = 8;
        } else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {

            cIndex = 9;
        } else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            cIndex = 10;
        } else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            cIndex = 11;
        }
        return cIndex;
    }
}
