/*
 * Feeds VillageFcstParser two T3H items, the second with the value -50, and checks that the static
 * KmaData.VillageData.T3Hvalue keeps the first value, 7.
 */
package cyd.lunarcalendar.weather.kma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VillageFcstParserTest {

    @Test
    public void t3hOfMinus50IsNoValueAndKeepsTheLastOne() throws Exception {
        String xml = "<response><header/><body><items>" + item("T3H", "7") + item("T3H", "-50") + "</items></body></response>";
        // These static flags are shared across tests, so they are cleared here before parsing.
        VillageLoader.TMNInputOn = VillageLoader.TMXInputOn = VillageLoader.POPInputOn = false;
        new VillageFcstParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "20250101");
        assertEquals(7f, KmaData.VillageData.T3Hvalue, 0f);
    }

    private static String item(String category, String value) {
        return "<item><baseDate>20250101</baseDate><baseTime>0500</baseTime><category>" + category
                + "</category><fcstDate>20250101</fcstDate><fcstTime>0600</fcstTime><fcstValue>" + value + "</fcstValue></item>";
    }
}
