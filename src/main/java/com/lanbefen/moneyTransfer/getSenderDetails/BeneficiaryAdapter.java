/*
 * Shows a sender's beneficiaries in a RecyclerView list, one row per BeneficiaryDetails, and turns
 * taps on row buttons into calls on the owning GetSenderDetailsFragment. Verify and delete first
 * ask for confirmation in a dialog. On yes, the adapter builds a small JSON request, encrypts it
 * with AesCipher, pairs it with a newly built encrypted session key and hands both to the
 * fragment. Transfer skips the dialog and passes the row's details straight to
 * fragment.openTransfer. The senderId given at construction goes into each request as the sender's
 * mobile number.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.moneyTransfer.dto.BeneficiaryDetails;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    DebugLogger logger = new DebugLogger();
    /**
     * Static, so all instances share it. Each createBeneficiaryViewHolder call replaces it with a
     * new dialog, so it holds the dialog made with the most recent row view.
     */
    public static ProgressDialog progressDialog;
    Context context;
    /**
     * Sent as the "Mobile" value in both the delete and the verify request, and passed last to
     * openTransfer.
     */
    String senderId;
    /**
     * The constructor keeps the caller's list by reference, so getItemCount and bindBeneficiary
     * read whatever that list holds at the time, and changes show after a notify call.
     */
    private List<BeneficiaryDetails> beneficiaries;
    GetSenderDetailsFragment fragment;

    public BeneficiaryAdapter(Context context, List<BeneficiaryDetails> beneficiaries,String senderId,GetSenderDetailsFragment fragment) {
        this.beneficiaries = beneficiaries;
        this.context = context;
        this.senderId = senderId;
        this.fragment = fragment;

    }

    /**
     * Builds {"BeneficiaryID": id, "Mobile": mobile} with the id as a JSON number, encrypts it and
     * passes the ciphertext with a new session key to fragment.deleteBeneficiary. If the
     * ciphertext is empty, nothing is sent. Any exception is printed and dropped, so the fragment
     * is then not called.
     */
    private void deleteBeneficiary(Integer id, String mobile) {

        // A fresh session key is built for each request and travels with that request's
        // ciphertext.
        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String sessionKey = builder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BeneficiaryID", id);
            jsonObject.put("Mobile", mobile);

            String request = jsonObject.toString();
            logger.log("request", request);
            String encrypted = cipher.encrypt(request);
            logger.log("encrypted String", encrypted);

            if (!encrypted.equals("")) {
                fragment.deleteBeneficiary(encrypted,sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as deleteBeneficiary with a fuller payload: account number, bank name, beneficiary
     * name, IFSC, sender mobile and UserSession.ipAddress. Here BeneficiaryID is sent as a string,
     * so id 7 goes out as "7" rather than 7, and a null id becomes "null".
     */
    private void verifyAccount(String accountNo,String bankName ,Integer id,String beneName,String ifsc,String senderMobile) {

        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String sessionKey = builder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccountNo", accountNo);
            jsonObject.put("BankName", bankName);
            jsonObject.put("BeneficiaryID", String.valueOf(id));
            jsonObject.put("BeneficiaryName", beneName);
            jsonObject.put("IFSC", ifsc);
            jsonObject.put("Mobile", senderMobile);
            jsonObject.put("IP", UserSession.ipAddress);

            String request = jsonObject.toString();
            logger.log("request", request);
            String encrypted = cipher.encrypt(request);
            logger.log("encrypted String", encrypted);

            if (!encrypted.equals("")) {
                fragment.verifyAccount(encrypted,sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Inflates one row from adapter_benif_list without attaching it, since RecyclerView adds the
     * row itself. It also rebuilds the static progressDialog as a non-cancelable, indeterminate
     * spinner each time a row view is created.
     */
    public BeneficiaryViewHolder createBeneficiaryViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_benif_list, parent, false);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        BeneficiaryViewHolder viewHolder = new BeneficiaryViewHolder(view);

        return viewHolder;
    }

    /**
     * The cast holds because onCreateViewHolder returns only BeneficiaryViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindBeneficiary((BeneficiaryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBeneficiaryViewHolder(parent, viewType);
    }


    /**
     * Fills a possibly recycled row for this position and sets every listener again, since the
     * holder may have shown another beneficiary before. Each listener captures this position's
     * details, so taps act on the row as it is bound now. getVerified must not be null here,
     * because equals is called on it.
     */
    public void bindBeneficiary(BeneficiaryViewHolder holder, int position) {

        final BeneficiaryDetails details = beneficiaries.get(position);

        holder.nameView.setText(details.getBeneficiaryName());
        holder.accountView.setText(details.getAccountNo());
        holder.ifscView.setText(details.getIfscCode());

        // Verified accounts show the "verified" button instead of the "verify" one
        if (details.getVerified().equals(true)) {
            holder.verifyButton.setVisibility(View.GONE);
            holder.verifiedButton.setVisibility(View.VISIBLE);
        } else {
            holder.verifyButton.setVisibility(View.VISIBLE);
            holder.verifiedButton.setVisibility(View.GONE);
        }

        holder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap. setCancelable(false) stops back presses and
                // outside taps from closing it, so only the two buttons end it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.warning_dialog);
                TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                text.setText("Are you sure to verify this account?");

                Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The verify request is handed to the fragment before the dialog is
                        // dismissed, with senderId passed as the sender mobile.
                        verifyAccount(details.getAccountNo(),details.getBankName(), details.getBeneficiaryId(),details.getBeneficiaryName(), details.getIfscCode(), senderId);
                        dialog.dismiss();
                    }
                });

                dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.verifiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transfer with no confirmation. Ids are turned into strings here, so a
                // null id arrives as "null".
                fragment.openTransfer(details.getBeneficiaryName(), details.getAccountNo(),
                        details.getIfscCode(), String.valueOf(details.getBeneficiaryId()),
                        details.getBeneficiaryName(), details.getBankName(),
                        String.valueOf(details.getSenderId()), senderId);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same confirmation dialog as for verify, but the yes button leads to
                // deleteBeneficiary.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.warning_dialog);
                TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                text.setText("Are you sure to delete this beneficiary?");

                Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBeneficiary(details.getBeneficiaryId(), senderId);
                        dialog.dismiss();
                    }
                });

                dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. It looks up the
     * row's views once, so binding does not search the view tree again on each bind.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView,accountView,ifscView,bankNameView;
        Button transferButton,deleteButton,verifyButton,verifiedButton;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            transferButton = (Button) itemView.findViewById(R.id.btnTransfer);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
            nameView = (TextView) itemView.findViewById(R.id.txtBenifName);
            accountView = (TextView) itemView.findViewById(R.id.txtAccNo);
            ifscView = (TextView) itemView.findViewById(R.id.txtIFSC);
            bankNameView = (TextView) itemView.findViewById(R.id.txtBankName);
            verifyButton = (Button) itemView.findViewById(R.id.imageVerify);
            verifiedButton = (Button) itemView.findViewById(R.id.imageVerified);
        }
    }
}
