/*
 * Lists WorkOrder records. Each row is a text description beside a round badge, drawn with
 * TextDrawable, that shows the order's quantity. The list passed to the constructor is kept by
 * reference, so rows follow whatever the owner puts in it once it calls notifyDataSetChanged.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.List;

import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.model.WorkOrder;

public class WorkOrderAdapter extends RecyclerView.Adapter<WorkOrderAdapter.MyViewHolder> {

  List<WorkOrder> orderList;

  public class MyViewHolder extends RecyclerView.ViewHolder {
    private TextView tvKeterangan;
    /**
     * Despite the name this is an ImageView: the quantity is shown as a generated drawable, not as
     * text.
     */
    private ImageView tvJumlah;

    public MyViewHolder(View itemView) {
      super(itemView);
      tvKeterangan = (TextView) itemView.findViewById(R.id.tvWorkOrder);
      tvJumlah = (ImageView) itemView.findViewById(R.id.tvJumlah);
    }
  }

  public WorkOrderAdapter(List<WorkOrder> orderList) {
    this.orderList = orderList;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_work_order, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    WorkOrder order = orderList.get(position);
    holder.tvKeterangan.setText(order.getKeterangan());

    // qty is drawn unchanged except for upper-casing, in bold white on a round background. The
    // background's alpha of 100 out of 255 makes it partly transparent.
    String qty = order.getJumlah();
    TextDrawable drawable = TextDrawable.builder()
            .beginConfig()
            .textColor(Color.WHITE)
            .bold()
            .toUpperCase()
            .endConfig()
            .buildRound(qty, Color.argb(100,48,63,189));
    holder.tvJumlah.setImageDrawable(drawable);
  }

  @Override
  public int getItemCount() {
    return orderList.size();
  }
}
