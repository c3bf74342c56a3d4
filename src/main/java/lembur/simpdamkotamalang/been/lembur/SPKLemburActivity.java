/*
 * Lets the user search overtime work orders (SPK) by keyword and pick one to save against their
 * account. onCreate wires the search button, list taps and swipe-to-refresh to getSPK. getSPK
 * clears the shared spkList, posts the search text with the logged-in username, and refills the
 * list from the "spk" array of the JSON reply. Tapping a row stores its number in noSPK and, after
 * a yes/no dialog, simpanSPK posts it. On success the list reloads and the screen closes once the
 * user taps Ok. The RecyclerView switches between a placeholder adapter and the list adapter
 * depending on whether results came back.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;
import lembur.simpdamkotamalang.been.lembur.adapter.SPKAdapter;
import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.model.SPK;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.RecyclerItemClickListener;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPKLemburActivity extends ActivityBase {

    /**
     * Backing list shared by spkAdapter and the row-click handler. getSPK clears it before each
     * request and appends to it in the reply handler, so row positions index straight into it.
     */
    private List<SPK> spkList = new ArrayList<>();
    private RecyclerView spkLayout;
    private EmptyRecyclerViewAdapter2 emptyRecyclerViewAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mainLayout;
    private Toolbar toolbar;
    private SPKAdapter spkAdapter;
    private EditText etCari;
    private Button btnCari;
    /**
     * Number of the most recently tapped row. It is set before the confirm dialog opens and read
     * by its "Ya" button.
     */
    private String noSPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spklembur);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("SPK Lembur");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etCari = (EditText)findViewById(R.id.etCari);
        btnCari = (Button) findViewById(R.id.btnCari);
        spkLayout = (RecyclerView) findViewById(R.id.spk);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        btnCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed keyword must be at least 4 characters. For example, "ab12" passes,
                // but " abc " trims to 3 and is rejected. The check covers only this button: the
                // first load in onCreate and swipe refresh call getSPK directly with whatever
                // etCari holds, which is empty text at startup.
                if(etCari.getText().toString().trim().length()<=3){
                    Snackbar snackbar = Snackbar
                            .make(mainLayout, "Minimal Kata Kunci Pencarian 4 Karakter", Snackbar.LENGTH_SHORT);
                    ColoredSnackBar.alert(snackbar).show();
                }
                else getSPK();
            }
        });

        // Placeholder adapter, shown at start and whenever a search returns no rows.
        emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter2("Pencarian SPK Work Order dengan kata Kunci NO SPK atau Isi Work Order", "Data Tidak Ditemukan");
        spkAdapter = new SPKAdapter(spkList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        spkLayout.setLayoutManager(mLayoutManager);
        // The list starts on the placeholder; spkAdapter is attached only after a reply with at
        // least one item.
        spkLayout.setAdapter(emptyRecyclerViewAdapter);
        spkLayout.setItemAnimator(new DefaultItemAnimator());
        spkLayout.addOnItemTouchListener(new RecyclerItemClickListener(this, spkLayout ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While the placeholder is attached spkList is empty, so taps on placeholder rows
                // are ignored instead of indexing an empty list.
                if (spkList.isEmpty()) return;
                noSPK = spkList.get(position).getNo_spk();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SPKLemburActivity.this);
                alertDialogBuilder.setTitle("Confirm");
                alertDialogBuilder
                        .setMessage("Apakah anda yakin memilih SPK ini ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                simpanSPK(noSPK);
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // The dialog's buttons are only available after show(), so their colour is set
                // after it.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSPK();
                // The spinner stops at once rather than when the request finishes; getSPK's
                // progress dialog shows loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        getSPK();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it closes the screen. The method returns true
        // for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Reloads the list from the server. It clears spkList first, then sends a POST whose reply
     * either fills the list and attaches spkAdapter or attaches the placeholder. Called from
     * onCreate, swipe refresh, the search button, the timeout retry and after a successful save.
     */
    public void getSPK() {
        initpDialog("Load SPK ...");
        showpDialog();
        // Clearing before the request removes old results even if the request then fails. In that
        // case the list stays empty under whichever adapter is attached.
        spkList.clear();
        spkAdapter.notifyDataSetChanged();

        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                METHOD_GET_SPK_BY_NIP, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hidepDialog();
                        try {
                            // If "spk" is missing, getJSONArray throws and the catch below
                            // swallows it. The list stays empty; the progress dialog was already
                            // hidden above.
                            JSONArray itemsArray = response.getJSONArray("spk");
                            Log.d("spk",itemsArray.toString());
                            int arrayLength = itemsArray.length();
                            if (arrayLength > 0) {
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    // Each item must carry all six keys read below. A missing key
                                    // throws out of the loop, keeping the items added so far but
                                    // skipping the adapter switch at the end.
                                    JSONObject itemObj = (JSONObject) itemsArray.get(i);
                                    SPK spk = new SPK();
                                    spk.setNo_order(itemObj.getString("no_order"));
                                    spk.setNo_spk(itemObj.getString("no_spk"));
                                    spk.setTgl(itemObj.getString("tgl"));
                                    spk.setOrder(itemObj.getString("kegiatan"));
                                    spk.setJenis(itemObj.getString("jenis"));
                                    spk.setBagian(itemObj.getString("ket_bagian"));
                                    spkList.add(spk);
                                    spkAdapter.notifyDataSetChanged();
                                }
                                // Swaps from the placeholder to the list adapter once rows exist.
                                // Reattaching it when it is already attached is harmless.
                                spkLayout.setAdapter(spkAdapter);
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(mainLayout, "Data tidak ditemukan", Snackbar.LENGTH_SHORT);
                                ColoredSnackBar.alert(snackbar).show();
                                // An empty array puts the placeholder back so the empty-state
                                // message shows.
                                spkLayout.setAdapter(emptyRecyclerViewAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the helper returns null no snackbar appears, but the progress dialog is
                // still hidden below.
                String errorString = VolleyErrorHelper.getMessage(error, SPKLemburActivity.this);
                if (errorString != null) {
                    // Show snackbar regarding the error
                    if (error instanceof TimeoutError) {
                        // A timeout gets a snackbar that stays until dismissed, whose action
                        // reruns getSPK with the current search text.
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ULANGI", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getSPK();
                                    }
                                });
                        ColoredSnackBar.alert(snackbar).show();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, errorString, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }
                }
                hidepDialog();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Posts the search text as "cari" and the stored username as "nip".
                Map<String, String> params = new HashMap<String, String>();
                params.put("cari", etCari.getText().toString());
                params.put("nip", App.getInstance().getUsername());
                return params;
            }
        };
        // 10-second timeout with zero retries, so a slow server reaches the TimeoutError branch
        // after a single attempt.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Saves the chosen SPK for the current user by posting its number and the stored username. The
     * parameter is final so the listeners and getParams can capture it, and the timeout retry
     * resends the same number.
     */
    public void simpanSPK(final String noSPK) {
        initpDialog("Simpan SPK...");
        showpDialog();

        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                METHOD_SIMPAN_SPK, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hidepDialog();
                        try {
                            hidepDialog();
                            // The reply must hold both "success" and "msg". If either is missing,
                            // the exception is caught and nothing is shown.
                            Boolean result = response.getBoolean("success");
                            String msg = response.getString("msg");
                            if (result) {
                                // Reloads the list behind the success dialog. Tapping Ok closes
                                // the screen, so the reload only matters while the dialog is open.
                                getSPK();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SPKLemburActivity.this);
                                alertDialogBuilder.setTitle("Info");
                                alertDialogBuilder
                                        .setMessage("SPK Berhasil disimpan")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
                            } else {
                                // On failure the server's own message is shown and the screen
                                // stays open so another SPK can be chosen.
                                Snackbar snackbar = Snackbar
                                        .make(mainLayout, msg, Snackbar.LENGTH_SHORT);
                                ColoredSnackBar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorString = VolleyErrorHelper.getMessage(error, SPKLemburActivity.this);
                if (errorString != null) {
                    // Show snackbar regarding the error
                    if (error instanceof TimeoutError) {
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ULANGI", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        simpanSPK(noSPK);
                                    }
                                });
                        ColoredSnackBar.alert(snackbar).show();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, errorString, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }
                }
                hidepDialog();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("spk", noSPK);
                params.put("nip", App.getInstance().getUsername());
                return params;
            }
        };
        // Same single 10-second attempt as getSPK; a timeout offers a retry with the same noSPK.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonReq);
    }
}
