/*
 * Carries one computed occurrence: exist, ty/tm/td, l_ty/l_tm/l_td and yundal.
 */
package cyd.lunarcalendar.repeat;

public class RepeatDate {

    public boolean exist = false;
    public int ty = 0, tm = 0, td = 0, l_ty = 0, l_tm = 0, l_td = 0, yundal = 0;
}
