/*
 * Runs SeaTideLoader on an IO thread through RxJava and then notifies the hosting activity on the
 * main thread, which can then read TideInfo. The constructor clears the tide arrays and post_id
 * first, so a failed request does not leave an earlier station's rows in view. The subscription
 * goes into AppState.mDisposables so it can be disposed with the others.
 */
package app.lunarcalendar.sea;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import android.app.Activity;

import app.lunarcalendar.AppState;

import java.io.IOException;

import org.json.JSONException;

public class SeaTideRequester {
    private final Activity mActivity;
    private SeaTideListener rtListener;

    public SeaTideRequester(Activity activity) {
        mActivity = activity;
        TideInfo.tide_height = null;
        TideInfo.tide_time = null;
        TideInfo.tide_low_high = null;
        TideInfo.post_id = null;
    }

    /**
     * Signals that the load has ended. It carries no value and fires whether or not loading
     * succeeded.
     */
    public interface SeaTideListener {
        void getSeaTideValue();
    }

    private void getSeaTideRxjava(String date, String obs_post) {

        // 백그라운드 작업 선언 후, 작업이 끝나면 콜백을 사용해 화면 업데이트 작업
        AppState.mDisposables.add(Single.fromCallable(() -> {
                    try {
                        SeaTideLoader tlloader = new SeaTideLoader();
                        tlloader.loadJsonFromNetwork(date,obs_post);
                    } catch (JSONException | IOException e) {
                        // 실패해도 리스너 호출은 계속 진행
                    }

                    // The emitted value is ignored. A constant is returned only so the Single
                    // succeeds and the callback runs.
                    return Boolean.FALSE;
                })
                .subscribeOn(Schedulers.io()) // 백그라운드 작업 스케쥴러 설정(IoScheduler)
                .observeOn(AndroidSchedulers.mainThread()) // 메인스레드와 연결
                .subscribe( value -> {
                    if( mActivity != null ) {
                        // The activity must implement SeaTideListener, otherwise this cast throws
                        // ClassCastException on the main thread.
                        rtListener = (SeaTideListener) mActivity;
                        rtListener.getSeaTideValue();
                    }
                }));
    }

    /**
     * Returns at once, and the result arrives later through getSeaTideValue.
     */
    public void readSeaTide(String date, String obs_post) {
        getSeaTideRxjava(date, obs_post);
    }

}
