/*
 * Lists the overtime SPKs for the work-order kind passed in the "kode" extra, then the
 * participants of the SPK the user taps, and opens TrackingActivity for a tapped participant.
 * loadDaftarLembur runs once from onCreate and fills spkList. A tap stores the SPK number in
 * noSPK, which loadPeserta sends and the participant tap forwards as the "spk" extra. The SPK list
 * gets a new adapter with each answer, while the participant list keeps one adapter and is
 * refilled in place.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;
import lembur.simpdamkotamalang.been.lembur.adapter.PesertaLemburAdapter;
import lembur.simpdamkotamalang.been.lembur.adapter.SPKDaftarLemburAdapter;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.model.PesertaLembur;
import lembur.simpdamkotamalang.been.lembur.model.SPKLembur;
import lembur.simpdamkotamalang.been.lembur.util.RecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The overtime SPKs of one work-order kind (extra "kode"); a picked SPK shows its participants,
 * and a participant opens the map of the points recorded for them.
 */
public class DaftarLemburActivity extends ActivityBase {
    private final List<SPKLembur> spkList = new ArrayList<>();
    private final List<PesertaLembur> pesertaList = new ArrayList<>();
    private RecyclerView spkLayout;
    private PesertaLemburAdapter pesertaAdapter;
    private Toolbar toolbar;
    /**
     * Number of the last tapped SPK; null until the first tap, then read by loadPeserta and by the
     * participant tap.
     */
    private String noSPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_lembur);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daftar Lembur");
        setSupportActionBar(toolbar);

        spkLayout = (RecyclerView) findViewById(R.id.spk);
        spkLayout.setLayoutManager(new LinearLayoutManager(this));
        spkLayout.addOnItemTouchListener(new RecyclerItemClickListener(this, spkLayout, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While the list is empty the view shows the single placeholder row of
                // EmptyRecyclerViewAdapter2, so a tap there has no SPK to pick.
                if (spkList.isEmpty()) return;
                noSPK = spkList.get(position).getNomor();
                toolbar.setSubtitle(noSPK);
                loadPeserta();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        RecyclerView pesertaLayout = (RecyclerView) findViewById(R.id.peserta);
        pesertaLayout.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once over pesertaList, so loadPeserta refills that same list and
        // only has to notify.
        pesertaAdapter = new PesertaLemburAdapter(pesertaList);
        pesertaLayout.setAdapter(pesertaAdapter);
        pesertaLayout.addOnItemTouchListener(new RecyclerItemClickListener(this, pesertaLayout, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DaftarLemburActivity.this, TrackingActivity.class);
                intent.putExtra("spk", noSPK);
                // Together with "spk", this tells TrackingActivity whose recorded points to map.
                intent.putExtra("nip", pesertaList.get(position).getNip());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // Only the SPK list loads at start; participants wait for a tap.
        loadDaftarLembur();
    }

    void loadDaftarLembur() {
        post(METHOD_GET_DAFTAR_LEMBUR, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "spklembur" array gives null, which the loop condition treats as no
                // items, so the empty placeholder is shown.
                JSONArray items = response.optJSONArray("spklembur");
                spkList.clear();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    SPKLembur spk = new SPKLembur();
                    spk.setTgl(item.optString("tgl"));
                    spk.setNomor(item.optString("spk"));
                    spk.setJenis(item.optString("jenis"));
                    spk.setKegiatan(item.optString("keterangan"));
                    // optInt gives 0 when "jumlah" is missing or not a number.
                    spk.setJmlLembur(item.optInt("jumlah"));
                    spk.setPengajuan(item.optString("pengajuan"));
                    spkList.add(spk);
                }
                // A fresh adapter is set on each answer, which switches between the placeholder
                // and the real list.
                spkLayout.setAdapter(spkList.isEmpty()
                        ? new EmptyRecyclerViewAdapter2("Belum ada lembur untuk jenis order ini", "Data Tidak Ditemukan")
                        : new SPKDaftarLemburAdapter(spkList));
            }
        }, "kode", getIntent().getStringExtra("kode"));
    }

    void loadPeserta() {
        post(METHOD_GET_PESERTA_LEMBUR, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray items = response.optJSONArray("peserta");
                // Clearing first removes the previous SPK's rows, even when the new answer has no
                // "peserta" array.
                pesertaList.clear();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    PesertaLembur peserta = new PesertaLembur();
                    peserta.setNip(item.optString("nip"));
                    peserta.setNama(item.optString("nama"));
                    peserta.setBagian(item.optString("bagian"));
                    peserta.setTime_in(item.optString("time_in"));
                    peserta.setTime_out(item.optString("time_out"));
                    pesertaList.add(peserta);
                }
                pesertaAdapter.notifyDataSetChanged();
            }
        }, "spk", noSPK);
    }
}
