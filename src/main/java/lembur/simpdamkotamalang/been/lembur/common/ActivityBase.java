/*
 * Base activity for screens that need a blocking progress dialog and POST calls through the app's
 * Volley queue. onCreate builds the default dialog and replaces the DEFAULT and SERIF typefaces
 * with a bundled font. Subclasses call showpDialog before a request and hidepDialog in their
 * response handling, while post hides the dialog itself on errors. Constants is implemented so
 * subclasses can use the endpoint names without qualifying them.
 */
package lembur.simpdamkotamalang.been.lembur.common;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidhiddencamera.HiddenCameraActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.constant.Constants;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.FontsOverride;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONObject;

public class ActivityBase extends HiddenCameraActivity implements Constants{
  public static final String TAG = "ActivityBase";
  /**
   * Created in onCreate and replaced by either initpDialog overload; show and hide act on
   * whichever instance was built last.
   */
  private ProgressDialog pDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initpDialog();
    FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/RobotoCondensed-Regular.ttf");
    FontsOverride.setDefaultFont(this, "SERIF", "fonts/RobotoCondensed-Regular.ttf");
  }

  /**
   * Method initiate dialog progress.
   */
  protected void initpDialog() {
    pDialog = new ProgressDialog(this);
    pDialog.setMessage("Please Wait...");
    pDialog.setCancelable(false);

  }

  /**
   * If the old dialog is still showing when this replaces pDialog, hidepDialog can no longer reach
   * it, so call this before showing.
   */
  protected void initpDialog(String text) {
    pDialog = new ProgressDialog(this);
    pDialog.setMessage(text);
    pDialog.setCancelable(false);

  }

  /**
   * Method tampil dialog progress.
   */
  protected void showpDialog() {
    // An exception from isShowing or show is printed and swallowed, not rethrown.
    try {
      if (!pDialog.isShowing())
        pDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

    pDialog.getButton(ProgressDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    pDialog.getButton(ProgressDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    pDialog.getButton(ProgressDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
  }

  /**
   * Method untuk hide dialog progress.
   */
  protected void hidepDialog() {
    try {
      if (pDialog.isShowing())
        pDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the form fields, given as name, value, name, value..., to url; a failure hides the
   * progress dialog and shows its message.
   */
  protected void post(String url, Response.Listener<JSONObject> listener, String... fields) {
    Map<String, String> params = new HashMap<String, String>();
    // Fields are read in pairs. post(url, l, "nip", "123", "jenis", "0") yields {nip=123,
    // jenis=0}. An odd count makes fields[i + 1] throw ArrayIndexOutOfBoundsException, and a
    // repeated name keeps its last value.
    for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
    CustomRequest jsonReq = new CustomRequest(Request.Method.POST, url, params, listener,
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // Only failures hide the dialog here; on success the caller's listener has to call
                // hidepDialog.
                hidepDialog();
                alert(VolleyErrorHelper.getMessage(error, ActivityBase.this));
              }
            });
    // 10 second timeout and zero retries, so each POST is attempted once.
    jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    App.getInstance().addToRequestQueue(jsonReq);
  }

  protected void alert(String message) {
    // Anchored to the activity's content root, so it works with any subclass layout.
    ColoredSnackBar.alert(Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)).show();
  }

  @Override
  public void onImageCapture(@NonNull File imageFile) {

  }

  @Override
  public void onCameraError(int errorCode) {

  }
}
