/*
 * Reads a short-term forecast XML response with a pull parser and copies six categories (T1H, REH,
 * PTY, SKY, RN1, LGT) into the static fields of KmaData.UltraShortData. parse sets up the parser
 * and hands it to readFeed, which clears those fields, walks down through body and items, and
 * passes each item element to readFeedItem. readFeedItem collects the category in a field and the
 * base and forecast times in locals. On each fcstValue it calls setKmaChoDangiData, but only when
 * the forecast time falls less than 100 HHMM units after the base time. Any element it does not
 * handle is passed over by skip.
 */
package cyd.lunarcalendar.weather.kma;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UltraShortFcstParser {
    // We don't use namespaces
    private final String ns = null;
    /**
     * Set by readFeedItem and read later by setKmaChoDangiData, so within an item the category tag
     * has to come before fcstValue; it keeps its value from one item to the next.
     */
    String Category = "";
    /**
     * Raw text of the latest fcstValue tag; setKmaChoDangiData compares this text, not the parsed
     * float, against the marker strings, and readFeed returns it.
     */
    String fcstValue = "";

    public String parse(InputStream in) throws XmlPullParserException, IOException {
        // Any exception while parsing is printed and swallowed, so the caller gets "" plus
        // whatever fields were stored before the failure; the finally block closes the stream in
        // every case.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // nextTag moves to the root element so readFeed can require it to be response.
            parser.nextTag();
            return readFeed(parser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return "";
    }

    private String readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Clearing happens before the root check, so a response that fails require still leaves
        // the fields at their markers, which UltraShortLoader reads as not loaded.
        resetKmaDangiData(); //새로운 데이터로 갱신하기위해 초기화.

        parser.require(XmlPullParser.START_TAG, ns, "response");
        // Body and items are not skipped, so their children are read by this same loop. It ends at
        // the first end tag it meets at this level, which after the last item is the closing tag
        // of items.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) { //시작 태그가 아니면 건너뜀
                continue;
            }

            String name = parser.getName(); //getName함수는 태그이름을 리턴 예를들어 <제목>원격제어</제목> 이라면 '제목'을 리턴
            if (name.equals("body")) {
                name = parser.getName();
            } else if (name.equals("items")) {
                name = parser.getName();
            } else if (name.equals("item")) {
                readFeedItem(parser);
            } else {
                skip(parser);
            }
        }

        return fcstValue;
    }

    private String readFeedItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Both times restart at 0 for each item, so baseTime and fcstTime must appear before
        // fcstValue to take part in the check; a number that fails to parse also leaves 0.
        int fcstTime = 0;
        int baseTime = 0;

        parser.require(XmlPullParser.START_TAG, ns, "item");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("category")) {
                Category = readCategory(parser);
            } else if (name.equals("baseDate")) {
                KmaData.UltraShortData.baseDate = readBaseDate(parser);
            } else if (name.equals("baseTime")) {
                KmaData.UltraShortData.baseTime = readBaseTime(parser);
                try {
                    baseTime = Integer.parseInt(KmaData.UltraShortData.baseTime);
                } catch (NumberFormatException e) {
                }
            } else if (name.equals("fcstTime")) {
                try {
                    fcstTime = Integer.parseInt(readFcstTime(parser));
                } catch (NumberFormatException e) {
                }
            } else if (name.equals("fcstValue")) {
                fcstValue = readObsrValue(parser);
                // Worked example: base 2330 and fcst 0000 give 2400, which is 70 after the base,
                // so the value is stored; fcst 0030 gives 2430, which is 100 after, so it is not.
                // An equal time also gets 2400 added.
                if (fcstTime <= baseTime) //자정을 넘기는경우는 +2400을 해준다.
                    fcstTime = fcstTime + 2400; //baseTime보다fcstTime이 작게들어오면 자정 넘기는것이므로.ex)base:2300,fcst:0100
                // Only a forecast less than 100 after the base in HHMM terms is kept, e.g. base
                // 1430 with fcst 1500 (70) is stored and fcst 1600 (170) is not; when several
                // items of one category pass, the last one overwrites the earlier.
                if (fcstTime - baseTime < 100) {
                    try {
                        setKmaChoDangiData(Float.parseFloat(fcstValue));
                    } catch (NumberFormatException e) {
                        // Text that is not a number is stored as 0 for the six handled categories.
                        setKmaChoDangiData((float) 0);
                    }
                }
            } else {
                skip(parser);
            }
        }

        return fcstValue;
    }

    // Processes category tags in the feed.
    private String readCategory(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "category");

        String category = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "category");
        return category;
    }

    // Processes basetime tags in the feed.
    private String readBaseTime(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "baseTime");

        String baseTime = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "baseTime");
        return baseTime;
    }

    // Processes basedate tags in the feed.
    private String readBaseDate(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "baseDate");

        String baseDate = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "baseDate");
        return baseDate;
    }

    // Processes fcstvalue tags in the feed.
    private String readObsrValue(XmlPullParser parser) throws IOException, XmlPullParserException {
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

    // Extracts the text value of the current tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // For an empty element next() already returns the end tag, so "" comes back and the
        // caller's END_TAG require still holds; otherwise nextTag moves past the text onto the end
        // tag.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    //초단기실황 Data Reset
    private void resetKmaDangiData() {
        // -50 for temperature and -1 for the rest are the not-loaded markers; setKmaChoDangiData
        // will not write an incoming value whose text equals them, and UltraShortLoader tests
        // SKYvalue against -1.
        KmaData.UltraShortData.baseDate = "";
        KmaData.UltraShortData.baseTime = "";
        KmaData.UltraShortData.T1Hvalue = (float)-50;
        KmaData.UltraShortData.REHvalue = -1;
        KmaData.UltraShortData.RN1value = -1;
        KmaData.UltraShortData.SKYvalue = -1;
        KmaData.UltraShortData.PTYvalue = -1;
        KmaData.UltraShortData.LGTvalue = -1;
    }

    //초단기실황 데이터 저장
    private void setKmaChoDangiData(float value) {
        // Categories other than these six are ignored. Within each one, a value whose text is
        // exactly the marker leaves the field unchanged, and the integer fields keep only the
        // whole part of the float, so "2.7" becomes 2.
        if (Category.equals("T1H"))
        {
            if(!fcstValue.equals("-50"))
                KmaData.UltraShortData.T1Hvalue = value;
        }
        else if (Category.equals("REH"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.UltraShortData.REHvalue = (int) value;
        }
        else if (Category.equals("PTY"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.UltraShortData.PTYvalue = (int) value;
        }
        else if (Category.equals("SKY"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.UltraShortData.SKYvalue = (int) value;
        }
        else if (Category.equals("RN1"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.UltraShortData.RN1value = (int) value;
        }
        else if (Category.equals("LGT"))
        {
            if(!fcstValue.equals("-1"))
                KmaData.UltraShortData.LGTvalue = (int) value;
        }
    }

    /**
     * Consumes the current element and everything inside it by counting depth: each start tag adds
     * one and each end tag takes one away. It returns once the matching end tag has been read,
     * leaving the parser on it, and throws IllegalStateException if not called on a start tag.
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
