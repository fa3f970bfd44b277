/*
 * Supplies this fragment's view by inflating one fixed layout, left unattached so the framework
 * adds it to the container, and adds no behaviour of its own.
 */
package com.syleria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleria.R;

public class AddAddressFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_address,container,false);
    }
}
