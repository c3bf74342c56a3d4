/*
 * Shows SPKLembur entries in a RecyclerView, one row_report_daftar_lembur row each, with number,
 * date, type, activity, head count and submission. The list is held by reference and read at bind
 * time. The caller must notify the adapter after changing it. The head count is the only value
 * given extra text.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.model.SPKLembur;

public class SPKDaftarLemburAdapter extends RecyclerView.Adapter<SPKDaftarLemburAdapter.MyViewHolder> {

    /**
     * The caller's list itself; it is not copied.
     */
    List<SPKLembur> spkLemburList;

    public SPKDaftarLemburAdapter(List<SPKLembur> spkLemburList) {
        this.spkLemburList = spkLemburList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report_daftar_lembur, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SPKLembur spkLembur = spkLemburList.get(position);
        holder.tvSPK.setText(spkLembur.getNomor());
        holder.tvTgl.setText(spkLembur.getTgl());
        holder.tvJenis.setText(spkLembur.getJenis());
        holder.tvKegiatan.setText(spkLembur.getKegiatan());
        // String concatenation appends a fixed suffix, so a count of 5 shows as "5 ORANG".
        holder.tvJumlah.setText(spkLembur.getJmlLembur() + " ORANG");
        holder.tvPengajuan.setText(spkLembur.getPengajuan());
    }

    @Override
    public int getItemCount() {
        return spkLemburList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final Context context;
        private TextView tvSPK;
        private TextView tvJenis;
        private TextView tvKegiatan;
        private TextView tvTgl;
        private TextView tvJumlah;
        private TextView tvPengajuan;


        /**
         * Finds the six row views once per row view, so that each bind only sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.tvSPK = (TextView) itemView.findViewById(R.id.tvSPK);
            this.tvJenis = (TextView) itemView.findViewById(R.id.tvJenis);
            this.tvKegiatan = (TextView) itemView.findViewById(R.id.tvKegiatan);
            this.tvTgl = (TextView) itemView.findViewById(R.id.tvTgl);
            this.tvJumlah = (TextView) itemView.findViewById(R.id.tvJumlah);
            this.tvPengajuan = (TextView) itemView.findViewById(R.id.tvPengajuan);
        }
    }
}
