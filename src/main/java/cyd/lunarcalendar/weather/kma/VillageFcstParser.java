/*
 * Reads a village forecast XML response and copies selected categories into the static fields of
 * KmaData.VillageData. parse records today's date and walks through body and items, giving each
 * item to readFeedItem. readFeedItem collects category, date and time into fields that
 * setKmaDongneData reads when it meets fcstValue. VillageLoader's static flags pick POP, TMN or
 * TMX as the goal; once that value is stored, setKmaDongneData returns true and readFeed stops
 * reading the rest of the response. The other handled categories are written as they pass, with a
 * later item overwriting an earlier one.
 */
package cyd.lunarcalendar.weather.kma;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VillageFcstParser {
    // We don't use namespaces
    private final String ns = null;
    /**
     * yyyyMMdd date from the caller; TMN and TMX are taken only from items whose fcstDate equals
     * it.
     */
    String Today = "";
    String baseDate = "";
    /**
     * These fields carry one item's category, time and date to setKmaDongneData, so within an item
     * they must come before fcstValue; they are not cleared between items.
     */
    String Category = "";
    String fcstTime = "";
    String fcstDate = "";
    String fcstValue = "";
    /**
     * True while the current item's category is POP, which makes readFeedItem copy its fcstTime
     * into VillageData.fcstTimePOP.
     */
    boolean categoryPOP = false;

    /**
     * Only XmlPullParserException is caught and turned into ""; an IOException or a runtime
     * exception goes to the caller after the finally block closes the stream.
     */
    public String parse(InputStream in, String today) throws XmlPullParserException, IOException {
        Today = today;

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // nextTag moves to the root element so readFeed can require it to be response.
            parser.nextTag();
            return readFeed(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return "";
    }

    private String readFeed(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        parser.require(XmlPullParser.START_TAG, ns, "response");
        // Body and items are not skipped, so their children are read by this loop. It ends at the
        // first end tag it meets at this level, the closing tag of items after the last item.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) //시작 태그가 아니면 건너뜀
            {
                continue;
            }
            String name = parser.getName(); //getName함수는 태그이름을 리턴 예를들어 <제목>원격제어</제목> 이라면 '제목'을 리턴
            if (name.equals("body"))
            {
                name = parser.getName();
            }
            else if (name.equals("items"))
            {
                name = parser.getName();
            }
            else if (name.equals("item"))
            {
                boolean allDataLoaded = readFeedItem(parser);
                // Returning here leaves the rest of the response unread; parse still closes the
                // stream.
                if (allDataLoaded)
                    return "finish";
            }
            else
            {
                skip(parser);
            }
        }

        return "finish";
    }

    private boolean readFeedItem(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Holds the result of the latest fcstValue in the item, so the item reports true only if
        // that write reached the loader's goal.
        boolean allDataLoaded = false;

        parser.require(XmlPullParser.START_TAG, ns, "item");
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                    continue;
            }
            String name = parser.getName();

            if (name.equals("category"))
            {
                Category = readCategory(parser);
                if (Category.equals("POP"))
                    categoryPOP = true;
                else
                    categoryPOP = false;
            }
            else if (name.equals("baseDate"))
            {
                baseDate = readBaseDate(parser);
            }
            else if (name.equals("fcstTime"))
            {
                fcstTime = readFcstTime(parser);
                // Written for every POP item whether or not POPInputOn is set, so it ends up
                // holding the time of the last POP item read before parsing stopped. When
                // POPInputOn ends the parse at the first usable POP, that is the stored value's
                // time.
                if (categoryPOP)
                    KmaData.VillageData.fcstTimePOP = fcstTime;
            }
            else if (name.equals("fcstDate"))
            {
                fcstDate = readFcstDate(parser);
            }
            else if (name.equals("fcstValue"))
            {
                fcstValue = readFcstValue(parser);
                try
                {
                    // Text that is not a number is passed on as 0.
                    allDataLoaded = setKmaDongneData(Float.parseFloat(fcstValue));
                }
                catch (NumberFormatException e)
                {
                    allDataLoaded = setKmaDongneData((float) 0);
                }
            }
            else
            {
                skip(parser);
            }
        }
        return allDataLoaded;
    }

    // Processes category tags in the feed.
    private String readCategory(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, ns, "category");

        String category = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "category");
        return category;
    }

    // Processes basedate tags in the feed.
    private String readBaseDate(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, ns, "baseDate");

        String baseDate = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "baseDate");
        return baseDate;
    }

    // Processes fcstvalue tags in the feed.
    private String readFcstValue(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, ns, "fcstValue");

        String fcstValue = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "fcstValue");
        return fcstValue;
    }

    // Processes fcsttime tags in the feed.
    private String readFcstTime(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "fcstTime");

        String fcstTime = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "fcstTime");
        return fcstTime;
    }

    // Processes fcstDate tags in the feed.
    private String readFcstDate(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "fcstDate");

        String fcstDate = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "fcstDate");
        return fcstDate;
    }

    // Extracts the text value of the current tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // For an empty element next() already returns the end tag, so "" comes back and the
        // caller's END_TAG require still holds; otherwise nextTag moves past the text onto the end
        // tag.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT)
        {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    //동네예보 Data Reset
    private void resetKmaDangiData()
    {
        KmaData.VillageData.POPvalue = -1;
        KmaData.VillageData.fcstTimePOP = "";
        KmaData.VillageData.RO6value = -1;
        KmaData.VillageData.SO6value = -1;
        KmaData.VillageData.T3Hvalue = (float)-50;
        KmaData.VillageData.TMNvalue = (float)-50;
        KmaData.VillageData.TMXvalue = (float)-50;
        KmaData.VillageData.UUUvalue = (float)-50;
        KmaData.VillageData.VVVvalue = (float)-50;
        KmaData.VillageData.WAVvalue = (float)-1;
        KmaData.VillageData.VECvalue = -1;
        KmaData.VillageData.WSDvalue = -1;
    }

    //동네예보 데이터 저장
    private boolean setKmaDongneData(float value)
    {
        // POP, TMN and TMX are the only categories that can return true, and each only while its
        // VillageLoader flag is on. Every other path falls through to return false, and unknown
        // categories are ignored.
        if (Category.equals("POP"))
        {
            // The marker check compares the raw text, so a POP whose text is exactly "-1" neither
            // stores a value nor ends the parse.
            if((VillageLoader.POPInputOn)&&(!fcstValue.equals("-1")))
            {
                KmaData.VillageData.POPvalue = (int) value;
                return true;
            }
        }
        else if (Category.equals("RO6"))
        {
            // Integer fields keep only the whole part of the float, e.g. "2.5" becomes 2.
            if(!fcstValue.equals("-1"))
                KmaData.VillageData.RO6value = (int) value;
        }
        else if (Category.equals("SO6"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.VillageData.SO6value = (int) value;
        }
        else if (Category.equals("T3H"))
        {
            // String.valueOf(MINUS_50) is "-50", the same marker text that UUU and VVV check
            // literally.
            if(!fcstValue.equals(String.valueOf(KmaData.MINUS_50)))
                KmaData.VillageData.T3Hvalue = value;
        }
        else if (Category.equals("TMN"))
        {
            // Only the 0600 forecast dated Today qualifies; the same time on the next day is
            // ignored, and a match both stores the value and ends the parse.
            if((VillageLoader.TMNInputOn) && fcstTime.equals("0600") && fcstDate.equals(Today))
            {
                KmaData.VillageData.TMNvalue = value;
                return true;
            }
        }
        else if (Category.equals("TMX"))
        {
            // Likewise only the 1500 forecast dated Today is taken as the maximum.
            if((VillageLoader.TMXInputOn) && fcstTime.equals("1500") && fcstDate.equals(Today))
            {
                KmaData.VillageData.TMXvalue = value;
                return true;
            }
        }
        else if (Category.equals("UUU"))
        {
            if(!fcstValue.equals("-50"))
                KmaData.VillageData.UUUvalue = value;
        }
        else if (Category.equals("VVV"))
        {
            if(!fcstValue.equals("-50"))
                KmaData.VillageData.VVVvalue = value;
        }
        else if (Category.equals("WSD"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.VillageData.WSDvalue = (int) value;
        }

        else if (Category.equals("WAV"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.VillageData.WAVvalue = value;
        }
        else if (Category.equals("VEC"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.VillageData.VECvalue = (int) value;
        }
        return false;
    }

    /**
     * Consumes the current element and everything inside it by counting depth: each start tag adds
     * one and each end tag takes one away. It returns once the matching end tag has been read, and
     * throws IllegalStateException if not called on a start tag.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
