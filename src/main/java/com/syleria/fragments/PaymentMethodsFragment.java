/*
 * Lists the user's saved payment cards, adds new ones through Stripe, deletes them, and pays for a
 * plan with a chosen card. onCreateView binds views, attaches an AddCardAdapter to mCardsList,
 * starts loading cards from the server, and reads a plan id and start date from the host
 * activity's intent. Adding a card turns the widget input into a Stripe token, sends its id to
 * addCard, and replaces the list with the server's reply. Tapping a card sends a wallet request
 * with that card's id; on success a dialog returns RESULT_OK to the caller. mCardsList is shared
 * with the adapter, so it is only changed in place.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.activities.DashBoardActivity;
import com.syleria.adapters.AddCardAdapter;
import com.syleria.constants.AppConfiguration;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.card.addcard.CardData;
import com.syleria.models.wallet.WalletAddRequest;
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

import java.util.ArrayList;

/**
 * AddCardAdapter.IRemoveCard lets the card list report remove requests and taps by position.
 */
public class PaymentMethodsFragment extends Fragment implements AddCardAdapter.IRemoveCard, AppConfiguration {

    // region: Widgets
    @BindView(R.id.recycler_add_Card)
    RecyclerView recyclerAddCard;
    @BindView(R.id.cardview_add_new_card)
    CardView cardAddCard;
    @BindView(R.id.card_save_card)
    CardView cardSaveCard;
    @BindView(R.id.text_cancel_card)
    SyleriaTextView textCancel;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.card_multiline_widget)
    CardMultilineWidget cardInputWidget;
    // endregion: Widgets

    // region: Objects
    private ArrayList<CardData> mCardsList = new ArrayList<>();
    private AddCardAdapter mAddCardAdapter;
    private PaymentMethodsFragment mPaymentMethodsFragment;
    /**
     * Set to true while the delete or payment dialog is shown. Set back to false when the delete
     * dialog is cancelled or the delete request finishes.
     */
    private boolean isVisible;
    /**
     * Filled from the intent by getIntentData. Both stay null when neither extra exists and are
     * sent unchanged in every wallet request.
     */
    private String mPlanId = null;
    private String mStartDate = null;
    // endregion: Objects


    // region: Overridden Methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        ButterKnife.bind(this, view);

        // mAddCardAdapter must exist before the card list reply reaches setCardsList, which
        // notifies it.
        setRecyclerAddCard();
        getSavedCards();
        getIntentData();
        return view;
    }

    @Override
    public void onItemRemoved(int position) {
        showDeleteConfirmation(position);
    }

    @Override
    public void onClick(int position) {
        // An empty list shows "Please try again", and a card without an id shows "Please Add
        // Card". Otherwise the tapped card's id, plan id and start date go into the wallet
        // request.
        if (mCardsList.size() > 0) {
            WalletAddRequest request = new WalletAddRequest();
            if (mCardsList.get(position).getId() != null) {
                request.setPlanId(mPlanId);
                request.setStartDate(mStartDate);
                request.setCardId(mCardsList.get(position).getId());
                walletPayment(request);
            } else {
                Toast.makeText(getActivity(), "Please Add Card", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    // endregion: Overridden Methods

    // region: Private Methods


    private void getIntentData() {
        // Having either extra is enough to read both. The missing one comes back null from
        // getStringExtra.
        if (getActivity().getIntent().hasExtra("id") || getActivity().getIntent().hasExtra("start_date")) {
            mPlanId = getActivity().getIntent().getStringExtra("id");
            mStartDate = getActivity().getIntent().getStringExtra("start_date");
        }
    }

    /**
     * Returns RESULT_OK to the caller. When no caller waits for the result, the back stack above
     * the dashboard is cleared and the dashboard started.
     */
    private void setBackData() {
        Intent intent = new Intent(getActivity(), DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        // getCallingActivity is non-null only when the activity was started for a result. In that
        // case the caller receives RESULT_OK and the dashboard is not launched.
        if (getActivity().getCallingActivity() == null)
            startActivity(intent);
    }

    /**
     * Set up the saved cards list
     */
    private void setRecyclerAddCard() {
        recyclerAddCard.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddCardAdapter = new AddCardAdapter(getActivity(), mCardsList, this);
        recyclerAddCard.setAdapter(mAddCardAdapter);
    }

    /**
     * When user tap on Add Card
     */
    @OnClick(R.id.cardview_add_new_card)
    void addCardTapped() {
        if (mCardsList == null)
            return;

        // At most three saved cards: with 3 or more the limit dialog opens, and with 2 the entry
        // form appears.
        if (mCardsList.size() >= 3) {
            showMaximumCardLimitReached();
        } else {
            // Swapping the two cards replaces the add button with the entry form;
            // cancelCardTapped, onCardAdded and setCardsList swap them back.
            cardAddCard.setVisibility(View.GONE);
            cardSaveCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When user tap on Cancel Card
     */
    @OnClick(R.id.text_cancel_card)
    void cancelCardTapped() {
        Utils.hideSoftKeyboard(getActivity());
        // Clearing the widget keeps half-typed details from reappearing when the form is opened
        // again.
        cardInputWidget.clear();
        cardAddCard.setVisibility(View.VISIBLE);
        cardSaveCard.setVisibility(View.GONE);
    }

    /**
     * Save Card Button tapped
     */
    @OnClick(R.id.button_save)
    void saveCardTapped() {
        Utils.hideSoftKeyboard(getActivity());

        Card card = cardInputWidget.getCard();
        // A null card means the widget input did not form a card; the user sees a snackbar and no
        // progress is started.
        if (card == null) {
            SnackBarFactory.createSnackBar(getActivity(), relativeRoot, getResources().getString(R.string.invalid_card));
            return;
        }
        // This progress dialog stays open through token creation and addCard(). It is stopped in
        // onCardAdded() or when the add ends without a card list.
        ProgressHelper.start(getActivity(), getResources().getString(R.string.adding_card));
        Stripe stripe = new Stripe(getActivity(), "YOUR_STRIPE_PUBLISHABLE_KEY");
        // The server request is built only from the token id returned by Stripe, not from the
        // entered card details.
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                addCard(new AddCardRequest(token.getId()));
            }

            @Override
            public void onError(Exception error) {
                // A token failure stops the progress dialog and is reported as an invalid card.
                ProgressHelper.stop();
                SnackBarFactory.createSnackBar(getActivity(), relativeRoot, getResources().getString(R.string.invalid_card));
            }
        });
    }


    /**
     * Add Card API
     */
    private void addCard(AddCardRequest addCardRequest) {
        // When offline, this stops the progress started in saveCardTapped() and returns.
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ProgressHelper.stop();
            ConnectionDetector.createSnackBar(getActivity(), relativeRoot);
            return;
        }

        // A non-null success payload is passed to onCardAdded, which casts it to the full card
        // list.
        DataManager.getInstance().addCard(getActivity(), addCardRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // A null result stops the progress dialog and changes nothing else.
                if (object == null) {
                    ProgressHelper.stop();
                    return;
                }
                onCardAdded(object);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), relativeRoot, object);
            }
        });

    }

    /**
     * Wallet Payment API
     */
    private void walletPayment(WalletAddRequest addRequest) {
        // Unlike the other requests, this one shows no progress indicator while it runs.
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), relativeRoot);
            return;
        }

        DataManager.getInstance().addWallet(getActivity(), addRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {

                if (object == null) {
                    return;
                }
                // The reply can arrive after the fragment has left its activity, so the dialog is
                // shown only while it is still added. Its text is the payload's toString().
                if (isAdded())
                    showConfirmPaymentDialog(object.toString());
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), relativeRoot, object);
            }
        });

    }

    /**
     * Show Card deleted popup
     */
    void showCardDeleted() {

        // Reuses the dialog_reset_successful layout, hides its description and relabels its button
        // to OK.
        final Dialog dialogCardDeleted = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_reset_successful);

        TextView text_title = dialogCardDeleted.findViewById(R.id.text_title);
        text_title.setText(getResources().getString(R.string.card_deleted_successfully));

        dialogCardDeleted.findViewById(R.id.text_description).setVisibility(View.GONE);

        TextView button_login = dialogCardDeleted.findViewById(R.id.button_login);
        button_login.setText("OK");
        dialogCardDeleted.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCardDeleted.dismiss();
            }
        });

        dialogCardDeleted.show();
    }


    /**
     * Get Cards List from server
     */
    private void getSavedCards() {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), relativeRoot);
            return;
        }
        ProgressHelper.showProgressBar(getActivity(), progressBar);

        // A null result or an error only hides the progress bar, and the current list stays as it
        // is.
        DataManager.getInstance().cardList(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) {
                    ProgressHelper.hideProgressBar();
                    return;
                }
                setCardsList(object);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
            }
        });

    }

    /**
     * Delete Card
     */
    private void deleteCard(final int position, String cardId) {

        // position was captured when the confirmation opened; a successful reply removes that row
        // locally instead of fetching the list again.
        ProgressHelper.showProgressBar(getActivity(), progressBar);

        DataManager.getInstance().deleteCard(getActivity(), cardId, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                if (object == null) {
                    return;
                }

                isVisible = false;
                // Removal is by index, so the list must not change between confirmation and reply
                // if the same card is to be removed.
                mCardsList.remove(position);
                mAddCardAdapter.notifyDataSetChanged();
                showCardDeleted();
            }

            @Override
            public void onError(Object object) {
                isVisible = false;
                ProgressHelper.hideProgressBar();
                Utils.showError(getActivity(), relativeRoot, object);
            }
        });

    }
    // endregion: Private Methods

    // region: Dialogs
    /**
     * Show Delete Confirmation
     */
    private void showDeleteConfirmation(final int position) {
        isVisible = true;
        final Dialog dialogDelete = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_logout);
        TextView textView_confirm = dialogDelete.findViewById(R.id.text_title);
        textView_confirm.setText(R.string.sure_want_to_delete);

        dialogDelete.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVisible = false;
                dialogDelete.dismiss();
            }
        });

        dialogDelete.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card id is read when OK is tapped, from the list entry at the position
                // captured when the dialog was built.
                deleteCard(position, mCardsList.get(position).getId());
                dialogDelete.dismiss();
            }
        });

        dialogDelete.show();
    }

    /**
     * Show Confirm Payment Dialog
     */
    private void showConfirmPaymentDialog(String message) {
        isVisible = true;
        final Dialog dialogPayment = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_successfull_payment);

        TextView textTitleSuccess = dialogPayment.findViewById(R.id.text_title_success);
        textTitleSuccess.setText(message);
        Button buttonOkay = dialogPayment.findViewById(R.id.button_ok);
        buttonOkay.setText(" Ok");
        // Outside touches cannot close this dialog, so OK is the only exit, and it always runs
        // setBackData, which finishes the activity.
        dialogPayment.setCanceledOnTouchOutside(false);
        dialogPayment.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackData();
                dialogPayment.dismiss();
            }
        });

        dialogPayment.show();
    }

    /**
     * Show Maximum Card Limit Reached
     */
    private void showMaximumCardLimitReached() {
        // Opened when three or more cards are saved; its only button dismisses it.
        final Dialog dialogConfirm = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_confirm);

        dialogConfirm.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }
    // endregion: Dialogs


    // region: Initialization Methods

    /**
     * On Card Added
     */
    private void onCardAdded(Object object) {
        ProgressHelper.stop();
        // Replaces the list with the server's reply, then clears the input and hides the form, so
        // the next add starts with an empty widget.
        mCardsList.clear();
        mCardsList.addAll(((ArrayList<CardData>) object));
        mAddCardAdapter.notifyDataSetChanged();
        cardInputWidget.clear();
        cardAddCard.setVisibility(View.VISIBLE);
        cardSaveCard.setVisibility(View.GONE);
    }

    /**
     * Set Cards List
     */
    private void setCardsList(Object object) {
        // Same refresh as onCardAdded, but it hides the inline progress bar instead of the dialog
        // and leaves the widget input untouched.
        ProgressHelper.hideProgressBar();
        mCardsList.clear();
        mCardsList.addAll(((ArrayList<CardData>) object));
        mAddCardAdapter.notifyDataSetChanged();
        cardAddCard.setVisibility(View.VISIBLE);
        cardSaveCard.setVisibility(View.GONE);
    }

    // endregion: Initialization Methods

}
