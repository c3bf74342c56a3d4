/*
 * Adapter that always shows exactly one row_empty row with a title and a message, in place of a
 * list that has no items.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lembur.simpdamkotamalang.been.lembur.R;

/** Stands in for an empty list: one row with a title and a message. */
public class EmptyRecyclerViewAdapter2 extends RecyclerView.Adapter<EmptyRecyclerViewAdapter2.MyViewHolder> {
    private final String message;
    private final String title;

    /**
     * Note the order: message first, then title, as the callers pass them.
     */
    public EmptyRecyclerViewAdapter2(String message, String title) {
        this.message = message;
        this.title = title;
    }

    /**
     * An inner class so it can read the adapter's title and message; the texts are set once when
     * the row is created, which is why onBindViewHolder does nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.tvTitle)).setText(title);
            ((TextView) itemView.findViewById(R.id.tvMessage)).setText(message);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
