/*
 * Takes the start selfie for row 0 twice. Without a GPS fix it is refused by snackbar, and with a
 * position it records the start and closes the screen. A finish selfie on row 1, whose overtime
 * was never started, is refused by dialog and leaves the screen open.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoTest extends LemburTestBase {
    @Test
    public void startSelfieIsSentWithPositionAndItsTimeShowsOnTheRow() throws Exception {
        DashboardActivity dashboard = login("1002", "rahasia2");
        FotoActivity foto = selfie(dashboard, 0, R.id.tvStart, "MULAI LEMBUR");
        waitFor("no position", () -> "Lokasi GPS belum ditemukan, coba lagi".equals(snackbar(foto)));

        at(-7.97, 112.63);
        foto.findViewById(R.id.btnFoto).performClick();
        press("Mulai lembur tercatat", DialogInterface.BUTTON_POSITIVE);
        assertTrue(foto.isFinishing());

        DashboardActivity back = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = list(back.getWindow().getDecorView(), R.id.SPKLemburView, 2);
        // The row's START label is replaced by the recorded time in hh:mm:ss form.
        assertTrue(text(list, 0, R.id.tvStart).matches("\\d\\d:\\d\\d:\\d\\d"));

        FotoActivity finish = selfie(back, 1, R.id.tvFinish, "SELESAI LEMBUR");
        press("Lembur belum dimulai", DialogInterface.BUTTON_POSITIVE);
        assertFalse(finish.isFinishing());
    }
}
