/*
 * Fetches two kinds of weather data for a position on background threads, the ultra-short
 * observation through UltraShortLoader and the village forecast through VillageLoader, and reports
 * each outcome on the main thread to a WeatherListener. Results travel through static fields of
 * KmaData rather than return values. initValue resets the loaded flags and sets PTYvalue and
 * POPvalue to -1, and a load counts as successful only once the matching value has moved off -1.
 * Call initValue before either read method so that the listener and the sentinels are in place.
 * isSunOrMoon separately picks day or night from a fixed monthly table.
 */
package cyd.lunarcalendar.weather.kma;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Activity;

import app.lunarcalendar.AppState;
import cyd.lunarcalendar.weather.GridConverter;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public class KmaWeatherLoader {
  /**
   * Set by initValue by casting the activity, so that activity must implement WeatherListener or
   * the cast throws ClassCastException.
   */
  private WeatherListener rtListener;
  /**
   * Counts failed attempts of the current ultra-short load; readXmlWeather_ChoDangi resets it
   * before the first attempt.
   */
  private int getChoDangiValue_Count = 0;
  private int getDongneValue_Count = 0;

    public void initValue(Activity activity) {
        rtListener = (WeatherListener) activity;
        // Clearing the flags and sentinels here keeps a value left over from an earlier load from
        // being read as success by the next one.
        KmaData.chodanggi_loaded   = false;
        KmaData.dongne_loaded      = false;
        KmaData.UltraShortData.PTYvalue = -1;
        KmaData.VillageData.POPvalue = -1;
    }

    /**
   * 위치의 위도, 경도 값을 격자 좌표계의 위치 좌표로 변환하고, 초단기 실황 값을 요청
   * @param curLatitude  위치의 위도
   * @param curLongitude 위치의 경도
   */
    public void readXmlWeather_ChoDangi(double curLatitude, double curLongitude)
    { // 격자 좌표로
        GridConverter gridConverter = new GridConverter();
        float curX = 0;
        float curY = 0;
        gridConverter.map_conv((float) curLongitude, (float) curLatitude, curX, curY, 0); // 위경도 -> 격자
        try {
            // Restarting the count here gives each call its own three attempts.
            getChoDangiValue_Count = 0;
            getKMAWeatherChoDangi();
        } catch (Exception e) {}
    }

    /**
   * 위치의 위도, 경도 값을 격자 좌표계의 위치 좌표로 변환하고, 동네예보 값을 요청
   * @param curLatitude  위치의 위도
   * @param curLongitude 위치의 경도
   */
    public void readXmlWeather_Dongne(double curLatitude, double curLongitude)
    {
        /* 위도,경도로 동네예보용 관측자료 좌표(격자 x,y) 구함 */
        GridConverter gridConverter = new GridConverter();
        float curX = 0, curY = 0;
        gridConverter.map_conv((float) curLongitude, (float) curLatitude, curX, curY, 0); // 위경도 -> 격자

        // 동네예보 좌표로 날씨값 받기
        try {
            getDongneValue_Count = 0;
            getKMAWeatherDongne();
        } catch (Exception e) {
        }
    }

    /**
     * RxJava, UltraShortLoader 클래스로 데이터 추출
     * 성공 : 리스너에 알림
     * 실패 : 최대 3회까지 시도
     */
    private void getKMAWeatherChoDangi() {
        // The callable always returns true and swallows loader exceptions, so the subscriber
        // ignores b and judges success only by whether KmaData.UltraShortData.PTYvalue is still
        // -1.
        AppState.mDisposables.add(Single.fromCallable(() -> {
            try {
              UltraShortLoader ultraShortLoader = new UltraShortLoader();
              ultraShortLoader.loadXmlFromNetwork();
            } catch (IOException | XmlPullParserException e) {}
              return true;
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(b -> {
                if(KmaData.UltraShortData.PTYvalue != -1) {
                  KmaData.chodanggi_loaded   = true;
                  if(rtListener != null) rtListener.getChoDangiWeatherValue();
                } else { // 네트워크 작업에 실패한 경우 다시 작업 요청
                  // The pre-increment allows three attempts in all: the first two failures bring
                  // the count to 1 and 2, and each starts another try; the third failure makes it
                  // 3, so the listener is told with chodanggi_loaded false.
                  if(++getChoDangiValue_Count < 3) {
                    getKMAWeatherChoDangi();
                  } else {
                    KmaData.chodanggi_loaded   = false;
                    if(rtListener != null) rtListener.getChoDangiWeatherValue();
                  }
                }
          }));
    }

    /**
     * RxJava, VillageLoader 클래스로 데이터 추출
     * 성공 : 리스너에 알림
     * 실패 : 최대 3회까지 시도
     */
    private void getKMAWeatherDongne() {
      // Follows the same pattern as the ultra-short path, with VillageData.POPvalue as the success
      // marker and getDongneValue_Count as the counter, so it also makes three attempts in all.
      AppState.mDisposables.add(Single.fromCallable(() -> {
          try {
            VillageLoader villageLoader = new VillageLoader();
            villageLoader.loadXmlFromNetwork();
          } catch (IOException | XmlPullParserException e) {}
          return true;
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(b -> {
            if(KmaData.VillageData.POPvalue != -1) {
              KmaData.dongne_loaded   = true;
              if(rtListener != null) rtListener.getDongneWeatherValue();
            } else {
              if(++getDongneValue_Count < 3) {
                  getKMAWeatherDongne();
              } else {
                KmaData.dongne_loaded   = false;
                if(rtListener != null) rtListener.getDongneWeatherValue();
              }
            }
          }));
    }

    public static final boolean SUN = true;
    public static final boolean MOON = false;

    public static boolean isSunOrMoon() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Hour plus minutes/100 packs the clock into an H.MM number, so 18:30 becomes 18.30; the
        // table bounds use the same form and are not decimal hours.
        float curTime = calendar.get(Calendar.HOUR_OF_DAY) + (calendar.get(Calendar.MINUTE) / 100f);
        // Calendar.MONTH is zero-based, so case 0 is January. Inside the month's range the result
        // is SUN (true), otherwise MOON; at 20:00 in June, for example, curTime is 20.0, past
        // 19.54, so the method returns false.
        switch (month) {
            case 0: return (curTime >= 7.45 && curTime < 17.36);
            case 1: return (curTime >= 7.23 && curTime < 18.09);
            case 2: return (curTime >= 6.43 && curTime < 18.38);
            case 3: return (curTime >= 5.57 && curTime < 19.06);
            case 4: return (curTime >= 5.23 && curTime < 19.33);
            case 5: return (curTime >= 5.10 && curTime < 19.54);
            case 6: return (curTime >= 5.22 && curTime < 19.53);
            case 7: return (curTime >= 5.47 && curTime < 19.25);
            case 8: return (curTime >= 6.13 && curTime < 18.41);
            case 9: return (curTime >= 6.39 && curTime < 17.56);
            case 10: return (curTime >= 7.11 && curTime < 17.21);
            case 11: return (curTime >= 7.39 && curTime < 17.14);
            default: return true;
        }
    }

    /**
     * Each method is called on the main thread once per load, either on success or after the last
     * failed attempt; the callee reads KmaData.chodanggi_loaded or dongne_loaded to tell which.
     */
    public interface WeatherListener {
      void getChoDangiWeatherValue();
      void getDongneWeatherValue();
    }
}
