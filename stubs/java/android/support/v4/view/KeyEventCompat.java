// Stand-in for android.support.v4.view.KeyEventCompat, dropped from the support library in 27 but still called by the daimajia slider's ViewPagerEx.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {

    private KeyEventCompat() {
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }
}
