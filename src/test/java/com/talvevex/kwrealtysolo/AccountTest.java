/*
 * Robolectric tests of the account screens, answered by the backend field: the splash screen,
 * login, forgotten password, registration and the exit prompt. Each test builds a screen, drives
 * it with the AppTestSupport helpers touch, click and clickDialogButton, and then checks three
 * things. These are the latest toast, the rows that DatabaseUser and the other stores hold, and
 * which activity nextStarted reports. Preparing calls such as signIn and storeCities run before
 * the screen under test is built.
 */
package com.talvevex.kwrealtysolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.Database.DatabaseTime;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.model.ModelUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

public class AccountTest extends AppTestSupport {

    /**
     * Reads the account rows directly from the app's database, so the assertions see exactly what
     * the screens stored.
     */
    private List<ModelUser> account() {
        return new DatabaseUser(RuntimeEnvironment.getApplication()).getAccount();
    }

    @Test
    public void splashStoresCitiesAndOpensLogin() throws Exception {
        // setup brings the activity to the resumed, visible state. The splash opens its next
        // screen later, which is why waitFor keeps polling nextStarted.
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final Intent[] next = new Intent[1];
        // The lambda both saves the intent and ends the wait, so afterwards next[0] holds the
        // intent that was started.
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainLogin.class.getName(), next[0].getComponent().getClassName());
        // Index 1 is the second stored city, so at least two cities were saved, in order.
        assertEquals("Yogyakarta", new DatabaseCity(RuntimeEnvironment.getApplication()).getCity().get(1).getName());
        // A count of 1 shows the day was recorded exactly once.
        assertEquals(1, new DatabaseTime(RuntimeEnvironment.getApplication()).getTimeCount());
    }

    @Test
    public void splashOpensMainMenuForStoredAccount() throws Exception {
        // With an account already stored, the splash opens the main menu instead of the login
        // screen.
        signIn();
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainMenu.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * Builds a fresh login screen, fills both fields and presses the button; the result is read
     * afterwards from the toast and from nextStarted.
     */
    private MainLogin login(String user, String password) {
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        login.etUser.setText(user);
        login.etPass.setText(password);
        touch(login.btnLogin);
        return login;
    }

    @Test
    public void loginStoresAccountAndOpensMainMenu() throws Exception {
        // The backend is given an account whose e-mail matches the text typed below. The stored
        // username is then that typed e-mail, not the backend's "rina"; City_ID 2 becomes the
        // stored city, and the stored user id comes back as 1.
        backend.answer("addUser", form("name", "Rina", "email", "rina@mail.example", "password", "secret",
                "username", "rina", "City_ID", "2", "contact", "0812", "address", "Jl. Kaliurang"));
        MainLogin login = login("rina@mail.example", "secret");
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        ModelUser user = account().get(0);
        assertEquals("rina@mail.example", user.getUsername());
        assertEquals("2", user.getCity());
        assertEquals("1", user.getUserid());
        assertEquals(MainMenu.class.getName(), nextStarted(login).getComponent().getClassName());
        // isFinishing shows that the login screen closed itself after opening the main menu.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        // Each call builds a new screen, so each toast belongs to exactly one attempt.
        login("", "secret");
        assertEquals("Username cannot be empty", ShadowToast.getTextOfLatestToast());
        login("rina", "");
        assertEquals("Password cannot be empty", ShadowToast.getTextOfLatestToast());
        // signIn runs before the wrong-password attempt, so that refusal concerns a known user
        // with a bad password.
        signIn();
        MainLogin login = login("rina", "wrong");
        assertEquals("Login Failed!\nInvalid Username/password", ShadowToast.getTextOfLatestToast());
        // No started activity means the refused login stays on its screen.
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void loginWithoutAnswerSaysNoInternetConnection() {
        // With the backend stopped, the request gets no answer, JSONParser returns null and the
        // screen reports no connection.
        backend.stop();
        MainLogin login = login("rina", "secret");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(login));
    }

    private void forgotPassword(MainLogin login, String email) {
        touch(login.tvForgot);
        // Touching the text opens the dialog, so getLatestDialog returns that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
        click(dialog.findViewById(R.id.btnSubmit));
    }

    @Test
    public void forgottenPasswordIsSentOnlyToKnownEmail() throws Exception {
        signIn();
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        // Three submissions on one screen: an empty field, a known e-mail and an unknown one, each
        // through a freshly opened dialog.
        forgotPassword(login, "");
        assertEquals("Email cannot be null", ShadowToast.getTextOfLatestToast());
        forgotPassword(login, "rina@mail.example");
        assertEquals("Your password has been sent to E-mail. Please check your E-mail", ShadowToast.getTextOfLatestToast());
        forgotPassword(login, "nobody@mail.example");
        assertEquals("Failed sent E-mail", ShadowToast.getTextOfLatestToast());
        // Checks that the forgotPassword address appears in Backend.OPENED.
        assertTrue(Backend.OPENED.contains("https://backend.example/property/Api/forgotPassword/"));
    }

    /**
     * Fills every register field, selects the spinner row at index city and presses sign up; the
     * address is the same in every call.
     */
    private MainRegister register(String name, String email, String pass, String retype, String mobile, int city) {
        MainRegister register = Robolectric.buildActivity(MainRegister.class).setup().get();
        register.etName.setText(name);
        register.etEmail.setText(email);
        register.etPass.setText(pass);
        register.etRetypePass.setText(retype);
        register.etMobile.setText(mobile);
        register.etAddress.setText("Jl. Pemuda 3");
        register.spinCity.setSelection(city);
        touch(register.btnSignUp);
        return register;
    }

    @Test
    public void registerStoresAccountAndOpensMainMenu() {
        // Cities are stored first so that the city spinner has rows to select.
        storeCities();
        MainRegister register = Robolectric.buildActivity(MainRegister.class).setup().get();
        // Focusing the date field opens the date picker, which then becomes the latest dialog.
        register.etDOB.requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here: 4 is May, which is why the field reads 1990-05-07 after
        // OK.
        picker.updateDate(1990, 4, 7);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990-05-07", register.etDOB.getText().toString());

        // Selecting spinner row 3 stores city "3" on the account.
        register = register("Rina", "rina@mail.example", "secret", "secret", "0812", 3);
        assertEquals("Register Success!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", account().get(0).getCity());
        assertEquals("rina@mail.example", account().get(0).getUsername());
        assertEquals(MainMenu.class.getName(), nextStarted(register).getComponent().getClassName());

        // The same e-mail a second time is refused, even with another password and another city.
        register("Rina", "rina@mail.example", "other", "other", "0812", 1);
        assertEquals("Register Failed! Username or Email already exist!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRefusesIncompleteForms() {
        storeCities();
        // The columns are password, retype, e-mail, mobile, spinner row and expected toast. Each
        // row breaks a single rule, and spinner row 0 counts as no city selected.
        String[][] cases = {
                {"", "secret", "a@b.example", "0812", "1", "Password cannot be empty"},
                {"secret", "", "a@b.example", "0812", "1", "Retype password cannot be empty"},
                {"secret", "secret", "", "0812", "1", "Email cannot be empty"},
                {"secret", "secret", "a@b.example", "", "1", "Mobile phone cannot be empty"},
                {"secret", "secret", "a@b.example", "0812", "0", "City must be selected"},
                {"secret", "other", "a@b.example", "0812", "1", "Password not same"},
                {"secret", "secret", "a.b.example", "0812", "1", "Format email is wrong"}};
        for (String[] c : cases) {
            // The columns are mapped out of order: c[2] is the e-mail, and c[0] and c[1] are the
            // two passwords.
            MainRegister register = register("Rina", c[2], c[0], c[1], c[3], Integer.parseInt(c[4]));
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextStarted(register));
        }
        // None of the refused forms may leave an account stored.
        assertTrue(account().isEmpty());
    }

    @Test
    public void backOnLoginAsksBeforeLeaving() {
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        // Back does not close the screen directly but shows the exit prompt; No keeps the screen
        // open and Yes finishes it.
        login.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(login.isFinishing());
        login.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }
}
