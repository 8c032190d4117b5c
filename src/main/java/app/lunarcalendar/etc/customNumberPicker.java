/*
 * A compound number input: an EditText between minus and plus image buttons, bounded by minValue
 * and maxValue (default 0 to 300). Typed text is checked on every change, kept when it lies
 * between 1 and maxValue, and otherwise reset to currentValue. Holding a button runs a repeating
 * step on the main looper: one step at once, the next after 1000 ms, then every 100 ms until the
 * finger lifts or the gesture is cancelled. The step handler and the EditText reference are
 * static, so pickers share them, and only the most recently pressed picker is driven. Every
 * accepted change is passed to the OnValueChangedListener.
 */
package app.lunarcalendar.etc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import app.lunarcalendar.R;

public class customNumberPicker extends LinearLayout {

    /**
     * Static, so each new picker replaces this reference. Each press points it at the field of
     * the picker being pressed.
     */
    private static WeakReference<EditText> viewWeakReference;
    /**
     * Shared by every picker. It is set on press and cleared on release, and each repeat step
     * checks it for null before rescheduling itself.
     */
    private    static  Handler plusMinusHandler;

    OnValueChangedListener rtListener;
    int maxValue;
    int currentValue;
    int minValue;
    Runnable plusMinusRunnable;
    /**
     * Delay before the next repeat: 1000 ms after the first step of a press, then 100 ms.
     */
    int delayTime;

    static Handler getPlusMinusHandler() {
        return plusMinusHandler;
    }

    static WeakReference getValueRef() {
        return viewWeakReference;
    }

    static void setPlusMinusHandler(Handler plusMinusHandler) {
        customNumberPicker.plusMinusHandler = plusMinusHandler;
    }

    public interface OnValueChangedListener {
        void onValueChange(int newVal);
    }

    public customNumberPicker(Context context) {
        super(context);
        initValue(context);
    }

    public customNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValue(context);
    }

    private void initValue(Context context) {
        maxValue = 300;
        currentValue = 0;
        minValue = 0;

        View.inflate(context, R.layout.custom_number_picker, this);

        // Until a button is pressed, the shared reference points at the field of the most recently
        // built picker.
        viewWeakReference = new WeakReference<EditText>((EditText) findViewById(R.id.npValueText));
        ((EditText) findViewById(R.id.npValueText)).setText("" + currentValue);
        ((EditText) findViewById(R.id.npValueText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for text set by the buttons and by setValue. The empty string is
                // skipped, so the field can be cleared while typing.
                if (s != null) {
                    String tmpS = s.toString();
                    if (!tmpS.equals("")) {
                        int tmpI = 0;
                        try {
                            tmpI = Integer.parseInt(s.toString());
                            // Zero and negatives are rejected even when minValue is 0. With max
                            // 300, typing "350" throws here, the text reverts to currentValue, and
                            // because 350 > 300 a toast appears; typing "abc" reverts silently
                            // since tmpI is still 0.
                            if (tmpI <= 0 || tmpI > maxValue)
                                throw new NumberFormatException();
                            currentValue = tmpI;
                            if(rtListener!=null)
                                rtListener.onValueChange(tmpI);
                        } catch (NumberFormatException e) {
                            // The guard stops the reset from looping, because setText re-enters
                            // this method.
                            if (!tmpS.equals("" + currentValue))
                                ((EditText) findViewById(R.id.npValueText)).setText("" + currentValue);
                            if (tmpI > maxValue) {
                                // Requires the picker to live in an Activity context; the toast
                                // naming maxValue is skipped when the activity is finishing or
                                // destroyed.
                                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                                    Toast.makeText(context, "최대값 " + maxValue + "을 초과하였습니다.",
                                            Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        ((ImageView) findViewById(R.id.npMinusBtn)).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what lets the view receive the later UP or
                // CANCEL events of the same gesture.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Points the shared reference at this picker, so the repeating step writes
                        // into the field being pressed.
                        viewWeakReference = new WeakReference<EditText>((EditText) findViewById(R.id.npValueText));
                        setPlusMinusHandler(new Handler(Looper.getMainLooper()));
                        plusMinusRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (getPlusMinusHandler() != null) {
                                    // Counts down only while above minValue. At the bound, the
                                    // step keeps rescheduling but changes nothing. Example with
                                    // min 0 and value 2: the value becomes 1 at once, 0 after 1000
                                    // ms, then nothing happens every 100 ms until release.
                                    if (currentValue > minValue && getValueRef() != null && getValueRef().get() != null) {
                                        currentValue--;
                                        ((EditText) getValueRef().get()).clearFocus();
                                        ((EditText) getValueRef().get()).setText("" + currentValue);
                                        if (rtListener != null)
                                            rtListener.onValueChange(currentValue);

                                    }
                                    // delayTime is read before being set to 100, so the first
                                    // reschedule waits 1000 ms and every later one waits 100 ms.
                                    getPlusMinusHandler().postDelayed(this, delayTime);
                                    delayTime = 100;
                                }
                            }
                        };
                        // Reset on each press, so every hold starts with the long first pause.
                        delayTime = 1000;
                        getPlusMinusHandler().post(plusMinusRunnable);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The null check covers an UP or CANCEL that arrives without a matching
                        // DOWN. Clearing the handler also stops any step that runs afterwards.
                        if (getPlusMinusHandler() != null) {
                            getPlusMinusHandler().removeCallbacks(plusMinusRunnable);
                            setPlusMinusHandler(null);
                        }
                        return true;
                }
                // Other actions, such as ACTION_MOVE, are not consumed.
                return false;
            }
        });

        ((ImageView) findViewById(R.id.npPlusBtn)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        viewWeakReference = new WeakReference<EditText>((EditText) findViewById(R.id.npValueText));
                        setPlusMinusHandler(new Handler(Looper.getMainLooper()));
                        plusMinusRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (getPlusMinusHandler() != null) {
                                    // The plus step mirrors the minus step, capped at maxValue
                                    // instead of minValue.
                                    if (currentValue < maxValue && getValueRef() != null && getValueRef().get()!= null) {
                                        currentValue++;
                                        ((EditText) getValueRef().get()).clearFocus();
                                        ((EditText) getValueRef().get()).setText("" + currentValue);
                                        if (rtListener != null)
                                            rtListener.onValueChange(currentValue);
                                    }
                                    getPlusMinusHandler().postDelayed(this, delayTime);
                                    delayTime = 100;
                                }
                            }
                        };
                        delayTime = 1000;
                        getPlusMinusHandler().post(plusMinusRunnable);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (getPlusMinusHandler() != null) {
                            getPlusMinusHandler().removeCallbacks(plusMinusRunnable);
                            setPlusMinusHandler(null);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public int getValue(){
        return currentValue;
    }

    /**
     * Neither bound setter clamps currentValue or updates the text.
     */
    public void setMaxValue(int _maxValue) {
        maxValue = _maxValue;
    }

    public void setMinValue(int _minValue) {
        minValue = _minValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener _rt) {
        rtListener = _rt;
    }

    /**
     * currentValue is assigned before setText, so the watcher finds the text equal to currentValue
     * and does not revert it even when it is out of range; it still notifies the listener when the
     * value is between 1 and maxValue.
     */
    public void setValue(int _value) {
        currentValue = _value;
        ((EditText) findViewById(R.id.npValueText)).setText("" + _value);
    }
}
