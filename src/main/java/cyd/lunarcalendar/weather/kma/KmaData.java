package cyd.lunarcalendar.weather.kma;

/**
 * Results are shared through static fields. Parsers write them and loaders test them. -50 and -1
 * mark values not yet received.
 */
public class KmaData {
    /**
     * Same number as the -50 sentinel written into temperature fields.
     */
    public final static int MINUS_50 = -50;
    public final static int DNAGI = 11;
    public final static int	SILHWANG = 12;
    public final static int CHODANGI = 13;
    public static boolean dongne_loaded;
    public static boolean chodanggi_loaded;

    public static class VillageData //동네예보
    {
        public static int POPvalue; //강수확률.
        public static String fcstTimePOP; //강수확률 기준시간.
        public static float T3Hvalue; //3시간기온.
        public static float TMNvalue; //아침최저기온.
        public static float TMXvalue; //낮최고기온.
        public static float UUUvalue; //풍속(동서성분).
        public static float VVVvalue; //풍속(남북성분).
        public static float WAVvalue; //파고.
        public static int	VECvalue; //풍향.
        public static int	WSDvalue; //풍속.
        public static int RO6value; //6시간 강수량.
        public static int SO6value; //6시간 신적설.
    }

    public static class UltraShortData //초단기실황
    {
        public static String baseDate; // 발표일자.
        public static String baseTime; // 발표시각.
        public static float T1Hvalue;  // 기온.
        public static int	REHvalue;  // 습도.
        public static int RN1value; // 1시간 강수량.
        public static int SKYvalue; // 하늘상태.
        public static int LGTvalue; // 낙뢰.
        public static int PTYvalue; // 강수형태.
    }
}
