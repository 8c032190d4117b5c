/*
 * Parses a tide response into TideInfo. The "result" member is read as an object holding a "data"
 * array of rows and a "meta" object. Each row's level, high/low code and time fill the same index
 * in TideInfo's three arrays. A missing row field becomes an empty string through optString, while
 * a missing "result", "data" or "meta" throws JSONException.
 */
package app.lunarcalendar.sea;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TideJsonParser {
    public void parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String result = jsonObject.getString("result");

        // The text of "result" is parsed again as a separate object.
        JSONObject totalObject = new JSONObject(result);
        JSONArray data = totalObject.getJSONArray("data");

        int size = data.length();
        // With no rows the arrays keep their previous values, which are null after
        // SeaTideRequester's reset.
        if(size>0) {
            // The arrays are replaced, not appended to, so their length equals this response's row
            // count.
            TideInfo.tide_height = new String[size];
            TideInfo.tide_time = new String[size];
            TideInfo.tide_low_high = new String[size];
            for(int i = 0; i < size; i++) {
                Map<String, String> dataMap = new HashMap<>();
                JSONObject tide_obj = data.getJSONObject(i);
                TideInfo.tide_height[i] = tide_obj.optString("tph_level");
                TideInfo.tide_low_high[i] = tide_obj.optString("hl_code");
                TideInfo.tide_time[i] = tide_obj.optString("tph_time");
            }
        }

        // Meta is read after the rows, so if it is missing the exception comes after the arrays
        // are replaced, and post_id and post_name keep their old values.
        String meta = totalObject.getString("meta");
        JSONObject meta_obj = new JSONObject(meta);
        TideInfo.post_id = meta_obj.optString("obs_post_id");
        TideInfo.post_name = meta_obj.optString("obs_post_name");
    }
}
