/*
 * Shows a legal-information screen with four tappable rows. Each tap builds a view intent for a
 * fixed web page and starts whatever installed app can open it.
 */
package com.syleria.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.constants.AppConfiguration;

public class LegalFragment extends Fragment implements AppConfiguration{


    ////////////////////////////////////////////////// Override Methods ////////////////////////////////////////////////


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal, container, false);
        // Binding routes all four rows' clicks to onViewsTapped. The unbinder it returns is not
        // kept.
        ButterKnife.bind(this, view);

        return view;
    }


    ////////////////////////////////////////////////// Click Methods ////////////////////////////////////////////////


    @OnClick({R.id.linear_privacy, R.id.linear_terms, R.id.linear_copyright, R.id.linear_refund})
    void onViewsTapped(View view) {
        // The rows are told apart by the tapped view's id. An id not listed here does nothing.
        switch (view.getId()) {
            case R.id.linear_privacy:
                redirectUrl("http://legal.example/privacy-policy");
                break;

            case R.id.linear_terms:
                redirectUrl("http://legal.example/terms-condition");
                break;

            case R.id.linear_copyright:
                redirectUrl("http://legal.example/copyright");
                break;

            case R.id.linear_refund:
                redirectUrl("http://legal.example/refund");
                break;
        }
    }


    ////////////////////////////////////////////////// Other Methods ////////////////////////////////////////////////

    void redirectUrl(String url) {
        // If no installed app can handle the link, startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }


}
