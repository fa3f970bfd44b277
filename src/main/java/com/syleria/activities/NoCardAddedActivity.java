/*
 * Shows a single button that opens AddCardActivity when tapped.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;

/**
 * This class is used as layout for adding card
 **/

public class NoCardAddedActivity extends AppCompatActivity {

    @BindView(R.id.button_add_new_card)
    Button buttonAddNewCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocard_added);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_add_new_card)
    void onNewCardTapped() {
        // This screen is not finished, so backing out of AddCardActivity returns here.
        startActivity(new Intent(this, AddCardActivity.class));

    }
}
