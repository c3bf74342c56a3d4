/*
 * Supplies employee rows to a list view and filters them by name. The view reads pegawaiList,
 * which starts as the caller's own list. originalList is a copy taken once in the constructor and
 * is the source every filter pass searches. A filter pass builds a new list of case-insensitive
 * name matches, and publishResults swaps it in as pegawaiList before notifying the view.
 */
package lembur.simpdamkotamalang.been.lembur.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.model.Pegawai;

public class PegawaiAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Whatever getCount, getItem and getView read. At first it is the same list object the caller
     * passed in; after a filter pass, it is that pass's result list.
     */
    private ArrayList<Pegawai> pegawaiList;
    /**
     * A copy taken at construction. Later additions to the caller's list are shown before any
     * filtering, but filter passes never find them.
     */
    private ArrayList<Pegawai> originalList;
    private ArrayList<Pegawai> suggestions = new ArrayList<Pegawai>();
    private Filter filter = new CustomFilter();

    public PegawaiAdapter(Activity activity, ArrayList<Pegawai>feedItems) {
        this.activity = activity;
        this.pegawaiList = feedItems;
        originalList = new ArrayList<Pegawai>();
        originalList.addAll(pegawaiList);
    }

    @Override
    public int getCount() {
        return pegawaiList.size();
    }

    @Override
    public Object getItem(int location) {
        return pegawaiList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same employee gets a different id after filtering
        // changes the order.
        return position;
    }

    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on first use and then kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.pegawai_row, null);
                // The three views are looked up and bound on every call, whether or not
                // convertView was recycled; the holder is stored as the view's tag.
                ViewHolder mViewHolder = new ViewHolder();

                mViewHolder.tvNIP = (TextView) convertView.findViewById(R.id.tvNIP);
                mViewHolder.tvPetugas = (TextView) convertView.findViewById(R.id.tvNamaPetugas);
                mViewHolder.tvJabatan = (TextView) convertView.findViewById(R.id.tvJabatan);

                Pegawai pegawai = pegawaiList.get(position);

                mViewHolder.tvNIP.setText(pegawai.getNip());
                mViewHolder.tvPetugas.setText(pegawai.getNama());
                mViewHolder.tvJabatan.setText(pegawai.getJabatan());

                convertView.setTag(mViewHolder);

                return convertView;
        }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a lowercase substring test on the name. The constraint "ad" matches
            // "Adi" ("adi" contains "ad"), and an empty constraint matches every entry, since
            // every string contains "".
            suggestions = new ArrayList<Pegawai>();
            Log.d("COSTRAINT", constraint.toString());
            if (originalList != null) {
                for (int i = 0; i < originalList.size(); i++) {
                    if (originalList.get(i).getNama().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(originalList.get(i));
                    }
                }
             }
            FilterResults filterResults = new FilterResults();

            // values is the suggestions field itself, not a copy. After publishing, pegawaiList is
            // that same list, and the next filter pass fills a new one.
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();

            Log.d("SUGGEST", String.valueOf(suggestions.size()));
            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
              // A null result is shown as an empty list instead of a null one, so getCount stays
              // usable.
              if (results.values != null) {
                pegawaiList = (ArrayList<Pegawai>) results.values;
            } else {
                pegawaiList = new ArrayList<Pegawai>();
            }
            // Zero matches invalidate the data set instead of only reporting it changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

        /**
         * Holds the three row text views: NIP, name and position.
         */
        static class ViewHolder {
            public TextView tvNIP;
            public TextView tvPetugas;
            public TextView tvJabatan;
        }
}
