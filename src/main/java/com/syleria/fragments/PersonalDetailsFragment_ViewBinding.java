/*
 * Wires a PersonalDetailsFragment to its inflated layout. The constructor looks up each required
 * view in the source hierarchy and stores it in the fragment's fields. It attaches debounced click
 * listeners that forward to the fragment's tap handlers, and copies four string resources into the
 * fragment. unbind reverses this by clearing the view fields and detaching the listeners, and it
 * may run only once per binding, since a second call throws. The binding keeps its own references
 * to the four clickable views so it can still reach them after the fragment's fields are nulled.
 */
package com.syleria.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;

public class PersonalDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind; a null value marks a binding that has already
     * been released.
     */
    private PersonalDetailsFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still reach these views to remove their
     * listeners.
     */
    private View boundEditPhotoView;
    private View boundEditDetailsView;
    private View boundChangePasswordView;
    private View boundProfilePicView;

    @UiThread
    public PersonalDetailsFragment_ViewBinding(
            final PersonalDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is absent from
        // the layout or the view is not of the given class, so a layout that drops one of these
        // ids fails at bind time rather than later as a null field.
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
        target.editFullName = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'editFullName'", SyleriaEdittext.class);
        target.editEmailAddress = Utils.findRequiredViewAsType(source, R.id.edit_email_address, "field 'editEmailAddress'", SyleriaEdittext.class);
        target.editMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'editMobileNo'", SyleriaEdittext.class);
        target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", SyleriaTextView.class);
        target.textMobileNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'textMobileNo'", SyleriaTextView.class);
        target.textEmailAddress = Utils.findRequiredViewAsType(source, R.id.text_email_address, "field 'textEmailAddress'", SyleriaTextView.class);
        View view;
        // One lookup serves both the field and the click method, and the description names both so
        // a failure points at each.
        view = Utils.findRequiredView(source, R.id.text_edit_profile_photo, "field 'textEditPhoto' and method 'editProfilePicTapped'");
        target.textEditPhoto = Utils.castView(view, R.id.text_edit_profile_photo, "field 'textEditPhoto'", SyleriaTextView.class);
        boundEditPhotoView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editProfilePicTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_edit_personal_details, "field 'buttonEditPersonalDetails' and method 'editProfileTapped'");
        target.buttonEditPersonalDetails = Utils.castView(view, R.id.button_edit_personal_details, "field 'buttonEditPersonalDetails'", Button.class);
        boundEditDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editProfileTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_change_password, "field 'buttonChangePassword' and method 'changePasswordTapped'");
        target.buttonChangePassword = Utils.castView(view, R.id.button_change_password, "field 'buttonChangePassword'", Button.class);
        boundChangePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswordTapped();
            }
        });
        // The profile picture and the edit-photo text both route to editProfilePicTapped, so
        // tapping either starts the same flow.
        view = Utils.findRequiredView(source, R.id.image_profile_pic, "field 'imageProfilePic' and method 'editProfilePicTapped'");
        target.imageProfilePic = Utils.castView(view, R.id.image_profile_pic, "field 'imageProfilePic'", ImageView.class);
        boundProfilePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editProfilePicTapped();
            }
        });

        // Strings are read through the bound view's context, so they follow that context's current
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.stringEditDetails = res.getString(R.string.edit_details);
        target.stringChangePassword = res.getString(R.string.change_password);
        target.stringSavePersonalDetails = res.getString(R.string.save_personal_details);
        target.stringCancel = res.getString(R.string.cancel);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailsFragment target = this.target;
        // Stops a second unbind; without it the listener removals below would dereference fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the guard above.
        this.target = null;

        target.linearRoot = null;
        target.editFullName = null;
        target.editEmailAddress = null;
        target.editMobileNo = null;
        target.textFullName = null;
        target.textMobileNo = null;
        target.textEmailAddress = null;
        target.textEditPhoto = null;
        target.buttonEditPersonalDetails = null;
        target.buttonChangePassword = null;
        target.imageProfilePic = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so
        // these views no longer keep it reachable.
        boundEditPhotoView.setOnClickListener(null);
        boundEditPhotoView = null;
        boundEditDetailsView.setOnClickListener(null);
        boundEditDetailsView = null;
        boundChangePasswordView.setOnClickListener(null);
        boundChangePasswordView = null;
        boundProfilePicView.setOnClickListener(null);
        boundProfilePicView = null;
    }
}
