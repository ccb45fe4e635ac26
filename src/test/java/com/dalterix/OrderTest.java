/*
 * Tests ordering tea and the order history from the logged-in dashboard. In the order flow,
 * products() waits for the product rows, type() fills a row's quantity, and checkOrder() taps
 * Check Order and returns the dialog that answers, which is then confirmed or cancelled. In the
 * history flow, history() opens the drawer item and tab() selects a month tab, waiting until the
 * list holds the expected number of rows. refresh() pulls to reload and waits for one more request
 * to the endpoint. Request payloads and counts are read back from the backend.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import backend.Backend;

/** J9 order tea and J10 order history, from the logged-in dashboard against the backend stand-in. */
public class OrderTest extends AppTest {

    @Test
    public void orderTeaFromTileSubmitsOrderThatShowsInAllOrders() throws Exception {
        PrimaryDashboard home = dashboard();
        // The tile starts OrderTea through an intent, and the test starts the activity with that
        // same intent.
        home.findViewById(R.id.ivOrder).performClick();
        OrderTea tea = start(OrderTea.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = products(tea);
        assertEquals("Premium Assam CTC", text(row(list, 0), R.id.tvTitle));
        assertEquals("1 kg", text(row(list, 3), R.id.TvWeight));
        assertEquals("360", text(row(list, 3), R.id.tvPricePerKg));
        ImageView image = row(list, 3).findViewById(R.id.ivProductImg);
        waitFor("product image", () -> image.getDrawable() != null);
        // Rows 3 and 5 take 40 and 10 KG, which makes the 50 KG total checked in the confirm
        // dialog.
        type(list, 3, "40");
        type(list, 5, "10");

        Dialog confirm = checkOrder(tea);
        assertEquals("Confirm Order?", text(confirm, R.id.tvAlertMessage));
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.orlderList)).getAdapter().getItemCount());
        assertEquals("Total KG\n50", text(confirm, R.id.tvTotalKG));
        // The overall total is looked up from the parent of tvTotalKG because each order row also
        // has a tvTotalAmount view.
        assertEquals("Total Amount\n\u20b917,200.00", text((View) confirm.findViewById(R.id.tvTotalKG).getParent(), R.id.tvTotalAmount));
        confirm.findViewById(R.id.btnDone).performClick();
        waitFor("order reply", () -> "Your order is submitted successfully".equals(text(ShadowDialog.getLatestDialog(), R.id.tvAlertMessage)));
        // Only the two chosen rows are sent, each with pid, product_id and qty. The array is
        // parsed and printed again so that formatting in the sent string does not matter.
        assertEquals("[{\"pid\":13,\"product_id\":1,\"qty\":40},{\"pid\":21,\"product_id\":2,\"qty\":10}]",
                new JSONArray(Backend.get().received("productorder").get(0).get("product_order")).toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        // Closing the success reply finishes OrderTea.
        assertTrue(tea.isFinishing());

        // The all-orders tab now has 8 rows, the 7 seen in the other tests plus this order, and
        // the new order is row 0.
        RecyclerView orders = history(home, 0, 8);
        // The list writes the total with a trailing space, unlike the "50 KG" in the detail
        // dialog.
        assertEquals("50KG ", text(row(orders, 0), R.id.tvTotalKg));
        assertEquals(LocalDate.now().toString(), text(row(orders, 0), R.id.tvDate));
        assertEquals("Pending", text(row(orders, 0), R.id.tvOrderText));
    }

    @Test
    public void checkOrderAmountsTwentyKgRuleAndRejectedOrder() throws Exception {
        PrimaryDashboard home = dashboard();
        select(drawer(home), R.id.nav_order_to_unjhawala);
        OrderTea tea = start(OrderTea.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = products(tea);
        Dialog confirm = checkOrder(tea);
        // With nothing chosen, the dialog shows a message and hides Done, so no order can be sent.
        assertEquals("Please select at least one product", text(confirm, R.id.tvAlertMessage));
        assertEquals(View.GONE, confirm.findViewById(R.id.btnDone).getVisibility());
        confirm.findViewById(R.id.btnCancel).performClick();

        type(list, 1, "19");
        confirm = checkOrder(tea);
        // 19 KG is under the 20 KG minimum. The total is still reported, but Done stays hidden.
        assertEquals("Order must be more than 20 KG", text(confirm, R.id.tvAlertMessage));
        assertEquals(View.GONE, confirm.findViewById(R.id.btnDone).getVisibility());
        assertEquals("Total KG\n19", text(confirm, R.id.tvTotalKG));
        confirm.findViewById(R.id.btnCancel).performClick();

        // 19 KG keeps the full price; from 20 KG each full discount_kg block takes discount_price off
        type(list, 2, "25");
        // The chosen rows are now 1, 2 and 9, with 19, 25 and 20 KG, and each appears in the
        // confirm list in product order.
        type(list, 9, "20");
        confirm = checkOrder(tea);
        RecyclerView rows = confirm.findViewById(R.id.orlderList);
        assertEquals("7220 Rs", text(row(rows, 0), R.id.tvTotalAmount));
        assertEquals("9090 Rs", text(row(rows, 1), R.id.tvTotalAmount));
        assertEquals("7820 Rs", text(row(rows, 2), R.id.tvTotalAmount));
        // 19 + 25 + 20 = 64 KG, and 7220 + 9090 + 7820 = 24,130 rupees.
        assertEquals("Total KG\n64", text(confirm, R.id.tvTotalKG));
        assertEquals("Total Amount\n\u20b924,130.00", text((View) confirm.findViewById(R.id.tvTotalKG).getParent(), R.id.tvTotalAmount));
        confirm.findViewById(R.id.btnCancel).performClick();

        // "00" is chosen but is 0 KG: the server refuses the order
        type(list, 5, "00");
        // With 64 KG the order passes the local checks, so Done is visible and the order is sent.
        checkOrder(tea).findViewById(R.id.btnDone).performClick();
        waitFor("refusal", () -> "Try Again".equals(text(ShadowDialog.getLatestDialog(), R.id.tvAlertMessage)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        // After a refusal, OrderTea stays open.
        assertFalse(tea.isFinishing());

        type(list, 10, "20"); // a product with no discount (discount_kg 0) costs the full price
        RecyclerView chosen = checkOrder(tea).findViewById(R.id.orlderList);
        // The chosen rows are 1, 2, 5, 9 and 10, so position 4 in the confirm list is row 10.
        assertEquals("7800 Rs", text(row(chosen, 4), R.id.tvTotalAmount));

        logIn("999", "XX9999", 7); // the product list is refused: Check Order still answers
        // Started without an intent, under the new login.
        tea = start(OrderTea.class);
        settle();
        assertEquals("Please select at least one product", text(checkOrder(tea), R.id.tvAlertMessage));
    }

    @Test
    public void orderHistoryListsRefreshesAndShowsTappedOrder() throws Exception {
        RecyclerView orders = history(dashboard(), 0, 7);
        row(orders, 0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Your Order Details", text(detail, R.id.tvAlertMessage));
        View line = row(detail.findViewById(R.id.orlderList), 0);
        assertEquals("Premium Assam CTC", text(line, R.id.tvProductName));
        assertEquals("1 kg", text(line, R.id.TvWeight));
        // The detail writes the weight with a space, "50 KG".
        assertEquals("50 KG", text(line, R.id.tvTotal));
        detail.findViewById(R.id.btnDone).performClick();
        assertFalse(detail.isShowing());

        // The list is refreshed first. Row 4's summary cannot be fetched, so a toast appears and
        // no detail is left open.
        refresh(orders, "allorder");
        row(orders, 4).performClick();
        assertEquals("Unable to get Order Summery.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyStatusLabelsAndMonthTabs() throws Exception {
        PrimaryDashboard home = dashboard();
        RecyclerView orders = history(home, 0, 7);
        // Expected label and status colour for each of the seven rows, by position.
        String[] labels = {"Pending", "Packed", "Packed", "Delivered", "Delivered", "Delivered", "Rejected"};
        int[] colours = {R.color.colorPending, R.color.colorPacked, R.color.colorPacked, R.color.colorDelivered,
                R.color.colorDelivered, R.color.colorDelivered, R.color.colorRejected};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(orders, i), R.id.tvOrderText));
            assertEquals(home.getResources().getColor(colours[i]),
                    ((TextView) row(orders, i).findViewById(R.id.tvOrderStatus)).getCurrentTextColor());
        }

        // Tab 1 holds the current month's two orders, and their dates start with the current year
        // and month.
        orders = tab(home, 1, 2);
        refresh(orders, "cmorder");
        assertTrue(text(row(orders, 1), R.id.tvDate).startsWith(YearMonth.now().toString()));
        assertEquals("30KG ", text(row(orders, 1), R.id.tvTotalKg));
        row(orders, 1).performClick();
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.orlderList)).getAdapter().getItemCount());

        // Tab 2 holds the previous month's two orders.
        orders = tab(home, 2, 2);
        refresh(orders, "pmorder");
        assertTrue(text(row(orders, 1), R.id.tvDate).startsWith(YearMonth.now().minusMonths(1).toString()));
        assertEquals("55KG ", text(row(orders, 1), R.id.tvTotalKg));
        row(orders, 0).performClick();
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.orlderList)).getAdapter().getItemCount());
    }

    private PrimaryDashboard dashboard() throws InterruptedException {
        logIn("101", "AG1001", 7);
        PrimaryDashboard home = start(PrimaryDashboard.class);
        // A filled name shows the dashboard summary has arrived.
        waitFor("dashboard", () -> text(home, R.id.tvName).length() > 0);
        return home;
    }

    private RecyclerView products(OrderTea tea) throws InterruptedException {
        RecyclerView list = tea.findViewById(R.id.recyclerProductList);
        waitFor("products", () -> list.getChildCount() > 0);
        return list;
    }

    private RecyclerView history(PrimaryDashboard home, int tab, int rows) throws InterruptedException {
        select(drawer(home), R.id.nav_order_summery_of_unjhawala);
        // Lets the drawer's fragment change finish before the tabs are looked up.
        idle(100);
        return tab(home, tab, rows);
    }

    private RecyclerView tab(PrimaryDashboard home, int tab, int rows) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle(100);
        RecyclerView list = home.findViewById(R.id.recyclerOrderSummery);
        // The exact row count keeps a list still showing another tab's orders from passing.
        waitFor("orders", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Pulls the list to refresh; waits until the endpoint is asked once more and the spinner stops. */
    private static void refresh(RecyclerView orders, String endpoint) throws InterruptedException {
        // Assumes the list sits directly inside its SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) orders.getParent();
        // Counted before the pull, so the wait looks for exactly one new request.
        int asked = Backend.get().received(endpoint).size();
        pull(swipe);
        waitFor("reload", () -> Backend.get().received(endpoint).size() == asked + 1 && !swipe.isRefreshing());
    }

    private Dialog checkOrder(OrderTea tea) {
        tea.findViewById(R.id.btnCheckOrder).performClick();
        // Gives the dialog time to appear before it is read.
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(RecyclerView list, int position, String qty) {
        ((EditText) row(list, position).findViewById(R.id.etQty)).setText(qty);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling makes the row bound, so a holder exists even for positions that were off
        // screen. The message names the missing position if it is still not bound.
        list.scrollToPosition(position);
        idle(10);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
