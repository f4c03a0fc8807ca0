/*
 * Tests the section behind each drawer position from 1 to 12, after openMenu(): nearby listings,
 * advance search, agent search, profile, mortgage calculator, saved properties, events, share,
 * news, open houses, password change and logout. The helpers act on views inside content_frame,
 * where the current section's fragment sits. Fields are filled without settling, and each submit
 * goes through click(), which settles. A section that opens another screen is checked on the
 * started intent, and where there is a result screen, that activity is built from the intent so
 * its list loads from Backend. Some tests also ask Backend directly to see what the app changed
 * there.
 */
package com.talvevex.kwrealtysolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.SubActivity.SubAdvanceSearch;
import com.talvevex.kwrealtysolo.SubActivity.SubCalculator;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.SubActivity.SubSearch;
import com.talvevex.kwrealtysolo.model.ModelUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The sections that the drawer's rows open. */
public class SectionsTest extends AppTestSupport {

    /**
     * Looked up under content_frame, because the drawer also holds views with reused ids such as
     * lv.
     */
    private static View field(MainMenu menu, int id) {
        return menu.findViewById(R.id.content_frame).findViewById(id);
    }

    private static void type(MainMenu menu, int id, String text) {
        ((EditText) field(menu, id)).setText(text);
    }

    private static void select(MainMenu menu, int id, int position) {
        ((Spinner) field(menu, id)).setSelection(position);
    }

    /**
     * Builds a fresh row with no view to reuse, so it reads the adapter's data without depending
     * on rows laid out on screen.
     */
    private static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyListsTheClosestFirstOrAsksForLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted, but no provider is on and no location is known yet, so the
        // section asks to turn location on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainMenu menu = openMenu();
        drawerRow(menu, 1);
        assertEquals("Your location is not available. Do you want to turn on location in the settings?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Accepting starts the system's location settings screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(menu).getAction());

        LocationManager manager = (LocationManager) app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-7.5680);
        here.setLongitude(110.8230);
        // Once the network provider is on and has a last known location, the section shows what
        // Backend.nearby returns: listings of the city within 25 km of that point, sorted nearest
        // first.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        drawerRow(menu, 1);
        ListView lv = content(menu);
        // Three listings are in range, so the last row, position 2, is the farthest.
        assertEquals(3, rows(lv));
        assertEquals("Ruko Slamet Riyadi Solo", rowText(lv, 0, R.id.tvTitle));
        assertEquals("Tanah Colomadu Solo", rowText(lv, 2, R.id.tvTitle));
        // The tap passes that listing's id to the detail screen as the id extra.
        lv.performItemClick(null, 2, 2);
        assertEquals("103", nextStarted(menu).getStringExtra("id"));
    }

    @Test
    public void advanceSearchChecksTheFormAndListsMatches() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 2);
        View submit = field(menu, R.id.btnSubmit);
        // Submit checks city, status and type in this order. Each turn presses it with one more
        // spinner still at its placeholder, then sets that spinner, so spinSale is the city
        // spinner.
        String[] refusals = {"City must be selected", "Status must be selected", "Type must be selected"};
        int[] spinners = {R.id.spinSale, R.id.spinStatus, R.id.spinType};
        for (int i = 0; i < 3; i++) {
            click(submit);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            // Status gets position 2 and the others position 1. Backend reads status "2" as index
            // 2 − 1 = 1 of STATUS.
            select(menu, spinners[i], i == 1 ? 2 : 1);
        }
        click(submit);
        // With the price bars untouched, the maximum sent is 50000000.
        assertEquals("50000000", nextStarted(menu).getStringExtra("max"));
        ((SeekBar) field(menu, R.id.sbPriceMin)).setProgress(30);
        // Minimum progress 30 is sent as 30000000, one million per step.
        click(submit);
        assertEquals("30000000", nextStarted(menu).getStringExtra("min"));
        ((SeekBar) field(menu, R.id.sbPriceMin)).setProgress(100);
        // Progress 100 gives a minimum of 100000000, above the 50000000 maximum, so submit is
        // refused.
        click(submit);
        assertEquals("Please input the correct price range", ShadowToast.getTextOfLatestToast());
        ((SeekBar) field(menu, R.id.sbPrice)).setProgress(1200);
        assertEquals("1 M", ((TextView) field(menu, R.id.tvPrice)).getText().toString());
        // Maximum progress 1200 is sent as 1200000000, which makes the range valid again.
        click(submit);
        Intent intent = nextStarted(menu);
        assertEquals("1", intent.getStringExtra("city"));
        assertEquals("100000000", intent.getStringExtra("min"));
        assertEquals("1200000000", intent.getStringExtra("max"));
        assertEquals("2", intent.getStringExtra("status"));
        SubAdvanceSearch found = Robolectric.buildActivity(SubAdvanceSearch.class, intent).setup().get();
        settle();
        ListView lv = (ListView) found.findViewById(R.id.lv);
        // The result screen lists the one city 1 listing that lies in the price range and matches
        // status and type.
        assertEquals(1, rows(lv));
        assertEquals("Rumah Laweyan Solo", rowText(lv, 0, R.id.tvTitle));
    }

    @Test
    public void agentSearchByNameAndFirstCity() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 3);
        // With no search text and no city chosen, submit is refused.
        click(field(menu, R.id.btnSubmit));
        assertEquals("You must fill search column or city must be selected", ShadowToast.getTextOfLatestToast());
        // Backend.agents lower-cases both the names and the search, so "sri" matches a name
        // written with a capital.
        type(menu, R.id.etSearch, "sri");
        select(menu, R.id.spinCity, 1);
        click(field(menu, R.id.btnSubmit));
        Intent intent = nextStarted(menu);
        assertEquals("1", intent.getStringExtra("city"));
        SubSearch found = Robolectric.buildActivity(SubSearch.class, intent).setup().get();
        settle();
        ListView lv = (ListView) found.findViewById(R.id.lv);
        assertEquals(1, rows(lv));
        assertEquals("Sri Wahyuni", rowText(lv, 0, R.id.tvName));
        assertEquals("Acme Realty Solo", rowText(lv, 0, R.id.tvCity));
        assertEquals("Email.sri@realty.example", rowText(lv, 0, R.id.tvEmail));
    }

    @Test
    public void myProfileSavesChangesAndClearsCaches() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 4);
        // The form starts from the stored account, with its address and city 1 at spinner position
        // 1.
        assertEquals("Jl. Slamet Riyadi 1", ((EditText) field(menu, R.id.etHome)).getText().toString());
        assertEquals(1, ((Spinner) field(menu, R.id.spinCity)).getSelectedItemPosition());
        int[] fields = {R.id.etName, R.id.etPhoneNumber, R.id.etHome, R.id.etEmail};
        String[] refusals = {"Name cannot be empty", "Contact Phone cannot be empty", "Address cannot be empty",
                "Email cannot be empty"};
        // Each field in turn is emptied, submitted and restored, so each refusal is checked while
        // every other field is valid; the order is name, phone, address, email.
        for (int i = 0; i < fields.length; i++) {
            String kept = ((EditText) field(menu, fields[i])).getText().toString();
            type(menu, fields[i], "");
            click(field(menu, R.id.btnSubmit));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(menu, fields[i], kept);
        }
        // Position 0 is the placeholder city and is refused.
        select(menu, R.id.spinCity, 0);
        click(field(menu, R.id.btnSubmit));
        assertEquals("City must be selected", ShadowToast.getTextOfLatestToast());
        type(menu, R.id.etName, "Rina Wati");
        select(menu, R.id.spinCity, 3);
        click(field(menu, R.id.btnSubmit));
        assertEquals("Update profile has been saved!", ShadowToast.getTextOfLatestToast());
        ModelUser user = new DatabaseUser(menu).getAccount().get(0);
        assertEquals("Rina Wati", user.getName());
        assertEquals("3", user.getCity());
        // Saving clears the local property cache, so the list is fetched again for the new city.
        assertTrue(new DatabaseProperty(menu).getProperty().isEmpty());
        // Backend.OPENED keeps each URL as the app opened it, which shows the save reached the
        // updateUser method.
        assertTrue(Backend.OPENED.contains("https://realty-api.example/property/Api/updateUser/"));
        // Backend now holds city 3 for the user too.
        assertEquals("3", backend.answer("userLogin", form("username", "rina", "password", "secret"))
                .getJSONObject("user").getString("City_ID"));
    }

    @Test
    public void calculatorShowsTheMonthlyPayment() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 5);
        // Calculate with empty fields still starts the result screen, which then shows an empty
        // price.
        click(field(menu, R.id.btnCalculate));
        SubCalculator empty = Robolectric.buildActivity(SubCalculator.class, nextStarted(menu)).setup().get();
        settle();
        assertEquals("", text(empty, R.id.tvPrice));
        type(menu, R.id.etSalePrice, "500000000");
        type(menu, R.id.etPercentDown, "20");
        type(menu, R.id.etInterestRate, "6");
        // Backend.mortgage: principal 500000000 × (1 − 20/100) = 400000000, monthly rate 6/100/12
        // = 0.005, payment 400000000 × 0.005 / (1 − 1.005^−240) ≈ 2865724.23, rounded to cents.
        type(menu, R.id.etMortLength, "240");
        click(field(menu, R.id.btnCalculate));
        SubCalculator result = Robolectric.buildActivity(SubCalculator.class, nextStarted(menu)).setup().get();
        settle();
        assertEquals("IDR 500,000,000", text(result, R.id.tvPrice));
        assertEquals("20 %", text(result, R.id.tvDown));
        assertEquals("240 month(s)", text(result, R.id.tvterminmonth));
        assertEquals("IDR 2,865,724.23", text(result, R.id.tvMonthly));
        // Backend puts the same amount into both monthly fields.
        assertEquals("IDR 2,865,724.23", text(result, R.id.tvTotalMonthly));
    }

    @Test
    public void savedPropertiesOpenAndAreRemoved() throws Exception {
        MainMenu menu = openMenu();
        String userId = new DatabaseUser(menu).getAccount().get(0).getUserid();
        // The favourite is added on Backend directly, with the user id the app stored, so the app
        // first sees it in the list fetched when the section opens.
        backend.answer("addFavorite", form("User_ID", userId, "Property_ID", "201"));
        drawerRow(menu, 6);
        // Listing 201 belongs to city 2, so its title ends with that city's name even though the
        // account is in city 1.
        assertEquals("Rumah Kaliurang Yogyakarta", rowText(content(menu), 0, R.id.tvTitle));
        SubDetail detail = openRow(menu, 0, SubDetail.MODE_FAVORITE);
        assertEquals("Rumah Kaliurang", text(detail, R.id.tvTitle));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // With a single photo the pager is still used, and the header picture stays hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, header(detail).getVisibility());
        // Removing asks for confirmation and then finishes the detail screen. After settling, the
        // saved list and the local favourites are empty.
        shadowOf(detail).clickMenuItem(R.id.removeFavorite);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Property has been removed from favorite list!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        settle();
        assertEquals(0, rows(content(menu)));
        assertTrue(new DatabaseFavorite(menu).getProperty().isEmpty());
    }

    @Test
    public void eventsListAndDetail() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 7);
        assertEquals(2, rows(content(menu)));
        SubDetail detail = openRow(menu, 0, SubDetail.MODE_EVENT);
        assertEquals("Solo Property Expo", text(detail, R.id.tvTitle));
        assertEquals("Solo", text(detail, R.id.tvLocation));
        // An event's price field holds its date and, on a second line, its hours.
        assertEquals("16 January 2027\n09:00 - 17:00", text(detail, R.id.tvPrice));
    }

    @Test
    public void shareOffersTheAppLink() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 8);
        // The share row starts a chooser whose EXTRA_INTENT is an ACTION_SEND of text ending in
        // the app's package id.
        Intent share = nextStarted(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.talvevex.kwrealtysolo"));
    }

    @Test
    public void newsListAndDetail() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 9);
        assertEquals(2, rows(content(menu)));
        SubDetail detail = openRow(menu, 1, SubDetail.MODE_NEWS);
        assertEquals("Mortgage rates hold steady", text(detail, R.id.tvTitle));
        assertEquals("Yogyakarta", text(detail, R.id.tvLocation));
    }

    @Test
    public void openHousesListAndDetail() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 10);
        assertEquals("Open house: Rumah Laweyan", rowText(content(menu), 0, R.id.tvTitle));
        SubDetail detail = openRow(menu, 0, SubDetail.MODE_OPEN_HOUSE);
        // Open houses use the detail screen in their own mode, which sets its own title.
        assertEquals("Open House Detail", detail.getActionBar().getTitle());
        assertEquals("Open house: Rumah Laweyan", text(detail, R.id.tvTitle));
        assertEquals("Solo", text(detail, R.id.tvLocation));
    }

    @Test
    public void changePasswordChecksBothFields() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 11);
        // Each case is new password, retyped password and expected toast. The checks run as empty
        // new, empty retype, then mismatch, and only the last case passes all of them.
        String[][] cases = {{"", "x", "New Password cannot be empty!"}, {"x", "", "Re-Type Password cannot be empty!"},
                {"new1", "new2", "Re-Type Password must be same with new Password"}, {"new1", "new1", "Password has been changed!"}};
        for (String[] c : cases) {
            type(menu, R.id.etNewPassword, c[0]);
            type(menu, R.id.etReTypePassword, c[1]);
            click(field(menu, R.id.btnSubmit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Backend.changePassword stored the new password, so a login with it now succeeds.
        assertEquals(1, backend.answer("userLogin", form("username", "rina", "password", "new1")).getInt("success"));
    }

    @Test
    public void logoutForgetsTheAccountAndReturnsToLogin() throws Exception {
        MainMenu menu = openMenu();
        drawerRow(menu, 12);
        // Confirming empties the local account and property cache, starts MainLogin and finishes
        // the menu.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new DatabaseUser(menu).getAccount().isEmpty());
        assertTrue(new DatabaseProperty(menu).getProperty().isEmpty());
        assertEquals(MainLogin.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
