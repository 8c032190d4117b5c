package airquality;

/**
 * Global static state filled in by the loaders; every lookup overwrites the last, and strings
 * start as "" so equals, trim and isEmpty checks work before any load.
 */
public class AirData {

    public static float latitude, longitude;
    public static int pm10, pm10Grade1h, pm25, pm25Grade1h;

    public static boolean loaded;

    //시도, 시군구, 동이름과 x,y 좌표값 (좌표값은 읍면동 또는 시군구 단위임)
    public static String sidoName, sggName, umdName;
    public static String tmX,tmY;

    //측정 시각, 대기측정소 이름, 위치 (두번째, 세번째 선택값 포함)
    public static String dataTime, secondStationName, secondStationAddr, stationName,stationAddr,thirdStationName,thirdStationAddr;

    static {
        loaded = false;
        pm10 = pm10Grade1h = pm25 = pm25Grade1h = 0;
        sidoName = sggName = umdName = "";
        tmX = tmY = "";
        dataTime = stationName = stationAddr = thirdStationName = thirdStationAddr = secondStationName = secondStationAddr = "";
    }
}
