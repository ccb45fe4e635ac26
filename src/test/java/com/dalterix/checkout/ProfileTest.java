package com.dalterix.checkout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalterix.AppTest;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Logs the user in, starts the dashboard and opens My Profile from the drawer. */
    PrimaryDashboard openProfile(String userId, String loginId, int type) {
        logIn(userId, loginId, type);
        return open(R.id.nav_profile);
    }

    @Test
    public void agencySeesEveryFieldOfItsProfile() throws Exception {
        PrimaryDashboard home = openProfile("101", "AG1001", 7);
        waitFor("profile", () -> text(home, R.id.tvCardNo).equals("C-1001"));
        assertEquals("My Profile", home.getSupportActionBar().getTitle().toString());
        assertEquals("Shree Tea Agency", text(home, R.id.tvComName));
        assertEquals("Proprietorship", text(home, R.id.tvFirmType));
        assertEquals("9825010003", text(home, R.id.tvContactPersonMobile));
        assertEquals("8 years", text(home, R.id.tvDurationContact));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlWarehouse).getVisibility());
    }

    @Test
    public void otherTypesHideTheirRowsAndAFailureShowsItsMessage() throws Exception {
        PrimaryDashboard dealer = openProfile("102", "DL2002", 3);
        waitFor("dealer", () -> text(dealer, R.id.tvFirmType).equals("Partnership"));
        assertEquals("Hired", text(dealer, R.id.tvTransport));

        PrimaryDashboard stockist = openProfile("103", "SS3003", 6);
        waitFor("stockist", () -> text(stockist, R.id.tvComName).equals("Om Super Stockist"));
        assertEquals("9825030002", text(stockist, R.id.tvSecondMobile));
        for (int row : new int[]{R.id.rlFirmType, R.id.rlOwnerName, R.id.rlOwnerAdd, R.id.rlContactPersonMobile,
                R.id.rlStaff, R.id.rlAreaName, R.id.rlWarehouse, R.id.rlTransport, R.id.rlDurationContact}) {
            assertEquals(View.GONE, stockist.findViewById(row).getVisibility());
        }

        PrimaryDashboard distributor = openProfile("104", "DS4004", 4);
        waitFor("distributor", () -> text(distributor, R.id.tvAreaName).equals("Bus Stand"));
        assertEquals("9825040002", text(distributor, R.id.tvContactPersonMobile));
        assertEquals(View.GONE, distributor.findViewById(R.id.rlSecondMobile).getVisibility());
        assertEquals(View.GONE, distributor.findViewById(R.id.rlStaff).getVisibility());
        assertEquals(View.VISIBLE, distributor.findViewById(R.id.rlGstNo).getVisibility());

        openProfile("999", "XX9999", 7);
        waitFor("failure toast", () -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
