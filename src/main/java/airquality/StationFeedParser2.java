package airquality;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a response of items carrying sidoName, sggName, umdName, tmX and tmY, and writes one
 * matching coordinate pair into AirData.tmX and AirData.tmY. It returns the sggName of the last
 * item read.
 */
public class StationFeedParser2 {

    /**
     * A null namespace makes require() match only tags without a namespace, which fits the parser
     * having namespace processing turned off.
     */
    private final String ns = null;

    /**
     * Fallback pair from the last item whose sido and sgg names matched. It is copied into AirData
     * only when no umd match set both coordinates.
     */
    private String tmpTX = "";
    private String tmpTY = "";
    private boolean exactUmdFound = false;
    private String readFeed (XmlPullParser parser) throws XmlPullParserException, IOException {

        // Clears old coordinates first, so values from a previous lookup cannot pass as a match or
        // block the fallback at the end.
        resetAirData();

        parser.require(XmlPullParser.START_TAG, ns, "response");
        String sggName_return = "";
        // body and items are not skipped, so the loop walks into them. It stops at the first end
        // tag it meets at this level, which is normally the close of items.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Descends into body/items and reads each item
            if (name.equals("body")) {
                // This call has no effect; leaving the tag unskipped is what lets the loop read
                // its children.
                parser.getName();
            } else if (name.equals("items")) {
                parser.getName();
            } else if  (name.equals("item")) {
                // Each item overwrites the result, so only the last item's sggName is returned.
                sggName_return = readFeedItem(parser);
            } else {
                skip(parser);
            }
        }
        // 일치하는 동이 없을때 tmX,tmY 평균값으로 변경
        if (AirData.tmX.equals("") || AirData.tmY.equals(""))
        {
            // If either coordinate is still empty, both are replaced as a pair by the fallback.
            // The pair stays "" when no item matched sido and sgg.
            AirData.tmX = tmpTX;
            AirData.tmY = tmpTY;
        }
        return sggName_return;
    }

    /**
     * Compares only the first 2 characters, so "ABx" matches "ABy". A string shorter than 2 is
     * compared whole.
     */
    private boolean equalSggName(String name0, String name1)
    {

        char[] sggName0 = name0.toCharArray();
        char[] sggName1 = name1.toCharArray();
        if (sggName0.length < 2 || sggName1.length < 2) return name0.equals(name1);

        for (int i1 = 0; i1 < 2; i1++) {
            if (sggName0[i1] != sggName1[i1]) return false;
        }
        return true;
    }

    /**
     * Same 2-character prefix rule and the same short-string handling as equalSggName.
     */
    private boolean equalUmdName(String name0, String name1)
    {

        char[] umdName0 = name0.toCharArray();
        char[] umdName1 = name1.toCharArray();
        if (umdName0.length < 2 || umdName1.length < 2) return name0.equals(name1);

        for (int i1 = 0; i1 < 2; i1++) {
            if (umdName0[i1] != umdName1[i1]) return false;
        }
        return true;
    }

    /**
     * Same 2-character prefix rule as equalSggName, used to compare sido names.
     */
    private boolean equalSidoName(String name0, String name1)
    {
        char[] sidoName0 = name0.toCharArray();
        char[] sidoName1 = name1.toCharArray();
        if (sidoName0.length < 2 || sidoName1.length < 2) return name0.equals(name1);

        for (int i1 = 0; i1 < 2; i1++) {
            if (sidoName0[i1] != sidoName1[i1]) return false;
        }
        return true;
    }

    private void resetAirData(){

        //읍면동 좌표값을 새로 찾기 전에 초기화
        AirData.tmX = "";
        AirData.tmY = "";
        tmpTX = "";
        tmpTY = "";
        exactUmdFound = false;
    }


    /**
     * The match flags are per item, so inside an item sidoName and sggName must come before
     * umdName, and umdName before tmX and tmY. Otherwise the flags are still false when the
     * coordinates are read.
     */
    private String readFeedItem (XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "item");

        String sggName_return = "";

        boolean matchSido = false;
        boolean tmCoordFound = exactUmdFound;
        boolean matchSgg = false;
        boolean matchUmd1 = false;
        boolean matchUmd2 = false;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("sidoName")) {
                matchSido = equalSidoName(readSidoName(parser), AirData.sidoName);
            } else if (name.equals("sggName")) {
                sggName_return = readSggName(parser);
                matchSgg = equalSggName(sggName_return, AirData.sggName);
            } else if  (name.equals("umdName")) {
                String umdName = readUmdName(parser);
                //읍면동은 시도,시군구 조건이 갖춰졌을때 선정함.
                //*** 좌표값은 같지 않지만 문자 2개는 일치하는 읍면동 평균값으로 메모리에 올린후 일치하는 읍면동 값이 없으면 마지막 동의 평균값을 유지시킨다.
                if (matchSido && matchSgg) {
                    // An exact umd name wins; otherwise a 2-character prefix match also counts.
                    if (umdName.equals(AirData.umdName)) {
                        matchUmd1 = true;
                    } else {
                        matchUmd2 = equalUmdName(umdName, AirData.umdName);
                    }
                }
            } else if  (name.equals("tmX")){
                String tmpTMX = readTMX(parser);

                //tmCoordFound 같은 동이 있으면 저장하지 않음
                if (!tmCoordFound) { //메모리값 변경
                    //최하 상위 동의 평균 좌표값 임시 전달
                    if (matchSido && matchSgg) {
                        // Every sido+sgg match updates the fallback until an exact umd match is
                        // found, so it holds the last such item's value.
                        tmpTX = tmpTMX;
                        // tmCoordFound starts from exactUmdFound, so once an exact umd match is
                        // written, later items cannot overwrite AirData.tmX.
                        if (matchUmd1 || matchUmd2) AirData.tmX = tmpTMX;
                    }
                }
            } else if  (name.equals("tmY")) {
                String tmpTMY = readTMY(parser);

                //tmCoordFound 같은 동이 있으면 저장하지 않음
                if (!tmCoordFound) { //메모리값 변경
                    //최하 상위 동의 평균 좌표값 임시 전달
                    if (matchSido && matchSgg) {
                        tmpTY = tmpTMY;
                        if (matchUmd1 || matchUmd2) AirData.tmY = tmpTMY;
                    }

                    // Set only after tmY, so the pair from an exact match is written in full
                    // before further coordinates in this item are ignored.
                    if (matchUmd1) tmCoordFound = exactUmdFound = true;
                }

            } else {
                skip(parser);
            }
        }

        return sggName_return;
    }

    // Processes sggName tags in the feed.
    private String readSggName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "sggName");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "sggName");
        return title;
    }


    // Processes sidoName tags in the feed.
    private String readSidoName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "sidoName");
        String link = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "sidoName");
        return link;
    }

    private String readTMX(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "tmX");
        String tmX = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "tmX");
        return tmX;
    }

    // Processes tmY tags in the feed.
    private String readTMY(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "tmY");
        String tmY = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "tmY");
        return tmY;
    }
    //getText : Returns the text content of the event if there is any. Otherwise null is returned.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // An empty element gives "" and leaves the parser on its end tag. With text present,
        // nextTag() moves to the end tag, so the caller's require() holds either way.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private String readUmdName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "umdName");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "umdName");
        return title;
    }

    // Skips the current tag including its nested tags.
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Must start on a start tag. depth counts nested tags, and the method returns on the end
        // tag that matches the one it started on.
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


    /**
     * Any failure, including malformed XML, yields "". The stream is always
     * closed, but an IOException from close() still propagates.
     */
    public String parse (InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readFeed(parser);
        }catch(Exception e){
            return "";
        } finally {
            in.close();
        }
    }
}
