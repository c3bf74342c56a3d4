/*
 * Shows SPK records in a RecyclerView, one row_spk row each, with order number, SPK number, date,
 * type, activity and section. The list is held by reference and read at bind time. The caller must
 * notify the adapter after changing it.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.model.SPK;

public class SPKAdapter extends RecyclerView.Adapter<SPKAdapter.MyViewHolder>{
    /**
     * The caller's list; getItemCount reports its current size.
     */
    List<SPK> spkList;

    public SPKAdapter(List<SPK> spkList) {
        this.spkList = spkList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_spk, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SPK spk = spkList.get(position);
        // The order number goes into tvOrder, while getOrder (not getNo_order) fills the activity
        // view two lines below.
        holder.tvOrder.setText(spk.getNo_order());
        holder.tvSPK.setText(spk.getNo_spk());
        holder.tvTanggal.setText(spk.getTgl());
        holder.tvJenis.setText(spk.getJenis());
        holder.tvKegiatan.setText(spk.getOrder());
        holder.tvBagian.setText(spk.getBagian());
    }

    @Override
    public int getItemCount() {
        return spkList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvTanggal;
        private TextView tvOrder;
        private TextView tvSPK;
        private TextView tvJenis;
        private TextView tvKegiatan;
        private TextView tvBagian;


        /**
         * Finds the six row views once per row view; later binds only set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvTanggal = (TextView) itemView.findViewById(R.id.tvTgl);
            this.tvOrder = (TextView) itemView.findViewById(R.id.tvNOORDER);
            this.tvSPK = (TextView) itemView.findViewById(R.id.tvSPK);
            this.tvJenis = (TextView) itemView.findViewById(R.id.tvJenis);
            this.tvKegiatan = (TextView) itemView.findViewById(R.id.tvKegiatan);
            this.tvBagian = (TextView) itemView.findViewById(R.id.tvBagian);
        }
    }
}
