package lembur.simpdamkotamalang.been.lembur;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user would, against the API stand-in seeded afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class LemburTestBase {
    Application app;
    LocationManager locationManager;

    @Before
    public void startApi() throws Exception {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Lets the main looper run until the condition holds, for 10 s at most. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the form, as on a phone with no saved account, and returns the dashboard it opens. */
    DashboardActivity login(String nip, String password) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit(); // else it signs in by itself
        SplashActivity splash = splash();
        type(splash, R.id.txtNIP, nip);
        type(splash, R.id.txtPassword, password);
        splash.findViewById(R.id.btnLogin).performClick();
        return (DashboardActivity) next(splash, DashboardActivity.class);
    }

    /** Waits for the activity that from starts, and starts it as the system would. */
    static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row's START or FINISH button, confirms, and takes the selfie on the screen it opens. */
    static FotoActivity selfie(DashboardActivity dashboard, int row, int button, String title) throws Exception {
        RecyclerView list = list(dashboard.getWindow().getDecorView(), R.id.SPKLemburView, 2);
        row(list, row).findViewById(button).performClick();
        press("Apakah anda akan SELFIE " + title + " ?", DialogInterface.BUTTON_POSITIVE);
        FotoActivity foto = (FotoActivity) next(dashboard, FotoActivity.class);
        foto.findViewById(R.id.btnFoto).performClick();
        return foto;
    }

    /** Puts the phone's GPS position here. */
    void at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(location);
    }

    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static AlertDialog dialog(String message) throws Exception {
        waitFor("dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(String message, int button) throws Exception {
        dialog(message).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to show rows rows of data. */
    static RecyclerView list(View parent, int id, int rows) throws Exception {
        RecyclerView list = parent.findViewById(id);
        waitFor(rows + " rows", () -> list.getAdapter() != null && !(list.getAdapter() instanceof EmptyRecyclerViewAdapter2)
                && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Waits for the list's empty-list row and returns its message. */
    static String empty(View parent, int id) throws Exception {
        RecyclerView list = parent.findViewById(id);
        waitFor("empty row", () -> list.getAdapter() instanceof EmptyRecyclerViewAdapter2 && list.getChildCount() > 0);
        return text(list, 0, R.id.tvMessage);
    }

    /** Shows the dashboard's page and returns its view. */
    static View page(DashboardActivity dashboard, int page) {
        ((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        String tag = "android:switcher:" + R.id.pager + ":" + page; // as FragmentPagerAdapter names its pages
        return dashboard.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Waits for the work-order kinds on the dashboard's page. */
    static RecyclerView workOrders(DashboardActivity dashboard, int page, int rows) throws Exception {
        return list(page(dashboard, page), R.id.workOrder, rows);
    }

    /** The count drawn in the row's bubble. */
    static String bubble(RecyclerView list, int row) throws Exception {
        Drawable drawable = ((ImageView) row(list, row).findViewById(R.id.tvJumlah)).getDrawable();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    /** Scrolls the row into view and returns it. */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int row, int id) throws Exception {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /** Touches the row as a finger would: a tap or a press held for a second, then a pause. */
    static void touch(RecyclerView list, int row, boolean hold) throws Exception {
        View child = row(list, row);
        float x = child.getLeft() + 5, y = Math.max(child.getTop(), 0) + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }
}
