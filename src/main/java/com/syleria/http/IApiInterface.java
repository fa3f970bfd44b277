/*
 * Declares the app's REST calls as a Retrofit service: each method maps to one HTTP verb and a
 * path relative to the Retrofit base URL, and returns a Call that can run once, either
 * synchronously or by enqueueing, and must be cloned to retry. Every method except getAccessToken
 * sends an "oauth" header, and every one except getAccessToken and login also sends a "session"
 * header, so getAccessToken is the only call that needs no token beforehand. Request bodies and
 * responses are model classes converted by the Retrofit instance's converter.
 */
package com.syleria.http;

import com.syleria.models.card.addcard.AddCardRequest;
import com.syleria.models.card.cardlist.CardListResponse;
import com.syleria.models.card.deletecard.DeleteCardResponse;
import com.syleria.models.changepassword.ChangePasswordRequest;
import com.syleria.models.changepassword.ChangePasswordResponse;
import com.syleria.models.checkWallet.WalletDataResponse;
import com.syleria.models.currentride.CurrentStartRideResponse;
import com.syleria.models.destination.DestinationListResponse;
import com.syleria.models.digitalwallet.PlanDataResponse;
import com.syleria.models.emailverification.VerifyEmailRequest;
import com.syleria.models.emailverification.VerifyEmailResponse;
import com.syleria.models.favouriteplaces.addplaces.AddFavouritePlaceRequest;
import com.syleria.models.favouriteplaces.addplaces.AddPlacesResponse;
import com.syleria.models.favouriteplaces.deleteplace.DeletePlaceResponse;
import com.syleria.models.favouriteplaces.getplaces.GetPlaceResponse;
import com.syleria.models.fcm.SendTokenRequest;
import com.syleria.models.fcm.SendTokenResponse;
import com.syleria.models.feedback.FeedbackRequest;
import com.syleria.models.feedback.FeedbackResponse;
import com.syleria.models.forgotpassword.ForgotPasswordRequest;
import com.syleria.models.forgotpassword.ForgotPasswordResponse;
import com.syleria.models.login.LoginRequest;
import com.syleria.models.login.LoginResponse;
import com.syleria.models.logout.LogoutResponse;
import com.syleria.models.nearbydrivers.DriverResponse;
import com.syleria.models.notifications.NotificationsResponse;
import com.syleria.models.notifications.delete.NotificationDeleteResponse;
import com.syleria.models.oauth.GetAccessTokenRequest;
import com.syleria.models.oauth.GetAccessTokenResponse;
import com.syleria.models.profile.getprofile.ProfileResponse;
import com.syleria.models.requestLocation.RequestLocationRequest;
import com.syleria.models.requestLocation.RequestLocationResponse;
import com.syleria.models.resetpassword.ResetPasswordRequest;
import com.syleria.models.resetpassword.ResetPasswordResponse;
import com.syleria.models.rides.YourRidesResponse;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.rides.bookride.BookRideResponse;
import com.syleria.models.rides.cancelride.CancelRideRequest;
import com.syleria.models.rides.cancelride.CancelRideResponse;
import com.syleria.models.rides.ridedetail.RideDetailRequest;
import com.syleria.models.shuttle.SearchShuttleRequest;
import com.syleria.models.shuttle.SearchShuttleResponse;
import com.syleria.models.shuttle.currentshuttle.CurrentRideResponse;
import com.syleria.models.signup.SignUpRequest;
import com.syleria.models.signup.SignUpResponse;
import com.syleria.models.signup.verifysignup.VerifySignupRequest;
import com.syleria.models.signup.verifysignup.VerifySignupResponse;
import com.syleria.models.startride.StartRideRequest;
import com.syleria.models.startride.StartRideResponse;
import com.syleria.models.stops.AllStopsResponse;
import com.syleria.models.updateprofile.UpdateProfileResponse;
import com.syleria.models.upload.UploadImageResponse;
import com.syleria.models.verifyotp.VerifyOtpRequest;
import com.syleria.models.verifyotp.VerifyOtpResponse;
import com.syleria.models.wallet.WalletAddRequest;
import com.syleria.models.wallet.WalletAddResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IApiInterface {
    //Get Access Token
    @POST("basic-auth")
    Call<GetAccessTokenResponse> getAccessToken(@Body GetAccessTokenRequest getAccessTokenRequest);

    //Login
    @POST("users/login")
    Call<LoginResponse> login(@Header("oauth") String oauthToken, @Body LoginRequest loginRequest);

    //Send sign up request
    @POST("users/signup-request")
    Call<SignUpResponse> signUp(@Header("oauth") String oauthToken, @Header("session") String session, @Body SignUpRequest signUpRequest);

    //Verify signup request
    @POST("users/signup")
    Call<VerifySignupResponse> verifySignUp(@Header("oauth") String oauthToken, @Header("session") String session, @Body VerifySignupRequest verifySignupRequest);

    //Generate Otp for verify Email
    @POST("users/generate-otp")
    Call<VerifyEmailResponse> emailVerificationOtp(@Header("oauth") String oauthToken, @Header("session") String session, @Body VerifyEmailRequest request);

    //Add Card
    @POST("users/cards")
    Call<CardListResponse> addCard(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Body AddCardRequest addCardRequest);

    //Delete Card
    @DELETE("users/cards/{card_id}")
    Call<DeleteCardResponse> deleteCard(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                        @Path("card_id") String cardId);

    //verify otp
    @POST("users/verify-otp")
    Call<VerifyOtpResponse> verifyOtp(@Header("oauth") String oauthToken, @Header("session") String session, @Body VerifyOtpRequest verifyOtpRequest);

    //get Card
    @GET("users/cards")
    Call<CardListResponse> getCards(@Header("oauth") String oauthToken, @Header("session") String session);

    //forgot password
    @POST("users/forget-password-otp")
    Call<ForgotPasswordResponse> forgotPassword(@Header("oauth") String oauthToken, @Header("session") String session, @Body ForgotPasswordRequest forgotPasswordRequest);

    //reset password
    @POST("users/reset-password-by-otp")
    Call<ResetPasswordResponse> resetPasswordOtp(@Header("oauth") String oauthToken, @Header("session") String session, @Body ResetPasswordRequest resetPasswordRequest);

    //Destination List Response
    @GET("shuttles/details/{bar_id}")
    Call<DestinationListResponse> getShuttlesFromBarCode(@Header("oauth") String oauthToken, @Header("session") String session,
                                                         @Path("bar_id") String barId);

    //Search Shuttles
    @POST("shuttles/search")
    Call<SearchShuttleResponse> searchShuttles(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Body SearchShuttleRequest searchShuttleRequest);

    //Search Shuttles Details
    @POST("rides/details")
    Call<SearchShuttleResponse> rideDetails(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Body RideDetailRequest rideDetailRequest);

    //book ride
    @POST("rides")
    Call<BookRideResponse> bookRide(@Header("oauth") String oauthToken, @Header("session") String session, @Body BookRideRequest bookRideRequest);

    //update Token
    @PUT("users/update-token")
    Call<SendTokenResponse> updateToken(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Body SendTokenRequest sendTokenRequest);

    //Upload Image
    @Multipart
    @POST("upload")
    Call<UploadImageResponse> uploadImage(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                          @Part MultipartBody.Part image);

    //update profile
    @Multipart
    @POST("users/profile")
    Call<UpdateProfileResponse> updateProfile(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                              @Part("_method") RequestBody method, @Part("name") RequestBody name,
                                              @Part("email") RequestBody email,
                                              @Part MultipartBody.Part image);

    //update profile with phone
    @Multipart
    @POST("users/profile")
    Call<UpdateProfileResponse> updateProfileWithPhone(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                              @Part("_method") RequestBody method, @Part("name") RequestBody name,
                                              @Part("email") RequestBody email,
                                                       @Part("phone") RequestBody phone,
                                                       @Part("otp") RequestBody otp,
                                              @Part MultipartBody.Part image);

    //Get Profile
    @GET("users/profile")
    Call<ProfileResponse> getProfile(@Header("oauth") String oauthToken, @Header("session") String sessionId);

    //Start Ride
    @PUT("rides/status")
    Call<StartRideResponse> startRide(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Body StartRideRequest startRideRequest);

    //Get All Stops
    @GET("stops")
    Call<AllStopsResponse> getAllStops(@Header("oauth") String oauthToken, @Header("session") String sessionId, @Query("page") int pageNumber, @Query("q") String query);

    /**
     * Takes no ride id: the fixed segment "recent" picks the ride and the result parses into
     * CurrentStartRideResponse, unlike getCurrentRideStatus, which fetches one ride by id into
     * CurrentRideResponse. yourRidesList uses the bare rides path instead, with the status
     * appended as a query, so status s sends GET rides?status=s.
     */
    @GET("rides/recent")
    Call<CurrentStartRideResponse> getCurrentRide(@Header("oauth") String oauthToken, @Header("session") String sessionId);

    @GET("rides/{ride_id}")
    Call<CurrentRideResponse> getCurrentRideStatus(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                                   @Path("ride_id") String id);

    @GET("shuttles/{ride_id}")
    Call<CurrentRideResponse> getShuttleStatus(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                                   @Path("ride_id") String id);

    //Cancel Ride
    @PUT("rides/{ride_id}")
    Call<CancelRideResponse> cancelRide(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                        @Path("ride_id") String id, @Body CancelRideRequest request);

    //Nearby Driver
    @GET("near-by-drivers")
    Call<DriverResponse> nearbyDriver(@Header("oauth") String oauthToken, @Header("session") String session,
                                      @Query("lat") String latitude, @Query("long") String longitude);


    //Check Wallet
    @GET("wallets")
    Call<WalletDataResponse> checkWallet(@Header("oauth") String oauthToken, @Header("session") String sessionId);

    /**
     * Reads the plans from wallet-plans with only the two headers and no query; checkWallet and
     * addWalletPlan share the path "wallets" and differ only by GET versus POST with a
     * WalletAddRequest body.
     */
    @GET("wallet-plans")
    Call<PlanDataResponse> plansDetail(@Header("oauth") String oauthToken, @Header("session") String sessionId);

    //Add Wallet
    @POST("wallets")
    Call<WalletAddResponse> addWalletPlan(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                          @Body WalletAddRequest walletAddRequest);

    //Send feedback
    @POST("rides/{ride_id}/feedback")
    Call<FeedbackResponse> sendFeedback(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                        @Path("ride_id") String id, @Body FeedbackRequest request);

    //Your Rides
    @GET("rides")
    Call<YourRidesResponse> yourRidesList(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                          @Query("status") String status);

    //Add Favourite Place
    @POST("favourite-addresses")
    Call<AddPlacesResponse> addFavouritePlace(@Header("oauth") String oauthToken, @Header("session") String sessionId,
                                                     @Body AddFavouritePlaceRequest request);

    //Delete Place
    @DELETE("favourite-addresses/{addr_id}")
    Call<DeletePlaceResponse> deletePlace(@Header("oauth") String oauthToken,
                                          @Header("session") String sessionId,
                                          @Path("addr_id") String addrId);

    //Get Notifications
    @GET("notifications")
    Call<NotificationsResponse> getNotifications(@Header("oauth") String oauthToken,
                                                     @Header("session") String sessionId);

    //Delete Notification
    @DELETE("notifications")
    Call<NotificationDeleteResponse> deleteNotifications(@Header("oauth") String oauthToken,
                                                     @Header("session") String sessionId);

    /**
     * Differs from deleteNotifications only by the {id} segment: id "15" sends DELETE
     * notifications/15 for that one notification, while the bare path carries no id; both parse
     * into NotificationDeleteResponse.
     */
    @DELETE("notifications/{id}")
    Call<NotificationDeleteResponse> deleteSpecificNotification(@Header("oauth") String oauthToken,
                                                           @Header("session") String sessionId,
                                                                @Path("id") String id);

    //Change Password
    @POST("users/change-password")
    Call<ChangePasswordResponse> changePassword(@Header("oauth") String oauthToken,
                                                @Header("session") String sessionId,
                                                @Body ChangePasswordRequest request);

    @GET("users/logout")
    Call<LogoutResponse> logout(@Header("oauth") String oauthToken,
                                @Header("session") String sessionId);

    //send location request
    @POST("stop-requests")
    Call<RequestLocationResponse> requestLocation(@Header("oauth") String oauthToken,
                                                  @Header("session") String sessionId,
                                                  @Body RequestLocationRequest request);

    //Get Favourite Places
    @GET("favourite-addresses")
    Call<GetPlaceResponse> getPlaces(@Header("oauth") String oauthToken,
                                    @Header("session") String sessionId);
}
