/*
 * Callbacks a host activity implements; GabjaStyleDialog calls changeGabja with the chosen style.
 */
package app.lunarcalendar.config;

public interface OnDesignChangeListener {
    void changeBottomDesign();
    void changeIcon(int position, int color);
    void changeGabja(int style);
}
