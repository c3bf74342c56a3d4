/*
 * Logs in as employee 1001, opens the work-order kind with two SPKs, and adds an officer to the
 * second one through the autocomplete field. Adding the same officer again must be refused with a
 * snackbar. Logging in as that officer, 1003, then shows the SPK in their own overtime list.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DistribusiLemburTest extends LemburTestBase {
    /**
     * Types part of a name, waits until filtering leaves exactly one suggestion, and commits it as
     * if it were picked from the drop-down.
     */
    void addOfficer(DistribusiLemburActivity activity, String name) throws Exception {
        AutoCompleteTextView etPetugas = activity.findViewById(R.id.etPetugas);
        // Waiting for a non-null adapter keeps the text from being typed before there is anything
        // to filter.
        waitFor("officer list", () -> etPetugas.getAdapter() != null);
        etPetugas.setText(name);
        waitFor("suggestion", () -> etPetugas.getAdapter().getCount() == 1);
        etPetugas.showDropDown(); // Robolectric gives the window no focus back after a dialog
        shadowOf(Looper.getMainLooper()).idle();
        // Completion position 0 is the single suggestion; with more matches the wait above would
        // already have timed out.
        etPetugas.onCommitCompletion(new CompletionInfo(0, 0, null));
    }

    @Test
    public void countsKindsAndAddsAnOfficerWhoThenHasTheSpk() throws Exception {
        DashboardActivity dashboard = login("1001", "rahasia1");
        RecyclerView kinds = workOrders(dashboard, 1, 3);
        assertEquals("Perbaikan Pipa Bocor", text(kinds, 0, R.id.tvWorkOrder));
        assertEquals("2", bubble(kinds, 0));
        assertEquals("1", bubble(kinds, 1));

        touch(kinds, 0, false);
        DistribusiLemburActivity activity = (DistribusiLemburActivity) next(dashboard, DistribusiLemburActivity.class);
        RecyclerView spk = list(activity.getWindow().getDecorView(), R.id.spk, 2);
        assertEquals("SPK-002", text(spk, 1, R.id.tvSPK));
        touch(spk, 1, false);
        addOfficer(activity, "agu");
        RecyclerView petugas = list(activity.getWindow().getDecorView(), R.id.petugas, 1);
        assertEquals("Agus Salim", text(petugas, 0, R.id.tvNama));
        assertEquals("Budi Santoso", text(petugas, 0, R.id.tvVerificator));
        // "Agus" filters to the same single officer as "agu", so this repeats the first addition.
        addOfficer(activity, "Agus");
        waitFor("refusal", () -> "Pegawai 1003 sudah ada di SPK SPK-002".equals(snackbar(activity)));

        RecyclerView lembur = list(login("1003", "rahasia3").getWindow().getDecorView(), R.id.SPKLemburView, 1);
        assertEquals("SPK-002", text(lembur, 0, R.id.tvSPK));
    }
}
