/*
 * Collects card details in a Stripe card widget and turns them into a Stripe token using the
 * publishable key. The token id is then sent to the backend through DataManager.addCard. The
 * "checkout" intent extra chooses the flow. In the checkout flow, back navigation works, skip is
 * hidden, and a successful save returns RESULT_OK and finishes. Otherwise, the system back key is
 * ignored, and both a successful save and skip show a dialog whose OK button restarts the app at
 * LoginActivity. A progress indicator is started before tokenizing and is stopped on each error or
 * completion path.
 */
package com.syleria.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;

public class AddCardActivity extends AppCompatActivity implements AppConstant
{


    @BindView(R.id.image_back)
    ImageView backButton;

    @BindView(R.id.card_multiline_widget)
    CardMultilineWidget cardInputWidget;
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;


    @BindString(R.string.invalid_card)
    String invalidCard;

    @BindString(R.string.adding_card)
    String addingCard;

    @BindString(R.string.card_added_success)
    String cardAddedSuccess;


    /**
     * Stays false unless the "checkout" extra is present and true. It decides both the back
     * behaviour and what happens after a successful save.
     */
    private boolean fromCheckout;
    private static final String publishableKey = "YOUR_STRIPE_PUBLISHABLE_KEY";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_addcard );
        ButterKnife.bind( this );
        // This must run after ButterKnife.bind, because it changes the visibility of the bound
        // textSkip and backButton views.
        getIntentData();
    }

    private void getIntentData()
    {
        // With no extra, the back icon is hidden and fromCheckout stays false. With the extra set
        // to false, both the icon and skip stay visible, but onBackPressed still ignores the
        // system back key.
        if ( getIntent().hasExtra( "checkout" ) )
        {
            // getExtras() cannot be null here, because hasExtra has just returned true.
            fromCheckout = getIntent().getExtras().getBoolean( "checkout" );

            if ( fromCheckout )
                textSkip.setVisibility( View.GONE );
        }
        else
        {
            backButton.setVisibility( View.GONE );
        }
    }

    @Override
    public void onBackPressed()
    {
        // Outside checkout, the system back key does nothing, which leaves skip or a successful
        // save as the only ways out.
        if ( fromCheckout )
            super.onBackPressed();
    }

    @OnClick( R.id.image_back )
    void onBackPress()
    {
        // This closes the screen without a result, unlike the RESULT_OK path in onCardAdded.
        finish();
    }

    @BindView(R.id.text_skip)
    TextView textSkip;

    @OnClick( R.id.text_skip )
    void skipTextTapped()
    {
        // Skip shows the same dialog as a successful save without a card being added, so it also
        // ends at LoginActivity.
        successfulPaymentDialog();
    }

    @BindView(R.id.text_cancel_card)
    TextView textCancelCard;


    @BindView(R.id.button_save)
    Button buttonSave;

    @OnClick( R.id.button_save )
    void saveCardTapped()
    {
        // CardMultilineWidget.getCard returns null when the entered card details are incomplete or
        // invalid, so no token is requested in that case.
        Card card = cardInputWidget.getCard();
        if ( card == null )
        {
            SnackBarFactory.createSnackBar( this, relativeRoot, invalidCard );
            return;
        }

        // Connectivity is checked before ProgressHelper.start, so an offline tap never leaves an
        // indicator running.
        if ( !ConnectionDetector.isNetworkConnected( this ) )
        {
            ConnectionDetector.createSnackBar( this, relativeRoot );
            return;
        }

        // The progress is stopped on every path that ends the request.
        ProgressHelper.start( this, addingCard );
        // The token is created asynchronously, and exactly one of the two callbacks continues the
        // flow.
        Stripe stripe = new Stripe( this, publishableKey );
        stripe.createToken( card, new TokenCallback()
        {
            public void onSuccess( Token token )
            {
                // Only the token id goes to the backend; the raw card fields stay with Stripe.
                AddCardRequest addCardRequest = new AddCardRequest( token.getId() );
                addCard( addCardRequest );
            }

            public void onError( Exception error )
            {
                ProgressHelper.stop();
                SnackBarFactory.createSnackBar( AddCardActivity.this, relativeRoot, invalidCard );
            }
        } );

    }

    private void addCard( AddCardRequest addCardRequest )
    {
        // Connectivity is checked again after tokenizing, and this path also stops the progress
        // that saveCardTapped started.
        if ( !ConnectionDetector.isNetworkConnected( this ) )
        {
            ProgressHelper.stop();
            ConnectionDetector.createSnackBar( this, relativeRoot );
            return;
        }

        DataManager.getInstance().addCard( this, addCardRequest, new DataManager.DataManagerListener()
        {
            @Override
            public void onSuccess( Object data )
            {
                // A null result stops the progress indicator and changes nothing else.
                if ( data == null )
                {
                    ProgressHelper.stop();
                    return;
                }

                onCardAdded( data );
            }

            @Override
            public void onError( Object data )
            {
                // On a backend error the widget keeps its input, so the user can retry without
                // typing the card again.
                ProgressHelper.stop();
                Utils.showError( AddCardActivity.this, relativeRoot, data );
            }
        } );

    }

    private void onCardAdded( Object data )
    {
        // The input is cleared only once the backend has accepted the card.
        cardInputWidget.clear();
        ProgressHelper.stop();
        if ( !fromCheckout )
            successfulPaymentDialog();
        else
        {
            Toast.makeText( this, cardAddedSuccess, Toast.LENGTH_SHORT ).show();
            // An empty Intent with RESULT_OK tells the calling screen that a card was added.
            setResult( Activity.RESULT_OK, new Intent() );
            finish();
        }

    }


    /**
     * Not cancellable, so the user must press OK. The new-task and clear-task flags then restart
     * at LoginActivity with an empty back stack.
     */
    void successfulPaymentDialog()
    {

        // The dialog layout must contain button_ok, because findViewById is used on it without a
        // null check.
        Dialog successfulPayment = DialogHelper.showPopupDialog( this, R.layout.dialog_successfull_payment );
        successfulPayment.setCancelable( false );
        successfulPayment.findViewById( R.id.button_ok ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The dialog is dismissed before the new task replaces this activity.
                successfulPayment.dismiss();
                startActivity( new Intent( AddCardActivity.this, LoginActivity.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK ) );
            }
        } );
        successfulPayment.show();

    }
}
