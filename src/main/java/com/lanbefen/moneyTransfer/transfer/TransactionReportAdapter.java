/*
 * Lists transaction records as report rows and runs the refund flow started from a row. Each row
 * shows the record's fields. Its status badge is coloured by the first letter of the status text,
 * and the refund control appears only when the status is exactly FAILED or FAIL. Tapping refund
 * opens a yes/no warning dialog. Yes opens the refund dialog, which first asks the hosting report
 * activity to start the refund and then collects an OTP that goes back to the same activity for
 * verification. The refund id lives in a field shared between showRefundDialog and the OTP submit
 * handler.
 */
package com.lanbefen.moneyTransfer.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.NetworkChecker;
import com.lanbefen.moneyTransfer.dto.TransactionDetails;
import com.lanbefen.moneyTransfer.report.MoneyTxReportActivity;
import com.lanbefen.moneyTransfer.report.ReportReceiptActivity;

import in.co.elrovo.R;

import java.util.ArrayList;

public class TransactionReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Held by reference as passed to the constructor, not copied. getItemCount and bindViewHolder
     * index straight into it.
     */
    private ArrayList<TransactionDetails> items;
    /**
     * Assigned in every ReportViewHolder constructor, so it refers to the layout of whichever row
     * was created last.
     */
    LinearLayout scrollLine;
    Context context;
    /**
     * Replaced on each showRefundDialog call. Because the dialog is not cancellable, it is
     * dismissed only by its own submit handler.
     */
    Dialog refundDialog;
    MoneyTxReportActivity activity;
    /**
     * Text form of the money-transfer id passed to the latest showRefundDialog call. The submit
     * handler reads it at click time, not when the dialog was built.
     */
    String refundId;
    NetworkChecker networkUtil = new NetworkChecker();

    /**
     * context is used to build the dialogs and to start the receipt screen. activity receives the
     * refund and verifyOtp calls.
     */
    public TransactionReportAdapter(Context context, MoneyTxReportActivity activity, ArrayList<TransactionDetails> items) {

        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * The activity's refund call is made before the dialog is built, so the refund request starts
     * as soon as the user confirms. The dialog then only displays the passed sender number, date,
     * account number and amount, and collects the OTP. String.valueOf prints the Double as, for
     * example, 1500.0.
     */
    private void showRefundDialog(final String senderMobileNumber, String dateTime, final String accountNumber, final Double Amount,final String transferId,final Integer moneyTransId) {
        refundId = String.valueOf(moneyTransId);
        activity.refund(senderMobileNumber,transferId,moneyTransId);
        refundDialog = new Dialog(context,R.style.ThemeWithCorners);
         // Android requires a window feature to be requested before setContentView. The icon
         // drawable for that feature is set once the content view exists.
         refundDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        refundDialog.setContentView(R.layout.dialog_refund);
        refundDialog.setCancelable(false);
        refundDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        refundDialog.setTitle("Confirm Refund");
        TextView nameText = (TextView) refundDialog.findViewById(R.id.txtSenderNo);
        TextView accountNoText = (TextView) refundDialog.findViewById(R.id.txtAccNo);
        TextView dateText = (TextView) refundDialog.findViewById(R.id.txtDate);
        TextView amountText = (TextView) refundDialog.findViewById(R.id.txtAmount);
        final EditText otpEditText = (EditText) refundDialog.findViewById(R.id.editOTP);
        final Button btnSubmit = (Button) refundDialog.findViewById(R.id.btnSubmit);
        final Button btnResend = (Button) refundDialog.findViewById(R.id.btnResend);

        nameText.setText(senderMobileNumber);
        dateText.setText(dateTime);
        amountText.setText(String.valueOf(Amount));
        accountNoText.setText(accountNumber);
        // Resend starts hidden. The countdown below reveals it after 30 seconds.
        btnResend.setVisibility(View.GONE);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the click does nothing and the dialog stays open.
                if (networkUtil.isConnected(context)) {
                    // An empty OTP shows an inline error, keeps focus on the field and leaves the
                    // dialog open.
                    if (otpEditText.getText().toString().equals("")) {
                        otpEditText.setError("Please Enter OTP");
                        otpEditText.requestFocus();
                        return;
                    }
                    // Passes the stored refund id together with the typed OTP to the activity,
                    // then closes the dialog.
                    activity.verifyOtp(refundId, otpEditText.getText().toString());
                    refundDialog.dismiss();
                    btnSubmit.setVisibility(View.GONE);
                }
            }
        });
try {
    // the resend button only becomes available after 30 seconds
    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {

        // Per-second ticks are ignored; only the end of the 30 000 ms count matters.
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            btnResend.setVisibility(View.VISIBLE);
        }
    }.start();
}catch(Exception e){}
        // The dialog is shown only after its listeners and timer are wired.
        refundDialog.show();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    /**
     * The row is inflated with parent for layout params but attachToRoot false, because
     * RecyclerView attaches rows itself.
     */
    public ReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_txreport, parent, false);
        return new ReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ReportViewHolder instances.
        bindViewHolder((ReportViewHolder) holder, position);
    }

    /**
     * Fills a possibly recycled row from the record at position. The text fields and the receipt
     * visibility are set on every bind. The listeners are also replaced on every bind, so clicks
     * refer to the item bound most recently.
     */
    public void bindViewHolder(ReportViewHolder holder, int position) {
        final TransactionDetails item = items.get(position);

        holder.dateText.setText(item.getDateTime());
        holder.statusText.setText(item.getStatus());
        holder.senderNoText.setText(item.getSenderMobileNumber());
        holder.accountNoText.setText(String.valueOf(item.getAccountNo()));
        holder.ifscText.setText(item.getIfsc());
        holder.txTypeText.setText(String.valueOf(item.getPaymentType()));
        holder.txIdText.setText(item.getTransactionId());
        // The receipt control is hidden on every bind.
        holder.receiptButton.setVisibility(View.GONE);
try {
    // The amount is formatted to two decimals through its text form, so 1500.0 becomes 1500.00. If
    // parsing throws, the two lines after it are skipped as well and keep their previous text.
    holder.amountText.setText(String.format("%.02f", Double.parseDouble(String.valueOf(item.getAmount()))));
    // commissionText receives the provider closing balance, and deductText receives the
    // commission.
    holder.commissionText.setText(String.valueOf(item.getRechargeProviderClosingBalance()));
    holder.deductText.setText(String.valueOf(item.getCommission()));
}catch(Exception e){

}
try {
    // Only the exact statuses FAILED and FAIL show refund. A null status throws here, and the
    // catch then leaves both the refund visibility and the badge colour unchanged.
    if (item.getStatus().equals("FAILED") || item.getStatus().equals("FAIL")) {
        holder.refundButton.setVisibility(View.VISIBLE);
    } else {
        holder.refundButton.setVisibility(View.GONE);
    }
    // The colour is chosen by prefix in this order: S, then F or R, then P or exactly WAITING. For
    // example, FAILED takes the second colour and also shows refund. Any other status keeps the
    // drawable's current colour.
    if (item.getStatus().startsWith("S")) {
        holder.statusBackground.setColor(Color.parseColor("#FF5BB94D"));
    } else if (item.getStatus().startsWith("F") || (item.getStatus().startsWith("R"))) {
        holder.statusBackground.setColor(Color.parseColor("#FFE63C46"));
    } else if ((item.getStatus().startsWith("P")) || (item.getStatus().equals("WAITING"))) {
        holder.statusBackground.setColor(Color.parseColor("#FFFF8401"));
    }
}catch(Exception e){

}
       holder. refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation step. Yes opens the refund dialog for the captured item, which
                // immediately calls the activity's refund. No only closes.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.warning_dialog);
                TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                text.setText("Are you sure to refund this Transaction?");
                Button yesButton = (Button) dialog.findViewById(R.id.btn_dialog);
                Button noButton = (Button) dialog.findViewById(R.id.btnNo);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefundDialog(item.getSenderMobileNumber(),item.getDateTime(),item.getAccountNo(),item.getAmount(),item.getTransactionId(),item.getMoneyTransId());
                        dialog.dismiss();
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                dialog.show();


            }
        });

        // Sends the transfer type fixed as IMPS, empty bank and beneficiary names, and the sender
        // mobile number under the SenderName key.
        holder.receiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportReceiptActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TransType", "IMPS");
                bundle.putString("TxId", item.getTransactionId());
                bundle.putString("AccountNo", item.getAccountNo());
                bundle.putString("Amount", String.valueOf(item.getAmount()));
                bundle.putString("BankName", "");
                bundle.putString("BenifName", "");
                bundle.putString("PayDate", item.getDateTime());
                bundle.putString("SenderName", item.getSenderMobileNumber());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }

    /**
     * Looks up a row's views once, so each bind is plain field access.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView refundButton,accountNoText,receiptButton, amountText,commissionText, deductText ,ifscText, dateText, txIdText, txTypeText, statusText, senderNoText;
        GradientDrawable statusBackground;

        public ReportViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.txtdate);
            txIdText = (TextView) itemView.findViewById(R.id.txtTxId);
            statusText = (TextView) itemView.findViewById(R.id.txtStatu);
            senderNoText = (TextView) itemView.findViewById(R.id.txtSenderNo);
            accountNoText = (TextView) itemView.findViewById(R.id.txtAcNo);
            ifscText = (TextView) itemView.findViewById(R.id.txtIFSC);
            txTypeText = (TextView) itemView.findViewById(R.id.txtTxType);
            // Must follow the statusText lookup. mutate gives this row its own background, so
            // setColor does not recolour other rows that share the resource. The cast requires
            // that background to be a GradientDrawable.
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            amountText = (TextView) itemView.findViewById(R.id.txtAmount);
            scrollLine = (LinearLayout) itemView.findViewById(R.id.Layscrollline);
            refundButton = (TextView) itemView.findViewById(R.id.txtRefund);
            deductText = (TextView) itemView.findViewById(R.id.txtDeduct);
            commissionText = (TextView) itemView.findViewById(R.id.txtCommi);
            receiptButton = (TextView) itemView.findViewById(R.id.txtReceipt);
        }


    }
}
