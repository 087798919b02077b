/*
 * Fills one plans list page from the plans JSON passed in the hosting activity's intent. Each
 * fragment receives a plans key as its argument and reads the whole plansResponse and btnClick
 * extras. It parses the full response with Gson and shows only the slice its key selects, using a
 * list adapter chosen by plan type. Every page reparses the same JSON on its own. Nothing is shown
 * when the response is empty, the key is unknown or the selected list is empty.
 */
package com.lanbefen.browsPlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanbefen.adapters.AddOnPackAdapter;
import com.lanbefen.adapters.DthPlansAdapter;
import com.lanbefen.adapters.PlanItemsAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model2.AddOnPack;
import com.lanbefen.model2.MobilePlansResponse;
import com.lanbefen.model2.PlanDetails;
import com.lanbefen.model2.PlanItem;
import com.lanbefen.model2.PlanResponse;
import com.lanbefen.sms.ProgressHelper;

import in.co.elrovo.R;

import java.util.List;

public class PlansFragment extends Fragment{
    ListView listView;
    Bundle arguments;
    String plansResponse = "";
    String plansType;
    DebugLogger logger = new DebugLogger();
    ProgressHelper progressHelper;
    MessageHelper messageHelper;
    Bundle extras;
    String btnClick;
    /**
     * A null list throws inside the try and is only printed, which leaves the ListView without an
     * adapter, the same visible result as an empty list.
     */
    private void showAddOnPacks(List<com.lanbefen.model2.AddOnPack> addOnPacks) {
        try {
            if (addOnPacks.size() != 0) {

                AddOnPackAdapter addOnPackAdapter = new AddOnPackAdapter(getActivity(), addOnPacks);
                listView.setAdapter(addOnPackAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMobilePlans(List<PlanItem> response) {
        try {
            // Null and empty are both checked before an adapter is built; an exception from the
            // adapter is printed and the list stays empty.
            if (response != null) {
                if (response.size() != 0) {

                    PlanItemsAdapter planItemsAdapter = new PlanItemsAdapter(getActivity(), response);
                    listView.setAdapter(planItemsAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDthPlans(List<PlanDetails> plans) {

        try {
            if (plans.size() != 0) {
                DthPlansAdapter dthPlansAdapter = new DthPlansAdapter(getActivity(), plans);
                listView.setAdapter(dthPlansAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browse_listview, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        // The plans key comes from the pager adapter's arguments, for example "Add-On Pack" from
        // PlansPagerAdapter index 0.
        arguments = getArguments();
        plansType = arguments.getString("plans");
        progressHelper = new ProgressHelper(getContext());
        messageHelper = new MessageHelper(getContext());
        // Data is read from the activity's launch intent, not from the fragment arguments, so
        // every page sees the same response and mode.
        extras = getActivity().getIntent().getExtras();
        plansResponse = extras.getString("plansResponse");
        btnClick = extras.getString("btnClick");
        logger.log("plansResponse", plansResponse);
        // plansResponse must be present in the extras, because equals is called on it directly.
        if (!plansResponse.equals("")){
            if (btnClick.equals("Mobile")){
            // The whole response is parsed once per page; the key then picks which of its PlanItem
            // lists to show.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            List<PlanItem> planslist = null;
            MobilePlansResponse mobilePlansResponse = gson.fromJson(plansResponse,
                    new com.google.gson.reflect.TypeToken<MobilePlansResponse>() {
                    }.getType());
            // Keys are compared case-sensitively and differ in case: "full" and "2g" are lower
            // case, while "SMS" and "COMBO" are upper case.
            if (plansType.equals("full")) {
                planslist = mobilePlansResponse.getFullPlans();

            } else if (plansType.equals("top")) {
                planslist = mobilePlansResponse.getTopUpPlans();

            } else if (plansType.equals("2g")) {
                planslist = mobilePlansResponse.get2gPlans();

            } else if (plansType.equals("3g")) {
                planslist = mobilePlansResponse.get3gPlans();

            } else if (plansType.equals("SMS")) {
                planslist = mobilePlansResponse.getSmsPlans();

            } else if (plansType.equals("RATECUTTER")) {
                planslist = mobilePlansResponse.getRateCutterPlans();

            } else if (plansType.equals("Romaing")) {

                planslist = mobilePlansResponse.getRoamingPlans();

            } else if (plansType.equals("COMBO")) {
                planslist = mobilePlansResponse.getComboPlans();

            } else if (plansType.equals("FRC")) {
                planslist = mobilePlansResponse.getFrcPlans();
            } else {
                // An unrecognised key returns the inflated view with no adapter, so the page stays
                // empty.
                return view;
            }

            showMobilePlans(planslist);
        }else if (btnClick.equals("DTH")){
                com.google.gson.Gson gson = new com.google.gson.Gson();
            PlanResponse planResponse = gson.fromJson(plansResponse, new com.google.gson.reflect.TypeToken<PlanResponse>() {
            }.getType());
            // DTH keys equal the tab labels "Add-On Pack" and "Plans"; any other key shows
            // nothing.
            if (plansType.equals("Add-On Pack")) {
                List<AddOnPack> addOnPacks = planResponse.getAddOnPacks();
                showAddOnPacks(addOnPacks);
            }else if (plansType.equals("Plans")) {
                List<PlanDetails> planDetailsList = planResponse.getPlans();
                showDthPlans(planDetailsList);
            }

        }
        }
        return view;
    }
}
