// Stand-in for the Toasty toast library: its short-named factory methods give plain Android Toasts
// (the icon of the styled toast is not drawn).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast a(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * withIcon is ignored here; Toasty draws an icon when it is true.
     */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
