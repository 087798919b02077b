/*
 * Drives the Mobile and DTH recharge pages of the home screen, signed in as admin, through the
 * offer and plan screens they open for a result, and checks what a picked row writes back into the
 * page. ask() fills in the number and operator, clicks a button, waits for the started activity
 * and builds it from the recorded intent, keeping that intent in request. giveBack() then hands
 * the finished screen's result to HomeActivity with that same intent, so it must come after ask().
 * currentList() finds the visible list of the plans screen through the pager's fragment tag.
 * Replies that bring no list are checked through toasts instead.
 */
package com.lanbefen.browsPlan;

import static in.co.elrovo.AppHarness.await;
import static in.co.elrovo.AppHarness.backend;
import static in.co.elrovo.AppHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.model.ROfferViewPlan.RofferActivity;
import com.lanbefen.recharge.fragments.DthFragment;
import com.lanbefen.recharge.fragments.PrepaidFragment;
import com.lanbefen.userContent.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import in.co.elrovo.R;

/** R-Offer and plan browsing from the Mobile and DTH pages of the Recharge tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PlansJobsTest {

    private HomeActivity home;

    @Before
    public void start() {
        // Called for its effect before signing in; the returned backend is not kept.
        backend();
        signIn("admin");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // The recharge pages are tab children inflated asynchronously, so find() is polled until
        // one of the asked type has a view.
        await(() -> find(type) != null);
        return find(type);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        // Same walk as BalanceTransferJobsTest.page(): top-level tabs first, then each added tab's
        // child fragments.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return (T) f;
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Set by ask() and read by giveBack(), since a result is only routed back when it is delivered
     * with the intent that requested it.
     */
    private Intent request;

    /** Number, operator (spinner position), then the button; returns the screen the reply opens. */
    private <T extends Activity> T ask(Fragment page, String number, int operator, int button) {
        ((EditText) page.getView().findViewById(R.id.editNumber)).setText(number);
        ((Spinner) page.getView().findViewById(R.id.spOperator)).setSelection(operator);
        // The operator spinner's callback is posted, so the looper is idled before the click that
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        page.getView().findViewById(button).performClick();
        // The page answers through startActivityForResult only after its reply arrives, so the
        // test waits until such a start is recorded.
        await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        // Taking the start from the queue keeps the next call to ask() from seeing it again.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        request = started.intent;
        @SuppressWarnings("unchecked")
        T screen = (T) Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        // Idling lets the new screen's posted work run, so its list or tabs are filled before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The component's class name is turned back into a class so Robolectric can build the
            // real screen.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class means the intent names no screen in this app, and the test fails at
            // once.
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the page that asked, as Android does. */
    private void giveBack(Activity screen) {
        // Only a finished screen has a result to hand back, so a pick that does not finish the
        // screen fails here.
        assertTrue(screen.isFinishing());
        // HomeActivity receives the result with the original request intent, and the result then
        // reaches the page that asked.
        shadowOf(home).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The list of the plans screen's current page. */
    private static ListView currentList(BrowsePlansActivity plans) {
        // The looper is idled first so the pager has switched to the tab just selected.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages of the view pager are tagged "android:switcher:" plus the pager's id and position,
        // and the current tab index is used as the position.
        Fragment f = plans.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":" + ((TabHost) plans.findViewById(android.R.id.tabhost)).getCurrentTab());
        return f.getView().findViewById(R.id.listView);
    }

    private static String row(ListView list, int i, int id) {
        // getChildAt() counts visible rows, so this only works for rows already laid out on
        // screen.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void rOfferPickFillsAmountAndDescription() {
        PrepaidFragment prepaid = page(PrepaidFragment.class);
        // Operator position 1 with R-Offer opens the offers screen for that operator.
        RofferActivity offers = ask(prepaid, "9820012345", 1, R.id.btnROffer);
        assertEquals("Airtel Best Offers", ((TextView) offers.findViewById(R.id.txtHeader)).getText().toString());
        RecyclerView list = offers.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out, so a size is
        // forced here before the first row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        giveBack(offers);
        // The picked offer's amount and description are copied into the page, and the description
        // gets a "Plan: " prefix.
        assertEquals("179", text(prepaid, R.id.editAmonut));
        assertEquals("Plan: Special offer: 2 GB data + unlimited calls, 28 days", text(prepaid, R.id.txtPlanDesc));
    }

    @Test
    public void browseMobilePlansPickFillsAmountAndDescription() {
        PrepaidFragment prepaid = page(PrepaidFragment.class);
        BrowsePlansActivity plans = ask(prepaid, "9820012345", 1, R.id.btnViewPlan);
        TabHost tabs = plans.findViewById(android.R.id.tabhost);
        // Tab index 3 is "3G/4G" in the tab order that eachMobileTabShowsItsOwnList checks.
        tabs.setCurrentTab(3);
        assertEquals("3G/4G", tabs.getCurrentTabTag());
        ListView list = currentList(plans);
        assertEquals(2, list.getCount());
        assertEquals("2 GB/day 4G data, unlimited calls", row(list, 0, R.id.txtDesc));
        // The second row of that tab is picked, and its amount 399 is what ends up in the page.
        list.getChildAt(1).performClick();
        giveBack(plans);
        assertEquals("399", text(prepaid, R.id.editAmonut));
        assertEquals("Plan: 1.5 GB/day 4G data, unlimited calls", text(prepaid, R.id.txtPlanDesc));
    }

    @Test
    public void browseDthPlansPickFillsAmount() {
        DthFragment dth = page(DthFragment.class);
        // Operator position 5 on the DTH page opens a plans screen with its own header and tabs.
        BrowsePlansActivity plans = ask(dth, "1012345678", 5, R.id.btnViewPlan);
        assertEquals("TATA SKY Plans", ((TextView) plans.findViewById(R.id.txtHeader)).getText().toString());
        TabHost tabs = plans.findViewById(android.R.id.tabhost);
        // The DTH screen opens on the add-on packs, and the plans are on tab 1.
        assertEquals("Add-On Pack", tabs.getCurrentTabTag());
        ListView packs = currentList(plans);
        assertEquals("Sports Pack", row(packs, 0, R.id.txtName));
        tabs.setCurrentTab(1);
        assertEquals("Plans", tabs.getCurrentTabTag());
        ListView list = currentList(plans);
        assertEquals("Family Kids", row(list, 1, R.id.txtName));
        // The second plan is picked, filling only the amount; this DTH test does not check a
        // description.
        list.getChildAt(1).performClick();
        giveBack(plans);
        assertEquals("299", text(dth, R.id.editAmonut));
    }

    /** Each mobile plans tab shows the reply's list of the same name, in tab order. */
    @Test
    public void eachMobileTabShowsItsOwnList() {
        PrepaidFragment prepaid = page(PrepaidFragment.class);
        BrowsePlansActivity plans = ask(prepaid, "9820012345", 1, R.id.btnViewPlan);
        TabHost tabs = plans.findViewById(android.R.id.tabhost);
        // Labels and the first row's amount are paired by index, in tab order.
        String[] labels = {"Full", "TalkTime", "2G", "3G/4G", "RATECUTTER", "SMS", "Roaming", "COMBO", "FRC"};
        String[] firstAmounts = {"100", "10", "98", "249", "27", "19", "149", "179", "199"};
        for (int i = 0; i < labels.length; i++) {
            tabs.setCurrentTab(i);
            assertEquals(labels[i], tabs.getCurrentTabTag());
            // The label is passed as the assertion message, so a failure names the tab whose list
            // is wrong.
            assertEquals(labels[i], firstAmounts[i], row(currentList(plans), 0, R.id.txtAmount));
        }
    }

    /** FAILURE replies show the server's message; another status shows the status itself. */
    @Test
    public void failureAndOtherStatusRepliesAreShown() {
        PrepaidFragment prepaid = page(PrepaidFragment.class);
        ((EditText) prepaid.getView().findViewById(R.id.editNumber)).setText("9820099999");
        ((Spinner) prepaid.getView().findViewById(R.id.spOperator)).setSelection(1);
        // This number has no offers, so no screen opens and the reply's message appears as a
        // toast.
        prepaid.getView().findViewById(R.id.btnROffer).performClick();
        await(() -> "No offers found for 9820099999".equals(ShadowToast.getTextOfLatestToast()));

        ((Spinner) prepaid.getView().findViewById(R.id.spOperator)).setSelection(5);
        // The operator spinner's callback is posted, so the new selection reaches the page only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        prepaid.getView().findViewById(R.id.btnViewPlan).performClick();
        // A FAILURE reply for plans shows the server's message naming the operator and circle.
        await(() -> "No plans found for BSNL SPECIAL in Maharashtra Goa".equals(ShadowToast.getTextOfLatestToast()));

        // UserSession.token is static, so this changes the token that the next request sends.
        UserSession.token = "expired";
        prepaid.getView().findViewById(R.id.btnROffer).performClick();
        // A reply with a status other than FAILURE shows that status as the toast text.
        await(() -> "Invalid Token".equals(ShadowToast.getTextOfLatestToast()));
    }
}
