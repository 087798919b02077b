package com.lanbefen.moneyTransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import in.co.elrovo.AppHarness;

/** What the money-transfer tests do on screens: type, click, wait for a dialog or rows, read texts. */
public final class MoneyScreens {

    private MoneyScreens() {
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String error(View root, int id) {
        CharSequence e = ((TextView) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The showing dialog that holds this view, once it is the latest one. */
    public static Dialog dialogWith(int id) {
        AppHarness.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the latest showing dialog. */
    public static View dialogView(int id) {
        return dialogWith(id).getWindow().getDecorView();
    }

    /** Runs the action, then returns the message of the alert it brings up (directly or by a reply). */
    public static String alertAfter(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        AppHarness.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && d.isShowing();
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The rows of a list, once it holds this many (laid out so that each row is bound). */
    public static List<View> rows(RecyclerView list, int count) {
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }
}
