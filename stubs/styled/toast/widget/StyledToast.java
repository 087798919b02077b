// Stand-in for a styled toast library (styled.toast.widget.StyledToast), which no registry serves.
// Makes a plain android.widget.Toast; the icon flag is accepted but no icon is drawn.
package styled.toast.widget;

import android.content.Context;
import android.widget.Toast;

public class StyledToast {
    private StyledToast() {
    }

    public static Toast make(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
