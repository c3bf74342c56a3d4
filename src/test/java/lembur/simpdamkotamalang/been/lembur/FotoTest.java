package lembur.simpdamkotamalang.been.lembur;

import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FotoTest extends LemburTestBase {
    /** Taps the row's START or FINISH button, confirms, and takes the selfie on the screen it opens. */
    FotoActivity selfie(DashboardActivity dashboard, int row, int button, String title) throws Exception {
        RecyclerView list = list(dashboard.getWindow().getDecorView(), R.id.SPKLemburView, 2);
        row(list, row).findViewById(button).performClick();
        press("Apakah anda akan SELFIE " + title + " ?", DialogInterface.BUTTON_POSITIVE);
        FotoActivity foto = (FotoActivity) next(dashboard, FotoActivity.class);
        foto.findViewById(R.id.btnFoto).performClick();
        return foto;
    }

    @Test
    public void startSelfieIsSentWithPositionAndItsTimeShowsOnTheRow() throws Exception {
        DashboardActivity dashboard = login("1002", "rahasia2");
        FotoActivity foto = selfie(dashboard, 0, R.id.tvStart, "MULAI LEMBUR");
        waitFor("no position", () -> "Lokasi GPS belum ditemukan, coba lagi".equals(snackbar(foto)));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.97);
        location.setLongitude(112.63);
        shadowOf(locationManager).simulateLocation(location);
        foto.findViewById(R.id.btnFoto).performClick();
        press("Mulai lembur tercatat", DialogInterface.BUTTON_POSITIVE);
        assertTrue(foto.isFinishing());

        DashboardActivity back = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = list(back.getWindow().getDecorView(), R.id.SPKLemburView, 2);
        assertTrue(text(list, 0, R.id.tvStart).matches("\\d\\d:\\d\\d:\\d\\d"));

        FotoActivity finish = selfie(back, 1, R.id.tvFinish, "SELESAI LEMBUR");
        press("Lembur belum dimulai", DialogInterface.BUTTON_POSITIVE);
        assertFalse(finish.isFinishing());
    }
}
