/*
 * Entry screen that adds a launcher shortcut on first run, asks for camera, storage and location
 * permissions, then checks network and GPS before signing in. Once permissions are granted it
 * creates a "Lembur" folder and calls init; init checks connectivity and hands over to cekGPS.
 * cekGPS signs in at once with the stored username and password if a username is saved, otherwise
 * it reveals the NIP/password form. signin posts the credentials; when App accepts the reply and
 * the account state is enabled, it opens DashboardActivity and clears the task. The fields nip and
 * password are shared by the form checks, the stored-credential path and the request parameters.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.master.permissionhelper.PermissionHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.Helper;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONObject;

public class SplashActivity extends ActivityBase {
    private EditText txtNip;
    private EditText txtPassword;
    private Button btnLogin;
    private LinearLayout login;
    private RelativeLayout splash;
    private String password;
    private String nip;

    public SharedPreferences appPreferences;
    /**
     * Mirrors the "isLemburInstalled" preference, which is false until the shortcut broadcast has
     * been sent once.
     */
    boolean isAppInstalled = false;

    PermissionHelper permissionHelper;
    String versi, versiServer, apk, appURL;
    public TextView txtVer;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the flag from default SharedPreferences; on a fresh install it defaults to false.
        isAppInstalled = appPreferences.getBoolean("isLemburInstalled", false);

        if (isAppInstalled == false) {
            Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);

            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.aplikasi));
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                            R.mipmap.ic_launcher));
            // Asks the launcher for a home-screen shortcut that reopens this screen, using the
            // launcher's install-shortcut broadcast action.
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);

            SharedPreferences.Editor editor = appPreferences.edit();
            editor.putBoolean("isLemburInstalled", true);
            // Setting the flag right after the broadcast means the shortcut is requested only
            // once, until the app's preferences are cleared. commit() writes synchronously.
            editor.commit();
        }

        txtNip = (EditText) findViewById(R.id.txtNIP);
        // Starts from the stored username. The login button and cekGPS both overwrite nip before
        // signin reads it.
        nip =  App.getInstance().getUsername();
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtVer = (TextView) findViewById(R.id.app_ver);
        login = (LinearLayout) findViewById(R.id.login_layout);
        splash = (RelativeLayout) findViewById(R.id.splash_layout);

        try {
            // Shows the installed versionName. If the lookup fails, the version label keeps its
            // layout text.
            versi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            txtVer.setText("Versi " + versi);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nip = txtNip.getText().toString();
                password = txtPassword.getText().toString();
                // The && short-circuits, so password errors are only checked and shown once the
                // NIP passes.
                if(checkUsername()&& checkPassword()){
                    signin();
                }
            }
        });

        // Request code 100 ties the system's permission result back to this helper through
        // onRequestPermissionsResult.
        permissionHelper = new PermissionHelper(this, new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        }, 100);

        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Folder at the root of external storage. A failed mkdir is ignored and init still
                // runs.
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Lembur");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdir()) {
                    }
                }
                init();
            }

            @Override
            public void onPermissionDenied() {
                // On denial init is never called, so the splash stays up with no login form and no
                // retry.
                Log.d(TAG, "onPermissionDenied() called");
            }

            @Override
            public void onPermissionDeniedBySystem() {
                Log.d(TAG, "onPermissionDeniedBySystem() called");
            }
        });
    }

    public void init(){
        // With no connection, the retry action calls init again and rechecks until a connection
        // exists.
        if(!App.getInstance().isConnected()){
            Snackbar snackbar = Snackbar
                    .make(splash, "Koneksi Internet tidak tersedia", Snackbar.LENGTH_INDEFINITE)
                    .setAction("ULANGI", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            init();
                        }
                    });
            ColoredSnackBar.alert(snackbar).show();
        }
        else {
            cekGPS();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the helper so its callback above fires.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void cekGPS(){
        // Blocks when no location is available or App reports a fake GPS. Retry goes through init,
        // so connectivity is checked again too.
        if(!App.getInstance().isLocated() || App.getInstance().isFakeGPS()){
            Snackbar snackbar = Snackbar
                    .make(splash, "GPS tidak aktif", Snackbar.LENGTH_INDEFINITE)
                    .setAction("ULANGI", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            init();
                        }
                    });
            ColoredSnackBar.alert(snackbar).show();
        }
        else{
            // A non-blank stored username triggers automatic login with the stored password.
            // Otherwise the form is shown for manual entry.
            if(App.getInstance().getUsername().trim().length()> 0){
                splash.setVisibility(View.GONE);
                nip = App.getInstance().getUsername();
                password = App.getInstance().getPassword();
                signin();
            }
            else{
                login.setVisibility(View.VISIBLE);
                splash.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the NIP field into nip, clears any earlier error, and returns true only if the text is
     * non-empty and passes Helper.isValidSearchQuery. Otherwise it puts a message on the field.
     */
    public Boolean checkUsername(){
        nip = txtNip.getText().toString();
        txtNip.setError(null);
        Helper helper =new Helper();
        Boolean result = false;

        if (nip.length() == 0) {
            txtNip.setError("NIP harus diisi");
        }
        else if(!helper.isValidSearchQuery(nip)){
            txtNip.setError("Karakter tidak sesuai");
        } else result = true;
        return result;
    }

    /**
     * Same rule as checkUsername applied to the password field, refreshing the password field.
     */
    public Boolean checkPassword(){
        password = txtPassword.getText().toString();
        txtPassword.setError(null);

        Helper helper =new Helper();
        Boolean result = false;
        if (password.length() == 0) {
            txtPassword.setError("Password harus diisi");
        }
        else if(!helper.isValidSearchQuery(password)){
            txtPassword.setError("Karakter tidak sesuai");
        } else result = true;
        return result;
    }

    /**
     * Posts nip and password. The reply goes to App.authorize; the dashboard opens only when
     * authorize accepts it and the account state is ACCOUNT_STATE_ENABLED. Both rejection cases
     * reveal the login form with the same wrong-credentials message.
     */
    public void signin(){
        initpDialog("Login...");
        showpDialog();

        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                METHOD_ACCOUNT_LOGIN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("HASIL LOGIN", response.toString());
                        if(App.getInstance().authorize(response)){
                            if(App.getInstance().getState()==ACCOUNT_STATE_ENABLED) {
                                Intent i1 = new Intent(getApplicationContext(), DashboardActivity.class);
                                // These flags clear the back stack, so pressing back in the
                                // dashboard does not return to this screen.
                                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i1);
                                finish();
                            }
                            else{
                                login.setVisibility(View.VISIBLE);
                                splash.setVisibility(View.GONE);
                                Snackbar snackbar = Snackbar
                                        .make(splash, "NIP atau Passwod Salah", Snackbar.LENGTH_SHORT);
                                ColoredSnackBar.alert(snackbar).show();
                            }
                        }
                        else {
                            login.setVisibility(View.VISIBLE);
                            splash.setVisibility(View.GONE);
                            Snackbar snackbar = Snackbar
                                    .make(splash, "NIP atau Passwod Salah", Snackbar.LENGTH_SHORT);
                            ColoredSnackBar.alert(snackbar).show();
                        }
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorString = VolleyErrorHelper.getMessage(error, SplashActivity.this);
                if (errorString != null) {
                    // Show snackbar regarding the error
                    if (error instanceof TimeoutError) {
                        // A timeout offers a retry that calls signin again with whatever nip and
                        // password hold at that moment.
                        Snackbar snackbar = Snackbar
                            .make(splash, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ULANGI", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signin();
                                }
                        });
                        ColoredSnackBar.alert(snackbar).show();
                    } else {
                        // Other errors reveal the login form so the user can correct the
                        // credentials or try again.
                        login.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar
                            .make(splash, errorString, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }
                }
                hidepDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as "username" and "password", taken from the form or from App's stored
                // values depending on which path called signin.
                params.put("username", nip);
                params.put("password", password);
                return params;
            }
        };
        // 10-second timeout with no automatic retries; the retry comes only from the snackbar
        // action.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonReq);
    }
}
