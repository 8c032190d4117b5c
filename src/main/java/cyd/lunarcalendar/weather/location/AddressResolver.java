/*
 * Turns a latitude and longitude into province, district and neighbourhood names with Android's
 * Geocoder and reports success or failure to an AddressListener. On Android 13 and later it uses
 * the asynchronous listener form of getFromLocation. On older versions it runs the blocking call
 * on an RxJava io thread and retries on failure. Results go into static fields shared by every
 * instance, which initValue, and so the constructor, clears along with the retry counter.
 * setAddressListener must be called before getAddress for the outcome to be reported.
 */
package cyd.lunarcalendar.weather.location;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import androidx.annotation.NonNull;

import app.lunarcalendar.AppState;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressResolver {
    public static String sidoName = "";       // 주소 - 시
    public static String sggName = "";        // 주소 - 구
    public static String umdName = "";        // 주소 - 동
    private double Latitude;
    private double Longitude;
    Geocoder geocoder = null;
    private AddressListener rtListener;
    /**
     * Because this counter is static, retries are counted across instances and reset only by
     * initValue.
     */
    private static int getAddress_Count = 0;
    Context mContext;

    public interface AddressListener {
        void successGetAddress();
        void failGetAddress();
    }

    public AddressResolver(Context context) {
        mContext = context;
        initValue();
    }

    /**
     * 값 초기화
     */
    public static void initValue() {
        umdName = "";
        sggName = "";
        sidoName = "";
        getAddress_Count = 0;
    }

    /**
     * 주소 요청
     * @param context Context
     * @param latitude 위도
     * @param longitude  경도
     */
    public void getAddress(Context context, double latitude, double longitude) {
        Latitude = latitude;
        Longitude = longitude;

        // If Geocoder construction throws NullPointerException, the method returns without
        // notifying the listener.
        try {
            geocoder = new Geocoder(context, Locale.getDefault());
        } catch (NullPointerException e) {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(Latitude, Longitude, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    // 결과가 없으면 실패로 알림
                    if (addresses.isEmpty()) {
                        if (rtListener != null) rtListener.failGetAddress();
                        return;
                    }
                    // Only the first match is used, since at most one result is requested.
                    Address address = addresses.get(0);
                    makeAddress(address);
                    if (rtListener != null) rtListener.successGetAddress();
                }

                @Override
                public void onError(String errorMessage) {
                    if (rtListener != null) rtListener.failGetAddress();
                }
            });
        } else {
            getAddress_RxJava();
        }
    }

    /**
     * RxJava, Address 획득
     * @see makeAddress
     */
    private void getAddress_RxJava() {
        AppState.mDisposables.add(
             Single.fromCallable(() -> {
                try {
                    List<Address> addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        makeAddress(address);
                        return 0;
                    }
                } catch (IOException | IllegalArgumentException ioException) {
                    return 1;
                }
                return 1;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(integer -> {
                if(integer == 0) {
                    if(rtListener != null) rtListener.successGetAddress();
                } else {
                    // The counter rises after each retry is started, and that retry's result
                    // reaches the main thread later, so failures seen at counts 0, 1 and 2 each
                    // retry, and a failure seen at count 3 reports failGetAddress: four tries in
                    // all.
                    if(getAddress_Count <= 2) {
                        getAddress_RxJava();
                        ++getAddress_Count ;
                    } else if(rtListener != null) {
                        rtListener.failGetAddress();
                    }
                }
            }));
    }

    /**
     * 주소를 구성한다
     */
    private void makeAddress(Address address) {
        umdName = address.getThoroughfare();
        String sgg1 = address.getSubLocality();
        String sgg2 = address.getLocality();
        sidoName = address.getAdminArea();

        if(sidoName == null) sidoName = "";
        if(umdName == null) umdName = "";
        // When the admin area repeats the locality, only the sub-locality is kept so the name is
        // not doubled. Otherwise the two are joined, so locality "B" and sub-locality "C" give "B
        // C", and whichever one is null is dropped.
        if (sidoName.equals(sgg2)) sggName = sgg1;
        else {
            if (sgg2 == null) sggName = sgg1;
            else if (sgg1 == null) sggName = sgg2;
            else sggName = (sgg2 + " " + sgg1);
        }
        // If both parts are null, sggName is still null here, so it becomes an empty string like
        // the other two fields.
        if(sggName == null) sggName = "";
    }


    /**
     * Add Listener
     * @param rtListener
     */
    public void setAddressListener(AddressListener rtListener) {
        this.rtListener = rtListener;
    }
}
