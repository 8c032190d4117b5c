/*
 * Reports whether high text contrast is on by invoking isHighTextContrastEnabled on the
 * AccessibilityManager. It answers false when the service is missing, the result is not a Boolean,
 * or anything is thrown.
 */
package app.lunarcalendar.etc;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

public class AccessibilityHelper {
  public static boolean isHighTextContrastEanbled(Context _context) {
      // The method is hidden, so it is looked up by reflection
      try {
          AccessibilityManager am = (AccessibilityManager) _context.getSystemService(Context.ACCESSIBILITY_SERVICE);
          if (am == null) return false;

          Method m = am.getClass().getMethod("isHighTextContrastEnabled");
          Object rv = m.invoke(am);
          if (rv instanceof Boolean) return (boolean) rv;

          return false;
      } catch (Exception e) {
          return false;
      }
  }
}
