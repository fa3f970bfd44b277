/*
 * Lists the user's cancelled rides. onCreateView sends the rides request with the filter argument
 * "cnc", and a successful reply fills a RecyclerView through RidesAdapter. The same reply decides
 * whether the list or a no-record text is shown. With no network only a snackbar appears, and
 * errors are shown through Utils.showError on the root frame.
 */
package com.syleria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.adapters.RidesAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.rides.Data;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/**
 * Cancelled Ride Fragment
 */
public class CancelledRideFragment extends Fragment implements AppConstant {


  @BindView(R.id.recycler_view)
  RecyclerView recyclerCancelled;
  @BindView(R.id.frame_root)
  FrameLayout frameRoot;
  private RidesAdapter mRidesAdapter;
  @BindView(R.id.text_no_record_found)
  TextView textNoRecordFound;

  public CancelledRideFragment() {
    // Required empty public constructor
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cancelled_ride, container, false);
    ButterKnife.bind(this, view);
    // The request runs only while attached, because it needs getActivity for the connectivity
    // check and the call.
    if (isAdded()) {
      getCancelledRides();
    }
    return view;
  }

  /**
   * This Method call Your Rides Api.
   */
  private void getCancelledRides() {
    if (!ConnectionDetector.isNetworkConnected(getActivity())) {
      ConnectionDetector.createSnackBar(getActivity(), frameRoot);
      return;
    }
    // The filter argument is the only difference from the other rides screens that call
    // getYourRides.
    DataManager.getInstance().getYourRides(getActivity(), "cnc", new DataManager.DataManagerListener() {
      @Override
      public void onSuccess(Object data) {
        if (data == null) {
          return;
        }
        ArrayList<Data> cancelledRideDataList = (ArrayList<Data>) data;
        setCancelledRides(cancelledRideDataList);
      }

      @Override
      public void onError(Object error) {
        Utils.showError(getActivity(), frameRoot, error);
      }
    });
  }

  /**
   * This Method used to set the rides adapter
   */
  private void setCancelledRides(ArrayList<Data> cancelledRideDataList) {
    // The two-argument adapter constructor passes no item-click callback, so rows here open no
    // detail view.
    mRidesAdapter = new RidesAdapter(getActivity(), cancelledRideDataList);
    recyclerCancelled.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerCancelled.setAdapter(mRidesAdapter);

    // Exactly one of the two views is visible: an empty list shows the no-record text and hides
    // the list, and one or more rides do the reverse.
    textNoRecordFound.setVisibility(cancelledRideDataList.size() > 0 ? View.GONE : View.VISIBLE);
    recyclerCancelled.setVisibility(cancelledRideDataList.size() <= 0 ? View.GONE : View.VISIBLE);
  }
}
