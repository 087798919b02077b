/*
 * Each show method builds and shows a new dialog with its own fixed title; only showToast uses a
 * short toast instead.
 */
package com.lanbefen.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Shows texts to the user in a plain dialog with an OK button.
 */
public class MessageHelper {
    /**
     * Must be a context that can show dialogs, such as an Activity; the activities here pass
     * themselves.
     */
    Context context;

    public MessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Nothing tracks the dialogs that are open, so two calls in a row stack two dialogs, and OK
     * dismisses only the one it belongs to.
     */
    private void show(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showMessage(String message) {
        show("Message", message);
    }

    public void showAlert(String message) {
        show("Alert", message);
    }

    public void showWarning(String message) {
        show("Warning", message);
    }

    public void showError(String message) {
        show("Error", message);
    }

    public void showFailure(String message) {
        show("Failed", message);
    }

    public void showSuccess(String message) {
        show("Success", message);
    }

    public void showResult(String message) {
        show("Result", message);
    }

    /**
     * Uses the same context and the short duration, and has no title.
     */
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
