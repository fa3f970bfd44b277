/*
 * Shows the user's active wallet plan inside a host activity. When the view is created,
 * ButterKnife binds the views and an optional "extra" argument is saved. If the device is online,
 * the active wallet is fetched asynchronously and the first entry fills the price, rides-left,
 * end-date and days-left fields. The host activity's toolbar is also restyled. Tapping the plans
 * button opens MembershipActivity and passes the saved "extra" value back on unchanged.
 */
package com.syleria.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.checkWallet.ActiveWalletData;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivePlanFragment extends Fragment implements AppConstant
{

    @BindView(R.id.image_back)
    ImageView imageBack;

    @BindView(R.id.text_skip)
    SyleriaTextView textSkip;
    /**
     * Serves as the anchor view for the offline and error snackbars.
     */
    @BindView(R.id.constraint_active_plan)
    ConstraintLayout constraintRoot;

    @BindView(R.id.text_plan_price)
    SyleriaTextView textPlanPrice;
    @BindView(R.id.text_rides)
    SyleriaTextView textRides;
    @BindView(R.id.text_plan_date)
    SyleriaTextView textPlanDate;
    @BindView(R.id.text_plan_count)
    SyleriaTextView textPlanCount;
    @BindView(R.id.text_title_forgot)
    SyleriaTextView textTitle;

    @BindView(R.id.text_view_plans)
    SyleriaButton textViewPlans;


    /**
     * Holds the wallet entry most recently shown by addCardDetail.
     */
    private ActiveWalletData mActiveData;
    private String StartDate;
    private String EndDate;


    /**
     * Defaults to an empty string, so viewPlansTapped has a value to forward even when the
     * fragment was created without arguments.
     */
    private String planEnabled = "";
    private boolean isActive = true;

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.activity_active_plan, container, false );
        // Binding must come before cardDetails and initToolbar, because both rely on the bound
        // views existing.
        ButterKnife.bind( this, view );
        if ( getArguments() != null )
        {

            // Whatever is stored under "extra" is passed on, unread, to MembershipActivity in
            // viewPlansTapped.
            planEnabled = getArguments().getString( "extra" );
        }

        // This only starts the request; the text fields are filled later from the callback.
        cardDetails();
        initToolbar();

        return view;

    }

    private void initToolbar()
    {
        // The toolbar and bell are views in the host activity's layout, so nothing can be done
        // while the fragment is detached.
        if ( getActivity() == null )
        {
            return;
        }


        Toolbar toolbar = getActivity().findViewById( R.id.toolbar );

        ImageView imageBell = getActivity().findViewById( R.id.image_notification_icon );

        // These changes apply to the host activity's own views, not to this fragment's layout.
        imageBell.setVisibility( View.GONE );
        toolbar.setBackgroundColor( Color.WHITE );
    }

    @OnClick( R.id.text_view_plans )
    void viewPlansTapped()
    {
        Intent intent = new Intent( getActivity(), MembershipActivity.class );
        // The same "extra" key is used here as in the fragment arguments.
        intent.putExtra( "extra", planEnabled );
        startActivity( intent );
    }

    private void cardDetails()
    {
        // When offline, a snackbar is shown on constraintRoot and the text fields keep their
        // layout defaults.
        if ( !ConnectionDetector.isNetworkConnected( getActivity() ) )
        {
            ConnectionDetector.createSnackBar( getActivity(), constraintRoot );
            return;
        }
        DataManager.getInstance().activeWallet( getActivity(), new DataManager.DataManagerListener()
        {
            @Override
            public void onSuccess( Object data )
            {
                // The response can arrive after the fragment has been detached, when getActivity()
                // and getResources() are no longer usable.
                if ( !isAdded() )
                    return;

                // The result is cast to a list of ActiveWalletData, and only its first entry is
                // displayed.
                ArrayList<ActiveWalletData> mlist = (ArrayList<ActiveWalletData>) data;
                addCardDetail( mlist.get( 0 ) );
            }

            @Override
            public void onError( Object data )
            {
                if ( !isAdded() )
                    return;
                // The error payload goes to Utils.showError, with the root layout as the snackbar
                // anchor.
                Utils.showError( getActivity(), constraintRoot, data );
            }
        } );

    }

    private void addCardDetail( ActiveWalletData activeWalletData )
    {
        int totalRidesLeft =0;

        // Today's date uses the same yyyy-MM-dd pattern as the wallet end date, so daysBetween can
        // parse both with one format.
        String currentDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( new Date() );


        mActiveData = activeWalletData;
        // With an amount, the result reads " $<amount> - <title>", with the title passed through
        // Utils.toUpperCaseFirstLetter; without an amount it is a single space.
        textPlanPrice.setText( ( activeWalletData.getAmount() != null ? " $" + activeWalletData.getAmount() + " - " + Utils.toUpperCaseFirstLetter( activeWalletData.getWalletPlan().getTitle() ) : " " ) );
         // The total arrives as a string and is parsed, with a null total counting as 0. For
         // example, a total of "10" with 3 consumed leaves 7.
         totalRidesLeft =(activeWalletData.getTotal()!=null?Integer.parseInt(activeWalletData.getTotal()):0) -   activeWalletData.getConsumed();
        // Zero or negative remaining rides, including every case where the total is null, show the
        // "unlimited" string instead of a count.
        if (totalRidesLeft>0){
            textRides.setText( String.valueOf(totalRidesLeft)+" Rides");
        } else {
            textRides.setText(getResources().getString(R.string.unlimited)+" Rides");
        }

        // DateFormatter reformats the end date for display only; the raw string is still what the
        // day count uses.
        textPlanDate.setText( ( activeWalletData.getEndDate() != null ? DateFormatter.convertedDate( activeWalletData.getEndDate() ) : " " ) );


        // An end date already in the past makes daysBetween negative, and that negative number is
        // shown as it is.
        textPlanCount.setText( activeWalletData.getEndDate() != null ? ( daysBetween( currentDate, activeWalletData.getEndDate() ) ) + "" : "" );

    }


    /**
     * Whole days from startDate to endDate, both in yyyy-MM-dd. For example 2020-01-01 to
     * 2020-01-31 gives 30. The span is rounded to whole days, so a daylight-saving shift of an
     * hour does not change it; an unparsable date gives 0.
     */
    private static int daysBetween( String startDate, String endDate )
    {
        int diffInDays = 0;
        SimpleDateFormat sdformat = new SimpleDateFormat( "yyyy-MM-dd" );
        try
        {
            Date d1 = sdformat.parse( startDate );
            Date d2 = sdformat.parse( endDate );
            long diff = d2.getTime() - d1.getTime();
            diffInDays = (int) Math.round( diff / ( 1000.0 * 60 * 60 * 24 ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return diffInDays;
    }
}
