/*
 * Takes a photo for one SPK and uploads it with the current GPS position. The title, the SPK
 * number and "jenis" come from the intent. The button calls takePicture, and the captured file
 * arrives in onImageCapture. That method previews the image, checks for a location, reads the file
 * and posts it as Base64 together with the NIP and the coordinates.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;

import org.json.JSONObject;

/** Takes the selfie for the start (jenis START) or finish (FINISH) of one SPK's overtime. */
public class FotoActivity extends ActivityBase {
    private ImageView imgFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setSubtitle(getIntent().getStringExtra("spk"));
        setSupportActionBar(toolbar);

        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        findViewById(R.id.btnFoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    public void onImageCapture(@NonNull File imageFile) {
        imgFoto.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        Location location = App.getInstance().getLocation();
        // Without a last known GPS position nothing is uploaded; the preview stays, and the user
        // can take another photo.
        if (location == null) {
            alert("Lokasi GPS belum ditemukan, coba lagi");
            return;
        }
        // The buffer is sized from the file length; readFully throws an IOException if fewer bytes
        // can be read, and that is reported as an unreadable photo.
        byte[] foto = new byte[(int) imageFile.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(imageFile))) {
            in.readFully(foto);
        } catch (IOException e) {
            alert("Foto tidak dapat dibaca");
            return;
        }

        initpDialog("Upload Foto...");
        showpDialog();
        // Sends the NIP, SPK, jenis and the coordinates as decimal strings, plus the photo as
        // Base64 with NO_WRAP so the form value has no line breaks.
        post(METHOD_UPLOAD_DATA, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hidepDialog();
                final boolean success = response.optBoolean("success");
                new AlertDialog.Builder(FotoActivity.this)
                        .setTitle("Info")
                        .setMessage(response.optString("msg"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The dialog can only be closed with OK; a successful upload
                                // closes the screen, and a failed one keeps it open for another
                                // try.
                                if (success) finish();
                            }
                        }).show();
            }
        }, "nip", App.getInstance().getUsername(), "spk", getIntent().getStringExtra("spk"),
                "jenis", getIntent().getStringExtra("jenis"), "latitude", String.valueOf(location.getLatitude()),
                "longitude", String.valueOf(location.getLongitude()), "foto", Base64.encodeToString(foto, Base64.NO_WRAP));
    }
}
