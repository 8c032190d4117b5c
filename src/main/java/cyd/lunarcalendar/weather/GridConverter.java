package cyd.lunarcalendar.weather;

/**
 * Converts between longitude/latitude and the 1-based forecast grid with a Lambert conformal conic
 * projection. Results go to the static fields below, shared by all instances, so read them right
 * after each call.
 */
public class GridConverter {
    final int NX = 149; //X축 격자점 수
    final int NY = 253; //Y축 격자점 수

    static public float Lon1, Lat1; // 경도, 위도
    static public float X1, Y1;  // 격자 좌표

    ProjectionParams Map = new ProjectionParams();

    class ProjectionParams {
        float Re = 6371.00877f; // 지도반경
        float grid = 5.0f; // 격자간격 (km)
        float slat1 = 30.0f; // 표준위도 1
        float slat2 = 60.0f; // 표준위도 2
        float olon = 126.0f; // 기준점 경도
        float olat = 38.0f; // 기준점 위도
        /**
         * Origin in grid units: 210/5 = 42 and 675/5 = 135.
         */
        float xo = 210.0f / grid;   // 기준점 X좌표
        float yo = 675.0f / grid; // 기준점 Y좌표
    }

    public GridConverter() {
    }

    /**
     * LCC 좌표계 변환
     */
    int lamcproj(float lon, // X축 좌표(경도)
                 float lat, // Y축 좌표(위도)
                 float x, // X축 좌표(격자)
                 float y, // Y축 좌표(격자)
                 int code // 변환 코드 (0: 위경도 -> 격자, 그 외: 격자 -> 위경도)
    )
    {
        double PI, DEGRAD, RADDEG;
        double re, olon, olat, sn, sf, ro;
        double slat1, slat2, alon, alat, theta, ra, xn, yn;
        PI = Math.asin(1.0) * 2.0; //원주율
        DEGRAD = PI / 180.0;
        RADDEG = 180.0 / PI;

        // Earth radius in grid cells, 6371.00877/5 ≈ 1274.2.
        re = Map.Re / Map.grid;
        slat1 = Map.slat1 * DEGRAD;
        slat2 = Map.slat2 * DEGRAD;
        olon = Map.olon * DEGRAD;
        olat = Map.olat * DEGRAD;

        // sn is the cone constant from the two standard parallels, sf the scale term and ro the
        // radius to the origin.
        sn = Math.tan(PI * 0.25 + slat2 * 0.5) / Math.tan(PI * 0.25 + slat1 * 0.5);
        sn = Math.log(Math.cos(slat1) / Math.cos(slat2)) / Math.log(sn);
        sf = Math.tan(PI * 0.25 + slat1 * 0.5);
        sf = Math.pow(sf, sn) * Math.cos(slat1) / sn;
        ro = Math.tan(PI * 0.25 + olat * 0.5);
        ro = re * sf / Math.pow(ro, sn);

        if (code == 0) {
            // LON, LAT -> X, Y

            ra = Math.tan(PI * 0.25 + lat * DEGRAD * 0.5);
            ra = re * sf / Math.pow(ra, sn);
            theta = lon * DEGRAD - olon;
            // Keeps the longitude offset within ±π before it is scaled by the cone constant.
            if (theta > PI) theta -= 2.0 * PI;
            if (theta < -PI) theta += 2.0 * PI;
            theta *= sn;
            X1 = (float) (ra * Math.sin(theta)) + Map.xo;
            Y1 = (float) (ro - ra * Math.cos(theta)) + Map.yo;
        } else {
            // X, Y -> LON, LAT

            xn = x - Map.xo;
            yn = ro - y + Map.yo;

            ra = Math.sqrt(xn * xn + yn * yn);
            if (sn < 0.0) ra -= 1.0;
            alat = Math.pow((re * sf / ra), (1.0 / sn));
            alat = 2.0 * Math.atan(alat) - PI * 0.5;
            if (Math.abs(xn) <= 0.0) {
                theta = 0.0;
            } else {
                if (Math.abs(yn) <= 0.0) {
                    theta = PI * 0.5;
                    if (xn < 0.0) theta -= 1.0;
                } else theta = Math.atan2(xn, yn);
            }
            alon = theta / sn + olon;
            Lon1 = (float) (alon * RADDEG);
            Lat1 = (float) (alat * RADDEG);
        }

        return 0;
    }


    /**
     * map_conv(lon, lat, x, y, code)
     * <p>
     * code == 0 ==> 위경도 -> 격자
     * x, y 는 필요 없고, X1, Y1에 결과 들어감.
     * <p>
     * code == 1 ==> 격자 -> 위경도
     * lon, lat 은 필요 없고, Lon1, Lat1에 결과 들어감.
     */
    public int map_conv(float lon, float lat, float x, float y, int code) {

        if (code == 0) {
            Lon1 = lon;
            Lat1 = lat;

            lamcproj(Lon1, Lat1, X1, Y1, code);

            // Adds 1 for the 1-based grid and 0.5 to round, so a raw X1 of 59.3 becomes 60.
            X1 = (int) (X1 + 1.5);
            Y1 = (int) (Y1 + 1.5);
        }

        // Any code other than 0 or 1 leaves all fields unchanged.
        if (code == 1) {
            // Turns 1-based grid input back into the 0-based form lamcproj expects.
            X1 = x - 1f;
            Y1 = y - 1f;

            lamcproj(Lon1, Lat1, X1, Y1, code);
        }

        return 0;
    }

}
