/*
 * Screen for sending stock balance from the logged-in user to a member of their downline. It
 * inflates a bound layout and starts three loads: balances through the balance presenter,
 * autocomplete suggestions through the transfer presenter, and a searchable member list through
 * the downline presenter. Picking a member fills the receiver and sender id fields. Tapping
 * transfer hands validation to the presenter, which reads its inputs back from this fragment and
 * either reports an error or opens the confirm dialog. The dialog's yes button then asks the
 * presenter to submit. Error and failure callbacks hide the loader and clear the form, so a new
 * member must be picked after any reported result.
 */
package com.lanbefen.balanceTransfer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import styled.toast.widget.StyledToast;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.AutoCompleteAdapter;
import com.lanbefen.adapters.DownlineAdapter;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.downlinelist.DownlinePresenter;
import com.lanbefen.downlinelist.DownlinePresenterImpl;
import com.lanbefen.downlinelist.DownlineView;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.UserInfo;
import com.lanbefen.model2.UserSummary;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;
import in.co.elrovo.databinding.BalanceTransferBinding;

import java.util.ArrayList;

/**
 * Implements three callback interfaces so that all three presenters report to this one fragment:
 * BalanceTransferView for the transfer presenter, BalanceListener for balance loading and
 * DownlineView for the list presenter.
 */
public class BalanceTransferFragment extends Fragment implements BalanceTransferView, BalanceListener, DownlineView {

    MessageHelper messageHelper;
    ProgressHelper loaderHelper;
    View rootView;
    /**
     * Selection state. The autocomplete click handler sets it and the presenter reads it through
     * the getters below. An empty receiverId or senderId means no usable member is chosen, and
     * validateTransferInput rejects that.
     */
    String receiverId = "", senderId = "", receiverMemberCode = "", receiverName = "", balanceType = "";
    BalanceTransferPresenter presenter;
    ArrayAdapter<String> typeAdapter;
    /**
     * Balances kept as text for the presenter's checks. They stay null until onBalancesLoaded
     * runs.
     */
    String utilityBalance, rechargeBalance;
    TextView toolbarBalance;
    BalancePresenter transferFormPresenter;
    DownlineAdapter downlineAdapter;
    RecyclerView downlineRecycler;
    DownlinePresenter downlinePresenter;
    EditText searchInput;
    /**
     * A single checker instance, used before each network request this fragment starts.
     */
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * Unfiltered member list from the last showDownlines call. filterDownline always searches this
     * list, so an empty query ("" is contained in every string) brings back every member.
     */
    ArrayList<UserSummary> downlineMembers = new ArrayList<>();
    BalanceTransferBinding binding;

    /**
     * Clears the chosen member and amount and puts the spinner back on position 0, which
     * validation treats as no type chosen. receiverMemberCode and balanceType are not cleared
     * here; balanceType is left to the spinner's selection listener.
     */
    private void resetForm() {
        receiverName = "";
        receiverId = "";
        senderId = "";
        binding.memberAutoComplete.setText("");
        binding.amountInput.setText("");
        binding.typeSpinner.setSelection(0);
    }

    @Override
    public void showError(String error) {
        hideProgress();
        resetForm();
        messageHelper.showError(error);
    }

    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balanceList) {
        // Each entry overwrites the same fields and UserSession values, so with several entries
        // the last one wins.
        for (BalanceResponse balance : balanceList
             ) {
            try {
                rechargeBalance = String.valueOf(balance.getRechargeBalance());
                utilityBalance = String.valueOf(balance.getUtilityBalance());

                UserSession.rechargeBalance = balance.getRechargeBalance();
                UserSession.utilityBalance = balance.getUtilityBalance();
                ((HomeActivity) getActivity()).scheduleRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showFailure(String message) {
        hideProgress();
        resetForm();
        messageHelper.showFailure(message);
    }

    @SuppressLint("NewApi")
    @Override
    public void showMemberSuggestions(final ArrayList<UserInfo> suggestions) {
        loaderHelper.hide();
        for (UserInfo info : suggestions
             ) {
            // toString is called on the mobile number, id and name, so a suggestion with any of
            // these null throws before the adapter is set.
            Log.i("Downline:", info.getMobileNumber().toString() + info.getUserId().toString() + info.getUserName().toString());
        }

        AutoCompleteAdapter adapter = new AutoCompleteAdapter(
                getActivity(), R.layout.adapter_autocomplete_text, suggestions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.memberAutoComplete.setAdapter(adapter);
        binding.memberAutoComplete.setThreshold(1);
    }

    /**
     * Keeps members whose mobile number contains the query (case-sensitive) or whose name contains
     * it ignoring case. For example, the query "shop" keeps a member named "Mobile Shop", and "98"
     * keeps any number containing 98.
     */
    void filterDownline(String queryString) {
        ArrayList<UserSummary> filteredList = new ArrayList<UserSummary>();
        for (UserSummary downline : downlineMembers) {
            if (downline.getMobileNumber().contains(queryString) || (downline.getUserName().toLowerCase().contains(queryString.toLowerCase()))) {
                filteredList.add(downline);
            }
        }

        // The adapter exists only after showDownlines, so text typed before then filters nothing.
        if (downlineAdapter != null) downlineAdapter.setDownlineList(filteredList);
    }

    @SuppressLint("NewApi")
    @Override
    public void showDownlines(ArrayList<UserSummary> downlines) {
        downlineMembers = downlines;
        for (UserSummary info : downlines
             ) {
            Log.i("Downline:", info.getMobileNumber().toString() + info.getUserId().toString() + info.getUserName().toString());
        }

        downlineAdapter = new DownlineAdapter(getActivity(), downlineRecycler, downlines);
        downlineRecycler.setAdapter(downlineAdapter);
    }

    @Override
    public Integer getSelectedTypePosition() {
        return binding.typeSpinner.getSelectedItemPosition();
    }

    @Override
    public void showSelectTypeError() {
        messageHelper.showError("Please select type");
        binding.typeSpinner.requestFocus();
    }

    @Override
    public void showMemberError() {
        binding.memberAutoComplete.setError(String.format("Please select member from downline"));
        binding.memberAutoComplete.requestFocus();
    }

    @Override
    public void showAmountError() {
        binding.amountInput.setError("Please enter valid amount");
        binding.amountInput.requestFocus();
    }

    @Override
    public String getBalanceType() {
        return balanceType;
    }

    @Override
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.warning_dialog);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        Log.i("Amount", getAmount());
        text.setText(String.format("Name : %s\nMember ID: %s\nAmount: %s", receiverName, getReceiverId(), getAmount()));

        Button yes = (Button) dialog.findViewById(R.id.btn_dialog);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        Button no = (Button) dialog.findViewById(R.id.btnNo);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The presenter reads the ids and amount from this fragment's fields, which the
                // dialog does not change, so the values submitted match the values shown.
                presenter.submitTransfer();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetForm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The presenters are created here and keep this fragment as their view, so each new view
        // gets new presenters.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_balance_transfer, container, false);
        rootView = binding.getRoot();
        loaderHelper = new ProgressHelper(getContext());
        messageHelper = new MessageHelper(getContext());
        presenter = new BalanceTransferPresenterImpl(this);
        transferFormPresenter = new BalanceResponseHandler(this);
        // The balance load is not gated on connectivity, unlike the downline requests.
        transferFormPresenter.loadBalance();
        if (!networkChecker.isConnected(getContext())) {

            StyledToast.make(getActivity(), Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();

        } else {

            // The presenter's onDownlineLoaded turns the response into autocomplete suggestions.
            presenter.loadDownline();

        }
        binding.memberAutoComplete.requestFocus();
        // Keeps the soft keyboard shown for the focused member field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The listener below re-reads the same string array by position to copy the chosen label
        // into balanceType.
        typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spBalanceTransferType));
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.typeSpinner.setAdapter(typeAdapter);
        binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                balanceType = "";
                balanceType = getResources().getStringArray(R.array.spBalanceTransferType)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        toolbarBalance = (TextView) rootView.findViewById(R.id.txtToolbarBalance);
        binding.memberAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast relies on AutoCompleteAdapter returning UserInfo items.
                UserInfo selectedUser = (UserInfo) parent.getItemAtPosition(position);
                receiverMemberCode = String.valueOf(selectedUser.getMarsId());

                receiverName = String.valueOf(selectedUser.getUserName());
                // The sender depends on the logged-in user's level and the selected member's level
                if (UserSession.userType.equals(UserType.MASTER_DISTRIBUTOR) || UserSession.userType.equals(UserType.SUPER_DISTRIBUTOR)) {
                    // Under a master or super distributor, a distributor member is paid from the
                    // logged-in user's id, and a retailer is paid from its own parent's id. Any
                    // other member type leaves senderId at its previous value.
                    if (selectedUser.getUserType().equalsIgnoreCase(UserType.DISTRIBUTOR)) {
                        senderId = String.valueOf(UserSession.userId);
                    } else if (selectedUser.getUserType().equalsIgnoreCase(UserType.RETAILER)) {
                        senderId = String.valueOf(selectedUser.getParentId());
                    }
                } else if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {
                    // A distributor always sends from its own account. For other logged-in user
                    // types senderId is not set here, so an empty senderId fails validation.
                    senderId = String.valueOf(UserSession.userId);
                }


                // Set whatever branch ran above. A member still needs a non-empty senderId to pass
                // validateTransferInput.
                receiverId = String.valueOf(selectedUser.getUserId().toString());
            }
        });

        binding.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each tap. confirmTransfer validates the inputs,
                // checks the amount against the balances and only then opens the confirm dialog.
                if (!networkChecker.isConnected(getActivity())) {
                    StyledToast.make(getActivity(), Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();
                } else
                    presenter.confirmTransfer();

            }
        });


        // A second presenter loads the searchable member list, which it delivers to showDownlines.
        downlinePresenter = new DownlinePresenterImpl(this);
        downlineRecycler = (RecyclerView) rootView.findViewById(R.id.listView);
        searchInput = (EditText) rootView.findViewById(R.id.editSearch);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        downlineRecycler.setLayoutManager(llm);
        downlineRecycler.setItemAnimator(new DefaultItemAnimator());

        if (networkChecker.isConnected(getActivity())) {
            downlinePresenter.loadDownlines();
        } else {
            StyledToast.make(getActivity(), Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();
        }

        // Leaves the list empty until showDownlines supplies an adapter.
        downlineRecycler.setAdapter(null);
        // Both onTextChanged and afterTextChanged filter, so each edit runs filterDownline twice
        // with the same text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterDownline(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterDownline(s.toString());

            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:

                // Up navigation finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public String getAmount() {

        return binding.amountInput.getText().toString();
    }

    @Override
    public String getTransferType() {

        return "T";
    }

    @Override
    public String getOpeningBalance() {
        return rechargeBalance;
    }

    @Override
    public String getUtilityBalance() {
        return utilityBalance;
    }

    @Override
    public String getInsufficientBalanceMessage() {
        return "Insufficient balance to transfer amount";
    }

    @Override
    public String getParentId() {
        return "";
    }

    @Override
    public String getMobileNumber() {
        return null;
    }

    @Override
    public void showProgress() {
        loaderHelper.show();
    }

    @Override
    public void hideProgress() {
        loaderHelper.hide();
    }

}
