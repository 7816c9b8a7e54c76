/*
 * Builds the settings screen from a view binding and shows or hides rows by the host package name
 * and by flags on the shared SettingUtil singleton. Most row taps go to the Listeners callback
 * held by that singleton. onCreateView inflates the binding and sets up the rows in initFragment.
 * It then reads the fragment arguments and, after a theme or screenshot change, replays a tap on
 * the personalise or analytics row. onResume picks the LinkedIn follow variant from the singleton
 * and sets the action bar title, and the timeout row opens a dialog that clamps the seconds to
 * 30..100 and stores them back in the singleton.
 */
package com.calvodex.commonsetting.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calvodex.commonsetting.R;
import com.calvodex.commonsetting.databinding.LayoutSettingsPBinding;
import com.calvodex.commonsetting.interfaces.Listeners;
import com.calvodex.commonsetting.utils.SettingUtil;

public class Settings extends SettingsBaseFragment  {

    /**
     * Assigned from SettingUtil only after initFragment runs; the click lambdas read this field
     * when tapped, not when created, so they still see the later assignment.
     */
    private Listeners listeners;

    /**
     * Null until onCreateView; onResume and every click handler dereference it, so they rely on
     * the view having been created first.
     */
    private LayoutSettingsPBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LayoutSettingsPBinding.inflate(inflater);

        // Must follow inflate because initFragment touches binding views; no handler can fire
        // during setup, so setting listeners afterwards is enough.
        initFragment();

        listeners = SettingUtil.INSTANCE.listeners;

        // Callers pass string flags: "true" for a theme change re-opens the personalise page;
        // otherwise "true" for screenshot_changed re-opens the analytics page. At most one of the
        // two is replayed per view creation.
        if (getArguments() != null && getArguments().getString ("themechanged_value_to_settings") != null) {
            if (getArguments().getString("themechanged_value_to_settings").equals("true")) {
                binding.personalize.performClick();
                // Setting the flag to null means a later onCreateView on the same arguments does
                // not replay the click again.
                getArguments().putString ("themechanged_value_to_settings", null);
            } else if (getArguments() != null && getArguments().getString ("screenshot_changed") != null && getArguments().getString ("screenshot_changed").equals("true")){
                binding.analytics.performClick();
                getArguments().putString ("screenshot_changed", null);
            }
        }

        // Refreshes SettingUtil.isDarkMode from the activity's current night-mode configuration.
        SettingUtil.INSTANCE.updateUIMode(requireActivity());

        return binding.getRoot();

    }

    private void initFragment() {

        // Any exception thrown here silently ends the remaining setup steps, so rows after the
        // failing step keep their layout defaults and have no handlers.
        try {
            // Hiding personalise view if personalise view is not enabled

            if ((SettingUtil.INSTANCE.application.getPackageName().contains("com.calvodex.opm")) || SettingUtil.INSTANCE.isPersonaliseViewEnabled) {
                binding.personalize.setVisibility(View.VISIBLE);
                binding.personalizeDivider.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.personalize.setVisibility(View.GONE);
                binding.personalizeDivider.getRoot().setVisibility(View.GONE);
            }

            // The push notifications row and its divider show for either of two package-name
            // matches or when the singleton flag is set, and are hidden otherwise.
            if ((SettingUtil.INSTANCE.application.getPackageName().contains("com.calvodex.apm")) || (SettingUtil.INSTANCE.application.getPackageName().contains("com.calvodex.opm")) || SettingUtil.INSTANCE.isPushNotificationsViewEnabled) {
                binding.pushNotifications.setVisibility(View.VISIBLE);
                binding.pushNotificationsDivider.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.pushNotifications.setVisibility(View.GONE);
                binding.pushNotificationsDivider.getRoot().setVisibility(View.GONE);
            }

            // No else branch: for other packages the timeout row keeps the visibility the layout
            // declares, while its click handler below is attached in every case.
            if (SettingUtil.INSTANCE.application.getPackageName().contains("com.calvodex.apm")) {
                binding.timeOutInterval.setVisibility(View.VISIBLE);
                binding.timeOutIntervalDivider.getRoot().setVisibility(View.VISIBLE);
                // Shows the value held in the singleton, 30 by default, giving "30 seconds".
                binding.timeoutEditIcon.setText(SettingUtil.INSTANCE.timeoutValueforAPM.toString() + " seconds");
            }
            binding.timeOutInterval.setOnClickListener(v -> {
                createTimeOutDialog();
            });


            binding.applock.setOnClickListener(view -> {
                if(getActivity() != null && listeners != null) {
                    listeners.applockClicked();
                }
            });

            // Both LinkedIn variants report which one was tapped before opening the profile, so
            // the listener can tell the banner from the mini row.
            binding.followLinkedIn.setOnClickListener(view -> {
                if(listeners != null) {
                    listeners.linkedinClickedEvent(SettingUtil.FollowOnLinkedIn.BANNER);
                }
                SettingUtil.OpenLinkedIn(requireContext());
            });

            binding.followLinkedInMini.setOnClickListener(view -> {
                if(listeners != null) {
                    listeners.linkedinClickedEvent(SettingUtil.FollowOnLinkedIn.MINI);
                }
                SettingUtil.OpenLinkedIn(requireContext());
            });

            if(getArguments() != null) {
                String name = getArguments().getString("servername");
                String str = getArguments().getString("domainstring") + "://" + name +":";

                try {
                int nums = getArguments().getInt("port");
                binding.serverName.setText(str + nums);
                } catch (Exception e) {
                    String nums = getArguments().getString("port");
                    binding.serverName.setText(str + nums);
                }
            }

            binding.privacy.setOnClickListener((view) -> {
                if(listeners!=null) {
                    // Opens the privacy link in a Custom Tab, or in the in-app web view if that
                    // fails; the tap does nothing while listeners is null.
                    SettingUtil.OpenLinkInBrowser(requireContext(), getString(R.string.privacy_link));
                }
            });
            binding.analytics.setOnClickListener((view) -> {
                if(listeners!=null) {
                    listeners.analyticsClicked();
                }
            });
            binding.personalize.setOnClickListener((view) -> {
                if(listeners!=null) {
                    listeners.personalizeClicked();
                }
            });


            binding.followText.setCompoundDrawablePadding(15);

            binding.aboutUs.setOnClickListener((view) -> {
                if(listeners!=null) {
                    listeners.aboutUsClicked();
                }
            });

            binding.serverDetails.setOnClickListener((view) -> {
                if(listeners!=null) {
                    listeners.serverDetailPageClicked();
                } else {
                    // If no callback was available yet, this tap only fetches it from the
                    // singleton, so a second tap is needed to open server details.
                    listeners = SettingUtil.INSTANCE.listeners;
                }
            });

            binding.btnLogout.setOnClickListener((view) -> {
                if(listeners!=null) {
                    listeners.logoutClicked();
                }

            });

            binding.pushNotifications.setOnClickListener((view) -> {
                if (listeners != null) {
                    listeners.notificationSettingsClicked();
                }
            });

            //Feature Flag for App Version display
            //To check feature is enabled
            if (SettingUtil.INSTANCE.appVersion != null) {
                // The version label appears only when the host has set SettingUtil.appVersion;
                // otherwise the layout's default visibility stays.
                String appVersion = getString(R.string.app_version) + " : " + SettingUtil.INSTANCE.appVersion;
                binding.appVersion.setText(appVersion);
                binding.appVersion.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            //unexpected exception
        }
    }

    /**
     * Shows an input dialog for the timeout in seconds and, on save, normalises the entry, then
     * updates the label, the singleton and the listener.
     */
    private void createTimeOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.time_out_dialog, null);
        TextView text = v.findViewById(R.id.new_time_out_interval);
        text.requestFocus();
        // The keyboard is requested after 100 ms so the dialog view can attach first; the activity
        // check skips it once the fragment is detached.
        text.postDelayed(() -> {
            if(getActivity()!=null) {
                InputMethodManager imgr = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(text, 0);
            }
        }, 100);

        builder.setView(v);
        builder.setPositiveButton("SAVE", (dialog, which) -> {
            String toSet = text.getText().toString();
            // Empty input resets the field to "30" and skips updating the label and singleton, but
            // the listener below still receives "30".
            if(toSet.isEmpty()) {
                text.setText("30");
                dialog.cancel();
            }
            else if (toSet.length() > 0) {
                int time = Integer.parseInt(toSet);
                // Entries are clamped to 30..100: e.g. 15 becomes "30", 250 becomes "100", 45
                // stays "45".
                if (time >= 30 && time <= 100) {
                    text.setText(toSet);
                    dialog.cancel();
                } else if (time < 30) {
                    text.setText("30");
                    dialog.cancel();
                }
                else if (time > 100) {
                    text.setText("100");
                    dialog.cancel();
                } else {
                    text.setText("30");
                    dialog.cancel();
                }

                // The label and SettingUtil.timeoutValueforAPM both take the clamped text, so
                // later views and dialogs show the stored value.
                binding.timeoutEditIcon.setText(text.getText().toString() + " seconds");
                SettingUtil.INSTANCE.timeoutValueforAPM = Integer.parseInt(text.getText().toString());
            }
            // The listener gets the clamped string, not the raw input.
            if(getActivity() != null && listeners!=null) {
                listeners.timeoutIntervalClicked(text.getText().toString());
            }

        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            dialog.cancel();
        });
        builder.create().show();
    }


    @Override
    public void onResume() {

        // Singleton state picks one variant: MINI, the default, shows the compact row, BANNER
        // shows the full one, and NONE hides both.
        if(SettingUtil.INSTANCE.linkedInBannerState == SettingUtil.FollowOnLinkedIn.MINI) {
            binding.followLinkedInMini.setVisibility(View.VISIBLE);
            binding.followLinkedIn.setVisibility(View.GONE);
        } else if (SettingUtil.INSTANCE.linkedInBannerState == SettingUtil.FollowOnLinkedIn.BANNER) {
            binding.followLinkedInMini.setVisibility(View.GONE);
            binding.followLinkedIn.setVisibility(View.VISIBLE);
        } else {
            binding.followLinkedInMini.setVisibility(View.GONE);
            binding.followLinkedIn.setVisibility(View.GONE);
        }

        super.onResume();
        // The cast assumes the host activity is an AppCompatActivity.
        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if(supportActionBar!=null) {
            supportActionBar.setTitle(R.string.title_activity_settings);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears FLAG_NOT_TOUCHABLE on the host window, so the window accepts touches once this
        // fragment is destroyed.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
