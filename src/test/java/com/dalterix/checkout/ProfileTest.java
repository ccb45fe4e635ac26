/*
 * Tests My Profile for each user type. Each test logs in, opens the page from the drawer and waits
 * for a field value it expects, then compares the whole page as one string built by rows. A hidden
 * row is written as "-", so the string shows which rows each type hides. An unknown user gets a
 * failure toast.
 */
package com.dalterix.checkout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** The profile's rows in layout order: a shown row as its text, a hidden one as "-". */
    static String rows(PrimaryDashboard home) {
        // The card number row's parent holds every profile row, so the walk starts there. Each
        // child must be a ViewGroup whose first child is a TextView.
        ViewGroup list = (ViewGroup) home.findViewById(R.id.rlCardNo).getParent();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Every entry ends with '|', so the string ends with a separator. A hidden row is
            // written as "-" whatever text it holds.
            rows.append(row.getVisibility() == View.GONE ? "-" : ((TextView) row.getChildAt(0)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void agencySeesEveryFieldOfItsProfile() throws Exception {
        PrimaryDashboard home = openProfile("101", "AG1001", 7);
        // Waiting for the card number holds the check until the answer has filled the page.
        waitFor("profile", () -> text(home, R.id.tvCardNo).equals("C-1001"));
        assertEquals("My Profile", home.getSupportActionBar().getTitle().toString());
        // Type 7 shows all twenty-two rows.
        assertEquals("C-1001|Shree Tea Agency|Proprietorship|Ramesh Patel|12 Market Yard, Station Road|"
                + "4 Shanti Nagar, Unjha|9825010001|9825010002|shree.agency@mail.example|Ramesh Patel|9825010003|"
                + "24AAAPR1001A1Z5|6|Market Yard|Unjha|Unjha|Mehsana|Gujarat|India|2|Own tempo|8 years|", rows(home));
    }

    @Test
    public void otherTypesHideTheirRowsAndAFailureShowsItsMessage() throws Exception {
        PrimaryDashboard dealer = openProfile("102", "DL2002", 3);
        waitFor("dealer", () -> text(dealer, R.id.tvFirmType).equals("Partnership"));
        // Type 3 also shows every row.
        assertEquals("C-2002|Krishna Tea Depot|Partnership|Mahesh Shah|7 Gandhi Chowk|19 Bindu Sarovar Road, Sidhpur|"
                + "9825020001|9825020002|krishna.depot@mail.example|Mahesh Shah|9825020003|24AAAPS2002B1Z3|3|"
                + "Gandhi Chowk|Sidhpur|Sidhpur|Patan|Gujarat|India|1|Hired|3 years|", rows(dealer));

        PrimaryDashboard stockist = openProfile("103", "SS3003", 6);
        waitFor("stockist", () -> text(stockist, R.id.tvComName).equals("Om Super Stockist"));
        // Type 6 hides nine rows, among them the eleventh and fourteenth, which type 4 shows.
        assertEquals("C-3003|Om Super Stockist|-|-|Plot 44, GIDC|-|9825030001|9825030002|om.stockist@mail.example|"
                + "Nilesh Joshi|-|24AAAPJ3003C1Z1|-|-|Palanpur|Palanpur|Banaskantha|Gujarat|India|-|-|-|", rows(stockist));

        PrimaryDashboard distributor = openProfile("104", "DS4004", 4);
        waitFor("distributor", () -> text(distributor, R.id.tvAreaName).equals("Bus Stand"));
        // Type 4 hides eight rows, among them the eighth, which type 6 shows.
        assertEquals("C-4004|Ganesh Distributors|-|-|3 Bus Stand Road|-|9825040001|-|ganesh.dist@mail.example|"
                + "Kiran Mehta|9825040002|24AAAPM4004D1Z9|-|Bus Stand|Visnagar|Visnagar|Mehsana|Gujarat|India|-|-|-|",
                rows(distributor));

        openProfile("999", "XX9999", 7);
        // An unknown user id gets no profile, and the backend's message appears as a toast.
        waitFor("failure toast", () -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
