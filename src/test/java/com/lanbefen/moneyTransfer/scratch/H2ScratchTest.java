package com.lanbefen.moneyTransfer.scratch;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.lanbefen.moneyTransfer.addBeneficiary.AddBeneficiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class H2ScratchTest {
    @Test
    public void probe() {
        AppHarness.backend();
        AppHarness.signIn("retailer1");
        Intent i = new Intent().putExtra("SenderMobileNo", "9876500002").putExtra("Type", "Benif");
        AddBeneficiaryActivity add = Robolectric.buildActivity(AddBeneficiaryActivity.class, i).setup().get();
        AutoCompleteTextView bank = (AutoCompleteTextView) add.findViewById(R.id.edtBankName);
        AppHarness.await(() -> bank.getAdapter() != null);
        bank.requestFocus();
        bank.setText("mahar");
        AppHarness.await(() -> bank.getAdapter().getCount() == 1);
        System.out.println("H2DBG showing=" + bank.isPopupShowing() + " focus=" + bank.hasWindowFocus());
        bank.showDropDown();
        ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
        System.out.println("H2DBG after show showing=" + bank.isPopupShowing() + " popup=" + p + " lv=" + (p == null ? null : p.getListView()));
        ListView lv = p == null ? null : p.getListView();
        if (lv != null) System.out.println("H2DBG lv adapter=" + lv.getAdapter() + " count=" + lv.getAdapter().getCount() + " item=" + lv.getItemAtPosition(0));
        final android.widget.AdapterView.OnItemClickListener app = bank.getOnItemClickListener();
        bank.setOnItemClickListener((parent, view, position, id) -> {
            System.out.println("H2DBG listener parent=" + parent + " adapter=" + parent.getAdapter() + " count=" + parent.getAdapter().getCount() + " pos=" + position + " item=" + parent.getItemAtPosition(position) + " text=" + bank.getText());
            app.onItemClick(parent, view, position, id);
        });
        try {
            lv.performItemClick(null, 0, 0);
        } catch (Throwable t) { System.out.println("H2DBG threw " + t); }
        System.out.println("H2DBG text now=" + bank.getText());
    }
}
