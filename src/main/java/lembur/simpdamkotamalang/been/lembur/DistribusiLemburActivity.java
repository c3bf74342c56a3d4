/*
 * Lets the user assign employees to the SPKs of the work-order kind in the "kode" extra. At start
 * it loads the SPKs for that kind and the logged-in NIP, and the employees offered in the
 * autocomplete. Tapping an SPK stores its number in noSPK, shows the employee field and loads that
 * SPK's officers. Picking an employee calls simpanPetugas, which reloads the officers on success.
 * noSPK is the shared state that ties these calls together.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;
import lembur.simpdamkotamalang.been.lembur.adapter.PegawaiAdapter;
import lembur.simpdamkotamalang.been.lembur.adapter.PetugasSPKAdapter;
import lembur.simpdamkotamalang.been.lembur.adapter.SPKAdapter;
import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.model.Pegawai;
import lembur.simpdamkotamalang.been.lembur.model.PetugasSPK;
import lembur.simpdamkotamalang.been.lembur.model.SPK;
import lembur.simpdamkotamalang.been.lembur.util.RecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SPKs of one work-order kind (extra "kode"); a picked SPK shows its officers, and an
 * employee found by name is added to them.
 */
public class DistribusiLemburActivity extends ActivityBase {
    private final List<SPK> spkList = new ArrayList<>();
    private final List<PetugasSPK> petugasList = new ArrayList<>();
    private RecyclerView spkLayout;
    private PetugasSPKAdapter petugasAdapter;
    private AutoCompleteTextView etPetugas;
    private Toolbar toolbar;
    /**
     * Number of the picked SPK; null until a tap, then sent by both loadPetugas and simpanPetugas.
     */
    private String noSPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribusi_lembur);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Distribusi Lembur");
        setSupportActionBar(toolbar);

        spkLayout = (RecyclerView) findViewById(R.id.spk);
        spkLayout.setLayoutManager(new LinearLayoutManager(this));
        spkLayout.addOnItemTouchListener(new RecyclerItemClickListener(this, spkLayout, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty list is shown through the one-row placeholder adapter, and that row
                // carries no SPK.
                if (spkList.isEmpty()) return;
                noSPK = spkList.get(position).getNo_spk();
                toolbar.setSubtitle(noSPK);
                // The employee field is shown once an SPK is picked, since saving sends the picked
                // noSPK.
                etPetugas.setVisibility(View.VISIBLE);
                loadPetugas();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        RecyclerView petugasLayout = (RecyclerView) findViewById(R.id.petugas);
        petugasLayout.setLayoutManager(new LinearLayoutManager(this));
        // One adapter over petugasList for the activity's whole life; loadPetugas refills the list
        // and notifies.
        petugasAdapter = new PetugasSPKAdapter(petugasList);
        petugasLayout.setAdapter(petugasAdapter);

        etPetugas = (AutoCompleteTextView) findViewById(R.id.etPetugas);
        etPetugas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the PegawaiAdapter set by loadPegawai, so this cast relies
                // on that adapter returning Pegawai objects.
                Pegawai pegawai = (Pegawai) parent.getItemAtPosition(position);
                // Clearing the text leaves the field ready for the next name as soon as the choice
                // is sent.
                etPetugas.setText("");
                simpanPetugas(pegawai.getNip());
            }
        });

        // Both requests start together and may finish in either order; each fills its own view.
        loadSPK();
        loadPegawai();
    }

    void loadSPK() {
        post(METHOD_GET_SPK, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray items = response.optJSONArray("spk");
                        spkList.clear();
                        for (int i = 0; items != null && i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            // The fields go to the SPK constructor by position, so this order must
                            // follow its parameters.
                            spkList.add(new SPK(item.optString("no_order"), item.optString("no_spk"), item.optString("tgl"),
                                    item.optString("jenis"), item.optString("kegiatan"), item.optString("ket_bagian")));
                        }
                        spkLayout.setAdapter(spkList.isEmpty()
                                ? new EmptyRecyclerViewAdapter2("Tidak ada SPK untuk jenis order ini", "Data Tidak Ditemukan")
                                : new SPKAdapter(spkList));
                    }
                }, "kode", getIntent().getStringExtra("kode"), "nip", App.getInstance().getUsername());
    }

    void loadPetugas() {
        post(METHOD_GET_PETUGAS_LEMBUR, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray items = response.optJSONArray("petugas");
                // Cleared before filling so the officers of a previously picked SPK do not remain.
                petugasList.clear();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    PetugasSPK petugas = new PetugasSPK();
                    petugas.setNip(item.optString("nip"));
                    petugas.setNama(item.optString("nama"));
                    petugas.setJabatan(item.optString("jabatan"));
                    petugas.setVerificator(item.optString("verificator"));
                    petugasList.add(petugas);
                }
                petugasAdapter.notifyDataSetChanged();
            }
        }, "spk", noSPK);
    }

    void loadPegawai() {
        post(METHOD_GENERATE_PETUGAS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray items = response.optJSONArray("pegawai");
                // Each answer builds a new list behind a new PegawaiAdapter, so earlier
                // suggestions are dropped.
                ArrayList<Pegawai> pegawaiList = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    Pegawai pegawai = new Pegawai();
                    pegawai.setNip(item.optString("nip"));
                    pegawai.setNama(item.optString("nama"));
                    pegawai.setJabatan(item.optString("jabatan"));
                    pegawaiList.add(pegawai);
                }
                etPetugas.setAdapter(new PegawaiAdapter(DistribusiLemburActivity.this, pegawaiList));
            }
        }, "nip", App.getInstance().getUsername());
    }

    void simpanPetugas(String nip) {
        // The progress dialog stays up until the answer arrives, where hidepDialog closes it.
        initpDialog("Simpan Petugas...");
        showpDialog();
        post(METHOD_SIMPAN_PETUGAS_LEMBUR, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hidepDialog();
                        alert(response.optString("msg"));
                        // The message is shown either way, but only a successful save reloads the
                        // officer list.
                        if (response.optBoolean("success")) loadPetugas();
                    }
                }, "spk", noSPK, "nip", nip, "verificator", App.getInstance().getUsername());
    }
}
