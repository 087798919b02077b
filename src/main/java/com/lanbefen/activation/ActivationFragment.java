/*
 * Form screen for activating a new account. It collects name, address, mobile number and a set of
 * service codes from checkboxes, and serves as the view for ActivationPresenterImpl. Submit checks
 * connectivity and calls presenter.onSubmit, which validates through the getters and show*Error
 * methods and then calls showConfirmDialog. Confirming in that dialog shows progressHelper and
 * calls presenter.activate with the field values, the parent id from UserSession and the service
 * list as text. The presenter later calls showProgress, hideProgress and showResult, and
 * showResult hides progressHelper and resets the form.
 */
package com.lanbefen.activation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import styled.toast.widget.StyledToast;

import com.lanbefen.LoadingDialog;
import com.lanbefen.NetworkChecker;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ProprietorFormBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivationFragment extends Fragment implements com.lanbefen.activation.ActivationView {

    /**
     * Binding for the inflated layout. It is null until onCreateView runs, so every field getter
     * and error method here needs the view created first.
     */
    ProprietorFormBinding binding;
    com.lanbefen.message.MessageHelper messageHelper;

    /**
     * Created in onCreateView with this fragment as its view; the submit button and the confirm
     * dialog call into it.
     */
    ActivationPresenter presenter;

    /**
     * Its loading dialog is shown when the confirm dialog's yes is pressed and hidden by
     * showResult or hideProgress.
     */
    com.lanbefen.sms.ProgressHelper progressHelper;
    /**
     * A second loading dialog, shown by showProgress and dismissed through dismissTask, which
     * hideProgress posts.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set once in onCreateView from the session user type and sent as UserTypeID in the activation
     * request.
     */
    String userTypeId;
    String btnPress;

    /**
     * Service codes currently selected. Checkbox listeners add and remove entries, and the whole
     * list is sent as its toString text, e.g. "[1, 2]".
     */
    List<String> services;

    Calendar calendar = Calendar.getInstance();
    String pending = "";

    boolean flag = false;

    /**
     * Bound to the looper of the thread that runs onCreateView, so posted tasks run there after
     * the current message is handled.
     */
    private Handler handler;
    private Runnable dismissTask;

    NetworkChecker networkChecker = new NetworkChecker();

    View rootView;


    private void reloadScreen() {

    }

    @Override
    public void showNameError() {
        // setError shows the message on the field, and requestFocus moves the cursor there so the
        // user can correct it; the other show*Error methods follow the same pattern.
        binding.editName.setError(String.format(Messages.emptyFieldFormat, "name"));
        binding.editName.requestFocus();
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showAddressError() {
        binding.editAddress.setError(String.format(Messages.emptyFieldFormat, "address"));
        binding.editAddress.requestFocus();
    }

    @Override
    public void showResult(String bodyText) {

        // Guards against progressHelper not having been created yet in onCreateView.
        if (progressHelper != null) {

            progressHelper.hide();
        }

        messageHelper.showResult(bodyText);

        // A reply containing this text clears only the mobile field, keeping name and address for
        // a retry with another number. Any other reply text clears the whole form.
        if (bodyText.contains("mobile number already exist")) {
            binding.editMobileNo.setText("");
        } else
            clearFields();

    }

    @Override
    public void showMobileError() {
        binding.editMobileNo.setError(String.format(Messages.emptyFieldFormat, "mobile no"));
        binding.editMobileNo.requestFocus();
    }

    @Override
    public String getUserTypeId() {
        return userTypeId;
    }

    @Override
    public String getName() {
        // Trimmed, so validation and the confirm dialog see no leading or trailing spaces;
        // getRawName returns the untrimmed text.
        return binding.editName.getText().toString().trim();
    }

    @Override
    public String getAddress() {
        return binding.editAddress.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return binding.editMobileNo.getText().toString().trim();
    }

    @Override
    public void showConfirmDialog() {
        // Not cancelable, so back or an outside tap cannot close it. Only no, or yes while online,
        // dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.warning_dialog);


        // A transparent window background leaves only the inflated layout's content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView dialogTextWarning = (TextView) dialog.findViewById(R.id.text_dialog);
        // Shows the trimmed values so the user can check them before anything is sent.
        dialogTextWarning.setText(String.format("Name: %s\nAddress: %s\nMobile No: %s", getName(), getAddress(), getMobile()));

        Button yes = (Button) dialog.findViewById(R.id.btn_dialog);
        Button no = (Button) dialog.findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While offline the dialog stays open, so the user can press yes again after
                // reconnecting.
                if (!networkChecker.isConnected(getActivity())) {
                    StyledToast.make(getActivity(), Messages.noInternetMessage, Toast.LENGTH_SHORT, true).show();
                } else {
                    progressHelper.show();
                    // The untrimmed name goes as name and the trimmed name as userName. The
                    // services list goes as List.toString text, e.g. checking chkMobile and
                    // chkElectricity gives "[1, 14]".
                    presenter.activate(getRawName(), getMobile(), getAddress(), String.valueOf(UserSession.parentId), String.valueOf(services), getName());
                    Log.i("Services", String.valueOf(services));
                    // The dialog is dismissed only after the request has been started.
                    dialog.dismiss();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    public void showProgress() {
        // Uses the fragment's own loadingDialog, not progressHelper's. After yes, progressHelper's
        // dialog is already up, so both are showing during a request.
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
        // Posting defers the dismiss to the handler's thread. dismissTask checks isShowing, so a
        // dialog that is already closed is left alone.
        handler.post(dismissTask);
    }

    public void clearFields() {
        // Focus moves to name first so the form is ready for the next entry. setError(null)
        // removes any validation message left from an earlier submit.
        binding.editName.requestFocus();
        binding.editName.setText("");
        binding.editName.setError(null);
        binding.editAddress.setText("");
        binding.editAddress.setError(null);
        binding.editMobileNo.setText("");
        binding.editMobileNo.setError(null);
    }

    /**
     * Untrimmed text, passed as the Name field while getName supplies UserName.
     */
    public String getRawName() {
        String text = binding.editName.getText().toString();

        return text;

    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Asks for the soft keyboard to be shown when the window gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_activation, container, false);
        rootView = binding.getRoot();


        handler = new Handler();

        loadingDialog = new LoadingDialog(getContext(), R.drawable.progress);

        dismissTask = new Runnable() {
            @Override
            public void run() {
                // Checked so dismiss is not called on a dialog that is already closed.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();;
                }
            }
        };


        btnPress = getActivity().getIntent().getStringExtra("btnPress");

        progressHelper = new com.lanbefen.sms.ProgressHelper(getContext());

        presenter = new com.lanbefen.activation.ActivationPresenterImpl(this);
        messageHelper = new com.lanbefen.message.MessageHelper(getContext());

        // the type of the account to create depends on the logged-in user's type
        if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {
            // DISTRIBUTOR gets "3", MASTER_DISTRIBUTOR and ADMIN get "2", and any other type also
            // falls through to "3". UserSession.userType must be set before this view is created,
            // or equals throws.
            userTypeId = "3";
        } else if (UserSession.userType.equals(UserType.MASTER_DISTRIBUTOR) || UserSession.userType.equals(UserType.ADMIN))
            userTypeId = "2";
        else
            userTypeId = "3";


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is asked to validate only when a connection exists. Offline, a
                // toast is shown and the form is left as it is.
                if(networkChecker.isConnected(getContext())){
                    presenter.onSubmit();
                }else{
                    StyledToast.make(getContext(), Messages.noInternetMessage, Toast.LENGTH_SHORT, true).show();
                }

            }
        });

        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFields();
            }
        });



        // Seeded from the checkboxes' state at inflation, so boxes checked in the layout start in
        // the list. Later changes come only from the listeners below.
        services = new ArrayList<>();

        if (binding.chkMobile.isChecked()) {
            services.add("1");
        }

        if (binding.chkDth.isChecked()) {

            services.add("2");
        }


        // chkAll reacts to any checked-state change, including setChecked from code, while the
        // other boxes react only to user clicks. It adds or removes code "0" and leaves the other
        // boxes untouched.
        binding.chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    services.add("0");
                } else
                    services.remove("0");
            }
        });

        // Each box adds its code when checked and removes it when unchecked. List.remove drops
        // only the first matching entry.
        binding.checkMobileNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.checkMobileNew.isChecked()) services.add("15"); else services.remove("15");
            }
        });


        binding.chkMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.chkMobile.isChecked()) services.add("1"); else services.remove("1");
            }
        });

        binding.chkDth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.chkDth.isChecked()) services.add("2"); else services.remove("2");
            }
        });

        binding.chkDatacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.chkDatacard.isChecked()) services.add("3"); else services.remove("3");
            }
        });

        binding.chkPostpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.chkPostpaid.isChecked()) services.add("4"); else services.remove("4");
            }
        });

        binding.checkInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.checkInsurance.isChecked()) services.add("16"); else services.remove("16");
            }
        });

        binding.chkElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.chkElectricity.isChecked()) services.add("14"); else services.remove("14");
            }
        });

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The home item runs reloadScreen, and the default handling still runs afterward; its
        // result is returned.
        if (item.getItemId() == android.R.id.home)
            reloadScreen();

        return super.onOptionsItemSelected(item);
    }


}
