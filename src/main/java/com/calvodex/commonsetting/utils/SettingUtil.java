/*
 * Holds the settings module's shared configuration as public mutable fields on one enum constant,
 * so every caller in the process sees the same copy. Host apps set these fields, and the Settings
 * fragment reads them. setZAnalytics pushes several of them into the Apptics analytics, rating and
 * feedback libraries. setApplock builds an AppLock instance whose listener routes forgotten-PIN
 * and max-attempt events to the Listeners logout callback. Static helpers open links in a Custom
 * Tab or on LinkedIn.
 */
package com.calvodex.commonsetting.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.calvodex.commonsetting.DynamicWebViewActivity;
import com.calvodex.commonsetting.R;
import com.calvodex.commonsetting.interfaces.Listeners;
import com.calvodex.commonsetting.interfaces.PrivacyListener;
import com.zoho.applock.AppLock;
import com.zoho.applock.AppLockListener;
import com.zoho.apptics.common.Apptics;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.apptics.rateus.AppticsInAppRatings;

/**
 * Enum singleton: INSTANCE is its only value, so the JVM creates it once on first use.
 */
public enum SettingUtil {
    INSTANCE;

    public Resources.Theme theme;
    public Application application;
    public Boolean screenshotstatus = true;

    public Boolean darkmode;

    public String appname;

    public PrivacyListener privacyListener;

    public Activity activity = null;

    public Listeners listeners;

    public Boolean screenshotstatuschanged = false;

    /**
     * Timeout in seconds shown and edited on the settings screen; the edit dialog keeps it within
     * 30..100.
     */
    public Integer timeoutValueforAPM = 30;

    public boolean isDarkMode = false;

    /**
     * MINI by default, so the compact LinkedIn row shows unless the host changes it.
     */
    public FollowOnLinkedIn linkedInBannerState = FollowOnLinkedIn.MINI;

    //Feature Flag for App Version display
    public String appVersion = null;

    public Boolean isPersonaliseViewEnabled = false;

    public Boolean isPushNotificationsViewEnabled = false;

    //Analytics
    public int daysBeforeShowingRatingPopupAgain = 10; // Default 10

    /**
     * When true, setZAnalytics does not turn on the Play Core rating prompt.
     */
    public Boolean forceDisableGoogleRatingPopup = false; // Default false

    /**
     * Passed with shakeThreshold to the feedback library in setZAnalytics; a change made after
     * that call takes effect only when the method runs again.
     */
    public int shakeCount = 2;

    public float shakeThreshold = 2;

    private final int feedbackActivityTheme = R.style.AppticsFeedbackTheme;

    private final int feedbackPopupDialogTheme = R.style.AppticsPopupTheme;

    //Apptics Analytics
    public void setZAnalytics(Application application, Boolean statusBarAppearance) {

        Apptics.INSTANCE.init(application);

        // The Play rating prompt is enabled only when the package name does not end in ".dev" and
        // it is not force-disabled.
        if(!application.getPackageName().endsWith(".dev") && !forceDisableGoogleRatingPopup) {
            AppticsInAppRatings.INSTANCE.setShowAndroidPlayCoreAlertOnFulFillingCriteria(true);
        }

        // These values are read once per call, so fields must be set before setZAnalytics runs.
        AppticsInAppRatings.INSTANCE.setDaysBeforeShowingPopupAgain(daysBeforeShowingRatingPopupAgain);
        AppticsFeedback.setShakeDetectionParams(shakeThreshold, shakeCount);

        AppticsSettings.INSTANCE.setThemeRes(feedbackActivityTheme);
        AppticsSettings.INSTANCE.setPopupThemeRes(feedbackPopupDialogTheme);
        AppticsSettings.INSTANCE.setStatusBarAppearance(statusBarAppearance);
    }

    /**
     * Uses false for statusBarAppearance.
     */
    public void setZAnalytics(Application application) {
        setZAnalytics(application, false);
    }

    public static void OpenLinkInBrowser(Context context, String link){
        try{
            // The toolbar is tinted with the theme status-bar colour. If building or launching the
            // tab throws, for example because nothing handles it, the link opens in
            // DynamicWebViewActivity through the URL_str extra.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(context.getColor(R.color.theme_status_bar))
                            .build())
                    .build();
            customTabsIntent.launchUrl(context, Uri.parse(link));
        }
        catch (Exception e){
            Intent i = new Intent(context, DynamicWebViewActivity.class);
            i.putExtra("URL_str", link);
            context.startActivity(i);
        }
    }

    public AppLock appLockInstance;
    public AppLockListener appLockListener;

    /**
     * Requires application and listeners to be set first; the listener below forwards only
     * forgotten-PIN and max-attempt events, both to logoutForApplock, and ignores every other
     * event.
     */
    public void setApplock(){
        listeners = INSTANCE.listeners;
        appLockListener = new AppLockListener() {
            @Override public void passcodeOn() { }

            @Override public void passcodeOnboardOn() { }

            @Override public void passcodeOff() { }

            @Override public void fingerprintOn() { }

            @Override public void fingerprintOff() { }

            @Override
            public void forgotPin(int status) {
                listeners.logoutForApplock();
            }

            @Override
            public void maxAttemptsReached(int status) {
                listeners.logoutForApplock();
            }

            @Override public void successAttempt(int attemptCounter) { }

            @Override public void durationStatus(int attempts) { }

            @Override public void onAutoUnlocked() { }

            @Override public void passcodeChange() { }
        };
        // An instance is built only for two package-name matches, each with its own icon; for
        // other packages appLockInstance keeps its previous value, and initAppLockInstance lets a
        // host supply its own icon.
        if(application.getApplicationContext().getPackageName().contains("com.calvodex.nfa")){
            appLockInstance = AppLock.getInstance(application,appLockListener,
                    new AppLockThemeUtilPlugin(), R.drawable.nfaicon);
        }
        if(application.getApplicationContext().getPackageName().contains("com.calvodex.oputils")){
            appLockInstance = AppLock.getInstance(application,appLockListener,
                    new AppLockThemeUtilPlugin(), R.drawable.oputilsicon);
        }
    }

    /**
     * Needs appLockInstance built by setApplock or initAppLockInstance first.
     */
    public void startAppLockActivity(AppCompatActivity appCompatActivity){
        SettingUtil.INSTANCE.appLockInstance.startSettingsActivity(appCompatActivity);
    }

    public void clearAppLockData(){
        // Clears both the stored lock data and the sign-out state on the same instance.
        appLockInstance.clearAllAppLockData();
        appLockInstance.clearAppLockForUserSignOut();
    }

    public void initAppLockInstance(Application application, int drawable) {
        // Uses the current appLockListener, which is null unless setApplock has already run, so
        // logout routing depends on that order.
        appLockInstance = AppLock.getInstance(application,appLockListener,
                new AppLockThemeUtilPlugin(), drawable);
    }

    public static void OpenLinkedIn(Context context) {
         UrlUtil.INSTANCE.linkedinClicked(context);
    }

    public enum FollowOnLinkedIn {
        NONE,
        MINI,
        BANNER,
    }

    @Deprecated
    public void updateUIMode(Activity context){
        // Masks uiMode with UI_MODE_NIGHT_MASK and compares the result with UI_MODE_NIGHT_YES;
        // only isDarkMode is written, and darkmode is left as it was.
        isDarkMode = (context.getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
