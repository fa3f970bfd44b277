/*
 * Shows and edits the user's profile: name, email, phone and photo. Once the view is created it
 * loads the profile over the network and fills the fields. The edit button switches the screen
 * into an editable state. Its next tap validates the fields and either saves at once or, if the
 * phone differs from the loaded one, first requests an OTP and saves only after OtpActivity
 * returns with request code 104. A photo picked from camera or gallery is held as a multipart part
 * until a save sends it or cancel drops it. A successful save returns the screen to read-only,
 * shows a confirmation dialog, and copies the returned values into the cached profile and
 * preferences.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.activities.ChangePasswordActivity;
import com.syleria.activities.OtpActivity;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.emailverification.VerifyEmailRequest;
import com.syleria.models.profile.getprofile.ProfileUserData;
import com.syleria.models.updateprofile.UserData;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalDetailsFragment extends Fragment implements AppConstant {

    @BindView(R.id.button_change_password)
    Button buttonChangePassword;

    @BindView(R.id.button_edit_personal_details)
    Button buttonEditPersonalDetails;

    @BindView(R.id.edit_email_address)
    SyleriaEdittext editEmailAddress;

    @BindView(R.id.edit_full_name)
    SyleriaEdittext editFullName;

    @BindView(R.id.edit_mobile_no)
    SyleriaEdittext editMobileNo;

    @BindView(R.id.image_profile_pic)
    ImageView imageProfilePic;


    @BindView(R.id.linear_root)
    LinearLayout linearRoot;

    @BindView(R.id.text_edit_profile_photo)
    SyleriaTextView textEditPhoto;

    @BindView(R.id.text_email_address)
    SyleriaTextView textEmailAddress;

    @BindView(R.id.text_mobile_no)
    SyleriaTextView textMobileNo;

    @BindView(R.id.text_full_name)
    SyleriaTextView textFullName;

    /**
     * Photo part built from the last successful pick; it stays null until then and is reset by
     * changeProfileVisibility, so a save without a new pick passes null.
     */
    private MultipartBody.Part multiImage;
    private String mResponseImageUrl="";
    private Uri mSelectedImage;
    private Bitmap mBitmap;
    /**
     * mPhone is the phone from the last loaded profile, used to decide whether an OTP is needed;
     * mOtp starts empty, so saves that skip the OTP step still send an empty otp field.
     */
    private String mPhone="", mOtp="";
    /**
     * Last profile shown; cancel refills the fields from it and a successful save updates it in
     * place.
     */
    private ProfileUserData mUserData;
    /**
     * True from entering edit mode until it is left by cancel or a successful save, so photo
     * picking is allowed only while the screen is editable.
     */
    private boolean isEdit;
    /**
     * Trimmed field values captured when a save starts; the OTP result path reuses them, so they
     * hold what the user submitted before OtpActivity opened.
     */
    private String mUserEmail, mUserPhone, mUserName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        ButterKnife.bind(this, view);
        Utils.setTextWatcheronEditPhone(editMobileNo);
        Utils.setFocusableEditPhone(editMobileNo);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile loads only when a connection exists and the activity is not finishing;
        // otherwise a connectivity snackbar is shown and the fields stay empty until the view is
        // created again.
        if (ConnectionDetector.isNetworkConnected(getActivity())) {
            if (!getActivity().isFinishing())
                getProfileDetails();
        } else {
            ConnectionDetector.createSnackBar(getActivity(),linearRoot);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped even when it is RESULT_OK, so the OTP screen must
        // return an Intent for the save to run.
        if (data == null)
            return;
        // Cancelled pickers and OTP screens are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera results carry the image in extras; gallery results carry a content Uri in
                // getData.
                case 2001:
                    uploadImageFromCamera(data.getExtras());
                    break;
                case 2002:
                    uploadImageFromGallery(data.getData());
                    break;
                // OTP result: saves with isVerified true using the values captured in
                // updateProfile; if there is no "otp" extra, mOtp keeps its earlier value, which
                // is empty on first use.
                case 104:
                    if (data.hasExtra("otp"))
                        mOtp = data.getExtras().getString("otp");
                    saveProfileDetails(true,mUserName,mUserEmail,mUserPhone, multiImage);
                    break;
            }
        }
    }

    /**
     * These labels double as state: the button handlers compare the current button text against
     * them to decide what a tap means.
     */
    @BindString(R.string.change_password)
    String stringChangePassword;
    @BindString(R.string.edit_details)
    String stringEditDetails;
    @BindString(R.string.save_personal_details)
    String stringSavePersonalDetails;
    @BindString(R.string.cancel)
    String stringCancel;
    @OnClick(R.id.button_change_password)
    void changePasswordTapped() {
        // In edit mode this button reads cancel, and a tap restores the loaded values and leaves
        // edit mode; otherwise it opens the change-password screen.
        if (buttonChangePassword.getText().toString().equalsIgnoreCase(stringCancel))
            changeProfileVisibility(true);
        else
            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    @OnClick(R.id.button_edit_personal_details)
    void editProfileTapped() {
        // A tap while the label reads "edit" enters edit mode; any other label means save, which
        // runs the update.
        editProfileVisibility(buttonEditPersonalDetails.getText().toString().equalsIgnoreCase(stringEditDetails));
    }

    /**
     * Both the picture and its caption open the picker, but only in edit mode; outside it the tap
     * does nothing.
     */
    @OnClick({R.id.image_profile_pic, R.id.text_edit_profile_photo})
    void editProfilePicTapped() {
        if(isEdit) {
            // From Android M on, runtime permissions are checked first; if any is missing they are
            // requested with code 300, and this tap does not open the picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                if (!permissionHelper.checkPermission(Utils.getPermissionsList())) {
                    requestPermissions(Utils.getPermissionsList(), 300);
                } else
                    selectImage();
            } else
                selectImage();
        }
    }


    private void selectImage() {
        try {
            // The chosen entry is matched by text against the camera, gallery and cancel strings,
            // so array entries that differ from those strings do nothing when tapped.
            final CharSequence[] options = getResources().getStringArray(R.array.array_choose_image);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.select_option));
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    if (options[item].equals(getString(R.string.image_from_camera))) {
                        dialog.dismiss();
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, 2001);
                    } else if (options[item].equals(getString(R.string.image_from_gallery))) {
                        dialog.dismiss();
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 2002);
                    } else if (options[item].equals(getString(R.string.cancel))) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.image_from_gallery), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

   /**
    * Checks run in a fixed order, and the first failure shows its snackbar and returns false;
    * phone failures also move focus to the phone field.
    */
   private boolean validateFields() {
        if (TextUtils.isEmpty(editFullName.getText().toString().trim())) {
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_empty_name));
            return false;
        }  else if (TextUtils.isEmpty(editEmailAddress.getText().toString().trim())) {
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_empty_email));
            return false;
        } else if (!Utils.validateEmail(editEmailAddress.getText().toString().trim())) {
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_invalid_email));
            return false;
        } else if (TextUtils.isEmpty(editMobileNo.getText().toString().trim())) {
            editMobileNo.requestFocus();
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_empty_phone));
            return false;
        } else if (!Utils.validatePhone(editMobileNo.getText().toString().trim())) {
            editMobileNo.requestFocus();
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_invalid_phone));
            return false;
        } else if (editMobileNo.getText().toString().trim().length() < 8) {
            editMobileNo.requestFocus();
            SnackBarFactory.createSnackBar(getActivity(), linearRoot, getResources().getString(R.string.error_phone_limit));
            return false;
        }
        return true;
    }

    /**
     * ACTION_IMAGE_CAPTURE without an output Uri returns a bitmap under "data". It is turned into
     * a Uri and then a file path so it can be resized and wrapped as the upload part. Any failure
     * is only printed, and multiImage keeps its earlier value if the failure happens before it is
     * assigned.
     */
    private void uploadImageFromCamera(Bundle extras) {
        if (extras != null){
            try {
                Bitmap selectedImage = (Bitmap) extras.get("data");
                mSelectedImage = Utils.getImageUri(getActivity(), selectedImage);
                String realPath = Utils.getImagePath(getActivity(), mSelectedImage);
                multiImage = prepareFilePart(Utils.resizeAndCompressImageBeforeSend(getActivity(), realPath));
                imageProfilePic.setImageBitmap(selectedImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Decodes the picked Uri for the preview and separately resolves its file path for the
     * compressed upload. Only IOException is caught, and on it the preview and multiImage stay as
     * they were.
     */
    private void uploadImageFromGallery(Uri data) {
        try {
            mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data);
            multiImage = prepareFilePart(Utils.resizeAndCompressImageBeforeSend(getActivity(), Utils.getImagePath(getActivity(), data)));
            imageProfilePic.setImageBitmap(mBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private MultipartBody.Part prepareFilePart(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), requestFile);
    }



    /**
     * true enters edit mode. It swaps the two button labels so that their next taps mean save and
     * cancel, shows the photo caption, left-aligns the texts and enables the fields with the
     * cursor at the end of name and phone. false runs the save flow.
     */
    void editProfileVisibility(boolean isEdit) {
        if (isEdit) {
            this.isEdit = true;
            buttonEditPersonalDetails.setText(stringSavePersonalDetails);
            buttonChangePassword.setText(stringCancel);
            textEditPhoto.setVisibility(View.VISIBLE);
            textFullName.setGravity(Gravity.START);
            textMobileNo.setGravity(Gravity.START);
            textEmailAddress.setGravity(Gravity.START);
            editFullName.setGravity(Gravity.START);
            editMobileNo.setGravity(Gravity.START);
            editEmailAddress.setGravity(Gravity.START);
            editFullName.setEnabled(true);
            editFullName.setSelection(editFullName.getText().length());
            editMobileNo.setEnabled(true);
            editMobileNo.setSelection(editMobileNo.getText().length());
            editEmailAddress.setEnabled(true);
        } else {
            updateProfile();
        }
    }

    /**
     * Example: loaded phone "98765432" and edited "98765433" differ, so an OTP is requested first;
     * if they are equal, the save runs with isVerified false. If no profile was loaded, mPhone is
     * null, equals returns false, and the OTP path is taken.
     */
    private void updateProfile() {
        if (ConnectionDetector.isNetworkConnected(getActivity())) {
            if (validateFields()) {
                mUserEmail = editEmailAddress.getText().toString().trim();
                mUserPhone = editMobileNo.getText().toString().trim();
                mUserName = editFullName.getText().toString().trim();
                if (!mUserPhone.equals(mPhone))
                    verifyPhoneOtp(mUserPhone,mUserName );
                else
                    saveProfileDetails(false,mUserName,mUserEmail,mUserPhone, multiImage);
            }
        } else
            ConnectionDetector.createSnackBar(getActivity(), linearRoot);
    }

    /**
     * Sends the phone and name through the verifyEmail call. On success it opens OtpActivity in
     * profile mode with the phone, and its result arrives in onActivityResult as request 104. A
     * null success object only stops the spinner.
     */
    private void verifyPhoneOtp(String phone, String name) {
        ProgressHelper.start(getActivity(), getResources().getString(R.string.loading));
        VerifyEmailRequest verifyPhoneRequest = new VerifyEmailRequest();
        verifyPhoneRequest.setPhone(phone);
        verifyPhoneRequest.setName(name);
        DataManager.getInstance().verifyEmail(getActivity(), verifyPhoneRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                if (object == null)
                    return;
                Intent intent = new Intent(getActivity(), OtpActivity.class);
                intent.putExtra("extra_is_profile", true);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 104);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), linearRoot,object);
            }
        });
    }

    /**
     * The spinner is stopped on every outcome; a null success object leaves the fields unchanged.
     */
    private void getProfileDetails() {
        ProgressHelper.start(getActivity(), getResources().getString(R.string.loading));
        DataManager.getInstance().getProfile(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                if (object == null)
                    return;
                ProfileUserData profileUserData = (ProfileUserData) object;
                setProfileDetails(profileUserData);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), linearRoot,object);
            }
        });
    }

   private void saveProfileDetails(boolean isVerified,String name,String email,String phone, MultipartBody.Part multiImage) {
        ProgressHelper.start(getActivity(), getResources().getString(R.string.loading));
        // Each text value goes as a text/plain part, along with a fixed "put" method part and the
        // current mOtp. The photo part may be null when no new image was picked.
        RequestBody requestBodyName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody requestBodyEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody requestBodyPhone = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody requestBodyOtp = RequestBody.create(MediaType.parse("text/plain"), mOtp);
        RequestBody requestBodyMethod = RequestBody.create(MediaType.parse("text/plain"), "put");
        DataManager.getInstance().updateUserDetails(getActivity(),requestBodyMethod,isVerified,
                requestBodyName, requestBodyEmail,requestBodyPhone,requestBodyOtp,multiImage, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                if (object == null)
                    return;
                saveProfileData(object);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), linearRoot,object);
            }
        });
    }

    /**
     * Leaves edit mode without refilling the fields, so the submitted values stay shown. It then
     * updates the cached profile, if any, from the server's reply. Name, email, image and id are
     * stored in preferences.
     */
    private void saveProfileData(Object object) {
        UserData userData = (UserData) object;
        changeProfileVisibility(false);
        showProfileUpdated();
        if (mUserData != null) {
            mUserData.setImage(userData.getImage());
            mUserData.setEmail(userData.getEmail());
            mUserData.setName(userData.getName());
            mUserData.setPhone(userData.getPhone());
        }
        AppPreference.getAppPreference(getActivity()).setString("user_name", userData.getName());
        AppPreference.getAppPreference(getActivity()).setString("email", userData.getEmail());
        AppPreference.getAppPreference(getActivity()).setString("image", userData.getImage());
        AppPreference.getAppPreference(getActivity()).setString("user_id",userData.getId());
    }

    private void changeProfileVisibility(boolean restore) {
        // When true, the fields are refilled from the last loaded profile, discarding unsaved
        // edits; nothing is refilled if no profile was loaded. A picked photo is dropped either
        // way, sent or discarded, so no later save sends it.
        if (restore)
            setProfileDetails(mUserData);
        multiImage = null;
        isEdit = false;
        buttonEditPersonalDetails.setText(stringEditDetails);
        buttonChangePassword.setText(stringChangePassword);
        buttonChangePassword.setVisibility(View.VISIBLE);
        textEditPhoto.setVisibility(View.GONE);
        textFullName.setGravity(Gravity.CENTER);
        textMobileNo.setGravity(Gravity.CENTER);
        textEmailAddress.setGravity(Gravity.CENTER);
        editFullName.setGravity(Gravity.CENTER);
        editMobileNo.setGravity(Gravity.CENTER);
        editEmailAddress.setGravity(Gravity.CENTER);
        editFullName.setEnabled(false);
        editMobileNo.setEnabled(false);
        editEmailAddress.setEnabled(false);
    }

    /**
     * Reuses the reset-success dialog layout: it sets a profile-updated title, hides the
     * description, and relabels its button "OK" so that it only dismisses the dialog.
     */
    void showProfileUpdated() {
        final Dialog dialogProfileUpdated = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_reset_successful);
        TextView textView = dialogProfileUpdated.findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.profile_updated_successfully));
        dialogProfileUpdated.findViewById(R.id.text_description).setVisibility(View.GONE);
        TextView textButton = dialogProfileUpdated.findViewById(R.id.button_login);
        textButton.setText("OK");
        dialogProfileUpdated.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogProfileUpdated.dismiss();
            }
        });
        dialogProfileUpdated.show();
    }

    /**
     * A null profile is ignored, leaving the previous cache and fields untouched. Otherwise each
     * missing field is shown as empty text, and the name is passed through
     * Utils.capitalizeFirstLetter. mPhone takes the raw phone, which may be null.
     */
    void setProfileDetails(ProfileUserData profileUserData) {

        if (profileUserData == null)
            return;
        mUserData = profileUserData;

        editFullName.setText(profileUserData.getName() != null ? Utils.capitalizeFirstLetter(profileUserData.getName()) : "");
        editEmailAddress.setText(profileUserData.getEmail() != null ? profileUserData.getEmail() : "");
        editMobileNo.setText(profileUserData.getPhone() != null ? profileUserData.getPhone() : "");
        mPhone=profileUserData.getPhone();
        // The picture is replaced only when an image URL is present, with a bundled drawable shown
        // if loading fails; with no URL, the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(profileUserData.getImage())) {
            mResponseImageUrl=profileUserData.getImage();
            Picasso.get().load(profileUserData.getImage()).error(R.drawable.woman).into(imageProfilePic);
        }
    }
}
