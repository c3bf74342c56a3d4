/*
 * Fills row_petugas_lembur rows in a RecyclerView, one per PetugasSPK, showing a running number,
 * NIP, name, position and verificator. The adapter reads the caller's list by reference at bind
 * time. The running number comes from the row's position, not from the data.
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
import lembur.simpdamkotamalang.been.lembur.model.PetugasSPK;

public class PetugasSPKAdapter extends RecyclerView.Adapter<PetugasSPKAdapter.MyViewHolder> {
    /**
     * The caller's list, used directly; it is not copied.
     */
    List<PetugasSPK> petugasSPKList;

    public PetugasSPKAdapter(List<PetugasSPK> petugasSPKs) {
        this.petugasSPKList = petugasSPKs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_petugas_lembur, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PetugasSPK petugasSPK = petugasSPKList.get(position);
        holder.tvNip.setText(petugasSPK.getNip());
        holder.tvNama.setText(petugasSPK.getNama());
        // The position (jabatan) goes into the view named for the section.
        holder.tvBagian.setText(petugasSPK.getJabatan());
        holder.tvVerificator.setText(petugasSPK.getVerificator());
        // Numbering is one-based: position 0 shows "1", position 4 shows "5".
        holder.tvUrut.setText(String.valueOf(position + 1));


    }

    @Override
    public int getItemCount() {
        return petugasSPKList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context context;

        private TextView tvUrut;
        private TextView tvNip;
        private TextView tvNama;
        private TextView tvBagian;
        private TextView tvVerificator;



        /**
         * Finds the five row views once when the holder is created, so that onBindViewHolder only
         * sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.tvUrut = (TextView) itemView.findViewById(R.id.tvUrut);
            this.tvNip = (TextView) itemView.findViewById(R.id.tvNIP);
            this.tvNama = (TextView) itemView.findViewById(R.id.tvNama);
            this.tvBagian = (TextView) itemView.findViewById(R.id.tvBagian);
            this.tvVerificator = (TextView) itemView.findViewById(R.id.tvVerificator);


        }

    }
}
