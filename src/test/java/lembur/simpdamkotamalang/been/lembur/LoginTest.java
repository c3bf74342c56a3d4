package lembur.simpdamkotamalang.been.lembur;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LemburTestBase {
    @Test
    public void rightPasswordOpensDashboardAndNextStartLogsInByItself() throws Exception {
        login("1002", "rahasia2");
        next(splash(), DashboardActivity.class);
    }

    @Test
    public void formRefusesEmptyFieldsAndBadCharactersWithoutSending() throws Exception {
        SplashActivity splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_layout).getVisibility());
        EditText nip = splash.findViewById(R.id.txtNIP), password = splash.findViewById(R.id.txtPassword);
        splash.findViewById(R.id.btnLogin).performClick();
        assertEquals("NIP harus diisi", nip.getError().toString());
        nip.setText("1002' OR 1=1");
        splash.findViewById(R.id.btnLogin).performClick();
        assertEquals("Karakter tidak sesuai", nip.getError().toString());
        nip.setText("1002");
        splash.findViewById(R.id.btnLogin).performClick();
        assertNull(nip.getError());
        assertEquals("Password harus diisi", password.getError().toString());
        waitFor("nothing sent", () -> true);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordOrDisabledAccountStaysOnForm() throws Exception {
        for (String[] account : new String[][]{{"1002", "salah"}, {"1004", "rahasia4"}}) {
            SplashActivity splash = splash();
            type(splash, R.id.txtNIP, account[0]);
            type(splash, R.id.txtPassword, account[1]);
            splash.findViewById(R.id.btnLogin).performClick();
            waitFor("refusal", () -> "NIP atau Passwod Salah".equals(snackbar(splash)));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.login_layout).getVisibility());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
