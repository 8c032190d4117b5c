package airquality;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one station's real-time measurements (items of dataTime, pm10Value, pm25Value,
 * pm10Grade1h, pm25Grade1h, newest hour first) and keeps the newest item in AirData. A value that
 * is not a number ("-" while a station is down) becomes -1.
 */
public class AirDataFeedParser {

    public void parse(InputStream in) throws XmlPullParserException, IOException {
        AirData.dataTime = "";
        AirData.pm10 = AirData.pm10Grade1h = AirData.pm25 = AirData.pm25Grade1h = -1;

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        // Only the first item is read.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) break;
            if (event != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if (name.equals("dataTime")) AirData.dataTime = parser.nextText();
            else if (name.equals("pm10Value")) AirData.pm10 = readInt(parser);
            else if (name.equals("pm25Value")) AirData.pm25 = readInt(parser);
            else if (name.equals("pm10Grade1h")) AirData.pm10Grade1h = readInt(parser);
            else if (name.equals("pm25Grade1h")) AirData.pm25Grade1h = readInt(parser);
        }
    }

    private int readInt(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            return Integer.parseInt(parser.nextText().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
