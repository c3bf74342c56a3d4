/*
 * Shows the SPK overtime list for the username held by App in a swipe-to-refresh RecyclerView, and
 * lets a long press delete an entry after the user confirms. loadSPKLembur posts that nip to the
 * server and refills the shared spkLembur list from the "spklembur" array. It also sends the
 * "spk_in" count from "rekapLembur" to the app badge and to DashboardActivity. hapusSPK posts the
 * chosen number for deletion, shows the server's message, and reloads the list once OK is pressed.
 * The list is loaded on every onStart, on each swipe, and from the retry action of a timeout
 * snackbar.
 */
package lembur.simpdamkotamalang.been.lembur.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.DashboardActivity;
import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;
import lembur.simpdamkotamalang.been.lembur.adapter.SPKLemburAdapter;
import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.constant.Constants;
import lembur.simpdamkotamalang.been.lembur.model.SPKLembur;
import lembur.simpdamkotamalang.been.lembur.util.BadgeUtil;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.RecyclerItemClickListener;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPKFragment extends Fragment {
    private SPKLemburAdapter spkLemburAdapter;

    private EmptyRecyclerViewAdapter2 emptyRecyclerViewAdapter;
    private RecyclerView spkLemburLayout;
    /**
     * Backs SPKLemburAdapter directly and is filled in place by loadSPKLembur, so a long-press
     * position indexes this list and each reload must clear it first.
     */
    private List<SPKLembur> spkLembur = new ArrayList<>();
    /**
     * Kept across onCreateView calls and returned from it; if inflation throws InflateException,
     * whatever this already holds is returned unchanged.
     */
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar toolbar;
    private FrameLayout mainLayout;

    /**
     * Number of the entry picked by the latest long press, passed on when the user confirms
     * deletion.
     */
    private String noSPK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built earlier may still sit in a parent, so it is detached before a new one is
        // inflated and returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_spk, container, false);
            spkLemburLayout = (RecyclerView) view.findViewById(R.id.SPKLemburView);
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);

            // Both adapters are created once per view; loadSPKLembur switches the RecyclerView
            // between them depending on whether any items came back.
            spkLemburAdapter = new SPKLemburAdapter(spkLembur);
            emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter2("Data Lembur tidak ditemukan","Mohon Maaf");
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            spkLemburLayout.setLayoutManager(mLayoutManager);
            spkLemburLayout.setItemAnimator(new DefaultItemAnimator());

            spkLemburLayout.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), spkLemburLayout, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {

                }

                @Override public void onItemLongClick(View view, int position) {
                    // An empty list means no SPK data is loaded, so there is nothing to delete;
                    // otherwise the position maps straight to spkLembur because the adapter shows
                    // that same list.
                    if(spkLembur.size() > 0) {
                        noSPK = spkLembur.get(position).getNomor();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("Confirm");
                        // set pesan dari dialog
                        alertDialogBuilder
                                .setMessage("Apakah anda yakin menghapus SPK ini ?")
                                .setCancelable(false)
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        hapusSPK(noSPK);

                                    }
                                })

                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // jika tombol ini diklik, akan menutup dialog
                                        // dan tidak terjadi apa2
                                        dialog.dismiss();
                                    }
                                });

                        // membuat alert dialog dari builder
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // menampilkan alert dialog
                        alertDialog.show();
                        // Dialog buttons exist only after show(), so their colours are set here
                        // rather than on the builder.
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
                    }
                }
            }));


            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    refreshItems();
                }
            });

        } catch (InflateException e) {

        }
        return view;
    }

    void refreshItems() {
        // The request is asynchronous, so the spinner is cleared as soon as the request is queued,
        // not when the response arrives.
        loadSPKLembur();
        mSwipeRefreshLayout.setRefreshing(false);
    }
    public void loadSPKLembur() {
        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                Constants.METHOD_GET_SPK_LEMBUR,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Clearing and notifying before parsing keeps the adapter from showing old rows
                // while new ones are added.
                spkLembur.clear();
                spkLemburAdapter.notifyDataSetChanged();

                try {
                    JSONArray itemsArray = response.getJSONArray("spklembur");
                    Log.d("SPKLEMBUR",itemsArray.toString());
                    int arrayLength = itemsArray.length();
                    if (arrayLength > 0) {
                        // Key "spk" becomes the number later used for deletion, and "keterangan"
                        // becomes the activity text; a missing key throws JSONException, which
                        // stops parsing, leaves the rows added so far in the list and skips the
                        // rekap section.
                        for (int i = 0; i < itemsArray.length(); i++) {
                            JSONObject itemObj = (JSONObject) itemsArray.get(i);

                            SPKLembur spk = new SPKLembur();
                            spk.setId(itemObj.getInt("id"));
                            spk.setTgl(itemObj.getString("tgl"));
                            spk.setNomor(itemObj.getString("spk"));
                            spk.setJenis(itemObj.getString("jenis"));
                            spk.setKegiatan(itemObj.getString("keterangan"));
                            spk.setStartTime(itemObj.getString("time_in"));
                            spk.setEndTime(itemObj.getString("time_out"));
                            spkLembur.add(spk);
                        }

                        // The data adapter is attached again because an earlier empty result may
                        // have left the empty-state adapter in place.
                        spkLemburLayout.setAdapter(spkLemburAdapter);

                        spkLemburAdapter.notifyDataSetChanged();
                    } else {
                        spkLemburLayout.setAdapter(emptyRecyclerViewAdapter);
                    }
                    // Only the first element of "rekapLembur" is read, and an empty array leaves
                    // the badge and dashboard count as they were.
                    itemsArray = response.getJSONArray("rekapLembur");
                    arrayLength = itemsArray.length();
                    Log.d("rekapLembur",itemsArray.toString());
                    if (arrayLength > 0) {
                        JSONObject itemObj = (JSONObject) itemsArray.get(0);

                        // Any exception here, such as getActivity() returning null after the
                        // fragment is detached, is ignored so the list result still stands.
                        try {
                            // Counts above zero go to the launcher badge and the dashboard as they
                            // are, e.g. 3 gives a badge of 3; zero or a negative value such as -1
                            // sets both to 0.
                            if (itemObj.getInt("spk_in") > 0) {
                                BadgeUtil.setBadge(getActivity().getApplication(), itemObj.getInt("spk_in"));
                                ((DashboardActivity) getActivity()).setJmlLembur(itemObj.getInt("spk_in"));
                            } else {
                                BadgeUtil.setBadge(getActivity().getApplication(), 0);
                                ((DashboardActivity) getActivity()).setJmlLembur(0);
                            }
                        } catch (Exception e){

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is shown when the helper returns no message.
                String msgError = VolleyErrorHelper.getMessage(error,getActivity());
                if ( msgError != null) {
                    // A timeout gets a snackbar that stays until the user taps ULANGI to send the
                    // request again; other errors show the helper's message briefly.
                    if(error instanceof TimeoutError){
                        Snackbar snackbar = Snackbar.make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ULANGI", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadSPKLembur();
                                    }
                                });
                        ColoredSnackBar.alert(snackbar).show();
                    }else{
                        Snackbar snackbar = Snackbar.make(mainLayout, msgError, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The server picks the SPK list by this nip, taken from the username stored in
                // App.
                Map<String, String> params = new HashMap<String, String>();
                params.put("nip", App.getInstance().getUsername());
                return params;
            }

        };
        // One attempt with a 10000 ms timeout and no automatic retries; a timeout is handled by
        // the snackbar's manual retry instead.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(jsonReq);
        // Logged right after queueing, so this prints the size left by the previous load, not this
        // request's result.
        Log.d("JML SPK", String.valueOf(spkLembur.size()));
    }
    /**
     * Posts the given SPK number with the user's nip; the server's "msg" is shown in a dialog that
     * cannot be cancelled, and its OK button reloads the list whatever "success" holds.
     */
    public void hapusSPK(String noSPK) {
        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                Constants.METHOD_HAPUS_SPK,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    final Boolean success = response.getBoolean("success");
                    String pesan = response.getString("msg");

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set judul dialog
                    alertDialogBuilder.setTitle("Info");

                    // set pesan dari dialog
                    alertDialogBuilder
                            .setMessage(pesan)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // menutup dialog lalu memuat ulang daftar SPK
                                    dialog.dismiss();
                                    loadSPKLembur();
                                }
                            });


                    // membuat alert dialog dari builder
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // menampilkan alert dialog
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String msgError = VolleyErrorHelper.getMessage(error,getActivity());
                if ( msgError != null) {
                    if(error instanceof TimeoutError){
                        Snackbar snackbar = Snackbar.make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ULANGI", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retries with the same number this call was given.
                                        hapusSPK(noSPK);
                                    }
                                });
                        ColoredSnackBar.alert(snackbar).show();
                    }else{
                        Snackbar snackbar = Snackbar.make(mainLayout, msgError, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the number passed to hapusSPK together with the same nip used when loading
                // the list.
                params.put("spk", noSPK);
                params.put("nip", App.getInstance().getUsername());
                return params;
            }

        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(jsonReq);

    }
    /**
     * Reloads on every start, so the list and badge refresh whenever the fragment becomes visible
     * again, e.g. after returning from another activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadSPKLembur();
    }
}
