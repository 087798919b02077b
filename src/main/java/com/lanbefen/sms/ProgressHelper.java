/*
 * Wraps a LoadingDialog that the activation screen shows before sending a request and hides when a
 * result arrives. hide first removes any pending dismissTask from the handler, then dismisses the
 * dialog directly if it is showing.
 */
package com.lanbefen.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.lanbefen.LoadingDialog;

import in.co.elrovo.R;

public class ProgressHelper {
    Context context;
    ProgressDialog progressDialog;
    public Handler handler;
    public LoadingDialog dialog;
    public Runnable dismissTask;

    public ProgressHelper(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        handler = new Handler();
        dialog = new LoadingDialog(context, R.drawable.progress);

        dismissTask = new Runnable() {
            @Override
            public void run() {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        };
    }

    public void show(){
        dialog.show();
    }

    public void hide(){
        // Removing pending posts stops a queued dismissTask from running after this direct
        // dismiss.
        handler.removeCallbacks(dismissTask);

        if(dialog.isShowing()){
            dialog.dismiss();
        }

    }
}
