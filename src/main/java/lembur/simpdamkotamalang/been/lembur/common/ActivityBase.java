package lembur.simpdamkotamalang.been.lembur.common;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.androidhiddencamera.HiddenCameraActivity;

import java.io.File;

import lembur.simpdamkotamalang.been.lembur.constant.Constants;
import lembur.simpdamkotamalang.been.lembur.util.FontsOverride;

public class ActivityBase extends HiddenCameraActivity implements Constants{
  public static final String TAG = "ActivityBase";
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

  protected void initpDialog(String text) {
    pDialog = new ProgressDialog(this);
    pDialog.setMessage(text);
    pDialog.setCancelable(false);

  }

  /**
   * Method tampil dialog progress.
   */
  protected void showpDialog() {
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

  @Override
  public void onImageCapture(@NonNull File imageFile) {

  }

  @Override
  public void onCameraError(int errorCode) {

  }
}
