/*
 * Main screen of the app: a navigation drawer whose menu depends on the stored login state, with a
 * container that swaps fragments or launches other activities for each drawer or toolbar choice.
 * onCreate picks the agency or general menu and opens its home or login item through
 * openNavigationItem. Logout runs from the drawer or toolbar through showLogoutDialog,
 * LogoutConfirmListener, logout and LogoutResponseListener, ending in handleLogoutResponse, which
 * clears the saved session and restarts at SplashScreen. Back presses close the drawer, return to
 * a home fragment, or on a home fragment need a second press within two seconds, tracked by
 * exitPending and cleared by ExitFlagResetTask.
 */
package com.dalterix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.checkout.ApplyJobFragment;
import com.dalterix.checkout.ChangePasswordFragment;
import com.dalterix.checkout.FeedbackFragment;
import com.dalterix.checkout.HomeGeneralFragment;
import com.dalterix.checkout.HomeLoggedInFragment;
import com.dalterix.checkout.LoginFragment;
import com.dalterix.checkout.OrderHistoryFragment;
import com.dalterix.checkout.ProductImagesFragment;
import com.dalterix.checkout.ProfileFragment;
import com.dalterix.checkout.SalesReportTabsFragment;
import com.dalterix.checkout.TeaSelectionFragment;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.Marker;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryDashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, Marker {

    /**
     * Set to this activity in onCreate and used for session reads, requests, dialogs and intents,
     * so it is valid only after onCreate.
     */
    Context context;
    /**
     * Created in onCreate and read by onCreateOptionsMenu and onBackPressed to choose between
     * logged-in and guest behaviour.
     */
    PrefsManager session;

    private View headerView;
    public NavigationView navigationView;
    /**
     * True only during the two seconds after a first back press on a home fragment;
     * ExitFlagResetTask sets it back to false.
     */
    boolean exitPending = false;

    /**
     * Header text views found in onCreate from the drawer's first header view.
     */
    TextView ownerIdView;
    TextView ownerNameView;

    /**
     * Parses the logout reply. A true "sucess" value resets every stored session field to its
     * logged-out value (logged-in false, user id "0", user type 0, other strings emptied), starts
     * SplashScreen and finishes this activity so it does not stay in the back stack; a false value
     * shows the server's "message" as a toast. Malformed JSON or a missing key only prints the
     * JSONException and leaves the session as it was.
     */
    void handleLogoutResponse(String response) {
        Log.e("decodeJsonItems", "decodeJsonItems");
        try {
            JSONObject object = new JSONObject(response);
            Boolean status = object.getBoolean("sucess");
            if (status) {
                session.saveLoggedIn(PrimaryDashboard.this, false);
                session.saveOwnerName(context,"");
                session.saveCardNumber(context,"");
                session.saveMobileNumber(context,"");
                session.saveUserId(context,"0");
                session.saveUserType(context,0);
                session.saveFirebaseToken(context,"");
                startActivity(new Intent(PrimaryDashboard.this, SplashScreen.class));
                finish();
            } else {
                String message = object.getString("message");
                DialogUtils.showToast(context, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a drawer item id to an action. Fragment items set fragment and title, which are applied
     * together after the switch; items that start an activity, show a dialog or share leave
     * fragment null, so no transaction runs and the toolbar title stays as it was. Unknown ids
     * reach default and change nothing but the checked item.
     */
    private void openNavigationItem(int id) {
        String title = getString(R.string.app_name);
        Fragment fragment = null;
        Intent intent;
        switch (id) {
            case R.id.nav_our_products:
                fragment = new ProductImagesFragment();
                title = "Our Products";
                break;

            case R.id.nav_order_summery_of_unjhawala:
                fragment = new OrderHistoryFragment();
                title = "Order Summary";
                break;

            case R.id.nav_tea_selection:
                fragment = new TeaSelectionFragment();
                title = "Tea Selection";
                break;


            case R.id.nav_agency_home:
                fragment = new HomeLoggedInFragment();
                title = "Dashboard";
                break;


            case R.id.nav_apply_for_job:
                fragment = new ApplyJobFragment();
                title = "Apply for Job";
                break;

            case R.id.nav_sales_report: {
                // The report fragment is shown directly and leaves the toolbar title unchanged
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                // The report fragment receives an "id" argument of 1 through its arguments bundle.
                bundle.putInt("id",1);
                Fragment reportFragment = new SalesReportTabsFragment();
                reportFragment.setArguments(bundle);
                ft.replace(R.id.container_body, reportFragment);
                ft.commit();
                break;
            }

            case R.id.nav_order_to_unjhawala:
                // OrderTea opens on top of this activity, which stays in the back stack beneath
                // it.
                intent = new Intent(context, OrderTea.class);
                startActivity(intent);
                break;

            case R.id.nav_about_unjhawala:
                fragment = new HomeGeneralFragment();
                title = "Acme Blends";
                break;


            case R.id.nav_apply_for_supply_chain:
                intent = new Intent(context, ApplyForSuppyChainActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_about_us:
                intent = new Intent(context, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_profile:
                fragment = new ProfileFragment();
                title = "My Profile";
                break;

            case R.id.nav_change_password:
                fragment = new ChangePasswordFragment();
                title = "Change Password";
                break;

            case R.id.nav_feedback:
                fragment = new FeedbackFragment();
                title = "Feedback";
                break;

            case R.id.nav_contact_us:
                DialogUtils.showContactDialog(context);
                break;

            case R.id.nav_logout:
                {
                    // Logout goes through the confirmation dialog; nothing is cleared until the
                    // server's reply reaches handleLogoutResponse.
                    showLogoutDialog(context);
                }
                break;

            case R.id.nav_share:
                DialogUtils.shareApp(context, "Download App");
                break;

            case R.id.nav_notifications:
                startActivity(new Intent(context, NotificationListActivity.class));

                title = "Notifications";
                break;

            case R.id.nav_login:
                fragment = new LoginFragment();
                title = "Login";
                break;

            default:
                break;

        }


        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
            // requireNonNull throws if there is no action bar; onCreate installs the toolbar as
            // the action bar before the first call here.
            Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        }

        // Runs for every id, including items that only open a dialog or another activity, so the
        // drawer highlights the last item chosen.
        navigationView.setCheckedItem(id);
    }


    /**
     * Sends the stored user id as "user_id" to the logout service; LogoutResponseListener forwards
     * the reply to handleLogoutResponse, so the local session is cleared only after the server
     * answers.
     */
    final void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + session.getUserId(context));
        RequestHelper.requestString(context, "https://software.company.example/Web_service/logout", params, false, "Loading", new LogoutResponseListener(this));
    }


    /**
     * Shows a two-button confirmation dialog from custome_dialog_alert_two_buttons with no title
     * bar. The window background is made transparent so only the layout's own shape shows, and a
     * null window is caught and printed. The dialog is cancelable, so back dismisses it just like
     * the cancel button; the logout button dismisses and then calls logout.
     */
    public void showLogoutDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        dialog.setCancelable(true);
        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button logout = (Button) dialog.findViewById(R.id.btnLogout);
        cancel.setOnClickListener(new LogoutCancelListener(this, dialog));
        logout.setOnClickListener(new LogoutConfirmListener(this, dialog));

        dialog.show();
    }


    /**
     * Sets the toolbar title to the given string and, when it exactly matches one of the listed
     * labels, checks the matching drawer item; other titles change only the toolbar. "Order
     * History" checks the order summary item. A null title throws NullPointerException at the
     * switch.
     */
    @SuppressLint("ResourceType")
    public void selectNavigationItemByTitle(String title) {
        DialogUtils.noOp("title", title);
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        switch (title) {

            case "My Profile":
                navigationView.setCheckedItem(R.id.nav_profile);
                break;

            case "Sales Report":
                navigationView.setCheckedItem(R.id.nav_sales_report);
                break;

            case "Order History":
                navigationView.setCheckedItem(R.id.nav_order_summery_of_unjhawala);
                break;

            case "Tea Selection":
                navigationView.setCheckedItem(R.id.nav_tea_selection);
                break;

            case "Apply For Job":
                navigationView.setCheckedItem(R.id.nav_apply_for_job);
                break;

            case "Apply For Supply Chain":
                navigationView.setCheckedItem(R.id.nav_apply_for_supply_chain);
                break;

            case "Our Products":
                navigationView.setCheckedItem(R.id.nav_our_products);
                break;

            case "Change Password":
                navigationView.setCheckedItem(R.id.nav_change_password);
                break;

            case "Feedback":
                navigationView.setCheckedItem(R.id.nav_feedback);
                break;

            case "Login":
                navigationView.setCheckedItem(R.id.nav_login);
                break;

            case "Notifications":
                navigationView.setCheckedItem(R.id.nav_notifications);
                break;

        }

    }

    /**
     * Opens the chosen item, then closes the drawer; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        openNavigationItem(item.getItemId());
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Resolves in order: an open drawer is closed; on a home fragment the double-press rule
     * applies; otherwise the logged-in or guest home fragment replaces the current one and its
     * drawer item is checked, so back never leaves the app from an inner screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
            if (fragment instanceof HomeGeneralFragment || fragment instanceof HomeLoggedInFragment) {
                // A second press within two seconds leaves the app
                if (exitPending) {
                    super.onBackPressed();
                } else {
                    exitPending = true;
                    Toast.makeText(PrimaryDashboard.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // Example: a press at 0 s sets the flag and shows the toast; a press at 1.5 s
                    // reaches super.onBackPressed and closes the activity; a second press at 2.5 s
                    // comes after the task has cleared the flag, so the toast shows again.
                    new Handler().postDelayed(new ExitFlagResetTask(this), 2000);
                }
            } else if (session.isLoggedIn(PrimaryDashboard.this)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container_body, new HomeLoggedInFragment());
                ft.commit();
                navigationView.setCheckedItem(R.id.nav_agency_home);

                Objects.requireNonNull(getSupportActionBar()).setTitle("Home");
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container_body, new HomeGeneralFragment());
                ft.commit();
                Objects.requireNonNull(getSupportActionBar()).setTitle("Home");
                navigationView.setCheckedItem(R.id.nav_about_unjhawala);
            }
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, the toolbar must be the
     * action bar before the drawer toggle and before openNavigationItem sets titles, and context,
     * session and navigationView must be assigned before openNavigationItem uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = PrimaryDashboard.this;
        session = new PrefsManager();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);

        headerView = navigationView.getHeaderView(0);
        ownerIdView = headerView.findViewById(R.id.tvOwnerId);
        ownerNameView = headerView.findViewById(R.id.tvOwnerName);

        // Clearing first leaves only one menu present: agency for logged-in users, opening the
        // agency home, or general for guests, opening the login screen.
        navigationView.getMenu().clear();
        int id;

        if (session.isLoggedIn(this)) {
            navigationView.inflateMenu(R.menu.agency);
            id = R.id.nav_agency_home;
        } else {
            navigationView.inflateMenu(R.menu.general);
            id = R.id.nav_login;
        }
        openNavigationItem(id);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Picks the toolbar menu from the login state when the menu is created: a logout menu for
     * logged-in users, a login menu for guests.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        if (session.isLoggedIn(this)) {
            getMenuInflater().inflate(R.menu.logout, menu);
        } else {
            getMenuInflater().inflate(R.menu.login, menu);
        }
        return true;
    }


    /**
     * Logout goes through the same confirmation dialog as the drawer; login swaps in LoginFragment
     * and sets the title but leaves the drawer's checked item unchanged; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        if (item.getItemId() == R.id.action_logout) {
            showLogoutDialog(context);
            return true;
        } else if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(context, NotificationListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_login) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, new LoginFragment());
            ft.commit();
            Objects.requireNonNull(getSupportActionBar()).setTitle("Login");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
