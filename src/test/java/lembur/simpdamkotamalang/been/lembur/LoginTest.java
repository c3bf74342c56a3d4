/*
 * Exercises the splash screen's login: success and automatic re-login, form validation, refusals
 * by the server, and the checks that run before the form appears. The base class's @Before starts
 * the API, grants permissions and enables GPS. Each test then changes only what its case needs,
 * such as the server, the network state, the GPS provider or a mock location.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LemburTestBase {
    @Test
    public void rightPasswordOpensDashboardAndNextStartLogsInByItself() throws Exception {
        // login() clears saved preferences so the form is used; the plain splash after it must
        // open the dashboard by itself from what that login saved.
        login("1002", "rahasia2");
        next(splash(), DashboardActivity.class);

        ((Runnable) System.getProperties().remove(ApiServer.RUNNING)).run(); // the server is down
        // With the server stopped by the Runnable stored under ApiServer.RUNNING, automatic login
        // gets the text VolleyErrorHelper gives a NoConnectionError, and the form is shown again.
        SplashActivity down = splash();
        waitFor("no server", () -> "Server tidak dapat dihubungi".equals(snackbar(down)));
        assertEquals(View.VISIBLE, down.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void formRefusesEmptyFieldsAndBadCharactersWithoutSending() throws Exception {
        SplashActivity splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_layout).getVisibility());
        EditText nip = splash.findViewById(R.id.txtNIP), password = splash.findViewById(R.id.txtPassword);
        // Each click stops at the first failing check: empty NIP, then bad characters, then empty
        // password.
        splash.findViewById(R.id.btnLogin).performClick();
        assertEquals("NIP harus diisi", nip.getError().toString());
        // The quote makes the NIP fail the character check.
        nip.setText("1002' OR 1=1");
        splash.findViewById(R.id.btnLogin).performClick();
        assertEquals("Karakter tidak sesuai", nip.getError().toString());
        nip.setText("1002");
        splash.findViewById(R.id.btnLogin).performClick();
        assertNull(nip.getError());
        assertEquals("Password harus diisi", password.getError().toString());
        // No dialog at all means no loading dialog opened, so nothing was sent.
        assertNull("no login was sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordOrDisabledAccountStaysOnForm() throws Exception {
        // A wrong password and a disabled account must produce the same message and keep the form.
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

    @Test
    public void noConnectionGpsOffOrFakeGpsStopsBeforeTheForm() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity offline = splash();
        waitFor("no connection", () -> "Koneksi Internet tidak tersedia".equals(snackbar(offline)));
        // The connection is restored so that only the GPS check fails in the next case.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity gpsOff = splash();
        waitFor("GPS off", () -> "GPS tidak aktif".equals(snackbar(gpsOff)));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fake = new Location(LocationManager.GPS_PROVIDER);
        // A mock location is refused with the same message as GPS off, and the form stays hidden.
        fake.setMock(true);
        shadowOf(locationManager).simulateLocation(fake);
        SplashActivity faked = splash();
        waitFor("fake GPS", () -> "GPS tidak aktif".equals(snackbar(faked)));
        assertEquals(View.GONE, faked.findViewById(R.id.login_layout).getVisibility());
    }
}
