/*
 * Shows the current weather and air quality for a latitude and longitude passed in the fragment
 * arguments, in a full-screen dialog. onCreateDialog inflates the layout and starts an address
 * lookup with this fragment as listener. It then fills the view at once from the static fields of
 * KmaData, AirData and AddressResolver, and successGetAddress fills it again when the address
 * arrives. The two refresh icons only start reloads and switch to progress views; setWeatherValue
 * is the only method here that copies loaded values into the view. The static helpers turn
 * precipitation and sky codes, and PM10 and PM2.5 grades 1 to 4, into drawables, colored HTML and
 * labels, giving -1 or "-" for any other value.
 */
package cyd.lunarcalendar.weather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import cyd.lunarcalendar.weather.kma.KmaData;
import cyd.lunarcalendar.weather.kma.KmaWeatherLoader;
import cyd.lunarcalendar.weather.location.AddressResolver;

import airquality.AirData;
import airquality.AirValueLoader;
import airquality.StationValueLoader;

/**
 * The host activity must implement WeatherCloseListener, because onCreateDialog casts
 * getActivity() to it. The weather refresh handler also casts the activity to
 * LunarcalendarActivity.
 */
public class WeatherDialogFragment extends DialogFragment  implements AddressResolver.AddressListener {
    // 현재위치 정보
    private double Latitude;
    private double Longitude;
    /**
     * Set in onCreateDialog and used as the context for toasts, loaders, the address lookup and
     * setWeatherValue.
     */
    private Activity mActivity;
    /**
     * Root of the inflated layout. It is cleared in onDestroy, so a later setWeatherValue call,
     * for example from a late address callback, returns without touching views.
     */
    private View weatherView;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public WeatherDialogFragment() {}

    /**
     * Sets no arguments, so the coordinates are 0 unless the caller calls setArguments before the
     * dialog is created.
     */
    public static WeatherDialogFragment newInstance() {
        return new WeatherDialogFragment();
    }


    @Override
    public void failGetAddress() {
        // Only shows a toast; the address line keeps whatever setWeatherValue last wrote there.
        Toast.makeText(mActivity, R.string.toast_fail_get_address, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successGetAddress() {
        // Redraws the whole view so the address line picks up the names the resolver has just
        // stored in its static fields.
        setWeatherValue(mActivity);
    }

    /**
     * Called from the OK button just before the dialog dismisses itself.
     */
    public interface WeatherCloseListener {
        void closeWeatherDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are read here rather than in onCreate, so the coordinates are set before
        // the address request and the refresh handlers use them.
        Bundle args = getArguments();
        if (args != null) {
            Latitude = args.getDouble("latitude", 0);
            Longitude = args.getDouble("longitude", 0);
        }

        mActivity = getActivity();
        weatherView = View.inflate(mActivity, R.layout.activity_weather, null);
        // Fails with ClassCastException if the activity does not implement WeatherCloseListener.
        WeatherCloseListener rtListener = (WeatherCloseListener) mActivity;

        // 현재 위치의 주소를 요청한다.
        AddressResolver addressResolver = new AddressResolver(mActivity);
        addressResolver.setAddressListener(this);
        // The lookup reports back through failGetAddress or successGetAddress. The call below
        // draws right away with whatever values are already cached, without waiting for the
        // result.
        addressResolver.getAddress(mActivity, Latitude, Longitude);
        // Reads only the shared static data, so an earlier load of weather or air data shows up
        // right away.
        setWeatherValue(mActivity);

        //Refresh weather
        ImageView refresh_1 = weatherView.findViewById(R.id.refresh_1);
        // Starts a new weather load and puts the weather area back into its loading state.
        refresh_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the address again only when the district or neighborhood name is empty.
                // isEmpty is called directly, so both names must be non-null here.
                if(AddressResolver.sggName.isEmpty()||AddressResolver.umdName.isEmpty()){
                    AddressResolver addressResolver = new AddressResolver(mActivity);
                    addressResolver.setAddressListener(WeatherDialogFragment.this);
                    addressResolver.getAddress(mActivity, Latitude, Longitude);
                }
                // Reloads both forecast sets through the activity's weather object when it exists.
                // The progress views below switch in either case.
                if (((LunarcalendarActivity) mActivity).mWeather != null) {
                    ((LunarcalendarActivity) mActivity).mWeather.readXmlWeather_ChoDangi(Latitude, Longitude);
                    ((LunarcalendarActivity) mActivity).mWeather.readXmlWeather_Dongne(Latitude, Longitude);
                }
                ((ProgressBar)weatherView.findViewById(R.id.weather_loading_progress)).setVisibility(View.VISIBLE);
                ((TextView)weatherView.findViewById(R.id.weather_not_get)).setVisibility(View.GONE);
                ((LinearLayout)weatherView.findViewById(R.id.rise_set_time_layout)).setVisibility(View.GONE);
            }
        });

        //Refresh AirKorea
        ImageView refresh_2 = weatherView.findViewById(R.id.refresh_2);
        // Starts a new air-quality station lookup and hides both the values and the retry prompt
        // while it runs.
        refresh_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed twice, and the double coordinates are narrowed to float
                // for the loader.
                StationValueLoader stationValueLoader = new StationValueLoader(mActivity, mActivity, (float)Latitude, (float)Longitude);
                stationValueLoader.getStationValue();
                ((ProgressBar)weatherView.findViewById(R.id.mise_load_progress)).setVisibility(View.VISIBLE);
                ((LinearLayout)weatherView.findViewById(R.id.mise_reload_layout)).setVisibility(View.GONE);
                ((LinearLayout)weatherView.findViewById(R.id.mise_view_layout)).setVisibility(View.GONE);
            }
        });

        // OK 클릭시 날씨정보 창을 종료
        Button closeButton = weatherView.findViewById(R.id.btn_xml_result_ok);
        // Tells the host first and then dismisses, so the host is told before the dialog goes
        // away.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rtListener is the cast activity captured in onCreateDialog. If the cast had
                // failed, onCreateDialog would already have thrown.
                if (rtListener != null) {
                    rtListener.closeWeatherDialog();
                }
                dismiss();
            }
        });

        // A plain Dialog with a black, untitled full-screen theme holds the inflated view.
        Dialog mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar);
        mDialog.setContentView(weatherView);
        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the view makes setWeatherValue a no-op after destruction.
        weatherView = null;
    }

    @Override
    public void onStart() {
        // Only delegates to the framework.
        super.onStart();
    }

    /**
     * 날씨 정보를 받아오지 못한 값은 '-' 로 표시
     */
    public void setWeatherValue(Context context) {
        // Guards calls made after onDestroy, or before onCreateDialog has inflated the view.
        if (weatherView == null) {
            return;
        }
        // The address is shown only when the district name is non-null, non-empty and not the
        // literal text "null". Otherwise the line is set to blank spaces.
        if(AddressResolver.sggName != null && !AddressResolver.sggName.isEmpty() && !AddressResolver.sggName.equals("null")) {
            ((TextView) weatherView.findViewById(R.id.address_view)).setText(AddressResolver.sidoName + " " + AddressResolver.sggName + " " + AddressResolver.umdName);
        }
        else ((TextView) weatherView.findViewById(R.id.address_view)).setText("  ");

        // chodanggi_loaded gates the whole weather block. If it is false, only the "not received"
        // text shows.
        if (KmaData.chodanggi_loaded) {
            ((ProgressBar)weatherView.findViewById(R.id.weather_loading_progress)).setVisibility(View.GONE);
            ((TextView)weatherView.findViewById(R.id.weather_not_get)).setVisibility(View.GONE);
            ((LinearLayout)weatherView.findViewById(R.id.rise_set_time_layout)).setVisibility(View.VISIBLE);

            // -1 means the precipitation or sky code has no icon. The block then falls back to the
            // "not received" state, even if temperature and other values exist.
            int resourceId = getWeatherDrawable();
            if (resourceId == -1) {
                ((TextView)weatherView.findViewById(R.id.weather_not_get)).setVisibility(View.VISIBLE);
                ((LinearLayout)weatherView.findViewById(R.id.rise_set_time_layout)).setVisibility(View.GONE);
            } else {
                ((ImageView) weatherView.findViewById(R.id.time_view_day_night)).setImageResource(resourceId);

                // -50.0f marks a temperature that was not received. Values are rounded, so 23.5
                // shows as "24℃".
                if (KmaData.UltraShortData.T1Hvalue != -50.0f) {
                    // 실수로 받아오므로 반올림하여 정수로 표시한다.
                    ((TextView) weatherView.findViewById(R.id.weather_info_temp)).setText(Math.round(KmaData.UltraShortData.T1Hvalue) + "℃");
                } else {
                    ((TextView) weatherView.findViewById(R.id.weather_info_temp)).setText("-℃");
                }

                // 최고, 최저 기온중 하나가 빠져도 모든 값을 표시하지 않는다.
                // 최저 기온 값은 소숫점 아래를 버려서 int 로 처리한다.
                if (KmaData.VillageData.TMNvalue != -50.0f
                        && KmaData.VillageData.TMXvalue != -50.0f) {
                    // The maximum shows the current temperature when it already exceeds the
                    // forecast high. For example, T1H 31.4 and TMX 30.0 give " ↑31℃". A missing
                    // T1H of -50 never wins here.
                    if(KmaData.UltraShortData.T1Hvalue > KmaData.VillageData.TMXvalue) {
                        ((TextView) weatherView.findViewById(R.id.weather_info_max)).setText(" ↑" + Math.round(KmaData.UltraShortData.T1Hvalue) + "℃");
                    } else {
                        ((TextView) weatherView.findViewById(R.id.weather_info_max)).setText(" ↑" + Math.round(KmaData.VillageData.TMXvalue) + "℃");
                    }
                    // The minimum uses the current temperature only when it is known and below the
                    // forecast low. Otherwise the low is floored rather than rounded: TMN -2.5
                    // gives " ↓-3℃", while the maximum would round.
                    if(KmaData.UltraShortData.T1Hvalue != -50.0f && KmaData.UltraShortData.T1Hvalue < KmaData.VillageData.TMNvalue) {
                        ((TextView) weatherView.findViewById(R.id.weather_info_min)).setText(" ↓" + Math.round(KmaData.UltraShortData.T1Hvalue) + "℃");
                    } else {
                        ((TextView) weatherView.findViewById(R.id.weather_info_min)).setText(" ↓" + (int) (Math.floor(KmaData.VillageData.TMNvalue)) + "℃");
                    }
                }
                else {
                    ((TextView) weatherView.findViewById(R.id.weather_info_max)).setText("");
                    ((TextView) weatherView.findViewById(R.id.weather_info_min)).setText("");
                }

                // -1 marks a missing rain probability. In that case the rain time text keeps its
                // previous content.
                if (KmaData.VillageData.POPvalue != -1) {
                    // 실수로 받아오므로 반올림하여 정수로 표시한다.
                    ((TextView) weatherView.findViewById(R.id.weather_info_rain_percent)).setText("강수확률 " + Math.round(KmaData.VillageData.POPvalue) + "%");
                    // fcstTimePOP is read as HHMM, so "1500" becomes "(15:00)". A string shorter
                    // than four characters throws IndexOutOfBoundsException, which is caught, and
                    // the time is left blank.
                    if(KmaData.VillageData.fcstTimePOP != null && !KmaData.VillageData.fcstTimePOP.equals("")) {
                        String dateOfRain;
                        try {
                            dateOfRain = KmaData.VillageData.fcstTimePOP.substring(0, 2) + ":" + KmaData.VillageData.fcstTimePOP.substring(2, 4);
                            ((TextView) weatherView.findViewById(R.id.weather_info_rain_date)).setText("(" + dateOfRain + ")");
                        } catch (IndexOutOfBoundsException e) {
                            ((TextView) weatherView.findViewById(R.id.weather_info_rain_date)).setText("");
                        }
                    }
                    else ((TextView) weatherView.findViewById(R.id.weather_info_rain_date)).setText("");
                } else {
                    ((TextView) weatherView.findViewById(R.id.weather_info_rain_percent)).setText("강수확률 -%");
                }

                // -1 marks missing humidity; a received value is rounded before display.
                if (KmaData.UltraShortData.REHvalue != -1) {
                    // 실수로 받아오므로 반올림하여 정수로 표시한다.
                    ((TextView) weatherView.findViewById(R.id.weather_info_humidity)).setText("습도 " + Math.round(KmaData.UltraShortData.REHvalue) + "%");
                } else {
                    ((TextView) weatherView.findViewById(R.id.weather_info_humidity)).setText("습도 -%");
                }
            }
        } else {
            ((TextView) weatherView.findViewById(R.id.weather_not_get)).setVisibility(View.VISIBLE);
            ((LinearLayout)weatherView.findViewById(R.id.rise_set_time_layout)).setVisibility(View.GONE);
        }

        // Each flag ends up true when its grade (PM10 or PM2.5) has no valid value, which is the
        // opposite of what the names suggest. Both true together switch the area to the retry
        // prompt.
        Boolean miseOk;
        Boolean choMiseOk;
        // AirData.loaded gates the air block. When it is false, the else branch shows only the
        // retry prompt.
        if (AirData.loaded) {
            ((ProgressBar)weatherView.findViewById(R.id.mise_load_progress)).setVisibility(View.GONE);
            ((LinearLayout)weatherView.findViewById(R.id.mise_reload_layout)).setVisibility(View.GONE);
            ((LinearLayout)weatherView.findViewById(R.id.mise_view_layout)).setVisibility(View.VISIBLE);

            ((TextView) weatherView.findViewById(R.id.station_addr)).setText(Html.fromHtml("<font color='#808080'>" + context.getResources().getString(R.string.mise_address) + " : </font>"
                    + "<font color='#000000'>" + AirData.stationAddr + "</font>",0));
            ((TextView) weatherView.findViewById(R.id.mise_hourly)).setText(Html.fromHtml("<font color='#808080'>" + context.getResources().getString(R.string.current_time) + " : </font>"
                    + "<font color='#000000'>" + AirData.dataTime + "</font>",0));

            // Grades 1 to 4 pick a colored image and mark PM10 as present. Any other grade picks
            // gray and marks it missing.
            int resourceId;
            switch (AirData.pm10Grade1h){
                case 1:
                    resourceId = R.drawable.mise_blue;
                    miseOk = false;
                    break;
                case 2:
                    resourceId = R.drawable.mise_green;
                    miseOk = false;
                    break;
                case 3:
                    resourceId = R.drawable.mise_yellow;
                    miseOk = false;
                    break;
                case 4:
                    resourceId = R.drawable.mise_red;
                    miseOk = false;
                    break;
                default:
                    resourceId = R.drawable.big_image_gray;
                    miseOk = true;
                    break;
            }
            ((ImageView) weatherView.findViewById(R.id.mise_drawable)).setImageResource(resourceId);
            // getMiseDrawable uses the same grade mapping as the switch above, so the image is set
            // again to the same drawable. Only its -1 result matters: it becomes gray and marks
            // PM10 missing.
            resourceId = getMiseDrawable();
            if (resourceId == -1) {
                resourceId = R.drawable.big_image_gray;
                miseOk = true;
            }
            ((ImageView) weatherView.findViewById(R.id.mise_drawable)).setImageResource(resourceId);
            // The value comes back as HTML colored by grade, or a black "-". The label is a Korean
            // grade word, or "-".
            String miseValue = getMiseValue();
            String miseString = getMiseGrade();
            ((TextView) weatherView.findViewById(R.id.mise_value)).setText(Html.fromHtml(miseValue, 0));
            ((TextView) weatherView.findViewById(R.id.mise_string)).setText(Html.fromHtml(miseString, 0));
            // The grade box sits behind the label text; gray when the grade is outside 1 to 4.
            resourceId = getMiseBox();
            if (resourceId == -1) {
                ((TextView) weatherView.findViewById(R.id.mise_string)).setBackgroundResource(R.drawable.big_image_gray);
            } else {
                ((TextView) weatherView.findViewById(R.id.mise_string)).setBackgroundResource(resourceId);
            }

            // PM2.5 gets its flag only from this call, unlike PM10, which is set in the switch.
            resourceId = getChoMiseDrawable();
            if (resourceId == -1) {
                resourceId = R.drawable.big_image_gray;
                choMiseOk = true;
            } else {
                choMiseOk = false;
            }
            ((ImageView) weatherView.findViewById(R.id.cho_mise_drawable)).setImageResource(resourceId);
            String choMiseValue = getChoMiseValue();
            String choMiseString = getChoMiseGrade();
            ((TextView) weatherView.findViewById(R.id.cho_mise_value)).setText(Html.fromHtml(choMiseValue, 0));
            ((TextView) weatherView.findViewById(R.id.cho_mise_string)).setText(Html.fromHtml(choMiseString, 0));
            resourceId = getChoMiseBox();
            if (resourceId == -1) {
                ((TextView) weatherView.findViewById(R.id.cho_mise_string)).setBackgroundResource(R.drawable.big_image_gray);
            } else {
                ((TextView) weatherView.findViewById(R.id.cho_mise_string)).setBackgroundResource(resourceId);
            }

            // When both grades are missing, or when AirValueLoader.isNewestData() returns false,
            // the value layout is hidden and the retry prompt is shown instead. This happens even
            // though the values were just filled in above.
            if(miseOk && choMiseOk){
                ((LinearLayout)weatherView.findViewById(R.id.mise_reload_layout)).setVisibility(View.VISIBLE);
                ((TextView)weatherView.findViewById(R.id.mise_no_data)).setText(R.string.mise_not_get);
                ((TextView)weatherView.findViewById(R.id.mise_try_reload)).setText(R.string.mise_retry);
                ((LinearLayout)weatherView.findViewById(R.id.mise_view_layout)).setVisibility(View.GONE);
            }
            else if(!AirValueLoader.isNewestData()){
                ((LinearLayout)weatherView.findViewById(R.id.mise_reload_layout)).setVisibility(View.VISIBLE);
                ((TextView)weatherView.findViewById(R.id.mise_no_data)).setText(R.string.mise_not_get);
                ((TextView)weatherView.findViewById(R.id.mise_try_reload)).setText(R.string.mise_retry);
                ((LinearLayout)weatherView.findViewById(R.id.mise_view_layout)).setVisibility(View.GONE);
            }
        }
        else {
            ((LinearLayout)weatherView.findViewById(R.id.mise_reload_layout)).setVisibility(View.VISIBLE);
            ((TextView)weatherView.findViewById(R.id.mise_no_data)).setText(R.string.mise_not_get);
            ((TextView)weatherView.findViewById(R.id.mise_try_reload)).setText(R.string.mise_retry);
            ((LinearLayout)weatherView.findViewById(R.id.mise_view_layout)).setVisibility(View.GONE);
        }

        // Every setWeatherValue call replaces this listener. The captured context opens the
        // weather agency's site with an ACTION_VIEW intent.
        TextView kmaStationName = weatherView.findViewById(R.id.station_name);
        kmaStationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.kma.go.kr"));
                context.startActivity(intent);
            }
        });

        // Works the same way as the station-name link, for the air quality service's site.
        TextView airkorea_more = weatherView.findViewById(R.id.airkorea_more);
        airkorea_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.airkorea.or.kr"));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Precipitation type 0 picks an icon from the sky code, with sunOrMoon choosing the day or
     * night version. Sky 0 and 2 share the cloudy icons, and 4 has no day or night version. Type
     * 1, 4, 5 and 6 map to rain, 2 to rain and snow, 3 and 7 to snow. Anything else returns -1.
     */
    public static int getWeatherDrawable() {
        boolean sunOrMoon = KmaWeatherLoader.isSunOrMoon();
        int src;
        switch (KmaData.UltraShortData.PTYvalue) {
            case 0:
                switch (KmaData.UltraShortData.SKYvalue) {
                    default:
                        src = -1;
                        break;
                    case 1:
                        src = sunOrMoon ? R.drawable.sunny: R.drawable.moon;
                        break;
                    case 0:
                    case 2:
                        src = sunOrMoon ? R.drawable.cloudy_sun: R.drawable.cloudy_moon;
                        break;
                    case 3:
                        src = sunOrMoon ? R.drawable.haze_sun: R.drawable.haze_moon;
                        break;
                    case 4:
                        src = R.drawable.broken_cloud;
                        break;

                }
                break;
            case 3:
                src = R.drawable.snow;
                break;
            case 2:
                src = R.drawable.rain_snow;
                break;
            case 4:
            case 5:
            case 6:
                src = R.drawable.rain;
                break;
            case 7:
                src = R.drawable.snow;
                break;
            case 1:
                src = R.drawable.rain;
                break;
            default:
                src = -1;
                break;
        }
        return src;
    }

    /**
     * Same code layout as getWeatherDrawable, but sky 0 and precipitation types 5 to 7 fall to the
     * default, a single space.
     */
    public static String getWeatherText() {
        boolean isSunorMoon = KmaWeatherLoader.isSunOrMoon();
        String readString;
        switch (KmaData.UltraShortData.PTYvalue) {
            case 0:
                switch (KmaData.UltraShortData.SKYvalue) {
                    default:
                        readString = " ";
                        break;
                    case 1:
                        readString = "맑음";
                        break;
                    case 2:
                        readString = "구름조금";
                        break;
                    case 3:
                        readString = "구름많음";
                        break;
                    case 4:
                        readString = "흐림";
                        break;

                }
                break;
            case 3:
                readString = "눈";
                break;
            case 2:
                readString = "비/눈";
                break;
            case 4:
                readString = "소나기";
                break;
            case 1:
                readString = "비";
                break;
            default:
                readString = " ";
                break;
        }

        return readString;
    }

    /**
     * PM10 grade 1 to 4 maps to the blue, green, yellow or red image; any other grade gives -1,
     * which callers turn into gray.
     */
    public static int getMiseDrawable() {
        int src;
        switch (AirData.pm10Grade1h){
            case 1:
                src = R.drawable.mise_blue;
                break;
            case 2:
                src = R.drawable.mise_green;
                break;
            case 3:
                src = R.drawable.mise_yellow;
                break;
            case 4:
                src = R.drawable.mise_red;
                break;
            default:
                src = -1;
                break;
        }
        return src;
    }

    /**
     * Wraps the raw PM10 value in a font tag colored by grade. An unknown grade hides the value
     * behind a black "-".
     */
    public static String getMiseValue() {
        String readString;
        switch (AirData.pm10Grade1h){
            case 1:
                readString = "<font color='#4572ca'>" + AirData.pm10  + "</font>";
                break;
            case 2:
                readString = "<font color='#01b56e'>"+ AirData.pm10 +"</font>";
                break;
            case 3:
                readString = "<font color='#f5c932'>"+ AirData.pm10 +"</font>";
                break;
            case 4:
                readString = "<font color='#cf363a'>"+ AirData.pm10 +"</font>";
                break;
            default:
                readString = "<font color='#000000'>-</font>";
                break;
        }
        return readString;
    }

    /**
     * Korean label for PM10 grades 1 to 4, from good to very bad; "-" otherwise.
     */
    public static String getMiseGrade() {
        String readString;
        switch (AirData.pm10Grade1h){
            case 1:
                readString = "좋음";
                break;
            case 2:
                readString = "보통";
                break;
            case 3:
                readString = "나쁨";
                break;
            case 4:
                readString = "매우나쁨";
                break;
            default:
                readString = "-";
                break;
        }
        return readString;
    }

    /**
     * Background box for the PM10 label, in the same colors as getMiseDrawable; -1 for an unknown
     * grade.
     */
    public static int getMiseBox() {
        int src;
        switch (AirData.pm10Grade1h){
            case 1:
                src = R.drawable.mise_box_blue;
                break;
            case 2:
                src = R.drawable.mise_box_green;
                break;
            case 3:
                src = R.drawable.mise_box_yellow;
                break;
            case 4:
                src = R.drawable.mise_box_red;
                break;
            default:
                src = -1;
                break;
        }
        return src;
    }

    /**
     * Same mapping as getMiseDrawable, but driven by the PM2.5 grade.
     */
    public static int getChoMiseDrawable() {
        int src;
        switch (AirData.pm25Grade1h){
            case 1:
                src = R.drawable.mise_blue;
                break;
            case 2:
                src = R.drawable.mise_green;
                break;
            case 3:
                src = R.drawable.mise_yellow;
                break;
            case 4:
                src = R.drawable.mise_red;
                break;
            default:
                src = -1;
                break;
        }
        return src;
    }

    /**
     * Same coloring as getMiseValue, applied to the PM2.5 value and grade.
     */
    public static String getChoMiseValue() {
        String readString;
        switch (AirData.pm25Grade1h){
            case 1:
                readString = "<font color='#4572ca'>" + AirData.pm25  + "</font>";
                break;
            case 2:
                readString = "<font color='#01b56e'>"+ AirData.pm25 +"</font>";
                break;
            case 3:
                readString = "<font color='#f5c932'>"+ AirData.pm25 +"</font>";
                break;
            case 4:
                readString = "<font color='#cf363a'>"+ AirData.pm25 +"</font>";
                break;
            default:
                readString = "<font color='#000000'>-</font>";
                break;
        }
        return readString;
    }

    /**
     * PM2.5 labels, matching getMiseGrade.
     */
    public static String getChoMiseGrade() {
        String readString;
        switch (AirData.pm25Grade1h){
            case 1:
                readString = "좋음";
                break;
            case 2:
                readString = "보통";
                break;
            case 3:
                readString = "나쁨";
                break;
            case 4:
                readString = "매우나쁨";
                break;
            default:
                readString = "-";
                break;
        }
        return readString;
    }

    /**
     * PM2.5 background box, matching getMiseBox; callers replace -1 with gray.
     */
    public static int getChoMiseBox() {
        int src;
        switch (AirData.pm25Grade1h){
            case 1:
                src = R.drawable.mise_box_blue;
                break;
            case 2:
                src = R.drawable.mise_box_green;
                break;
            case 3:
                src = R.drawable.mise_box_yellow;
                break;
            case 4:
                src = R.drawable.mise_box_red;
                break;
            default:
                src = -1;
                break;
        }
        return src;
    }
}
