/*
 * Builds a modal busy indicator: a dialog with no title whose only content is an ImageView of the
 * given drawable, shown on a see-through window.
 */
package com.lanbefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * A dialog showing only the given drawable, as a busy indicator.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int drawableRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the image visible, with no dialog frame
        // around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        setContentView(image);
        // Touches outside the image don't dismiss it; the back key still can, since cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
