/*
 * Connects AddCardActivity to its layout. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up each required view, assigns it to the
 * activity's field, and sends clicks on the save, back and skip views, through debouncing
 * listeners, to saveCardTapped, onBackPress and skipTextTapped. It also loads three strings from
 * resources into the @BindString fields. unbind nulls the view fields and removes the three
 * listeners, leaves the string fields as they are, and throws if it is called again.
 */
package com.syleria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.stripe.android.view.CardMultilineWidget;

public class AddCardActivity_ViewBinding implements Unbinder
{
    private AddCardActivity target;

    /**
     * These three click views are kept only so that unbind can detach their listeners.
     */
    private View buttonSaveClickView;
    private View textSkipClickView;
    private View backButtonClickView;

    @UiThread
    public AddCardActivity_ViewBinding( AddCardActivity target )
    {
        // The decor view contains the content set by setContentView, so every id in
        // activity_addcard can be found from it.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public AddCardActivity_ViewBinding( final AddCardActivity target, View source )
    {
        this.target = target;

        View view;
        // findRequiredView throws if button_save is missing; castView then checks that it is a
        // Button before it is assigned.
        view = Utils.findRequiredView( source, R.id.button_save, "field 'buttonSave' and method 'saveCardTapped'" );
        target.buttonSave = Utils.castView( view, R.id.button_save, "field 'buttonSave'", Button.class );
        buttonSaveClickView = view;
        // Debouncing stops a double tap from requesting two Stripe tokens and two addCard calls.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.saveCardTapped();
            }
        } );
        // The back icon is wired even when getIntentData hides it; once hidden, it simply receives
        // no taps.
        view = Utils.findRequiredView( source, R.id.image_back, "field 'backButton' and method 'onBackPress'" );
        target.backButton = Utils.castView( view, R.id.image_back, "field 'backButton'", ImageView.class );
        backButtonClickView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.onBackPress();
            }
        } );
        // The skip view gets both a field, which getIntentData may hide, and a click handler that
        // opens the success dialog.
        view = Utils.findRequiredView( source, R.id.text_skip, "field 'textSkip' and method 'skipTextTapped'" );
        target.textSkip = Utils.castView( view, R.id.text_skip, "field 'textSkip'", TextView.class );
        textSkipClickView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.skipTextTapped();
            }
        } );
        // textCancelCard is bound as a field only; no click handler is attached to it here.
        target.textCancelCard = Utils.findRequiredViewAsType( source, R.id.text_cancel_card, "field 'textCancelCard'", TextView.class );
        target.cardInputWidget = Utils.findRequiredViewAsType( source, R.id.card_multiline_widget, "field 'cardInputWidget'", CardMultilineWidget.class );
        target.relativeRoot = Utils.findRequiredViewAsType( source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class );
        target.progressBar = Utils.findRequiredViewAsType( source, R.id.progressBar, "field 'progressBar'", ProgressBar.class );

        // The strings are resolved through the root view's context, so they follow that context's
        // locale and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.invalidCard = res.getString( R.string.invalid_card );
        target.addingCard = res.getString( R.string.adding_card );
        target.cardAddedSuccess = res.getString( R.string.card_added_success );
    }

    @CallSuper
    @Override
    public void unbind()
    {
        AddCardActivity target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;


        // Only view fields are cleared; invalidCard, addingCard and cardAddedSuccess keep their
        // loaded values.
        target.buttonSave = null;
        target.backButton = null;
        target.textSkip = null;
        target.textCancelCard = null;
        target.cardInputWidget = null;
        target.relativeRoot = null;
        target.progressBar = null;

        // Each listener is removed before its reference is dropped, so none of the three views
        // still holds the activity through its listener.
        buttonSaveClickView.setOnClickListener( null );
        buttonSaveClickView = null;
        backButtonClickView.setOnClickListener( null );
        backButtonClickView = null;
        textSkipClickView.setOnClickListener( null );
        textSkipClickView = null;
    }
}
