package com.talvevex.kwrealtysolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.Database.DatabaseTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTestSupport {

    @Test
    public void splashStoresCitiesAndOpensLogin() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainLogin.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, new DatabaseCity(RuntimeEnvironment.getApplication()).getCity().size());
        assertEquals(1, new DatabaseTime(RuntimeEnvironment.getApplication()).getTimeCount());
    }
}
