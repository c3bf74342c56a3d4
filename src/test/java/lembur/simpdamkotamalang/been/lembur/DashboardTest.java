/*
 * Checks the dashboard's overtime SPK list for two employees. The employee with two SPKs must see
 * them, a matching count label and badge broadcast, and must be able to remove one by long press.
 * The employee with none gets empty rows on both the SPK list and the work-order page.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends LemburTestBase {
    @Test
    public void listsOvertimeSpksWithCountAndDeletesOneByLongPress() throws Exception {
        DashboardActivity dashboard = login("1002", "rahasia2");
        // list() waits until the adapter holds exactly two data rows, so an empty or stale list
        // fails by timeout.
        RecyclerView list = list(dashboard.getWindow().getDecorView(), R.id.SPKLemburView, 2);
        assertEquals("SPK-001", text(list, 0, R.id.tvSPK));
        assertEquals("Perbaikan Pipa Bocor", text(list, 0, R.id.tvJenis));
        assertEquals("START", text(list, 0, R.id.tvStart));
        assertEquals("SPK-003", text(list, 1, R.id.tvSPK));
        assertTrue(((TextView) dashboard.findViewById(R.id.tvJmlLembur)).getText().toString().endsWith(": 2"));
        // The last broadcast sent is taken as the badge update, and its badge_count must equal the
        // two SPKs.
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(2, badge.getIntExtra("badge_count", -1));

        // Passing true holds the touch for a second so it counts as a long press, which asks to
        // delete the row.
        touch(list, 0, true);
        press("Apakah anda yakin menghapus SPK ini ?", DialogInterface.BUTTON_POSITIVE);
        press("SPK SPK-001 dihapus dari daftar lembur", DialogInterface.BUTTON_POSITIVE);
        // The same RecyclerView is reused, and the remaining SPK moves up to row 0.
        list(dashboard.getWindow().getDecorView(), R.id.SPKLemburView, 1);
        assertEquals("SPK-003", text(list, 0, R.id.tvSPK));
    }

    @Test
    public void employeeWithoutOvertimeSeesEmptyRow() throws Exception {
        DashboardActivity dashboard = login("1003", "rahasia3");
        assertEquals("Data Lembur tidak ditemukan", empty(dashboard.getWindow().getDecorView(), R.id.SPKLemburView));

        View daftar = page(dashboard, 2);
        assertEquals("Jenis Order Tidak Ditemukan", empty(daftar, R.id.workOrder));
        // Tapping the empty-list row must start no activity.
        touch(daftar.findViewById(R.id.workOrder), 0, false);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
