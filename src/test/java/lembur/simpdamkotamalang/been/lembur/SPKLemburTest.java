/*
 * Searches the SPK picker as employee 1002. A keyword under four characters is refused and the
 * list is kept, and a keyword with no match shows the empty row. An SPK the employee already holds
 * is refused. A new one is saved and then appears last in the dashboard's overtime list.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SPKLemburTest extends LemburTestBase {
    @Test
    public void searchesPicksAndFindsTheSpkInTheOvertimeList() throws Exception {
        DashboardActivity dashboard = login("1002", "rahasia2");
        dashboard.findViewById(R.id.btnSPK).performClick();
        SPKLemburActivity activity = (SPKLemburActivity) next(dashboard, SPKLemburActivity.class);
        // Four SPKs are listed before any search.
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.spk, 4);

        type(activity, R.id.etCari, "Kaw");
        activity.findViewById(R.id.btnCari).performClick();
        waitFor("snackbar", () -> "Minimal Kata Kunci Pencarian 4 Karakter".equals(snackbar(activity)));
        // The refusal leaves all four rows in place.
        assertEquals(4, list.getAdapter().getItemCount());

        type(activity, R.id.etCari, "zzzz");
        activity.findViewById(R.id.btnCari).performClick();
        waitFor("no match", () -> "Data tidak ditemukan".equals(snackbar(activity)));
        assertEquals("Pencarian SPK Work Order dengan kata Kunci NO SPK atau Isi Work Order",
                empty(activity.getWindow().getDecorView(), R.id.spk));
        touch(list, 0, false); // the empty row picks nothing

        type(activity, R.id.etCari, "ijen");
        activity.findViewById(R.id.btnCari).performClick();
        // list() waits until the empty-row adapter is replaced by one with a single data row.
        list(activity.getWindow().getDecorView(), R.id.spk, 1);
        assertEquals("SPK-001", text(list, 0, R.id.tvSPK));
        touch(list, 0, false);
        press("Apakah anda yakin memilih SPK ini ?", DialogInterface.BUTTON_POSITIVE);
        // SPK-001 is already on this employee's overtime list, so choosing it is refused.
        waitFor("refusal", () -> "Pegawai 1002 sudah ada di SPK SPK-001".equals(snackbar(activity)));

        type(activity, R.id.etCari, "Kawi");
        activity.findViewById(R.id.btnCari).performClick();
        list(activity.getWindow().getDecorView(), R.id.spk, 1);
        assertEquals("SPK-002", text(list, 0, R.id.tvSPK));
        assertEquals("WO-102", text(list, 0, R.id.tvNOORDER));
        touch(list, 0, false);
        press("Apakah anda yakin memilih SPK ini ?", DialogInterface.BUTTON_POSITIVE);
        press("SPK Berhasil disimpan", DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the picker.
        assertTrue(activity.isFinishing());

        DashboardActivity back = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The list grows from two rows to three, with the picked SPK last at index 2.
        RecyclerView lembur = list(back.getWindow().getDecorView(), R.id.SPKLemburView, 3);
        assertEquals("SPK-002", text(lembur, 2, R.id.tvSPK));
    }
}
