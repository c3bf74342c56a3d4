/*
 * Records one overtime for employee 1002 with a start selfie and a finish selfie at two positions,
 * then follows it through three taps to the tracking map. The taps go from work-order kind to SPK
 * to participant, and next() opens each following screen from the intent it started. The last part
 * fetches the points while no map exists, then checks that onMapReady still places both markers.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DaftarLemburTest extends LemburTestBase {
    @Test
    public void listsStartedOvertimeItsParticipantAndTheirPointsOnTheMap() throws Exception {
        DashboardActivity dashboard = login("1002", "rahasia2");
        // Start and finish positions differ, so the two markers can be told apart below.
        at(-7.97, 112.63);
        selfie(dashboard, 0, R.id.tvStart, "MULAI LEMBUR");
        press("Mulai lembur tercatat", DialogInterface.BUTTON_POSITIVE);
        at(-7.98, 112.64);
        selfie(dashboard, 0, R.id.tvFinish, "SELESAI LEMBUR");
        press("Selesai lembur tercatat", DialogInterface.BUTTON_POSITIVE);

        // A fresh dashboard is built so its lists are fetched again with the recorded selfies.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView kinds = workOrders(dashboard, 2, 1);
        // The count is read from the text drawn in the row's bubble: one overtime of this kind.
        assertEquals("1", bubble(kinds, 0));
        touch(kinds, 0, false);
        DaftarLemburActivity daftar = (DaftarLemburActivity) next(dashboard, DaftarLemburActivity.class);
        RecyclerView spk = list(daftar.getWindow().getDecorView(), R.id.spk, 1);
        assertEquals("SPK-001", text(spk, 0, R.id.tvSPK));
        assertEquals("1 ORANG", text(spk, 0, R.id.tvJumlah));
        assertEquals("Budi Santoso", text(spk, 0, R.id.tvPengajuan));

        touch(spk, 0, false);
        RecyclerView peserta = list(daftar.getWindow().getDecorView(), R.id.peserta, 1);
        assertEquals("Siti Aminah", text(peserta, 0, R.id.tvNama));
        String timeIn = text(peserta, 0, R.id.tvStart), timeOut = text(peserta, 0, R.id.tvFinish);
        // Only the hh:mm:ss shape is checked, since the times come from the clock; they are reused
        // below as the marker titles.
        assertTrue(timeIn.matches("\\d\\d:\\d\\d:\\d\\d") && timeOut.matches("\\d\\d:\\d\\d:\\d\\d"));

        touch(peserta, 0, false);
        TrackingActivity tracking = (TrackingActivity) next(daftar, TrackingActivity.class);
        List<Marker> markers = tracking.map.getMarkers();
        waitFor("2 markers", () -> markers.size() == 2);
        assertEquals("JAM: " + timeIn, markers.get(0).getTitle());
        assertEquals(-7.97, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("JAM: " + timeOut, markers.get(1).getTitle());
        assertEquals(112.64, markers.get(1).getPosition().longitude, 1e-9);

        GoogleMap map = tracking.map;
        // Clearing the map and nulling the field lets the points be fetched again with nothing to
        // draw on.
        map.clear();
        tracking.map = null; // the points come before the map has loaded
        tracking.getTrackingLembur();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the fetch as finished.
        waitFor("points", () -> !loading.isShowing());
        // Handing the map back must draw the points fetched earlier, giving two markers again.
        tracking.onMapReady(map);
        assertEquals(2, markers.size());
    }
}
