/*
 * The screen picks a downline member and an amount, and BalanceTransferPresenterImpl drives the
 * requests through the BalanceTransferView calls. A search click with a 10-character mobile clears
 * the held member and asks the presenter for the user. The reply arrives in showMemberSuggestions,
 * which stores the member that every id and balance getter reads. A reverse click hands over to
 * the presenter's confirmReverse, and the dialog's confirm button calls reverseTransfer. A member
 * must be found before the reverse is confirmed, because the dialog and the balance getters read
 * its fields directly.
 */
package com.lanbefen.balanceTransfer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.UserInfo;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;

/**
 * Takes balance back from a member of the downline: the member is found by mobile ("ViewUser"),
 * then type and amount are confirmed and sent as "BalanceReverse". The member is the sender and
 * its parent the receiver; the amount is checked against the member's balance of that type.
 */
public class BalanceReverseActivity extends AppCompatActivity implements BalanceTransferView {

    EditText mobileInput, amountInput;
    Spinner typeSpinner;
    TextView memberDetails;
    BalanceTransferPresenter presenter;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * The member from the latest search, or null before one succeeds. It is cleared at each new
     * search and by resetForm, and getSenderId and getParentId return an empty string while it is
     * null.
     */
    UserInfo member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_reverse);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.txtHeader)).setText("Balance Reverse");
        mobileInput = (EditText) findViewById(R.id.editMobile);
        amountInput = (EditText) findViewById(R.id.amountInput);
        typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
        memberDetails = (TextView) findViewById(R.id.txtMemberDetails);
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new BalanceTransferPresenterImpl(this);

        // Items come from the spBalanceTransferType array. Position 0 counts as no selection (see
        // getBalanceType), and position 2 picks the utility balance (see getOpeningBalance).
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spBalanceTransferType));
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input must be exactly 10 characters. A 9-character entry such as
                // 987654321 sets the field error, and no request is sent.
                if (getMobileNumber().length() != 10) {
                    mobileInput.setError(String.format(Messages.requiredFormat, "mobile no"));
                    mobileInput.requestFocus();
                } else if (online()) {
                    // Clearing first means a search that finds nobody leaves no stale member
                    // behind, so the sender and receiver getters fall back to empty strings.
                    member = null;
                    memberDetails.setText("");
                    presenter.fetchUserDetails();
                }
            }
        });
        findViewById(R.id.btnReverse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (online()) {
                    // This click only checks connectivity; no field is checked here.
                    presenter.confirmReverse();
                }
            }
        });
    }

    /**
     * Shows the no-internet toast and returns false when NetworkChecker reports no connection, so
     * each button skips its request while offline.
     */
    boolean online() {
        if (!networkChecker.isConnected(this)) {
            StyledToast.make(this, Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the screen to its start state. Spinner position 0 is the one getBalanceType reports
     * as no type.
     */
    private void resetForm() {
        member = null;
        memberDetails.setText("");
        mobileInput.setText("");
        amountInput.setText("");
        typeSpinner.setSelection(0);
    }

    @Override
    public void showError(String message) {
        // An error clears the whole form, member included, so the next reverse needs a fresh
        // search; showFailure below keeps the inputs as they are.
        hideProgress();
        resetForm();
        messageHelper.showError(message);
    }

    @Override
    public void showFailure(String message) {
        hideProgress();
        messageHelper.showFailure(message);
    }

    /** The ViewUser reply: the member with the mobile asked for. */
    @Override
    public void showMemberSuggestions(ArrayList<UserInfo> suggestions) {
        hideProgress();
        // An empty reply leaves member null and the details blank, since the search click already
        // cleared both.
        if (suggestions.isEmpty()) {
            return;
        }
        // Only the first entry is used; any further matches are ignored.
        member = suggestions.get(0);
        memberDetails.setText(String.format("Name: %s\nMobile: %s\nRecharge: \u20B9 %s\nUtility: \u20B9 %s",
                member.getUserName(), member.getMobileNumber(), member.getRechargeBalance(), member.getUtilityBalance()));
    }

    @Override
    public Integer getSelectedTypePosition() {
        return typeSpinner.getSelectedItemPosition();
    }

    @Override
    public void showSelectTypeError() {
        messageHelper.showError("Please select type");
        typeSpinner.requestFocus();
    }

    @Override
    public void showMemberError() {
        mobileInput.setError("Please find a member of your downline");
        mobileInput.requestFocus();
    }

    @Override
    public void showAmountError() {
        amountInput.setError("Please enter valid amount");
        amountInput.requestFocus();
    }

    @Override
    public String getBalanceType() {
        // Position 0 yields an empty string so it can be told apart from a real type; any other
        // position yields the item's text.
        return getSelectedTypePosition() == 0 ? "" : typeSpinner.getSelectedItem().toString();
    }

    @Override
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close the dialog. Only its two buttons do, and the close
        // button is hidden below.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(String.format("Name : %s\nMember ID: %s\nAmount: %s", member.getUserName(), getSenderId(), getAmount()));
        dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        ((Button) dialog.findViewById(R.id.btn_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reverseTransfer reads the getters at this moment, so the amount and type sent
                // are whatever the form holds when the confirm button is pressed.
                presenter.reverseTransfer();
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String getSenderId() {
        return member == null ? "" : String.valueOf(member.getUserId());
    }

    @Override
    public String getReceiverId() {
        // The receiver is the member's parent, so the reversed amount moves from the member back
        // up to its parent.
        return getParentId();
    }

    @Override
    public String getAmount() {
        return amountInput.getText().toString();
    }

    @Override
    public String getTransferType() {
        return "T";
    }

    /** The member's balance of the selected type, which the reverse draws on. */
    @Override
    public String getOpeningBalance() {
        // Position 2 picks the utility balance, and every other position, 0 and 1 included, picks
        // the recharge balance. For a member with recharge 500 and utility 200, position 2 gives
        // "200" and position 1 gives "500". It reads member directly, so it needs a member that
        // has been found.
        return getSelectedTypePosition() == 2 ? getUtilityBalance() : String.valueOf(member.getRechargeBalance());
    }

    @Override
    public String getUtilityBalance() {
        return String.valueOf(member.getUtilityBalance());
    }

    @Override
    public String getInsufficientBalanceMessage() {
        return Messages.INSUFFICIENT_BALANCE;
    }

    @Override
    public String getParentId() {
        return member == null ? "" : String.valueOf(member.getParentId());
    }

    @Override
    public String getMobileNumber() {
        return mobileInput.getText().toString().trim();
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
