/*
 * Base for the app's Robolectric tests. Before each test it sends the app's AsyncTask work to one
 * background thread that counts unfinished tasks, starts a new Backend HTTP server that the app's
 * URLs reach, and resets static state in MainMenu and GlobalObject that an earlier test may have
 * left. Helpers that act on the UI call settle() afterwards, so a test sees the results of the
 * work its action started before it asserts. The fixture helpers store cities and a signed-in
 * account in the app's databases and only then build MainMenu.
 */
package com.talvevex.kwrealtysolo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.model.ModelCity;
import com.talvevex.kwrealtysolo.model.ModelUser;
import com.talvevex.kwrealtysolo.others.GlobalObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Backend;

/** Starts the backend stand-in for each test and lets the app's background work finish. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /** The values MainMenu declares, read before any test changes them. */
    private static final int TYPE = MainMenu.TYPE, TYPE_MENU = MainMenu.TYPE_MENU;
    /** Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, and counts those not done. */
    private static final ExecutorService TASKS = Executors.newSingleThreadExecutor();
    /**
     * Raised when a task is handed to TASKS and lowered in a finally block after it runs, so a
     * task that throws still counts as done. settle() treats zero as no background work left.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * A fresh server for each test, so users and favourites registered in one test are gone in the
     * next.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Replaces the executor that Robolectric's paused-looper AsyncTask shadow uses for
        // background work. doInBackground then runs on the TASKS thread, and results posted back
        // to the main looper wait until settle() idles it.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            // Counted at submission, not when the task starts, so settle() can never see zero
            // between execute and the start of the task.
            PENDING.incrementAndGet();
            TASKS.execute(() -> {
                try {
                    command.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
        // Backend.start() also clears Backend.OPENED, so URL checks see only this test's requests.
        backend = Backend.start();
        // These statics keep whatever an earlier test in the same sandbox set. They are put back
        // to the values read when this class loaded, and the options menu reference is dropped
        // until MainMenu builds a new one.
        MainMenu.TYPE = TYPE;
        MainMenu.TYPE_MENU = TYPE_MENU;
        MainMenu.menu = null;
        // The nearby results list is static too, and would otherwise carry rows over from another
        // test.
        GlobalObject.listNearby.clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the app's AsyncTasks are done and nothing is left to do. */
    protected static void settle() {
        // Twenty seconds in all; work that never finishes fails the test with the AssertionError
        // below rather than hanging it.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Runs everything already queued on the main looper, including results that finished
            // background tasks posted there.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling. A task posts its result inside command.run, before PENDING
            // drops, so once PENDING is zero any result is already queued and isIdle reports it.
            // Both conditions must hold in the same round.
            if (PENDING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
                return;
            sleep(10);
        }
        throw new AssertionError("background work did not finish");
    }

    /**
     * Polls a condition that settle() alone does not wait for, settling and pausing between
     * checks; an example is a view that is filled in after the tracked AsyncTasks are done.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // The deadline is checked only after a failed check, so one more settle() of up to
            // twenty seconds can run before the error.
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("waited in vain");
            settle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The lift of a finger, which the app's touch listeners act on. */
    protected static void touch(View view) {
        // Sends only an ACTION_UP at 0,0 with times 0, with no ACTION_DOWN before it, so it suits
        // listeners that read the event's action themselves.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    protected static void click(View view) {
        // The click listener runs on this thread; settle() then finishes any AsyncTask it started.
        view.performClick();
        settle();
    }

    /**
     * Presses a button, given as a DialogInterface constant such as BUTTON_POSITIVE, on the dialog
     * shown last. That dialog must be an AlertDialog or the cast fails.
     */
    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The cities, as the splash screen stores them from the backend. */
    protected static void storeCities() {
        // Ids 1 to 3 are the City_ID values used by signIn and by the tests' city spinners, where
        // position n selects city n.
        DatabaseCity city = new DatabaseCity(RuntimeEnvironment.getApplication());
        city.addCity(new ModelCity("1", "Solo"));
        city.addCity(new ModelCity("2", "Yogyakarta"));
        city.addCity(new ModelCity("3", "Semarang"));
    }

    /**
     * Arguments alternate name and value. An odd count throws ArrayIndexOutOfBoundsException on
     * the last name, and a repeated name keeps its last value.
     */
    protected Map<String, String> form(String... namesAndValues) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        return form;
    }

    /** A user the backend knows and the app has stored as signed in, as after logging in. */
    protected void signIn() throws Exception {
        // Registers through Backend.answer directly, without HTTP, so the backend knows the
        // account before the app first asks.
        backend.answer("addUser", form("name", "Rina", "address", "Jl. Slamet Riyadi 1", "City_ID", "1",
                "contact", "0812", "email", "rina@mail.example", "password", "secret", "username", "rina"));
        // Read from the login answer, because Backend assigns user ids from a counter when a user
        // is added.
        String id = backend.answer("userLogin", form("username", "rina", "password", "secret"))
                .getJSONObject("user").getString("User_ID");
        // The local row repeats the city, name, contact, address and email given to the backend,
        // so the app's stored account agrees with what the backend answers.
        new DatabaseUser(RuntimeEnvironment.getApplication())
                .addAccount(new ModelUser("rina@mail.example", "1", "Rina", "0812", "Jl. Slamet Riyadi 1", id));
    }

    protected static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    protected MainMenu openMenu() throws Exception {
        storeCities();
        signIn();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        settle();
        return menu;
    }

    protected static ListView drawer(MainMenu menu) {
        // Both the drawer and the content frame hold a ListView with id lv, so the search starts
        // from the frame to get the right one.
        return (ListView) menu.findViewById(R.id.menu_frame).findViewById(R.id.lv);
    }

    protected static ListView content(MainMenu menu) {
        return (ListView) menu.findViewById(R.id.content_frame).findViewById(R.id.lv);
    }

    protected static void drawerRow(MainMenu menu, int position) {
        // The item click gets no view, and an id equal to the position.
        drawer(menu).performItemClick(null, position, position);
        settle();
    }

    protected static Fragment shown(MainMenu menu) {
        return menu.getFm().findFragmentById(R.id.content_frame);
    }

    /** Taps a row of the section's list and opens the detail screen that the tap starts. */
    protected SubDetail openRow(MainMenu menu, int position, int mode) {
        ListView lv = content(menu);
        // The tap only records the started activity; Robolectric does not launch it, so the detail
        // screen is built below from that intent.
        lv.performItemClick(null, position, position);
        Intent intent = nextStarted(menu);
        assertEquals(mode, intent.getIntExtra("mode", 0));
        SubDetail detail = Robolectric.buildActivity(SubDetail.class, intent).setup().get();
        settle();
        return detail;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The header picture: the photo pager's pages have views with the same id. */
    protected static View header(SubDetail detail) {
        // Relies on the header picture being the second child of the view with id top.
        return ((ViewGroup) detail.findViewById(R.id.top)).getChildAt(1);
    }
}
