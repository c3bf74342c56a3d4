/*
 * Shows the work-order summary for the logged-in user and opens the overtime screen for a tapped
 * order. onCreateView maps the Jenis argument to a jenis code, sets up the list with an
 * empty-state adapter and calls loadOrder. loadOrder posts nip and jenis to the rekap-order
 * endpoint and fills orderList. Only a non-empty response swaps in WorkOrderAdapter. A tap then
 * opens DistribusiLemburActivity for code 0 or DaftarLemburActivity for code 1, passing the
 * order's kode.
 */
package lembur.simpdamkotamalang.been.lembur.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.DaftarLemburActivity;
import lembur.simpdamkotamalang.been.lembur.DistribusiLemburActivity;
import lembur.simpdamkotamalang.been.lembur.R;
import lembur.simpdamkotamalang.been.lembur.adapter.EmptyRecyclerViewAdapter2;
import lembur.simpdamkotamalang.been.lembur.adapter.WorkOrderAdapter;
import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.constant.Constants;
import lembur.simpdamkotamalang.been.lembur.model.WorkOrder;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.RecyclerItemClickListener;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KodeWOFragment extends Fragment {
  private View view;
  private FrameLayout mainLayout;
  private RecyclerView workOrderLayout;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private EmptyRecyclerViewAdapter2 emptyRecyclerViewAdapter;
  /**
   * Shared with WorkOrderAdapter by reference: loadOrder changes this list in place and notifies
   * the adapter instead of building a new one.
   */
  private List<WorkOrder> orderList = new ArrayList<>();
  private WorkOrderAdapter workOrderAdapter;
  /**
   * jenis is sent to the server and also decides which activity a tap opens; kodeWO holds the code
   * of the last tapped order.
   */
  private String kodeWO, jenis;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // If a view from an earlier onCreateView call is still attached, it is removed from its parent
    // before a new one is inflated.
    if (view != null) {
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null)
        parent.removeView(view);
    }
    try {
      // Inflate the layout for this fragment
      view = inflater.inflate(R.layout.fragment_kode_wo, container, false);

      // The fragment must be created with a Jenis argument. It is matched case-insensitively, so
      // "distribusi lembur" gives 0 and any other text gives 1.
      if (getArguments().getString("Jenis").equalsIgnoreCase("Distribusi Lembur")){
        jenis = "0";
      }else{
        jenis = "1";
      }

      mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);
      workOrderLayout = (RecyclerView) view.findViewById(R.id.workOrder);
      mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

      workOrderAdapter = new WorkOrderAdapter(orderList);
      RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
      workOrderLayout.setLayoutManager(mLayoutManager);
      // Starts on the empty-state adapter; loadOrder replaces it with workOrderAdapter only when
      // orders arrive.
      emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter2("Jenis Order Tidak Ditemukan", "Data Tidak Ditemukan");
      workOrderLayout.setAdapter(emptyRecyclerViewAdapter);
      workOrderLayout.setItemAnimator(new DefaultItemAnimator());

      workOrderLayout.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), workOrderLayout, new RecyclerItemClickListener.OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
          // 0 = Distribusi, 1 = Daftar Lembur
          if (orderList.isEmpty()) return;
          // The isEmpty check skips taps on the empty-state row. Otherwise position indexes
          // orderList, which matches the rows because the attached adapter shows this same list.
          kodeWO = orderList.get(position).getKode();
          Log.d("KODE WO", kodeWO);
          // Code 0 opens the distribution screen and code 1 the overtime list; both receive the
          // order code as the extra kode.
          if (jenis.equalsIgnoreCase("0")){
            Intent intent = new Intent(getActivity(), DistribusiLemburActivity.class);
            intent.putExtra("kode", kodeWO);
            startActivity(intent);
          }else{
            Intent intent = new Intent(getActivity(), DaftarLemburActivity.class);
            intent.putExtra("kode", kodeWO);
            startActivity(intent);
          }
        }

        @Override public void onItemLongClick(View view, int position) {
        }
      }));

      // The refresh indicator is turned off right away, because loadOrder only queues the request
      // and returns before any response.
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
          loadOrder();
          mSwipeRefreshLayout.setRefreshing(false);
        }
      });
      loadOrder();
    } catch (InflateException e) {
    }
    return view;
  }


  void loadOrder(){
    // Clearing first leaves the list empty while the request is in flight, and it stays empty if
    // the request fails.
    orderList.clear();
    workOrderAdapter.notifyDataSetChanged();
    final CustomRequest jsonReq = new CustomRequest(Request.Method.POST, Constants.METHOD_GET_REKAP_ORDER, null, new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {

        try {
          // A response without a workOrder array, or an item missing kode, keterangan or jumlah,
          // throws JSONException. The exception is printed, and items added before the failure
          // stay in the list.
          JSONArray itemsArray = response.getJSONArray("workOrder");
          Log.d("workOrder", itemsArray.toString());
          int arrayLength = itemsArray.length();

          // An empty array leaves the empty-state adapter in place. For example, zero orders keeps
          // the empty view shown.
          if ( arrayLength > 0 ) {
            for (int i=0; i< itemsArray.length(); i++) {
              JSONObject itemObj=(JSONObject) itemsArray.get(i);
              WorkOrder order = new WorkOrder();
              order.setKode(itemObj.getString("kode"));
              order.setKeterangan(itemObj.getString("keterangan"));
              order.setJumlah(itemObj.getString("jumlah"));

              orderList.add(order);
              workOrderAdapter.notifyDataSetChanged();
            }
            // Attaching workOrderAdapter after the loop switches the list from the empty state to
            // the loaded orders.
            workOrderLayout.setAdapter(workOrderAdapter);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        String errorString = VolleyErrorHelper.getMessage(error, getActivity());
        // If VolleyErrorHelper returns no message, nothing is shown.
        if (errorString != null) {
          // A timeout gets an indefinite snackbar whose ULANGI action calls loadOrder again; other
          // errors show their message briefly.
          if (error instanceof TimeoutError) {
            Snackbar snackbar = Snackbar.make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE).setAction("ULANGI", new View.OnClickListener() {
              @Override public void onClick(View v) {
                loadOrder();
              }
            });
            ColoredSnackBar.alert(snackbar).show();
          }else {
            Snackbar snackbar = Snackbar.make(mainLayout, errorString, Snackbar.LENGTH_SHORT);
            ColoredSnackBar.alert(snackbar).show();
          }

        }
      }
    }) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // nip is the username held by App, and jenis is the code chosen in onCreateView.
        params.put("nip", App.getInstance().getUsername());
        params.put("jenis", jenis);
        return params;
      }
    };

    // Same 10 second, no-retry policy as ActivityBase.post, so a timeout reaches the error
    // listener after one attempt.
    jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    App.getInstance().addToRequestQueue(jsonReq);
  }

}
