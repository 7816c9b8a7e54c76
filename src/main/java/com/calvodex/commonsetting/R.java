package com.calvodex.commonsetting;

public final class R {
  private R() {
  }

  public static final class array {
    public static final @androidx.annotation.ArrayRes int reply_entries = 2130903046;

    public static final @androidx.annotation.ArrayRes int reply_values = 2130903047;

    private array() {
    }
  }

  public static final class attr {
    public static final @androidx.annotation.AttrRes int primary_color = 2130969543;

    public static final @androidx.annotation.AttrRes int secondary_color = 2130969592;

    private attr() {
    }
  }

  public static final class color {
    public static final @androidx.annotation.ColorRes int appticsAlertIconColor = 2131099714;

    public static final @androidx.annotation.ColorRes int appticsRemindAndIgnoreActionButtonColor = 2131099720;

    public static final @androidx.annotation.ColorRes int appticsSecondaryTextColor = 2131099721;

    public static final @androidx.annotation.ColorRes int appticsTextColor = 2131099722;

    public static final @androidx.annotation.ColorRes int appticsUpdateActionButtonColor = 2131099725;

    public static final @androidx.annotation.ColorRes int appticsUpdateActionButtonTextColor = 2131099726;

    public static final @androidx.annotation.ColorRes int reviewConsentBrandingTint = 2131100547;

    public static final @androidx.annotation.ColorRes int reviewConsentButtonColor = 2131100548;

    public static final @androidx.annotation.ColorRes int settings_linked_container_stroke_color = 2131100556;

    public static final @androidx.annotation.ColorRes int settings_linked_follow_color = 2131100557;

    public static final @androidx.annotation.ColorRes int settings_radio_button_color = 2131100558;

    public static final @androidx.annotation.ColorRes int text_disabled = 2131100570;

    public static final @androidx.annotation.ColorRes int text_primary = 2131100575;

    public static final @androidx.annotation.ColorRes int text_red = 2131100577;

    public static final @androidx.annotation.ColorRes int text_secondary = 2131100578;

    public static final @androidx.annotation.ColorRes int text_tertiary = 2131100580;

    public static final @androidx.annotation.ColorRes int theme_action_bar = 2131100583;

    public static final @androidx.annotation.ColorRes int theme_button1 = 2131100584;

    public static final @androidx.annotation.ColorRes int theme_button2 = 2131100585;

    public static final @androidx.annotation.ColorRes int theme_button3 = 2131100586;

    public static final @androidx.annotation.ColorRes int theme_status_bar = 2131100587;

    public static final @androidx.annotation.ColorRes int theme_text = 2131100588;

    public static final @androidx.annotation.ColorRes int theme_textbox = 2131100589;

    public static final @androidx.annotation.ColorRes int tint_grey = 2131100590;

    public static final @androidx.annotation.ColorRes int tint_surface = 2131100592;

    private color() {
    }
  }

  public static final class dimen {
    public static final @androidx.annotation.DimenRes int app_description_text = 2131165267;

    public static final @androidx.annotation.DimenRes int license_text_size = 2131165363;

    public static final @androidx.annotation.DimenRes int settings_checkbox_textsize = 2131166023;

    public static final @androidx.annotation.DimenRes int settings_font_size_content = 2131166024;

    public static final @androidx.annotation.DimenRes int settings_font_size_subtitle = 2131166025;

    public static final @androidx.annotation.DimenRes int settings_font_size_subtitle2 = 2131166026;

    public static final @androidx.annotation.DimenRes int settings_font_size_title = 2131166027;

    public static final @androidx.annotation.DimenRes int settings_menu_desc_textsize = 2131166028;

    public static final @androidx.annotation.DimenRes int settings_menu_textsize = 2131166029;

    public static final @androidx.annotation.DimenRes int settings_module_action_bar_padding_start = 2131166030;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final @androidx.annotation.DrawableRes int ic_arrow_back = 2131231233;

    public static final @androidx.annotation.DrawableRes int ic_drill_down = 2131231290;

    public static final @androidx.annotation.DrawableRes int ic_launcher = 2131231316;

    public static final @androidx.annotation.DrawableRes int ic_navigate_next_p = 2131231328;

    public static final @androidx.annotation.DrawableRes int in_linked_in = 2131231473;

    public static final @androidx.annotation.DrawableRes int nfaicon = 2131231600;

    public static final @androidx.annotation.DrawableRes int opmlogo = 2131231626;

    public static final @androidx.annotation.DrawableRes int oputilsicon = 2131231628;

    public static final @androidx.annotation.DrawableRes int settings_ic_close = 2131231664;

    public static final @androidx.annotation.DrawableRes int settings_ic_edit = 2131231665;

    private drawable() {
    }
  }

  public static final class font {
    public static final @androidx.annotation.FontRes int roboto_bold = 2131296256;

    public static final @androidx.annotation.FontRes int roboto_medium = 2131296257;

    public static final @androidx.annotation.FontRes int roboto_regular = 2131296258;

    public static final @androidx.annotation.FontRes int roboto_regular_condensed = 2131296259;

    public static final @androidx.annotation.FontRes int roboto_regular_italic = 2131296260;

    private font() {
    }
  }

  public static final class id {
    public static final @androidx.annotation.IdRes int privacypolicy_layout = 2131362638;

    public static final @androidx.annotation.IdRes int Ankolicense = 2131361794;

    public static final @androidx.annotation.IdRes int MPlicense = 2131361802;

    public static final @androidx.annotation.IdRes int MPlicense2 = 2131361803;

    public static final @androidx.annotation.IdRes int Roboto = 2131361805;

    public static final @androidx.annotation.IdRes int Roboto1 = 2131361806;

    public static final @androidx.annotation.IdRes int StickyLicense = 2131361812;

    public static final @androidx.annotation.IdRes int StickyLicense2 = 2131361813;

    public static final @androidx.annotation.IdRes int about_us = 2131361825;

    public static final @androidx.annotation.IdRes int actionlayout = 2131361924;

    public static final @androidx.annotation.IdRes int analytics = 2131361948;

    public static final @androidx.annotation.IdRes int app_desc = 2131361960;

    public static final @androidx.annotation.IdRes int app_name = 2131361961;

    public static final @androidx.annotation.IdRes int app_version = 2131361962;

    public static final @androidx.annotation.IdRes int applock = 2131361964;

    public static final @androidx.annotation.IdRes int auto = 2131361981;

    public static final @androidx.annotation.IdRes int btn_libraries = 2131362044;

    public static final @androidx.annotation.IdRes int btn_logout = 2131362045;

    public static final @androidx.annotation.IdRes int crash_switch = 2131362151;

    public static final @androidx.annotation.IdRes int dark = 2131362164;

    public static final @androidx.annotation.IdRes int dns = 2131362207;

    public static final @androidx.annotation.IdRes int follow_linked_in = 2131362271;

    public static final @androidx.annotation.IdRes int follow_linked_in_mini = 2131362272;

    public static final @androidx.annotation.IdRes int follow_text = 2131362273;

    public static final @androidx.annotation.IdRes int getupdates_from_linked_in = 2131362281;

    public static final @androidx.annotation.IdRes int goIcon = 2131362284;

    public static final @androidx.annotation.IdRes int goIcon2 = 2131362285;

    public static final @androidx.annotation.IdRes int light = 2131362388;

    public static final @androidx.annotation.IdRes int linked_in_container = 2131362394;

    public static final @androidx.annotation.IdRes int linkedin_icon = 2131362395;

    public static final @androidx.annotation.IdRes int new_time_out_interval = 2131362537;

    public static final @androidx.annotation.IdRes int pagerlicense = 2131362607;

    public static final @androidx.annotation.IdRes int personalize = 2131362624;

    public static final @androidx.annotation.IdRes int personalize_divider = 2131362625;

    public static final @androidx.annotation.IdRes int personalize_label = 2131362626;

    public static final @androidx.annotation.IdRes int privacy = 2131362637;

    public static final @androidx.annotation.IdRes int progressBar = 2131362641;

    public static final @androidx.annotation.IdRes int push_notifications = 2131362647;

    public static final @androidx.annotation.IdRes int push_notifications_divider = 2131362649;

    public static final @androidx.annotation.IdRes int screenshot_layout = 2131362694;

    public static final @androidx.annotation.IdRes int screenshot_layout_divider = 2131362695;

    public static final @androidx.annotation.IdRes int screenshot_status = 2131362696;

    public static final @androidx.annotation.IdRes int searchActivity = 2131362706;

    public static final @androidx.annotation.IdRes int server_details = 2131362736;

    public static final @androidx.annotation.IdRes int server_name = 2131362741;

    public static final @androidx.annotation.IdRes int settings = 2131362751;

    public static final @androidx.annotation.IdRes int shake2FeedbackHint = 2131362755;

    public static final @androidx.annotation.IdRes int shake2FeedbackSection = 2131362756;

    public static final @androidx.annotation.IdRes int shake_on = 2131362757;

    public static final @androidx.annotation.IdRes int text1 = 2131362849;

    public static final @androidx.annotation.IdRes int text2 = 2131362850;

    public static final @androidx.annotation.IdRes int textView = 2131362865;

    public static final @androidx.annotation.IdRes int textView2 = 2131362867;

    public static final @androidx.annotation.IdRes int textView3 = 2131362868;

    public static final @androidx.annotation.IdRes int theme_selection = 2131362885;

    public static final @androidx.annotation.IdRes int time_out_interval = 2131362897;

    public static final @androidx.annotation.IdRes int time_out_interval_divider = 2131362898;

    public static final @androidx.annotation.IdRes int time_out_interval_text1 = 2131362899;

    public static final @androidx.annotation.IdRes int time_out_layout = 2131362900;

    public static final @androidx.annotation.IdRes int timeout_edit_icon = 2131362901;

    public static final @androidx.annotation.IdRes int title = 2131362903;

    public static final @androidx.annotation.IdRes int tool_bar = 2131362920;

    public static final @androidx.annotation.IdRes int toolbar = 2131362921;

    public static final @androidx.annotation.IdRes int usage_switch = 2131362962;

    public static final @androidx.annotation.IdRes int webView = 2131362991;

    private id() {
    }
  }

  public static final class layout {
    public static final @androidx.annotation.LayoutRes int aboutus = 2131558428;

    public static final @androidx.annotation.LayoutRes int action_bar_p = 2131558429;

    public static final @androidx.annotation.LayoutRes int apm_fragment_libraries = 2131558438;

    public static final @androidx.annotation.LayoutRes int divider_p = 2131558476;

    public static final @androidx.annotation.LayoutRes int dynamic_web_view_activity = 2131558478;

    public static final @androidx.annotation.LayoutRes int firewall_fragment_libraries = 2131558483;

    public static final @androidx.annotation.LayoutRes int fragment_personalize = 2131558495;

    public static final @androidx.annotation.LayoutRes int fragment_privacy_p = 2131558497;

    public static final @androidx.annotation.LayoutRes int layout_settings_p = 2131558506;

    public static final @androidx.annotation.LayoutRes int nfa_fragment_libraries = 2131558577;

    public static final @androidx.annotation.LayoutRes int opm_fragment_libraries = 2131558593;

    public static final @androidx.annotation.LayoutRes int oputils_libraries_plugin = 2131558594;

    public static final @androidx.annotation.LayoutRes int settings_activity = 2131558608;

    public static final @androidx.annotation.LayoutRes int time_out_dialog = 2131558614;

    private layout() {
    }
  }

  public static final class string {
    public static final @androidx.annotation.StringRes int about_us = 2132017179;

    public static final @androidx.annotation.StringRes int abtusdetails = 2132017182;

    public static final @androidx.annotation.StringRes int achart_license = 2132017183;

    public static final @androidx.annotation.StringRes int achart_license1 = 2132017184;

    public static final @androidx.annotation.StringRes int action_settings = 2132017187;

    public static final @androidx.annotation.StringRes int actionbar_search = 2132017188;

    public static final @androidx.annotation.StringRes int allow_app_to_take_screenshot = 2132017201;

    public static final @androidx.annotation.StringRes int analytics = 2132017203;

    public static final @androidx.annotation.StringRes int anko_license = 2132017205;

    public static final @androidx.annotation.StringRes int app_name = 2132017220;

    public static final @androidx.annotation.StringRes int app_not_found = 2132017221;

    public static final @androidx.annotation.StringRes int app_version = 2132017223;

    public static final @androidx.annotation.StringRes int applock_setup_label = 2132017234;

    public static final @androidx.annotation.StringRes int attachment_summary_off = 2132017295;

    public static final @androidx.annotation.StringRes int attachment_summary_on = 2132017296;

    public static final @androidx.annotation.StringRes int attachment_title = 2132017297;

    public static final @androidx.annotation.StringRes int cancel_label = 2132017314;

    public static final @androidx.annotation.StringRes int follow_us_on = 2132017419;

    public static final @androidx.annotation.StringRes int fwa_details = 2132017420;

    public static final @androidx.annotation.StringRes int libraries = 2132017520;

    public static final @androidx.annotation.StringRes int libraries_firebase_camera_license_part1 = 2132017521;

    public static final @androidx.annotation.StringRes int libraries_firebase_camera_license_part2 = 2132017522;

    public static final @androidx.annotation.StringRes int libraries_license = 2132017523;

    public static final @androidx.annotation.StringRes int libraries_mpLicense = 2132017524;

    public static final @androidx.annotation.StringRes int libraries_mpLicense2 = 2132017525;

    public static final @androidx.annotation.StringRes int libraries_mpLicense2_opm = 2132017526;

    public static final @androidx.annotation.StringRes int libraries_mpLicense_opm = 2132017527;

    public static final @androidx.annotation.StringRes int libraries_pagersliding_license = 2132017528;

    public static final @androidx.annotation.StringRes int libraries_roboto_license = 2132017529;

    public static final @androidx.annotation.StringRes int libraries_roboto_license1 = 2132017530;

    public static final @androidx.annotation.StringRes int libraries_roboto_license1_opm = 2132017531;

    public static final @androidx.annotation.StringRes int libraries_roboto_license_opm = 2132017532;

    public static final @androidx.annotation.StringRes int libraries_sticky_license = 2132017533;

    public static final @androidx.annotation.StringRes int libraries_sticky_license2 = 2132017534;

    public static final @androidx.annotation.StringRes int linked_follow = 2132017535;

    public static final @androidx.annotation.StringRes int linked_in_url = 2132017538;

    public static final @androidx.annotation.StringRes int linked_updates_label = 2132017539;

    public static final @androidx.annotation.StringRes int logout_applock_message = 2132017571;

    public static final @androidx.annotation.StringRes int logout_lable = 2132017572;

    public static final @androidx.annotation.StringRes int logout_title = 2132017573;

    public static final @androidx.annotation.StringRes int messages_header = 2132017673;

    public static final @androidx.annotation.StringRes int mpLicense = 2132017683;

    public static final @androidx.annotation.StringRes int mpLicense2 = 2132017684;

    public static final @androidx.annotation.StringRes int ncm_details = 2132017751;

    public static final @androidx.annotation.StringRes int nfa_details = 2132017754;

    public static final @androidx.annotation.StringRes int no_thanks = 2132017762;

    public static final @androidx.annotation.StringRes int notification_settings_description = 2132017769;

    public static final @androidx.annotation.StringRes int ok = 2132017774;

    public static final @androidx.annotation.StringRes int ok_label = 2132017776;

    public static final @androidx.annotation.StringRes int opm_details = 2132017779;

    public static final @androidx.annotation.StringRes int pagersliding_license = 2132017786;

    public static final @androidx.annotation.StringRes int personalize_auto = 2132017796;

    public static final @androidx.annotation.StringRes int personalize_dark = 2132017797;

    public static final @androidx.annotation.StringRes int personalize_light = 2132017798;

    public static final @androidx.annotation.StringRes int personalizelabel = 2132017799;

    public static final @androidx.annotation.StringRes int privacy_and_security = 2132017811;

    public static final @androidx.annotation.StringRes int privacy_dialog_consent = 2132017812;

    public static final @androidx.annotation.StringRes int privacy_dialog_title = 2132017813;

    public static final @androidx.annotation.StringRes int privacy_link = 2132017814;

    public static final @androidx.annotation.StringRes int privacy_policy = 2132017815;

    public static final @androidx.annotation.StringRes int pulltorefresh = 2132017827;

    public static final @androidx.annotation.StringRes int reply_title = 2132017838;

    public static final @androidx.annotation.StringRes int roboto_license = 2132017841;

    public static final @androidx.annotation.StringRes int roboto_license1 = 2132017842;

    public static final @androidx.annotation.StringRes int server_details = 2132017863;

    public static final @androidx.annotation.StringRes int set_time_out_interval_label = 2132017867;

    public static final @androidx.annotation.StringRes int setting_push_notification_label = 2132017868;

    public static final @androidx.annotation.StringRes int settings_appLock = 2132017870;

    public static final @androidx.annotation.StringRes int settings_appLock_msg = 2132017871;

    public static final @androidx.annotation.StringRes int settings_logout_label = 2132017872;

    public static final @androidx.annotation.StringRes int settings_personalize = 2132017873;

    public static final @androidx.annotation.StringRes int settings_shake_to_reportbug = 2132017874;

    public static final @androidx.annotation.StringRes int shake_for_bug = 2132017877;

    public static final @androidx.annotation.StringRes int signature_title = 2132017881;

    public static final @androidx.annotation.StringRes int stickylistheaders = 2132017887;

    public static final @androidx.annotation.StringRes int sync_header = 2132017896;

    public static final @androidx.annotation.StringRes int sync_title = 2132017897;

    public static final @androidx.annotation.StringRes int time_out_value = 2132017902;

    public static final @androidx.annotation.StringRes int timeout_settings_description = 2132017904;

    public static final @androidx.annotation.StringRes int title_aboutus_settings = 2132017905;

    public static final @androidx.annotation.StringRes int title_activity_settings = 2132017906;

    public static final @androidx.annotation.StringRes int title_analytics_settings = 2132017910;

    public static final @androidx.annotation.StringRes int title_privacy_settings = 2132017911;

    public static final @androidx.annotation.StringRes int zanalytics_analytics_crashreport_cell_title = 2132017952;

    public static final @androidx.annotation.StringRes int zanalytics_analytics_crashreport_footer = 2132017953;

    public static final @androidx.annotation.StringRes int zanalytics_analytics_tracking_cell_title = 2132017954;

    public static final @androidx.annotation.StringRes int zanalytics_analytics_tracking_footer = 2132017955;

    private string() {
    }
  }

  public static final class style {
    public static final @androidx.annotation.StyleRes int AppTheme_MES = 2132082700;

    public static final @androidx.annotation.StyleRes int AppticsFeedbackTheme = 2132082702;

    public static final @androidx.annotation.StyleRes int AppticsPopupTheme = 2132082704;

    public static final @androidx.annotation.StyleRes int InputError = 2132083003;

    public static final @androidx.annotation.StyleRes int NeutralButtonStyle = 2132083029;

    public static final @androidx.annotation.StyleRes int OutlinedRoundedBox = 2132083030;

    public static final @androidx.annotation.StyleRes int PositiveButtonStyle = 2132083045;

    public static final @androidx.annotation.StyleRes int PrivacyAlertDialogTheme = 2132083046;

    public static final @androidx.annotation.StyleRes int Settings_Switch = 2132083066;

    public static final @androidx.annotation.StyleRes int themeradiobutton = 2132083888;

    private style() {
    }
  }
}
