/*
 * Binds each PesertaLembur's NIP, name, section, start time and end time to one row_peserta_lembur
 * row in a RecyclerView. The adapter keeps the caller's list by reference and reads it at bind
 * time. The caller therefore has to notify the adapter after changing the list.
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
import lembur.simpdamkotamalang.been.lembur.model.PesertaLembur;

public class PesertaLemburAdapter extends RecyclerView.Adapter<PesertaLemburAdapter.MyViewHolder>{
    /**
     * The caller's list itself; getItemCount and onBindViewHolder read its current contents.
     */
    List<PesertaLembur> pesertaLemburList;

    public PesertaLemburAdapter(List<PesertaLembur> pesertaLembur) {
        this.pesertaLemburList = pesertaLembur;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; the
        // parent is passed only for layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_peserta_lembur, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions come from the RecyclerView and index this list directly, so they must stay
        // within its current size.
        PesertaLembur pesertaLembur = pesertaLemburList.get(position);
        holder.tvNip.setText(pesertaLembur.getNip());
        holder.tvNama.setText(pesertaLembur.getNama());
        holder.tvBagian.setText(pesertaLembur.getBagian());
        holder.tvStart.setText(pesertaLembur.getTime_in());
        holder.tvFinish.setText(pesertaLembur.getTime_out());
    }

    @Override
    public int getItemCount() {
        return pesertaLemburList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context context;

        private TextView tvNip;
        private TextView tvNama;
        private TextView tvBagian;
        private TextView tvStart;
        private TextView tvFinish;

        /**
         * Looks up the five text views once per row view, so each later bind only sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.tvNip = (TextView) itemView.findViewById(R.id.tvNIP);
            this.tvNama = (TextView) itemView.findViewById(R.id.tvNama);
            this.tvBagian = (TextView) itemView.findViewById(R.id.tvBagian);
            this.tvStart = (TextView) itemView.findViewById(R.id.tvStart);
            this.tvFinish = (TextView) itemView.findViewById(R.id.tvFinish);
        }
    }
}
