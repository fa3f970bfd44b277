/*
 * Sends the app's HTTP requests through a Retrofit implementation of IApiInterface and turns each
 * reply into a call on a DataManagerListener. A holder class creates the shared DataManager. The
 * first request lazily builds a static Retrofit on a two-minute-timeout OkHttp client with basic
 * logging. Apart from getAccessToken and login, each method reads access_token and sessionId from
 * AppPreference for the given Activity and sends them with its own arguments. Each callback
 * follows one path: a non-2xx status gives the raw error body, a case-insensitive "Success" status
 * gives part of the data list, any other status gives the model's error, and a transport or parse
 * failure gives the Throwable.
 */
package com.syleria.http;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.syleria.constants.AppConfiguration;
import com.syleria.constants.AppConstant;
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
import com.syleria.preferences.AppPreference;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is the DataManager class that handles all the APIs.
 * <p>
 * This class uses Retrofit to implement service interfaces.
 */

public class DataManager implements AppConstant, AppConfiguration {

    /**
     * Built lazily in getApiInterface and shared by all callers, because it is static.
     */
    private static Retrofit retrofit;
    // Only request lines and status codes are logged so tokens and passwords stay out of the logs
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().
            setLevel(HttpLoggingInterceptor.Level.BASIC);
    /**
     * Shares the logging interceptor but keeps OkHttp's default timeouts. The instance field below
     * builds a separate client with the longer two-minute limits.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    /**
     * Both connect and read allow up to two minutes, so a stalled request reaches onFailure only
     * after that wait. This client is the one handed to Retrofit in getApiInterface.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(2L, TimeUnit.MINUTES)
            .readTimeout(2L, TimeUnit.MINUTES)
            .addInterceptor(interceptor).build();

    /**
     * Results arrive asynchronously after enqueue, so no request method returns a value. Callers
     * act inside these two methods, and the payload type depends on which request was made.
     */
    public interface DataManagerListener {
        /**
         * Receives the part of the model's data list that each method chooses. Most methods pass
         * the first entry, some pass the whole list, and a few pass the inner getData() of the
         * first entry, so the caller must cast to what its own request produces.
         */
        void onSuccess(Object object);

        /**
         * Callers must check the runtime type of the argument. It may be an okhttp ResponseBody
         * for non-2xx replies, the model's error object when the status is not Success, a
         * Throwable on network or parse failure, or the first error message in addWallet.
         */
        void onError(Object object);
    }

    /**
     * Returns the instance held by the nested holder. The holder is only initialized on the first
     * call here, so no DataManager or OkHttp client is built before a caller first asks for one.
     */
    public static DataManager getInstance() {
        return ApiClientSingleton.INSTANCE;
    }

    /**
     * The JVM initializes this nested class once, under its class-initialization lock, so
     * concurrent first calls to getInstance still see the same INSTANCE.
     */
    private static class ApiClientSingleton {
        /**
         * Because retrofit is static but okHttpClient is per instance, this instance's client is
         * the one the static Retrofit captures when the first request builds it.
         */
        private static final DataManager INSTANCE = new DataManager();
    }

    /**
     * Gives each request method an IApiInterface backed by the one static Retrofit. The HTTP
     * verbs, paths and header names for every endpoint come from IApiInterface's declarations, not
     * from this class.
     */
    private IApiInterface getApiInterface() {
        // Built on the first request and reused afterwards. The base URL comes from the
        // api.base.url system property when it is set, otherwise from the built-in default, and is
        // read only here, so changing the property after the first request has no effect.
        // Retrofit's builder rejects a base URL that does not end in a slash.
        if (retrofit == null)
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", "https://api.shuttle-service.example/v1/")).client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()).build();

        // Retrofit.create returns a proxy whose methods only build Call objects. Nothing goes over
        // the network until a request method calls enqueue on the returned Call.
        return retrofit.create(IApiInterface.class);
    }

    /**
     * This is the Call Back method for get access_token API
     *
     * @param accessTokenRequest  GetAccessTokenRequest object
     * @param dataManagerListener dataManagerListener
     */
    public void getAccessToken(GetAccessTokenRequest accessTokenRequest, final DataManagerListener dataManagerListener) {
        // The one request here that reads nothing from AppPreference and sends no stored
        // credentials; everything it sends comes from accessTokenRequest.
        getApiInterface().getAccessToken(accessTokenRequest).enqueue(new Callback<GetAccessTokenResponse>() {
            // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx. On Android it
            // runs this callback on the main thread by default, so the listener may update views
            // directly.
            @Override
            public void onResponse(@NonNull Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {

                // isSuccessful means a status from 200 to 299. For any other status body() is null
                // and only errorBody() holds the reply, which is why this check comes first and
                // returns early.
                if (!response.isSuccessful()) {
                    // Passes the OkHttp ResponseBody unread. Its content can be read only once, so
                    // the listener must take it in a single pass, such as with string().
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // The comparison ignores case, so "Success", "SUCCESS" and "success" all count. A
                // null status or any other word, such as "Failed", goes to the error branch.
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                    // Reads index 0 without checking the list size, so a Success reply to this
                    // request is expected to carry at least one data entry.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    // Forwards the model's error object itself, not a message string. Its type is
                    // whatever getError declares on GetAccessTokenResponse.
                    dataManagerListener.onError(response.body().getError());
                }
            }

            // Called when no usable HTTP reply exists: a connect or read timeout after the
            // two-minute limits, a dropped connection, or a body Gson cannot map onto the model.
            @Override
            public void onFailure(@NonNull Call<GetAccessTokenResponse> call, @NonNull Throwable t) {
                // The Throwable is forwarded unchanged and nothing is retried here; whether to
                // call again is left to the listener.
                dataManagerListener.onError(t);
            }
        });
    }

    /**
     * This is the Call Back method for login API
     *
     * @param context             Calling activity
     * @param loginRequest        LoginRequest object
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void login(Activity context, LoginRequest loginRequest, final DataManagerListener dataManagerListener) {
        // Reads access_token from AppPreference at the moment of the call and sends it without a
        // sessionId, unlike the methods below, which send both stored values.
        getApiInterface().login(AppPreference.getAppPreference(context).getString("access_token"), loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {

                // Same early exit as every request in this class: a non-2xx reply never reaches
                // the status check below.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Success here also needs a non-empty data list. For example, status "success"
                // with data [] goes to onError with the model's error instead of reading index 0.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success") && response.body().getData().size() != 0) {
                    // Only the first login data entry is passed on; any other entries in the list
                    // are ignored.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Network and parse failures share this path, so the listener gets a Throwable
                // here rather than a ResponseBody or error model.
                dataManagerListener.onError(t);
            }
        });
    }

    /**
     * This is the Call Back method for Log Out API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void logout(Activity context, final DataManagerListener dataManagerListener) {

        // Each stored value is fetched through its own AppPreference.getAppPreference(context)
        // call. The Activity is used only for these lookups, not for the request itself.
        getApiInterface().logout(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).enqueue(
                new Callback<LogoutResponse>() {
                    @Override
                    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                        // A logout rejected with a non-2xx status reports the raw error body; this
                        // method changes no stored preferences either way.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Requires both a Success status and at least one data entry before index
                        // 0 is read.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The first logout data entry is delivered as the success payload.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<LogoutResponse> call, Throwable t) {
                        // A logout that never reaches the server ends here, with the Throwable as
                        // the only report.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for Check wallet
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void activeWallet(Activity context, final DataManagerListener dataManagerListener) {

        // Hits the checkWallet endpoint. It takes no request body, only the two stored
        // credentials.
        getApiInterface().checkWallet(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<WalletDataResponse>() {
                    @Override
                    public void onResponse(Call<WalletDataResponse> call, Response<WalletDataResponse> response) {
                        // Non-2xx replies end here, before the wallet body is touched.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Unlike most methods, there is no size check, and the whole getData()
                        // value goes to onSuccess. So a Success reply with empty data still counts
                        // as success, and the listener must handle an empty value itself.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the entire data value, not its first entry, so the
                            // listener's cast must match the type that getData() returns on
                            // WalletDataResponse.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<WalletDataResponse> call, Throwable t) {
                        // Transport or parse failures of the wallet check are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for adding a wallet plan
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void addWallet(Activity context, WalletAddRequest walletAddRequest, final DataManagerListener dataManagerListener) {

        // Sends the two stored credentials plus the caller's WalletAddRequest as the payload.
        getApiInterface().addWalletPlan(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), walletAddRequest).
                enqueue(new Callback<WalletAddResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<WalletAddResponse> call, @NonNull Response<WalletAddResponse> response) {
                        // A non-2xx reply is reported as the raw ResponseBody, not converted to a
                        // string as the error branch below does.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Requires Success and at least one entry. Only this method sends the
                        // error to the listener as a String from toString(), or null when the
                        // model has no error object.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The first entry of the add-wallet data list becomes the success
                            // payload.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            // Unlike the other methods, this one unwraps the error to its first
                            // message. So onError receives that single message (empty when there
                            // is none, null without an error object) rather than the whole object.
                            dataManagerListener.onError(response.body().getError() == null ? null : response.body().getError().toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<WalletAddResponse> call, @NonNull Throwable t) {
                        // The error type on this path is a Throwable, not a String, so listeners
                        // of addWallet see three different onError argument types.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for plans
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void plansDetail(Activity context, final DataManagerListener dataManagerListener) {

        // Requests plan data with only the two stored credentials; no plan filter or request body
        // is sent.
        getApiInterface().plansDetail(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<PlanDataResponse>() {
                    @Override
                    public void onResponse(Call<PlanDataResponse> call, Response<PlanDataResponse> response) {
                        // A failed status short-circuits before the plan list is inspected.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // The size check only rejects an empty list; the whole list is delivered.
                        // With three plans, onSuccess gets all three; with data [], onError gets
                        // getError().
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // Delivers the full plan list, not its first entry, so the listener
                            // casts to the list type.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<PlanDataResponse> call, Throwable t) {
                        // Timeout or parse failure of the plan request reaches the listener as the
                        // Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for nearby drivers API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void nearbyDriver(Activity context, String currentLatitude, String currentLongitude, final DataManagerListener dataManagerListener) {

        // Latitude and longitude arrive as strings and are forwarded without parsing or range
        // checks, so their formatting is left to the caller.
        getApiInterface().nearbyDriver(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), currentLatitude, currentLongitude).
                enqueue(new Callback<DriverResponse>() {
                    @Override
                    public void onResponse(Call<DriverResponse> call, Response<DriverResponse> response) {
                        // Non-2xx replies from the driver lookup go out as the raw error body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // An empty driver list counts as an error, so onError fires both for a
                        // failed status and for a Success reply with no drivers. The caller tells
                        // them apart only by the argument it receives.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The whole driver list is delivered, not only the first driver.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverResponse> call, Throwable t) {
                        // A lookup that fails in transport is reported with the Throwable, like
                        // every other request here.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for forgot password API
     *
     * @param context               Calling activity
     * @param forgotPasswordRequest ForgotPasswordRequest object
     * @param dataManagerListener   DataManagerListener that we implement from activity
     */
    public void forgotPassword(Activity context, ForgotPasswordRequest forgotPasswordRequest, final DataManagerListener dataManagerListener) {
        // Besides the request body, both stored credentials are sent; whatever AppPreference holds
        // when the call is made is what goes out.
        getApiInterface().forgotPassword(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                forgotPasswordRequest
        ).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ForgotPasswordResponse> call, @NonNull Response<ForgotPasswordResponse> response) {

                // The early return keeps body() from being read when it is null on a non-2xx
                // status.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Success plus a non-empty list is required before the first entry is read.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // Delivers the first forgot-password data entry to the listener.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgotPasswordResponse> call, @NonNull Throwable t) {
                // Failures without an HTTP reply reach the listener as the Throwable.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for Verify email API
     *
     * @param context             Calling activity
     * @param verifyEmailRequest  VerifyEmailRequest object
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void verifyEmail(Activity context, VerifyEmailRequest verifyEmailRequest, final DataManagerListener dataManagerListener) {
        // Calls the interface's emailVerificationOtp, whose name differs from this wrapper's; the
        // request body is the caller's VerifyEmailRequest.
        getApiInterface().emailVerificationOtp(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                verifyEmailRequest
        ).enqueue(new Callback<VerifyEmailResponse>() {
            @Override
            public void onResponse(@NonNull Call<VerifyEmailResponse> call, @NonNull Response<VerifyEmailResponse> response) {

                // Same non-2xx handling as the other requests: the raw body, then return.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // A Success status with no data entries still goes to onError, carrying whatever
                // getError() returns.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // The first email-verification entry is the success payload.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyEmailResponse> call, @NonNull Throwable t) {
                // Transport or parsing failures are forwarded unchanged.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for Verify otp API
     *
     * @param context             Calling activity
     * @param verifyOtpRequest    VerifyOtpRequest object
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void verifyOtp(Activity context, VerifyOtpRequest verifyOtpRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's VerifyOtpRequest together with both stored credentials.
        getApiInterface().verifyOtp(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                verifyOtpRequest
        ).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<VerifyOtpResponse> call, @NonNull Response<VerifyOtpResponse> response) {

                // Non-2xx replies are reported before the OTP response model is touched.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Status is matched ignoring case, and the list must hold at least one entry.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // Delivers the first OTP verification entry.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyOtpResponse> call, @NonNull Throwable t) {
                // Failures without a response go to onError as the Throwable.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for Reset Password API
     *
     * @param context              Calling activity
     * @param resetPasswordRequest ResetPasswordRequest object
     * @param dataManagerListener  DataManagerListener that we implement from activity
     */
    public void resetPassword(Activity context, ResetPasswordRequest resetPasswordRequest, final DataManagerListener dataManagerListener) {
        // Calls the interface's resetPasswordOtp with the caller's ResetPasswordRequest.
        getApiInterface().resetPasswordOtp(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                resetPasswordRequest
        ).enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ResetPasswordResponse> call, @NonNull Response<ResetPasswordResponse> response) {

                // Early return for non-2xx statuses, passing the unread error body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Success needs both the status and a non-empty data list.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // The first reset-password data entry is delivered.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResetPasswordResponse> call, @NonNull Throwable t) {
                // Timeouts and parse errors are forwarded as the Throwable.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for sign up API
     *
     * @param context             Calling activity
     * @param signUpRequest       SignUpRequest object
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void signUp(Activity context, SignUpRequest signUpRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's SignUpRequest along with the two stored credentials.
        getApiInterface().signUp(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                signUpRequest
        ).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {

                // A rejected sign-up with a non-2xx status reports the raw error body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Only a Success status with at least one data entry counts as success.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // The first sign-up data entry is the payload.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                // A sign-up that gets no HTTP reply reports its Throwable.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for sign up verification API
     *
     * @param context             Calling activity
     * @param verifySignupRequest VerifySignupRequest object
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void verifySignUp(Activity context, VerifySignupRequest verifySignupRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's VerifySignupRequest with both stored credentials.
        getApiInterface().verifySignUp(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                verifySignupRequest
        ).enqueue(new Callback<VerifySignupResponse>() {
            @Override
            public void onResponse(@NonNull Call<VerifySignupResponse> call, @NonNull Response<VerifySignupResponse> response) {

                // Non-2xx statuses end here with the raw body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Requires Success and at least one entry before index 0 is read.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // Delivers the first sign-up verification entry.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifySignupResponse> call, @NonNull Throwable t) {
                // Transport failures reach the listener unchanged.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for get profile API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getProfile(Activity context, final DataManagerListener dataManagerListener) {
        // Sends only the two stored credentials; no user id is passed here.
        getApiInterface().getProfile(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                        // The raw error body is forwarded on any non-2xx status.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // An empty profile list goes to onError even when the status is Success.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // Only the first profile entry is delivered to the listener.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                        // A profile fetch that fails in transport reports the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for get Shuttle List with corresponding BarCode API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getShuttlesFromBar(Activity context, String code, final DataManagerListener dataManagerListener) {
        // The scanned code string is forwarded unchanged as the third argument of
        // getShuttlesFromBarCode.
        getApiInterface().getShuttlesFromBarCode(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), code).
                enqueue(new Callback<DestinationListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DestinationListResponse> call, @NonNull Response<DestinationListResponse> response) {
                        // Non-2xx replies to the code lookup end here.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Success also needs at least one entry in the destination list.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // Only the first entry of the destination list is delivered, not the
                            // whole list.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DestinationListResponse> call, @NonNull Throwable t) {
                        // Failures without a reply are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for Upload Profile Image
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void uploadProfileImage(Activity context, MultipartBody.Part body, final DataManagerListener dataManagerListener) {

        // The multipart part is built by the caller, including its form-field name and media type,
        // and forwarded unchanged.
        getApiInterface().uploadImage(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), body).
                enqueue(new Callback<UploadImageResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                        // A rejected upload reports the raw error body here.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // This check calls equalsIgnoreCase on getStatus() without a null guard,
                        // so it expects every 2xx upload reply to carry a status.
                        if (response.body().getStatus().equalsIgnoreCase("Success") && response.body().getData().size() > 0) {
                            // The first upload result entry is the success payload.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UploadImageResponse> call, @NonNull Throwable t) {
                        // Upload failures in transport or parsing arrive here; for large images
                        // the two-minute limits apply to connecting and to each read.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for Change Password API
     *
     * @param context               Calling activity
     * @param changePasswordRequest ChangePasswordRequest object
     * @param dataManagerListener   DataManagerListener that we implement from activity
     */
    public void changePassword(Activity context, ChangePasswordRequest changePasswordRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's ChangePasswordRequest with both stored credentials.
        getApiInterface().changePassword(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                changePasswordRequest
        ).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ChangePasswordResponse> call, @NonNull Response<ChangePasswordResponse> response) {

                // Non-2xx replies give the listener the raw error body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Both a Success status and at least one data entry are required.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // The first change-password entry is delivered.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangePasswordResponse> call, @NonNull Throwable t) {
                // Transport failures are forwarded unchanged.
                dataManagerListener.onError(t);
            }
        });
    }

    /**
     * This is the Call Back method for updating user data API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void updateUserDetails(Activity context, RequestBody method, boolean verified, RequestBody name, RequestBody email,
                                  RequestBody phone, RequestBody otp, MultipartBody.Part image, final DataManagerListener dataManagerListener) {

        (verified ? getApiInterface().updateProfileWithPhone(
                AppPreference.getAppPreference(context).getString("access_token"), AppPreference.getAppPreference(context).getString("sessionId"),
                method, name,
                email, phone, otp, image
        ) : getApiInterface().updateProfile(
                AppPreference.getAppPreference(context).getString("access_token"), AppPreference.getAppPreference(context).getString("sessionId"),
                method, name,
                email, image
        )
        ).enqueue(new Callback<UpdateProfileResponse>() {
            // Both branches of the verified choice above produce a Call of UpdateProfileResponse,
            // so one callback serves both endpoints. When verified is false, phone and otp are
            // ignored and only method, name, email and image are sent.
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                // A non-2xx reply from either profile endpoint ends here with the raw body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // As in the upload method, getStatus() is used without a null check, so a 2xx
                // profile-update reply must include a status.
                if (response.body().getStatus().equalsIgnoreCase("Success") && response.body().getData().size() > 0) {
                    // Delivers the first updated-profile entry.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                // Failures on either endpoint are reported through the same Throwable path.
                dataManagerListener.onError(t);
            }
        });
    }

    /**
     * This is the Call Back method for adding favourite place API
     *
     * @param context                  Calling activity
     * @param addFavouritePlaceRequest addFavouritePlaceRequest object
     * @param dataManagerListener      DataManagerListener that we implement from activity
     */
    public void addFavouritePlace(Activity context, AddFavouritePlaceRequest addFavouritePlaceRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's AddFavouritePlaceRequest with both stored credentials.
        getApiInterface().addFavouritePlace(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                addFavouritePlaceRequest
        ).enqueue(new Callback<AddPlacesResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddPlacesResponse> call, @NonNull Response<AddPlacesResponse> response) {

                // The raw body is forwarded when the server refuses with a non-2xx status.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Requires Success and a non-empty list before index 0 is read.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                        && response.body().getData().size() > 0) {
                    // The first entry of the place data is delivered.
                    dataManagerListener.onSuccess(response.body().getData().get(0));
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddPlacesResponse> call, @NonNull Throwable t) {
                // Transport failures arrive unchanged.
                dataManagerListener.onError(t);
            }
        });

    }

    /**
     * This is the Call Back method for get favourite places API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getFavouritePlaces(Activity context, final DataManagerListener dataManagerListener) {
        // Sends only the stored credentials; the reply holds the saved places.
        getApiInterface().getPlaces(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<GetPlaceResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GetPlaceResponse> call, @NonNull Response<GetPlaceResponse> response) {
                        // Non-2xx replies end here with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // There is no size check, so an empty place list is still reported through
                        // onSuccess, letting the caller show an empty state rather than an error.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the whole data value, not its first entry.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GetPlaceResponse> call, @NonNull Throwable t) {
                        // Failures of the place fetch are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for get all stops API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getAllStops(Activity context, int page, String letter, final DataManagerListener dataManagerListener) {
        // Page and letter are passed through as given. This class keeps no paging state, so the
        // caller tracks which page to ask for next.
        getApiInterface().getAllStops(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), page, letter).
                enqueue(new Callback<AllStopsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AllStopsResponse> call, @NonNull Response<AllStopsResponse> response) {
                        // Non-2xx replies for any page are reported as the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // A page with no stops goes to onError rather than to onSuccess with an
                        // empty list, so the listener can get an error with a Success status
                        // behind it.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success") && response.body().getData().size() > 0) {
                            // The whole stop list of the requested page is delivered.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AllStopsResponse> call, @NonNull Throwable t) {
                        // Transport failures for a page come back as the Throwable; the page is
                        // not requested again here.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for get rides API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getYourRides(Activity context, String type, final DataManagerListener dataManagerListener) {
        // The type string is forwarded unchanged as the filter argument of yourRidesList.
        getApiInterface().yourRidesList(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), type).
                enqueue(new Callback<YourRidesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<YourRidesResponse> call, @NonNull Response<YourRidesResponse> response) {
                        // Non-2xx replies end here with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Success and at least one outer entry are required before the nested read
                        // below.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success") && response.body().getData().size() > 0) {
                            // Unwraps two levels, the first outer entry and then its own
                            // getData(), so onSuccess receives the inner collection rather than
                            // the wrapper object.
                            dataManagerListener.onSuccess(response.body().getData().get(0).getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<YourRidesResponse> call, @NonNull Throwable t) {
                        // Failures of the rides request are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for get Shuttles API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void searchShuttles(Activity context, SearchShuttleRequest searchShuttleRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's SearchShuttleRequest with both stored credentials.
        getApiInterface().searchShuttles(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), searchShuttleRequest).
                enqueue(new Callback<SearchShuttleResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SearchShuttleResponse> call, @NonNull Response<SearchShuttleResponse> response) {
                        // The raw error body is reported on a non-2xx status.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // No size check: a Success reply with no shuttles still reaches onSuccess
                        // with the empty data value.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the whole data value, not only its first entry.
                            dataManagerListener.onSuccess(response.body().getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SearchShuttleResponse> call, @NonNull Throwable t) {
                        // Transport or parse failures are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for delete favourite places API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void deleteFavouritePlace(Activity context, String placeId, final DataManagerListener dataManagerListener) {
        // The place id is forwarded unchanged as the third argument of deletePlace.
        getApiInterface().deletePlace(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), placeId).
                enqueue(new Callback<DeletePlaceResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DeletePlaceResponse> call, @NonNull Response<DeletePlaceResponse> response) {
                        // A delete rejected with a non-2xx status reports the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Success also requires at least one data entry, so a Success reply with
                        // empty data is reported as an error.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The first entry of the delete reply is delivered.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DeletePlaceResponse> call, @NonNull Throwable t) {
                        // Transport failures are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for get notifications API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getNotifications(Activity context, final DataManagerListener dataManagerListener) {
        // Sends only the two stored credentials; no paging or filter is applied here.
        getApiInterface().getNotifications(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<NotificationsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<NotificationsResponse> call, @NonNull Response<NotificationsResponse> response) {
                        // Non-2xx replies end with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Only the status is checked; the list size is not.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Reads the first outer entry's inner data with no size check, so a
                            // Success reply must contain at least one outer entry; the inner
                            // collection is what the listener receives.
                            dataManagerListener.onSuccess(response.body().getData().get(0).getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificationsResponse> call, @NonNull Throwable t) {
                        // Failures of the notification fetch are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for delete all notifications API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void deleteAllNotifications(Activity context, final DataManagerListener dataManagerListener) {
        // Sends only the stored credentials; no id is given, unlike deleteSpecificNotification.
        getApiInterface().deleteNotifications(
                AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<NotificationDeleteResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<NotificationDeleteResponse> call, @NonNull Response<NotificationDeleteResponse> response) {
                        // A refused bulk delete reports the raw error body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Only the status decides success here; the data list is not size-checked.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Reads index 0 directly, so a Success reply must carry at least one
                            // data entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificationDeleteResponse> call, @NonNull Throwable t) {
                        // Transport failures are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for delete Specific notification API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void deleteSpecificNotification(Activity context, String notificationId, final DataManagerListener dataManagerListener) {
        // The notification id is forwarded unchanged. The reply shares NotificationDeleteResponse
        // with the bulk delete above, so both deliveries have the same shape.
        getApiInterface().deleteSpecificNotification(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), notificationId).
                enqueue(new Callback<NotificationDeleteResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<NotificationDeleteResponse> call, @NonNull Response<NotificationDeleteResponse> response) {
                        if (!response.isSuccessful()) {
                            // Non-2xx replies end here with the raw body.
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // As with the bulk delete, the status alone decides success.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Index 0 is read without a size check.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificationDeleteResponse> call, @NonNull Throwable t) {
                        // Transport failures arrive unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for cancel ride API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void cancelRide(Activity context, String rideId, final DataManagerListener dataManagerListener) {
        // Sends a default-constructed CancelRideRequest alongside the ride id; no field of it is
        // set here, so only the id carries the caller's input.
        getApiInterface().cancelRide(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), rideId, new CancelRideRequest()).
                enqueue(new Callback<CancelRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CancelRideResponse> call, @NonNull Response<CancelRideResponse> response) {
                        // A cancel refused with a non-2xx status reports the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Requires Success and at least one data entry before index 0 is read.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The first cancel result entry is delivered.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CancelRideResponse> call, @NonNull Throwable t) {
                        // A cancel that gets no reply reports the Throwable; the ride's state on
                        // the server is then unknown to this class.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for book ride API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void bookRide(Activity context, BookRideRequest request, final DataManagerListener dataManagerListener) {
        // Sends the caller's BookRideRequest with both stored credentials.
        getApiInterface().bookRide(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), request).
                enqueue(new Callback<BookRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BookRideResponse> call, @NonNull Response<BookRideResponse> response) {
                        // Non-2xx booking replies end with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Success also needs a non-empty list before the booking entry is read.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // Delivers the first booking entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BookRideResponse> call, @NonNull Throwable t) {
                        // Transport failures of the booking call are forwarded unchanged and not
                        // retried.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for add card API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void addCard(Activity context, AddCardRequest request, final DataManagerListener dataManagerListener) {
        // The add-card reply is parsed as CardListResponse, the same model cardList uses, so both
        // deliver the same inner shape.
        getApiInterface().addCard(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), request).
                enqueue(new Callback<CardListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CardListResponse> call, @NonNull Response<CardListResponse> response) {
                        // A rejected card add reports the raw error body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Requires Success and at least one outer entry.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // Delivers the inner data of the first outer entry, matching what
                            // cardList passes on.
                            dataManagerListener.onSuccess(response.body().getData().get(0).getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CardListResponse> call, @NonNull Throwable t) {
                        // Failures of the add-card call are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for delete card API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void deleteCard(Activity context, String cardId, final DataManagerListener dataManagerListener) {
        // The card id is forwarded unchanged as the third argument of deleteCard.
        getApiInterface().deleteCard(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), cardId).
                enqueue(new Callback<DeleteCardResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DeleteCardResponse> call, @NonNull Response<DeleteCardResponse> response) {
                        // Non-2xx replies end here with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Both a Success status and a non-empty list are required.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")
                                && response.body().getData().size() > 0) {
                            // The first delete-card entry is delivered.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DeleteCardResponse> call, @NonNull Throwable t) {
                        // Transport failures arrive unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for card List API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void cardList(Activity context, final DataManagerListener dataManagerListener) {
        // Sends only the two stored credentials.
        getApiInterface().getCards(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<CardListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CardListResponse> call, @NonNull Response<CardListResponse> response) {
                        // A non-2xx card list reply reports the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Unlike addCard, there is no size check here.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Reads the first outer entry without a size check and passes its
                            // inner data, so a Success reply must hold at least one outer entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0).getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CardListResponse> call, @NonNull Throwable t) {
                        // Failures of the card fetch are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for start ride API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void startRide(Activity context, StartRideRequest startRideRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's StartRideRequest with both stored credentials.
        getApiInterface().startRide(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), startRideRequest).
                enqueue(new Callback<StartRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<StartRideResponse> call, @NonNull Response<StartRideResponse> response) {
                        // Non-2xx replies end with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // The status alone decides success; no size check comes before index 0.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the first start-ride entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<StartRideResponse> call, @NonNull Throwable t) {
                        // Transport failures are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for ride detail API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void rideDetail(Activity context, RideDetailRequest rideDetailRequest, final DataManagerListener dataManagerListener) {
        // The reply is parsed as SearchShuttleResponse, the same model searchShuttles uses. As
        // there, the whole data value is delivered with no size check.
        getApiInterface().rideDetails(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"),
                rideDetailRequest).enqueue(new Callback<SearchShuttleResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchShuttleResponse> call, @NonNull Response<SearchShuttleResponse> response) {
                // A non-2xx detail reply reports the raw body.
                if (!response.isSuccessful()) {
                    dataManagerListener.onError(response.errorBody());
                    return;
                }
                // Only the status is checked; an empty data value still counts as success.
                if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                    // Delivers the whole data value rather than its first entry.
                    dataManagerListener.onSuccess(response.body().getData());
                } else {
                    dataManagerListener.onError(response.body().getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchShuttleResponse> call, @NonNull Throwable t) {
                // Failures of the detail call are forwarded as the Throwable.
                dataManagerListener.onError(t);
            }
        }
        );
    }

    /**
     * This is the Call Back method for Current Status of ride API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getCurrentRide(Activity context, String rideId, final DataManagerListener dataManagerListener) {
        // rideId is forwarded unchanged as the third argument.
        getApiInterface().getCurrentRideStatus(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), rideId).
                enqueue(new Callback<CurrentRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CurrentRideResponse> call, @NonNull Response<CurrentRideResponse> response) {
                        // Non-2xx status replies end with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Only the status is checked before index 0 is read.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // The first entry is delivered, with the same shape as
                            // getShuttleStatus, since both use CurrentRideResponse.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CurrentRideResponse> call, @NonNull Throwable t) {
                        // Transport failures arrive unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for shuttle status API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getShuttleStatus(Activity context, String shuttleId, final DataManagerListener dataManagerListener) {
        // The shuttle id is forwarded unchanged. The reply model is the same CurrentRideResponse
        // used by getCurrentRide, so both listeners get the same entry type.
        getApiInterface().getShuttleStatus(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), shuttleId).
                enqueue(new Callback<CurrentRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CurrentRideResponse> call, @NonNull Response<CurrentRideResponse> response) {
                        // A non-2xx shuttle status reply reports the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // The status alone decides success; the list size is not checked.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the first entry of the shuttle status list.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CurrentRideResponse> call, @NonNull Throwable t) {
                        // Failures are forwarded as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for current start ride API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void getCurrentActiveRide(Activity context, final DataManagerListener dataManagerListener) {
        // Calls the interface's getCurrentRide, not this class's getCurrentRide(Activity, String,
        // ...). It takes no ride id and sends only the stored credentials.
        getApiInterface().getCurrentRide(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId")).
                enqueue(new Callback<CurrentStartRideResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CurrentStartRideResponse> call, @NonNull Response<CurrentStartRideResponse> response) {
                        // Non-2xx replies end here with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Success is decided by status alone.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Unwraps to the inner data of the first outer entry, so a Success
                            // reply must hold at least one outer entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0).getData());
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CurrentStartRideResponse> call, @NonNull Throwable t) {
                        // Transport failures are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for request Location API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void sendLocationRequest(Activity context, RequestLocationRequest requestLocationRequest, final DataManagerListener dataManagerListener) {
        // Sends the caller's RequestLocationRequest to the interface's requestLocation with both
        // stored credentials.
        getApiInterface().requestLocation(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), requestLocationRequest).
                enqueue(new Callback<RequestLocationResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<RequestLocationResponse> call, @NonNull Response<RequestLocationResponse> response) {
                        // A refused location request reports the raw error body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Status alone decides success; index 0 is then read without a size check.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the first entry of the reply.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RequestLocationResponse> call, @NonNull Throwable t) {
                        // Transport failures arrive as the Throwable.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for Send Feedback API
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void sendFeedback(Activity context, String rideId, FeedbackRequest feedbackRequest, final DataManagerListener dataManagerListener) {
        // Both the ride id and the feedback body are forwarded unchanged, the id before the body.
        getApiInterface().sendFeedback(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), rideId, feedbackRequest).
                enqueue(new Callback<FeedbackResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<FeedbackResponse> call, @NonNull Response<FeedbackResponse> response) {
                        // Non-2xx feedback replies end with the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // Only the status is checked before the first entry is read.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the first feedback entry.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<FeedbackResponse> call, @NonNull Throwable t) {
                        // Transport failures of the feedback call are forwarded unchanged.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }

    /**
     * This is the Call Back method for Send token
     *
     * @param context             Calling activity
     * @param dataManagerListener DataManagerListener that we implement from activity
     */
    public void sendToken(Activity context, SendTokenRequest sendTokenRequest, final DataManagerListener dataManagerListener) {
        // Calls the interface's updateToken with the caller's SendTokenRequest and both stored
        // credentials.
        getApiInterface().updateToken(AppPreference.getAppPreference(context).getString("access_token"),
                AppPreference.getAppPreference(context).getString("sessionId"), sendTokenRequest).
                enqueue(new Callback<SendTokenResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SendTokenResponse> call, @NonNull Response<SendTokenResponse> response) {
                        // A non-2xx reply to the token update reports the raw body.
                        if (!response.isSuccessful()) {
                            dataManagerListener.onError(response.errorBody());
                            return;
                        }
                        // The status alone decides success, and index 0 is then read directly.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Delivers the first entry of the token update reply.
                            dataManagerListener.onSuccess(response.body().getData().get(0));
                        } else {
                            dataManagerListener.onError(response.body().getError());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SendTokenResponse> call, @NonNull Throwable t) {
                        // Failures of the token update are forwarded as the Throwable; nothing is
                        // retried here.
                        dataManagerListener.onError(t);
                    }
                }
        );
    }
}
