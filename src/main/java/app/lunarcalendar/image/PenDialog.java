/*
 * Shows a dialog for choosing a pen or text color and width, and reports the choice to the hosting
 * activity. onCreateDialog copies the Bundle arguments into static fields, casts the activity to
 * OnPenAttributeListener, inflates the layout and hands it to setListener. setListener wires the
 * preset swatches, the two HSL views, the saved-color row, the transparency and width sliders
 * (through ColorController) and the OK and Cancel buttons. Every control writes the shared static
 * selectColor or selectWidth and redraws the preview. OK keeps a new custom color in a seven-slot
 * history stored in SharedPreferences, passes color, width and mode to the listener, and
 * dismisses.
 */
package app.lunarcalendar.image;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class PenDialog extends DialogFragment {

    /**
     * Screen width in pixels from the "width_screen_px" argument; in PEN mode the width slider is
     * scaled against a quarter of this value.
     */
    static int phoneWidth;
    /**
     * Current ARGB color being edited. Because it is static, the inner listeners, ColorController
     * and a later dialog instance all share it, and it keeps its last value when no arguments are
     * supplied.
     */
    static int selectColor;
    /**
     * Current width. In PEN mode it is in pixels, and in TEXT mode it is the slider progress
     * divided by 7, so its meaning depends on penOrText.
     */
    static int selectWidth;
    /**
     * Saved custom colors, oldest first. A value of 0 marks an empty slot. Slots fill from index 0
     * with no gaps, because the OK handler writes to the first empty slot or shifts the array
     * left.
     */
    private int[] customColor = new int[] {0,0,0,0,0,0,0};
    ColorController colorController;
    HSLColorView HSLColorView;
    HSLColorView_expansion HSLColorView_expansion;

    /**
     * The host activity must implement this, since onCreateDialog casts the activity to it. It
     * receives the final color, the width and PEN or TEXT.
     */
    public interface OnPenAttributeListener {
        void setPenAttribute(int color, int width, int penOrText);
    }
    private OnPenAttributeListener rtListener;
    private Context mContext;

    private SeekBar seekBar_Tranparent;
    private SeekBar seekBar_Width;


    TextView textView;


    public static final int PEN = 101;
    public static final int TEXT = 102;
    /**
     * Mode flag compared against PEN and TEXT throughout. It starts as PEN (101) and is
     * overwritten by the "pen" argument.
     */
    static int penOrText = 101;

    /**
     * Attaches no arguments. Unless the caller sets a Bundle before showing, onCreateDialog leaves
     * the static color, width and mode as an earlier dialog left them.
     */
    public static PenDialog newInstance() {
        PenDialog fragment = new PenDialog();
        return fragment;
    }


    SelectedColorView selectedColorView;
    /**
     * Finds and wires the views of the inflated layout. The order matters: both seekbars must be
     * assigned before ColorController is built, and textView must be assigned before hideText or
     * showText runs in the mode switch further down.
     */
    private void setListener(final View v) {

        selectedColorView = v.findViewById(R.id.test_line);

        seekBar_Tranparent = (SeekBar)v.findViewById(R.id.color_slider);
        // 102 equals TEXT. In text mode the transparency slider is hidden, so alpha can only
        // change by picking a color that carries its own alpha.
        if (penOrText == 102) {
            seekBar_Tranparent.setVisibility(View.GONE);
        }
        seekBar_Width = (SeekBar)v.findViewById(R.id.seekbar_pen_width);

        // The constructor immediately sets progress on seekBar_Tranparent and seekBar_Width and
        // attaches their listeners. Creating it before those fields are found would throw a
        // NullPointerException.
        colorController = new ColorController();

        // The field has the same name as its type. In expressions such as
        // HSLColorView.invalidate() the name refers to this field.
        HSLColorView = (HSLColorView)v.findViewById(R.id.hsl_color_view);
        invalidate_HSLColorView();
        // Picking in the main HSL view updates the color and the preview, then recentres the
        // expansion view on that color. It does not call setSeekBar, so the transparency slider
        // keeps its position.
        HSLColorView.setOnClickListener(new HSLColorView.ColorClickListener() {
            @Override
            public void onClick(int color) {
                selectColor = color;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine(selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                invalidate_HSLColorView_expansion(color);
            }
        });
        HSLColorView_expansion = (HSLColorView_expansion)v.findViewById(R.id.hsl_color_view_expansion);
        // The expansion view starts centred on the color that came in through the arguments.
        invalidate_HSLColorView_expansion(selectColor);
        // A pick here updates the color and the preview but does not recentre the expansion view,
        // so its center stays where the main view or a swatch last put it.
        HSLColorView_expansion.setOnClickListener(new HSLColorView_expansion.OnColorClickListener() {
            @Override
            public void onClick(int color) {
                selectColor = color;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
            }
        });

        // Loads the seven saved colors from the "customcolor" preferences file. A missing key
        // yields 0, which counts as an empty slot.
        SharedPreferences prefs = mContext.getSharedPreferences("customcolor", Context.MODE_PRIVATE);
        customColor[0] = prefs.getInt("color1", 0);
        customColor[1] = prefs.getInt("color2", 0);
        customColor[2] = prefs.getInt("color3", 0);
        customColor[3] = prefs.getInt("color4", 0);
        customColor[4] = prefs.getInt("color5", 0);
        customColor[5] = prefs.getInt("color6", 0);
        customColor[6] = prefs.getInt("color7", 0);
        // Slots fill from the first one, so an empty first slot means nothing is saved and the
        // whole row is hidden. Otherwise slot 1 is shown and each later slot is shown only if
        // non-zero.
        if (customColor[0] == 0) {
            ((TableRow)v.findViewById(R.id.save_color)).setVisibility(View.GONE);
        } else {
            ((TableRow)v.findViewById(R.id.save_color)).setVisibility(View.VISIBLE);
            v.findViewById(R.id.save_color1).setVisibility(View.VISIBLE);
            v.findViewById(R.id.save_color1).setBackgroundColor(customColor[0]);
            if (customColor[1] == 0) {
                v.findViewById(R.id.save_color2).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color2).setBackgroundColor(customColor[1]);
            }
            if (customColor[2] == 0) {
                v.findViewById(R.id.save_color3).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color3).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color3).setBackgroundColor(customColor[2]);
            }
            if (customColor[3] == 0) {
                v.findViewById(R.id.save_color4).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color4).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color4).setBackgroundColor(customColor[3]);
            }
            if (customColor[4] == 0) {
                v.findViewById(R.id.save_color5).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color5).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color5).setBackgroundColor(customColor[4]);
            }
            if (customColor[5] == 0) {
                v.findViewById(R.id.save_color6).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color6).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color6).setBackgroundColor(customColor[5]);
            }
            if (customColor[6] == 0) {
                v.findViewById(R.id.save_color7).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.save_color7).setVisibility(View.VISIBLE);
                v.findViewById(R.id.save_color7).setBackgroundColor(customColor[6]);
            }
        }

        textView = (TextView) v.findViewById(R.id.text_sample);
        // Sets up the initial preview for the mode. PEN hides the sample text and draws a line
        // with the incoming color and width. TEXT hides the line view.
        switch (penOrText) {
            case PEN:
                hideText();
                selectedColorView.invalidateLine((int) selectColor,selectWidth);
                break;
            case TEXT:
                selectedColorView.setVisibility(View.GONE);
                showText();
                break;
        }
        ((ImageView) v.findViewById(R.id.color_text_white)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.WHITE;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                // The listener is already attached here, so a changed progress calls
                // onProgressChanged. That rebuilds the same color from its split channels and
                // redraws the preview again. For an opaque color the progress becomes 0.
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_black)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.BLACK;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_red)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.RED;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_blue)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.BLUE;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_green)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.GREEN;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_pp)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.MAGENTA;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_yellow)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.YELLOW;
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_green1)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Color.rgb sets alpha to 255, so this and the other rgb presets are fully opaque,
                // the same as the Color constants.
                selectColor = Color.rgb(0,128,0);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_brown)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(255,165,0);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_brown1)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(192,192,192);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_green2)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(128,0,128);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_purple1)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(0,255,255);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_gold)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(117,76,36);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.color_green3)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = Color.rgb(255,222,173);
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color1)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // A saved color keeps the alpha it had when saved. After this assignment
                // setSeekBar can move the transparency slider away from 0.
                selectColor = customColor[0];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color2)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[1];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color3)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[2];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color4)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[3];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color5)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[4];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color6)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[5];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });
        ((ImageView) v.findViewById(R.id.save_color7)).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                selectColor = customColor[6];
                switch (penOrText) {
                    case PEN:
                        selectedColorView.invalidateLine((int) selectColor,selectWidth);
                        break;
                    case TEXT:
                        showText();
                }
                colorController.setSeekBar();
                invalidate_HSLColorView();
                invalidate_HSLColorView_expansion(selectColor);
            }
        });

        // Confirms the choice. It may add selectColor to the custom history, writes the history to
        // preferences, notifies the host and dismisses.
        Button btn_ok = v.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {

                // Remember a color that is neither a preset nor already saved
                if (selectColor != Color.WHITE && selectColor != Color.BLACK && selectColor != Color.RED && selectColor != Color.BLUE
                        && selectColor != Color.GREEN && selectColor != Color.MAGENTA && selectColor != Color.YELLOW
                        && selectColor != Color.rgb(0,128,0) && selectColor != Color.rgb(255,165,0) && selectColor != Color.rgb(192,192,192)
                        && selectColor != Color.rgb(128,0,128) && selectColor != Color.rgb(0,255,255) && selectColor != Color.rgb(117,76,36)
                        && selectColor != Color.rgb(255,222,173)
                        && selectColor != customColor[0] && selectColor != customColor[1] && selectColor != customColor[2] && selectColor != customColor[3]
                        && selectColor != customColor[4] && selectColor != customColor[5] && selectColor != customColor[6] ) {
                    // Finds the first empty slot. j ends at 7 when all seven are filled.
                    int j = 0;
                    while(j<7) {
                        if (customColor[j] == 0)
                            break;
                        j++;
                    }
                    // If a free slot exists, the color goes there. Otherwise the array shifts
                    // left, the oldest color at index 0 is dropped and the new color goes last.
                    // For example [a,b,c,d,e,f,g] plus h becomes [b,c,d,e,f,g,h].
                    if (j <7)
                        customColor[j] = selectColor;
                    else {
                        for (int k = 0; k < 6; k++)
                            customColor[k] = customColor[k+1];
                        customColor[6] = selectColor;
                    }
                    // Here v is the layout passed to setListener, not the clicked button, which is
                    // named button. The seven backgrounds are repainted and the row is shown, but
                    // the visibility of individual slots is left unchanged.
                    v.findViewById(R.id.save_color1).setBackgroundColor(customColor[0]);
                    v.findViewById(R.id.save_color2).setBackgroundColor(customColor[1]);
                    v.findViewById(R.id.save_color3).setBackgroundColor(customColor[2]);
                    v.findViewById(R.id.save_color4).setBackgroundColor(customColor[3]);
                    v.findViewById(R.id.save_color5).setBackgroundColor(customColor[4]);
                    v.findViewById(R.id.save_color6).setBackgroundColor(customColor[5]);
                    v.findViewById(R.id.save_color7).setBackgroundColor(customColor[6]);
                    ((TableRow)v.findViewById(R.id.save_color)).setVisibility(View.VISIBLE);
                }
                // Writes all seven slots on every OK, even when nothing was added. commit writes
                // synchronously, so the preferences are stored before the listener is called.
                SharedPreferences prefs = mContext.getSharedPreferences("customcolor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("color1", customColor[0]);
                editor.putInt("color2", customColor[1]);
                editor.putInt("color3", customColor[2]);
                editor.putInt("color4", customColor[3]);
                editor.putInt("color5", customColor[4]);
                editor.putInt("color6", customColor[5]);
                editor.putInt("color7", customColor[6]);
                editor.commit();

                // Reports the static values as they stand after all edits, then closes the dialog.
                rtListener.setPenAttribute(selectColor, selectWidth, penOrText);
                dismiss();


            }
        });

        // Cancel closes without saving colors or calling the listener. Edits already written to
        // the static selectColor and selectWidth stay in those fields.
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Calls initSelectColorBox on the main HSL view and then requests a redraw. It needs the
     * HSLColorView field already assigned.
     */
    private void invalidate_HSLColorView() {
        HSLColorView.initSelectColorBox();
        HSLColorView.invalidate();
    }
    /**
     * Sets the expansion view's center color, lets it recompute through setHSLColorView, and
     * redraws. It needs HSLColorView_expansion already assigned, which setListener does before the
     * first call.
     */
    public void invalidate_HSLColorView_expansion(int color) {
        HSLColorView_expansion.setCenterColor(color);
        HSLColorView_expansion.setHSLColorView();
        HSLColorView_expansion.invalidate();
    }

    /**
     * Builds the dialog. The arguments are read first because setListener and ColorController use
     * the static values to set up the sliders and preview.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();

        // The argument keys are "pen_color", "pen_thickness", "width_screen_px" and "pen". Without
        // a Bundle, the previous static values are kept.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectColor = bundle.getInt("pen_color");
            selectWidth = bundle.getInt("pen_thickness");
            phoneWidth = bundle.getInt("width_screen_px");
            penOrText = bundle.getInt("pen");
        }

        // Throws ClassCastException if the host activity does not implement
        // OnPenAttributeListener.
        rtListener = (OnPenAttributeListener) mContext;

        // Inflated with no parent. The AlertDialog supplies the container through setView.
        View v = View.inflate(getActivity(), R.layout.dialog_pen, null);
        setListener(v);
        Dialog dialog = new AlertDialog.Builder(mContext,R.style.MyAlertDialogTheme)
                .setView(v)
                .create();


        // Taps outside the dialog do not close it, so it is closed through its OK and Cancel
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;




    }

    /**
     * Used in PEN mode to hide the text sample. textView must already be assigned.
     */
    private void hideText() {
        textView.setVisibility(View.GONE);
    }

    public static void showText() {
    }

    /**
     * Inner, non-static class, so it can reach the dialog's seekbars and preview view. It keeps
     * the split color channels used by the transparency slider.
     */
    public class ColorController {
        /**
         * The progress values are set before the listeners are attached. This way the initial sync
         * does not fire onProgressChanged and rewrite selectColor or selectWidth.
         */
        public ColorController() {
            setSeekBar();
            setSeekBarListener();
            selectedWidth();
        }
        SeekBar seekColor;
        int alpha, red, green, blue;
        /**
         * Masks each channel in place without shifting. Adding the four parts in setColor
         * therefore rebuilds the original int. The alpha part is negative when the top bit is set.
         */
        void splitColor() {
            red = selectColor & 0xFF0000;
            green = selectColor & 0x00FF00;
            blue = selectColor & 0x0000FF;
            alpha = selectColor & 0xFF000000;
        }

        /**
         * Converts selectWidth into slider progress for the current mode, then attaches the
         * listener that converts back.
         */
        public void selectedWidth() {
            int progress;
            switch (penOrText) {
                case PEN:
                    // Progress is the width as a percentage of a quarter of the screen width. With
                    // phoneWidth 1080 the quarter is 270, so width 27 gives progress 10.
                    progress = (int) (selectWidth / (phoneWidth/4f) * 100f);
                    break;
                case TEXT:
                    // Text width 7 gives progress 49, and 49/7 in the listener gives back 7.
                    progress = selectWidth*7;
                    break;
                default:
                    // Any mode other than PEN or TEXT starts the slider at 10.
                    progress = 10;
            }
            seekBar_Width.setProgress(progress);

            seekBar_Width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    switch (penOrText) {
                        case PEN:
                            // This is the inverse of the PEN mapping above. With phoneWidth 1080,
                            // progress 10 gives 0.1 × 1080 / 4 = 27 pixels.
                            selectWidth = (int) ((progress / 100f) * phoneWidth / 4f);
                            selectedColorView.invalidateLine((int) selectColor,selectWidth);
                            break;
                        case TEXT:
                            // Integer division, so progress 50 and 55 both give width 7.
                            selectWidth = progress/7;
                            PenDialog.showText();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        void setColor() {
            // The masks do not overlap, so adding them gives the same result as a bitwise OR. For
            // example 0x80000000 + 0xFF0000 + 0 + 0 gives 0x80FF0000.
            selectColor = alpha + red + green + blue;
            switch (penOrText) {
                case PEN:
                    selectedColorView.invalidateLine((int) selectColor,selectWidth);
                    break;
                case TEXT:
                    PenDialog.showText();
            }
        }

        /**
         * Moves the transparency slider to match selectColor, where progress 0 means opaque.
         */
        public void setSeekBar() {
            splitColor();
            // The shift is arithmetic and sign-extends a high alpha, so it is masked with 0xff.
            // Alpha 0xFF gives 255 - 255 = 0, and alpha 0x80 gives 127.
            int progress = 255- ((alpha >> 24) & 0xff);
            seekBar_Tranparent.setProgress(progress);
        }

        public void setSeekBarListener() {
            setSeekBar_transparent();
        }

        /**
         * Dragging the slider replaces only the alpha channel. The color channels are re-split
         * from selectColor first, so the other channels stay as they are.
         */
        public void setSeekBar_transparent() {
            seekBar_Tranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    splitColor();
                    // This reverses setSeekBar. Progress 55 gives alpha 200, stored as 200 << 24,
                    // which is 0xC8000000.
                    alpha = (255-progress)<< 24;
                    setColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

}
