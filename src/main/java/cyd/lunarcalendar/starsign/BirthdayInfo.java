/*
 * Maps a date to four birthday attributes (star sign, flower, stone and tree), each returned as a
 * string from the app's resources. Callers pass a zero-based month, as a DatePicker gives, and a
 * one-based day. Sign, flower and tree add one to the month internally; stone uses the zero-based
 * value as an array index. Sign and tree walk chains of date ranges where the first match wins,
 * and flower indexes a per-day array by cumulative month offsets. Unmatched input yields a blank
 * string rather than an error in those three methods.
 */
package cyd.lunarcalendar.starsign;

import android.content.Context;
import android.content.res.Resources;

import app.lunarcalendar.R;

public class BirthdayInfo {
    /**
     * Does nothing; every method is static and needs only the Context for resources.
     */
    public BirthdayInfo(Context context) {
    }

    /**
     * Example: month 0, day 25 becomes month 1 with day >= 20, so it returns Aquarius. Because
     * branches are tried in order, the first range that contains the date decides the result. A
     * month outside 1..12 after the increment returns a single space.
     */
    static public String getStarSign(Context context, int month, int day) {
        String tempString;
        month++;
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18))
            tempString = context.getResources().getString(R.string.Aquarius);
        else if ((month == 2 && day >= 19) || (month == 3 && day <= 20))
            tempString = context.getResources().getString(R.string.Pisces);
        else if ((month == 3 && day >= 21) || (month == 4 && day <= 19))
            tempString = context.getResources().getString(R.string.Aries);
        else if ((month == 4 && day >= 20) || (month == 5 && day <= 20))
            tempString = context.getResources().getString(R.string.Taurus);
        else if ((month == 5 && day >= 21) || (month == 6 && day <= 21))
            tempString = context.getResources().getString(R.string.Gemini);
        else if ((month == 6 && day >= 22) || (month == 7 && day <= 22))
            tempString = context.getResources().getString(R.string.Cancer);
        else if ((month == 7 && day >= 23) || (month == 8 && day <= 22))
            tempString = context.getResources().getString(R.string.Leo);
        else if ((month == 8 && day >= 23) || (month == 9 && day <= 23))
            tempString = context.getResources().getString(R.string.Virgo);
        else if ((month == 9 && day >= 24) || (month == 10 && day <= 22))
            tempString = context.getResources().getString(R.string.Libra);
        else if ((month == 10 && day >= 23) || (month == 11 && day <= 22))
            tempString = context.getResources().getString(R.string.Scorpio);
        else if ((month == 11 && day >= 23) || (month == 12 && day <= 24))
            tempString = context.getResources().getString(R.string.Sagittarius);
        else if ((month == 12 && day >= 25) || (month == 1 && day <= 19))
            tempString = context.getResources().getString(R.string.Capricon);
        else
            tempString = " ";
        return tempString;
    }

    // The flower array holds one entry per day of the year, starting with January 1st
    static public String getBirthdayFlower(Context context, int month, int day) {
        // The offsets count the days before each month in a 29-day-February layout. March starts
        // at 31 + 29 = 60, and for example March 1 (month 2, day 1) reads index 60 + 0 = 60.
        String[] flower;
        String tempString;
        // Makes the day zero-based before the range check, so day > 30 rejects only an original
        // day above 31.
        day--;
        try
        {
            Resources res = context.getResources();
            flower = res.getStringArray(R.array.Flower);
        }
        catch(Resources.NotFoundException e)
        {
            // A missing resource returns "not found" instead of throwing.
            return "not found";
        }
        month++;
        // Only upper bounds are checked. A negative index throws inside a case and returns three
        // spaces, and a month that becomes 0 matches no case and returns a single space.
        if (month > 12 || day > 30)
            return "not found";
        switch (month)
        {
            case 1:
                // An index past the end of the array is caught and returns three spaces.
                try { tempString = flower[day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 2:
                try { tempString = flower[31+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 3:
                try { tempString = flower[60+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 4:
                try { tempString = flower[91+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 5:
                try { tempString = flower[121+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 6:
                try { tempString = flower[152+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 7:
                try { tempString = flower[182+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 8:
                try { tempString = flower[213+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 9:
                try { tempString = flower[244+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 10:
                try { tempString = flower[274+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 11:
                try { tempString = flower[305+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
            case 12:
                try { tempString = flower[335+day]; }
                catch (ArrayIndexOutOfBoundsException e) {return "   ";}
                return tempString;
        }
        return " ";
    }

    /**
     * Indexes by the zero-based month without converting it. A month outside the array throws
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    static public String getBirthdayStone(Context context, int month) {
        String[] stone;
        Resources res = context.getResources();
        stone = res.getStringArray(R.array.Stone);
        return stone[month];
    }

    /**
     * Most trees cover two periods about half a year apart, so each branch ORs two ranges, and a
     * few single days (March 21, September 23, December 22) get their own branch. Example: month
     * 6, day 20 becomes July 20; it misses chestnut (July day <= 4) and rock elm (July 5..14) and
     * matches rowan (July 15..25).
     */
    static public String getBirthdayTree(Context context, int month,int day) {
        String tempRet;
        month++;
        if ( (month==12 && day>=23) || (month==1 && day==1) || (month==6 && day>=25) || (month==7 && day<=4))
            tempRet = context.getResources().getString(R.string.chestnut);
        else if ( (month==1 && day>=2 && day<=11) || (month==7 && day>=5 && day<=14) )
            tempRet = context.getResources().getString(R.string.RockElm);
        else if( (month==1 && day>=12 && day<=24) || (month==7 && day>=15 && day<=25))
            tempRet = context.getResources().getString(R.string.RowanTree);
        else if( (month==1 && day>=25) || (month==2 && day<=3) || (month==7 && day>=26) || (month==8 && day<=4))
            tempRet = context.getResources().getString(R.string.Poplar);
        else if( (month==2 && day>=4 && day<=8) || (month==5 && day>=1 && day<=14) || (month==8 && day>=5 && day<=13))
            tempRet = context.getResources().getString(R.string.Yew);
        else if( (month==2 && day>=9 && day<=18) || (month==8 && day>=14 && day<=23))
            tempRet = context.getResources().getString(R.string.SilverMaple);
        else if( (month==2 && day>=19) || (month==8 && day>=24) || (month==9 && day<=2))
            tempRet = context.getResources().getString(R.string.Yulan);
        else if( (month==3 && day<=10) || (month==9 && day>=3 && day<=12))
            tempRet = context.getResources().getString(R.string.willow);
        else if( (month==3 && day>=11 && day<=20) || (month==9 && day>=13 && day<=22)  )
            tempRet = context.getResources().getString(R.string.Oak);
        else if( (month==3 && day==21) )
            tempRet = context.getResources().getString(R.string.cherry);
        else if( (month==9 && day==23) )
            tempRet = context.getResources().getString(R.string.Acacia);
        else if( (month==3 && day>=22 && day<=31) || (month==9 && day>=24) || (month==10 && day<=3) )
            tempRet = context.getResources().getString(R.string.LarchTree);
        else if( (month==4 && day>=1 && day<=10) || (month==10 && day>=4 && day<=13) )
            tempRet = context.getResources().getString(R.string.DeodarTree);
        else if( (month==4 && day>=11 && day<=20) || (month==10 && day>=14 && day<=23) )
            tempRet = context.getResources().getString(R.string.PineTree);
        else if( (month==4 && day>=21 && day<=30) || (month==10 && day>=24) || (month==11 && day<=11) )
            tempRet = context.getResources().getString(R.string.WhitePine);
        else if( (month==5 && day>=15 && day<=24) || (month==11 && day>=12 && day<=21) )
            tempRet = context.getResources().getString(R.string.Maple);
        else if( (month==5 && day>=25) || (month==6 && day<=3) || (month==11 && day>=22) || (month==12 && day==1))
            tempRet = context.getResources().getString(R.string.chestnut1);
        else if( (month==6 && day>=4 && day<=13) || (month==6 && day==24) || (month==12 && day>=2 && day<=11))
            tempRet = context.getResources().getString(R.string.Ginkgo);
        else if( (month==6 && day>=14 && day<=23) || (month==12 && day>=12 && day<=21)  )
            tempRet = context.getResources().getString(R.string.SilverTree);
        else if( (month==12 && day==22) )
            tempRet = context.getResources().getString(R.string.LaurelTree);
        else tempRet = " ";

        return tempRet;
    }
}
