/*
 * Drives the sales report screens against the test backend. Each test logs in as the agency user,
 * opens the dashboard and reaches the report by the till-date figure, the drawer or the Sales
 * tile. Static helpers then wait for a list to hold an exact number of rows, read those rows as
 * "date | kg" strings, switch tabs by clicking the tab views and wait for a counted toast. Another
 * helper fetches the newest request the backend got for an endpoint. The tests check both the text
 * on screen and the parameters the backend received.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.helper.PrefsManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ColorTemplate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

public class SalesReportTest extends AppTest {

    /** Start year of the current financial year (April to March), as the backend counts them. */
    private static final int FY = LocalDate.now().getYear() - (LocalDate.now().getMonthValue() < 4 ? 1 : 0);

    /**
     * Every test starts as the same agency user, user 101 of type 7, so the same backend figures
     * apply: 120 KG on the first day, and 500, 700 and 1000 KG for the past years.
     */
    private PrimaryDashboard home() throws InterruptedException {
        logIn("101", "AG1001", 7);
        PrimaryDashboard home = start(PrimaryDashboard.class);
        waitFor("dashboard", () -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    /** Opens Sales Report from the drawer item or from the dashboard's Sales tile; both show Previous Years. */
    private PrimaryDashboard previousYears(boolean fromDrawer) throws InterruptedException {
        PrimaryDashboard home = home();
        if (fromDrawer) {
            select(drawer(home), R.id.nav_sales_report);
        } else {
            home.findViewById(R.id.ivSalesReport).performClick();
        }
        // Waiting for all three year cells confirms that the Previous Years tab loaded, whichever
        // way it was opened.
        list(home, R.id.recyclerSalesYearEnd, 3);
        return home;
    }

    private static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        // The view is looked up on every poll because it may not exist until its tab's content is
        // created. An exact count keeps the wait going while a list is still growing. RecyclerView
        // children are only the laid-out rows, so the expected rows must fit on screen.
        waitFor(rows + " rows", () -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getChildCount() == rows);
        return activity.findViewById(id);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The app's weight texts end with a space, which the expected strings repeat.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDate)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvTotalKg)).getText());
        }
        return rows;
    }

    private static void tab(Activity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private static void toast(String text, int count) throws InterruptedException {
        // Matching the count as well as the text stops a repeated message, such as a second "No
        // record found", from being satisfied by the earlier toast.
        waitFor(text, () -> ShadowToast.shownToastCount() == count && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Map<String, String> last(String endpoint) {
        // Requests are listed in arrival order, so the last entry is the newest. With none
        // received the index is -1 and get throws.
        List<Map<String, String>> got = Backend.get().received(endpoint);
        return got.get(got.size() - 1);
    }

    private SalesReportDetailActivity tapYear(PrimaryDashboard home, int position) {
        ((RecyclerView) home.findViewById(R.id.recyclerSalesYearEnd)).getChildAt(position).performClick();
        // Returns the detail screen that tapping the year cell at that position started, so
        // position 1 is the middle year.
        return startNext(home, SalesReportDetailActivity.class);
    }

    /** Height of the area drawn in that colour. */
    private static int height(Bitmap bitmap, int color) {
        // Scans every pixel and keeps the smallest and largest row holding the colour; the result
        // is their distance, so a bar covering rows 40 to 140 gives 100. A colour that is never
        // drawn leaves top at the bitmap height and bottom at -1, which gives a negative value
        // that fails the 50 < bar500 check.
        int top = bitmap.getHeight(), bottom = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                top = bitmap.getPixel(x, y) == color ? Math.min(top, y) : top;
                bottom = bitmap.getPixel(x, y) == color ? Math.max(bottom, y) : bottom;
            }
        }
        return bottom - top;
    }

    @Test
    public void tillDateSaleOpensThisYearWhichRefreshesAndSwitchesTabs() throws Exception {
        PrimaryDashboard home = home();
        home.findViewById(R.id.tvTillDateSale).performClick();
        // Tapping the till-date sale selects the This Year tab at position 0 and loads five daily
        // rows, the first dated the first of April of FY.
        RecyclerView list = list(home, R.id.recyclerSalesThisYear, 5);
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(FY + "-04-01 | 120KG ", rows(list).get(0));
        // The list comes from the yearendbefore endpoint, which is sent the logged-in user's id
        // and type.
        assertEquals("101", last("yearendbefore").get("user_id"));
        assertEquals("7", last("yearendbefore").get("usertype"));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        pull(swipe);
        // Pulling down sends yearendbefore a second time. The spinner must stop, and the same five
        // rows must come back.
        waitFor("reload", () -> Backend.get().received("yearendbefore").size() == 2 && !swipe.isRefreshing());
        assertEquals(5, list(home, R.id.recyclerSalesThisYear, 5).getChildCount());

        tab(home, 1);
        list(home, R.id.recyclerSalesYearEnd, 3);
        tab(home, 0);
        list(home, R.id.recyclerSalesThisYear, 5);
        // Between the two tab switches exactly one more yearendbefore request is sent, making
        // three in all.
        assertEquals(3, Backend.get().received("yearendbefore").size());
    }

    @Test
    public void drawerOpensPreviousYearsWithBarChartAndYearDetail() throws Exception {
        PrimaryDashboard home = previousYears(true);
        assertEquals("Sales Report", home.getSupportActionBar().getTitle().toString());
        RecyclerView grid = home.findViewById(R.id.recyclerSalesYearEnd);
        // The drawer opens Sales Report on the Previous Years tab at position 1, with three cells
        // per row and the oldest year first.
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList((FY - 3) + " - " + (FY - 2) + " | 500 KG ", (FY - 2) + " - " + (FY - 1) + " | 700 KG ",
                (FY - 1) + " - " + FY + " | 1000 KG "), rows(grid));

        idle(1100); // the bars grow for a second
        BarChart chart = home.findViewById(R.id.barchart);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // entry i has colour i: the years' bars are entries 0, 2 and 4 (a zero bar follows each)
        int[] colors = ColorTemplate.JOYFUL_COLORS;
        int bar500 = height(bitmap, colors[0]), bar700 = height(bitmap, colors[2]), bar1000 = height(bitmap, colors[4]);
        // Bars of 500, 700 and 1000 KG must keep those proportions: 1000 / 500 = 2.0 and 700 / 500
        // = 1.4, within 0.03. The smallest bar must also be taller than 50 pixels, and the failure
        // message lists all three heights.
        assertTrue(bar500 + " " + bar700 + " " + bar1000, 50 < bar500 && bar500 < bar700 && bar700 < bar1000);
        assertEquals(2.0, bar1000 / (double) bar500, 0.03);
        assertEquals(1.4, bar700 / (double) bar500, 0.03);

        // Position 1 is the middle year, FY-2 to FY-1, whose grid total is 700 KG.
        SalesReportDetailActivity detail = tapYear(home, 1);
        List<String> records = rows(list(detail, R.id.recyclerSalesThisYear, 3));
        assertTrue(records.toString(), records.get(0).matches(FY - 2 + "-..-.. \\| 260KG ") && records.get(2).endsWith("| 230KG "));
        // The detail splits that year end figure: 675 KG sold plus 25 KG carried forward makes the
        // 700 KG shown in the grid.
        assertEquals("Total Sale\n675 KG", ((TextView) detail.findViewById(R.id.tvTotalSale)).getText().toString());
        assertEquals("Carry Forward\n25 KG", ((TextView) detail.findViewById(R.id.tvCarryForword)).getText().toString());
        assertEquals("Year End\n700 KG", ((TextView) detail.findViewById(R.id.tvYearEnd)).getText().toString());
        assertEquals("101", last("yearendafter").get("user_id"));
        // The action bar's up button finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emptyAndFailedAnswersShowTheirMessages() throws Exception {
        PrimaryDashboard home = previousYears(false);
        logIn("104", "DS4004", 4); // a user without sales: none this year, no previous years, none in AG1001's years
        // Counting from the toasts already shown lets each expectation below be exactly one more.
        int toasts = ShadowToast.shownToastCount();

        SalesReportDetailActivity detail = tapYear(home, 0);
        toast("No record found", ++toasts);
        // With no records the total label keeps only its heading, without a figure.
        assertEquals("Total Sale", ((TextView) detail.findViewById(R.id.tvTotalSale)).getText().toString());
        tab(home, 0);
        toast("No orders found", ++toasts);
        tab(home, 1);
        toast("No record found", ++toasts);

        // With a user id the backend does not know, both tabs show the backend's "User not found"
        // message instead of an empty result.
        new PrefsManager().saveUserId(home, "999");
        tab(home, 0);
        toast("User not found", ++toasts);
        tab(home, 1);
        toast("User not found", ++toasts);
    }
}
