/*
 * Builds the distributor dashboard menu from a data-bound layout. It hides entries by
 * UserSession.userType, and each icon opens its own activity. The logout icon first asks for
 * confirmation in a custom dialog.
 */
package com.lanbefen.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanbefen.HelpActivity;
import com.lanbefen.balanceTransfer.BalanceReverseActivity;
import com.lanbefen.changeMobileNumber.ChangeMobileNumberActivity;
import com.lanbefen.changePassword.ChangePasswordActivity;
import com.lanbefen.downlinelist.DownlineListActivity;
import com.lanbefen.login.LoginActivity;
import com.lanbefen.report.StockReport.StockReportActivity;
import com.lanbefen.report.balanceReport.BalanceReportActivity;
import com.lanbefen.report.commissionStructure.ComissionStructure;
import com.lanbefen.report.complaintReport.ComplaintReportActivity;
import com.lanbefen.report.searchMobile.SearchNumberActivity;
import com.lanbefen.userContent.UserProfile;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;
import in.co.elrovo.databinding.DashboardBinding;

public class DistributorMenuFragment extends Fragment {

    /**
     * The binding is kept so the click handlers set in onCreateView can reach the inflated views.
     */
    DashboardBinding binding;
    View rootView;

    /**
     * Inflates the layout, adjusts which sections are visible, and wires every listener before
     * returning the root view. The listeners read no fragment state except getContext and
     * getActivity at click time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Inside Distributor", "Yes");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_distributor, container, false);
        rootView = binding.getRoot();

        // UserSession.userType must be set before this view is created, because equalsIgnoreCase
        // is called on it. A distributor does not see the complaint section, and the match ignores
        // case.
        if (UserSession.userType.equalsIgnoreCase(UserType.DISTRIBUTOR)) {
            binding.complaintLayout.setVisibility(View.GONE);
        }

        // A super distributor does not see the balance reverse section. Any other type keeps both
        // sections.
        if (UserSession.userType.equalsIgnoreCase(UserType.SUPER_DISTRIBUTOR)) {
            binding.balanceReverseLayout.setVisibility(View.GONE);
        }

        // Each handler below builds an explicit Intent with the fragment's current context and
        // starts the matching screen on top of the dashboard.
        binding.viewComplaintIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ComplaintReportActivity.class);
                startActivity(i);

            }
        });

        binding.stockReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), StockReportActivity.class);
                startActivity(i);

            }
        });

        binding.balanceReverseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), BalanceReverseActivity.class);
                startActivity(i);

            }
        });

        binding.balanceReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), BalanceReportActivity.class);
                startActivity(i);

            }
        });

        binding.changeMobileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ChangeMobileNumberActivity.class);
                startActivity(i);

            }
        });

        binding.commissionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ComissionStructure.class);
                startActivity(i);

            }
        });
        // A View holds one click listener, so this replaces the one set earlier on
        // stockReportIcon. Both start StockReportActivity.
        binding.stockReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), StockReportActivity.class);
                startActivity(i);

            }
        });
        binding.searchNumberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), SearchNumberActivity.class);
                startActivity(i);

            }
        });
        binding.helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), HelpActivity.class);
                startActivity(i);

            }
        });
        binding.changePasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ChangePasswordActivity.class);
                startActivity(i);

            }
        });
        binding.userProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), UserProfile.class);
                startActivity(i);

            }
        });
        binding.downlineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), DownlineListActivity.class);
                startActivity(i);

            }
        });
        binding.logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled by back or an outside touch, so the user must
                // press YES or NO.
                final Dialog dialog = new Dialog(getContext(), R.style.transparentBackground);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.confirm_dialog);
                TextView dialogTitle = (TextView) dialog.findViewById(R.id.text_dialog);
                // The padding spaces on both sides widen the message inside the dialog's text
                // view.
                dialogTitle.setText("             Are you sure to Logout?              ");
                Button btnok = (Button) dialog.findViewById(R.id.btn_dialog);
                Button btnno = (Button) dialog.findViewById(R.id.btncancel);
                btnok.setText("YES");
                btnno.setText("NO");
                // NO only closes the dialog and leaves the session and screen as they are.
                btnno.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }
                );
                btnok.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // YES starts LoginActivity in a new task, then finishes the
                                // hosting activity so the dashboard is closed. The dialog is
                                // dismissed last.
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();

                                dialog.dismiss();
                            }
                        }
                );
                dialog.show();
            }
        });
        return rootView;

    }
}
