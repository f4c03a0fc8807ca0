/*
 * Tests MainMenu and the property detail screen against Backend's data. It covers the drawer and
 * the options menu each section sets, the property list and its day-long cache, the city chooser,
 * and SubDetail's text, photos, favourite action and inspection request. Each test starts from
 * openMenu(), or from the same setup done in parts, with the signed-in account in city 1, so
 * counts and titles are those of Backend's data for that city.
 */
package com.talvevex.kwrealtysolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.Database.DatabaseTime;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.fragment.FragmentNews;
import com.talvevex.kwrealtysolo.fragment.FragmentProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMenuTest extends AppTestSupport {

    @Test
    public void drawerOpensFromHomeAndSwitchesSections() throws Exception {
        MainMenu menu = openMenu();
        // The property list is the first section shown, and the drawer starts closed.
        assertTrue(shown(menu) instanceof FragmentProperty);
        assertFalse(menu.findViewById(R.id.menu_frame).isShown());
        // The action bar's home item opens the drawer.
        shadowOf(menu).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(menu.findViewById(R.id.menu_frame).isShown());
        ListView drawer = drawer(menu);
        // Thirteen rows, positions 0 to 12; SectionsTest opens the sections at positions 1 to 12.
        assertEquals(13, drawer.getAdapter().getCount());
        // MainMenu.menu holds the options menu built last, so its items show which actions the
        // current section offers.
        assertNotNull(MainMenu.menu);
        assertNotNull(MainMenu.menu.findItem(R.id.selectCity));

        // Position 9 is news: choosing it closes the drawer, sets the title and rebuilds the
        // options menu with refresh and without the city chooser.
        drawerRow(menu, 9);
        assertTrue(shown(menu) instanceof FragmentNews);
        assertEquals("NEWS", menu.getActionBar().getTitle());
        assertFalse(menu.findViewById(R.id.menu_frame).isShown());
        assertNotNull(MainMenu.menu.findItem(R.id.refresh));
        assertEquals(null, MainMenu.menu.findItem(R.id.selectCity));
        // Position 5, the calculator, leaves the options menu with no items.
        drawerRow(menu, 5);
        assertEquals(0, MainMenu.menu.size());
    }

    @Test
    public void propertiesShowTheCitysListings() throws Exception {
        MainMenu menu = openMenu();
        ListView lv = content(menu);
        // City 1 has four listings. A row title is the listing name followed by its city's name,
        // and the price is shown with thousands separators.
        assertEquals(4, rows(lv));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Rumah Laweyan Solo", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("IDR 850,000,000", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Jual", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void refreshReloadsTheFirstScreensProperties() throws Exception {
        MainMenu menu = openMenu();
        // The cache is emptied and given one unrelated row, so the results below can only come
        // from a new fetch.
        new DatabaseProperty(menu).deleteProperty();
        new DatabaseProperty(menu).addProperty(new ModelEvent("Old", "", "9", "1", "Jual", "1", ""));
        shadowOf(menu).clickMenuItem(R.id.refresh);
        settle();
        assertEquals(4, rows(content(menu)));
        // The cache now starts with the backend's first listing, named without the city suffix
        // that the list row adds.
        assertEquals("Rumah Laweyan", new DatabaseProperty(menu).getProperty().get(0).getName());
    }

    /**
     * The first build finds a stored day in the past, so it fetches again: the cached extra row is
     * replaced and four rows show. The second build on the same day keeps its cached list, so a
     * row added in between makes five.
     */
    @Test
    public void propertiesComeFromTheCacheUntilANewDay() throws Exception {
        storeCities();
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        new DatabaseProperty(app).addProperty(new ModelEvent("Cached", "", "9", "1", "Jual", "1", ""));
        DatabaseTime time = new DatabaseTime(app);
        time.addTime("2001-01-01");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        settle();
        assertEquals(4, rows(content(menu)));
        new DatabaseProperty(app).addProperty(new ModelEvent("Cached", "", "9", "1", "Jual", "1", ""));
        menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        settle();
        assertEquals(5, rows(content(menu)));
        // The stored day is replaced rather than added to, and holds today's date in yyyy-MM-dd
        // form.
        assertEquals(1, time.getTimeCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), time.getTime());
    }

    @Test
    public void selectCityChangesTheAccountAndReloads() throws Exception {
        MainMenu menu = openMenu();
        shadowOf(menu).clickMenuItem(R.id.selectCity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spin = (Spinner) dialog.findViewById(R.id.spinCity);
        // Position 1 is preselected because the account's city is 1. Position 0 is the placeholder
        // and is refused with a toast.
        assertEquals(1, spin.getSelectedItemPosition());
        spin.setSelection(0);
        click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("City must be selected!", ShadowToast.getTextOfLatestToast());
        // Position 2 saves city 2 to the account, closes the dialog and reloads the list with city
        // 2's two listings.
        spin.setSelection(2);
        click(dialog.findViewById(R.id.btnSubmit));
        assertFalse(dialog.isShowing());
        assertEquals("2", new DatabaseUser(menu).getAccount().get(0).getCity());
        assertEquals(2, rows(content(menu)));
        // The adapter's items are ModelEvent objects, whose names lack the city suffix that the
        // rows show.
        assertEquals("Rumah Kaliurang", ((ModelEvent) content(menu).getAdapter().getItem(0)).getName());
    }

    @Test
    public void propertyDetailShowsTextPriceFactsAndPhotos() throws Exception {
        // The detail title has no city suffix, the location shows the city name, and the
        // description starts with the agent and listing id lines.
        SubDetail detail = openRow(openMenu(), 0, SubDetail.MODE_PROPERTY);
        assertEquals("Property Detail", detail.getActionBar().getTitle());
        assertEquals("Rumah Laweyan", text(detail, R.id.tvTitle));
        assertEquals("IDR 850,000,000", text(detail, R.id.tvPrice));
        assertEquals("Solo", text(detail, R.id.tvLocation));
        assertEquals("Laweyan", text(detail, R.id.tvAddress));
        assertTrue(text(detail, R.id.tvDescription).startsWith("Agent Name : Budi Santoso\nID-Listing : SL-101\n"));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // With two photos the pager shows them and the single header picture is hidden.
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, header(detail).getVisibility());

        // A second detail screen built from the same intent is recreated, as on a configuration
        // change. The photo on its pager's first page can be set later than settle() tracks, so
        // waitFor polls until the drawable is there.
        ActivityController<SubDetail> again = Robolectric.buildActivity(SubDetail.class, detail.getIntent()).setup();
        settle();
        again.recreate();
        settle();
        // Searched inside the pager, since the header also has a view with id ivTitle.
        final ImageView photo = (ImageView) again.get().findViewById(R.id.pager).findViewById(R.id.ivTitle);
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void propertyWithoutAPriceListsAndOpens() throws Exception {
        // Switches to city 3 through the chooser; spinner position 3 gives city 3.
        MainMenu menu = openMenu();
        shadowOf(menu).clickMenuItem(R.id.selectCity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinCity)).setSelection(3);
        click(dialog.findViewById(R.id.btnSubmit));
        ListView lv = content(menu);
        // City 3's second listing has no price, so both its row and its detail show an empty price
        // instead of a formatted one.
        assertEquals("", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tvPrice)).getText().toString());
        SubDetail detail = openRow(menu, 1, SubDetail.MODE_PROPERTY);
        assertEquals("Ruko Simpang Lima", text(detail, R.id.tvTitle));
        assertEquals("", text(detail, R.id.tvPrice));
        assertEquals("Pleburan", text(detail, R.id.tvAddress));
    }

    @Test
    public void addToFavoritesSavesOnce() throws Exception {
        SubDetail detail = openRow(openMenu(), 1, SubDetail.MODE_PROPERTY);
        // Adding needs a confirmation; after it, a toast reports success and the property is in
        // the local favourites database.
        shadowOf(detail).clickMenuItem(R.id.addFavorite);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Property has been added to favorite list!", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("Ruko Slamet Riyadi", new DatabaseFavorite(detail).getProperty().get(0).getName());
        // A second add of the same property is refused. Backend.addFavorite answers success 0 for
        // a user and property pair it already holds.
        shadowOf(detail).clickMenuItem(R.id.addFavorite);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Property is exist in your favorite list!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inspectionRequestIsAnEmailToTheAgent() throws Exception {
        SubDetail detail = openRow(openMenu(), 0, SubDetail.MODE_PROPERTY);
        // The action starts a chooser whose EXTRA_INTENT is the ACTION_SEND email, and the agent's
        // address is the second recipient.
        shadowOf(detail).clickMenuItem(R.id.addSchedule);
        Intent email = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("budi@realty.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[1]);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body has the raw price, without the screen's IDR formatting, next to the listing id,
        // title and city.
        assertTrue(body, body.contains("Property ID listing SL-101\nTitle : Rumah Laweyan\nPrice : 850000000\nCity : Solo"));
        // Name, email and phone come from the account stored by signIn.
        assertTrue(body, body.contains("Name : Rina\nEmail: rina@mail.example\nPhone number : 0812"));
    }
}
