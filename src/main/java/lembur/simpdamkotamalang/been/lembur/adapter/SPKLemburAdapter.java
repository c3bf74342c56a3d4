/*
 * Shows each SPKLembur record as a row with its number, date, type and activity, plus two buttons
 * labelled with the record's start and end times. Tapping either button opens a confirmation
 * dialog. On Ya it starts FotoActivity with a title, the row's SPK number and a START or FINISH
 * tag, chosen by which button was tapped. The adapter keeps the list it was given, so the owner
 * must change that list and notify the adapter for rows to update.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import lembur.simpdamkotamalang.been.lembur.FotoActivity;
import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.model.SPKLembur;

public class SPKLemburAdapter extends RecyclerView.Adapter<SPKLemburAdapter.MyViewHolder> {

  /**
   * Stored as given, not copied; getItemCount and onBindViewHolder read it directly, so it must
   * not be null.
   */
  List<SPKLembur> spkLemburList;

  /**
   * Holds one row's views and turns a tap on the start or finish button into a confirmation
   * dialog.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private TextView tvSPK, tvTgl, tvJenis, tvKegiatan;
    private Button btnStart, btnFinish;
    private TextView tvStart, tvFinish;
    /**
     * Taken from the row view, so the dialog and the started activity use the context the row is
     * attached to.
     */
    final Context context;

    public MyViewHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      tvSPK = (TextView) itemView.findViewById(R.id.tvSPK);
      tvJenis = (TextView) itemView.findViewById(R.id.tvJenis);
      tvKegiatan = (TextView) itemView.findViewById(R.id.tvKegiatan);
      btnStart = (Button) itemView.findViewById(R.id.tvStart);
      btnFinish = (Button) itemView.findViewById(R.id.tvFinish);
      tvTgl = (TextView) itemView.findViewById(R.id.tvTgl);

      // Only the two buttons get this click listener; taps elsewhere on the row do nothing here.
      btnStart.setOnClickListener(this);
      btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      String desc=null, jenis=null;
      // Any click that is not btnStart counts as finish, since only these two views have this
      // listener. For example, tapping finish gives desc SELESAI LEMBUR and jenis FINISH.
      if (v.getId() == btnStart.getId()){
        desc = "MULAI LEMBUR";
        jenis = "START";
      }else{
        desc = "SELESAI LEMBUR";
        jenis = "FINISH";
      }

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
      alertDialogBuilder.setTitle("Confirm");

      // Copied into final locals because the anonymous listener below can capture only final or
      // effectively final variables.
      final String finalDesc = desc;
      final String finalJenis = jenis;
      // Not cancelable, so the user has to choose Ya or Tidak.
      alertDialogBuilder.setMessage("Apakah anda akan SELFIE "+desc+" ?")
              .setCancelable(false)
              .setPositiveButton("Ya",
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                          Intent i = new Intent(context, FotoActivity.class);
                          i.putExtra("title", finalDesc);
                          // The SPK number is read from the row's text view at the moment Ya is
                          // pressed, so it is the number of the record last bound to this holder.
                          i.putExtra("spk", tvSPK.getText());
                          i.putExtra("jenis", finalJenis);
                          context.startActivity(i);
                        }
                      })

              .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                  dialog.dismiss();
                }
              });
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();

      // The buttons are fetched after show(), when the dialog has created them, so their text
      // colour can be changed.
      Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      btnNegative.setTextColor(Color.BLACK);

      Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
      btnPositive.setTextColor(Color.BLACK);
    }

    @Override
    public boolean onLongClick(View v) {
      return false;
    }
  }

  public SPKLemburAdapter(List<SPKLembur> spkLemburList) {
    this.spkLemburList = spkLemburList;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_daftar_lembur, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // position indexes spkLemburList directly, so the list must not change without the adapter
    // being notified.
    SPKLembur spkLembur = spkLemburList.get(position);
    holder.tvSPK.setText(spkLembur.getNomor());
    holder.tvTgl.setText(spkLembur.getTgl());
    holder.tvJenis.setText(spkLembur.getJenis());
    holder.tvKegiatan.setText(spkLembur.getKegiatan());
    // trim() requires getStartTime and getEndTime to return non-null strings for every record.
    holder.btnStart.setText(spkLembur.getStartTime().trim());
    holder.btnFinish.setText(spkLembur.getEndTime().trim());
  }

  @Override
  public int getItemCount() {
    return spkLemburList.size();
  }
}
