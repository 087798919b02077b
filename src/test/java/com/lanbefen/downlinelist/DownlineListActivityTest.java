/*
 * Opens the downline list as a chosen user and checks what the rows show, how the search box
 * narrows them, and what a tap on a row sends. Rows are read only after a forced measure and
 * layout of the RecyclerView, because its child views exist only once it has been laid out. One
 * test also draws the list into a bitmap to check that the rows are not faded, and reads the
 * request a row tap logs under a fixed tag.
 */
package com.lanbefen.downlinelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class DownlineListActivityTest {

    DownlineListActivity screen;
    RecyclerView list;

    @Before
    public void open() {
        // Prepares the backend only; each test then signs in as its own user through openAs before
        // the activity is built.
        AppHarness.backend();
    }

    void openAs(String userName) {
        AppHarness.signIn(userName);
        screen = Robolectric.setupActivity(DownlineListActivity.class);
        list = screen.findViewById(R.id.listView);
    }

    /** The names shown in the laid-out rows. */
    List<String> names() {
        // Lays the list out at 1000 by 4000 pixels so every row of these short lists becomes a
        // child. Names come from getChildAt, so rows outside the laid-out area would be missed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheMembersBelowTheUserAndTappingOneAsksForItsSummaryOfToday() {
        openAs("dist1");
        // Rows are read only once the adapter has been set.
        AppHarness.await(() -> list.getAdapter() != null);
        assertEquals(java.util.Arrays.asList("retailer1", "retailer2"), names());
        TextView balance = list.getChildAt(0).findViewById(R.id.txtBalance);
        assertEquals("₹ 2500.00", balance.getText().toString());
        assertEquals("9820000101", ((TextView) list.getChildAt(0).findViewById(R.id.txtMobile)).getText().toString());
        assertEquals("101", ((TextView) list.getChildAt(0).findViewById(R.id.txtId)).getText().toString());
        // The rows, drawn on white, are as dark as their own text colour: no shimmer mask fades them.
        Bitmap drawn = Bitmap.createBitmap(1000, 4000, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        list.draw(new Canvas(drawn));
        // Tracks the lowest red channel over all pixels; on the white background, this is the
        // darkest ink drawn.
        int darkest = 255;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) darkest = Math.min(darkest, Color.red(drawn.getPixel(x, y)));
        }
        int text = ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getCurrentTextColor();
        // Blends the text colour's red channel over white by its alpha, giving the red value the
        // text should reach. For example, opaque black gives 255 - 255*255/255 = 0, and black at
        // alpha 128 gives 255 - 128*255/255 = 127.
        int textColour = 255 - Color.alpha(text) * (255 - Color.red(text)) / 255;
        // Allows a margin of 8 levels, so small rendering differences still pass.
        assertTrue(darkest + " drawn, text " + textColour, darkest <= textColour + 8);

        list.getChildAt(0).performClick();
        // Waits until the first entry under this tag appears after the tap, then checks it for the
        // row's id 101, today's date and a total sale field.
        AppHarness.await(() -> !ShadowLog.getLogsForTag("DecreptSR SaleS").isEmpty());
        String summary = ShadowLog.getLogsForTag("DecreptSR SaleS").get(0).msg;
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertTrue(summary, summary.contains("\"UserID\":101") && summary.contains("\"FromDate\":\"" + today + "\"")
                && summary.contains("\"TotalSale\":"));
    }

    @Test
    public void theSearchFiltersByNameOrMobile() {
        openAs("dist1");
        AppHarness.await(() -> list.getAdapter() != null);
        EditText search = screen.findViewById(R.id.editSearch);
        // "0101" is part of retailer1's mobile number 9820000101 checked above, and an empty query
        // brings both rows back.
        search.setText("anita");
        assertEquals(java.util.Arrays.asList("retailer2"), names());
        search.setText("0101");
        assertEquals(java.util.Arrays.asList("retailer1"), names());
        search.setText("nobody");
        assertEquals(0, names().size());
        search.setText("");
        assertEquals(2, names().size());
    }

    @Test
    public void aUserWithNoDownlineSeesAnEmptyList() {
        // Cleared first so the null check below sees only alerts raised by this screen.
        ShadowAlertDialog.reset();
        openAs("retailer1");
        AppHarness.await(() -> list.getAdapter() != null);
        assertEquals(0, names().size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
