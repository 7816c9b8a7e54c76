package module.login;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int on_boarding_description = 2130903045;

        private array() {
        }
    }

    public static final class attr {
        public static final int actionbarbackgroundcolor = 2130968615;
        public static final int linkcolor = 2130969326;
        public static final int toolbarbackgroundcolor = 2130969842;

        private attr() {
        }
    }

    public static final class color {
        public static final int button_state_colors = 2131099778;
        public static final int mtrl_textinput_default_box_stroke_color = 2131100520;
        public static final int radio_button_icon = 2131100544;
        public static final int radio_button_text = 2131100545;
        public static final int severity_critical = 2131100559;
        public static final int text_disabled = 2131100570;
        public static final int text_green = 2131100571;
        public static final int text_orange = 2131100574;
        public static final int text_purple = 2131100576;
        public static final int text_red = 2131100577;
        public static final int text_secondary = 2131100578;
        public static final int text_table_header = 2131100579;
        public static final int text_tertiary = 2131100580;
        public static final int text_white = 2131100581;
        public static final int text_yellow = 2131100582;
        public static final int theme_button2 = 2131100585;
        public static final int theme_button3 = 2131100586;
        public static final int theme_status_bar = 2131100587;
        public static final int theme_textbox = 2131100589;
        public static final int tint_grey = 2131100590;
        public static final int tint_notes = 2131100591;
        public static final int text_input_layout_stroke = 2131100572;
        public static final int text_input_layout_stroke_color_error = 2131100573;
        public static final int text_primary = 2131100575;
        public static final int theme_action_bar = 2131100583;
        public static final int theme_button1 = 2131100584;
        public static final int theme_text = 2131100588;
        public static final int tint_surface = 2131100592;

        private color() {
        }
    }

    public static final class dimen {
        public static final int login_app_name_text_size = 2131165367;
        public static final int login_check_box_text_size = 2131165368;
        public static final int login_common_space = 2131165369;
        public static final int login_common_space_1 = 2131165370;
        public static final int login_common_space_2 = 2131165371;
        public static final int login_copyright_text_size = 2131165372;
        public static final int login_note_text_size = 2131165375;
        public static final int login_note_title = 2131165376;
        public static final int login_save_text_size = 2131165377;
        public static final int login_text_size = 2131165378;
        public static final int login_title_text = 2131165379;
        public static final int login_try_demo_text_size = 2131165380;
        public static final int login_welcome_screen_text_size = 2131165381;
        public static final int login_welcome_screen_title_size = 2131165382;
        public static final int onboarding_bottom_padding = 2131166021;
        public static final int onboarding_bottom_padding_1 = 2131166022;
        public static final int triangle_size = 2131166054;
        public static final int content_padding_vertical = 2131165285;
        public static final int login_loader_height = 2131165373;
        public static final int login_loader_width = 2131165374;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int add_login = 2131231069;
        public static final int alert_dialog_rectangular_bg_bottom = 2131231079;
        public static final int alert_dialog_rectangular_bg_bottom_right = 2131231080;
        public static final int alert_dialog_rectangular_bg_top_left = 2131231081;
        public static final int alert_dialog_rectangular_bg_top_right = 2131231082;
        public static final int arrow_drop_down_login = 2131231116;
        public static final int back_grey = 2131231124;
        public static final int circle_troubleshoot = 2131231147;
        public static final int delete_login = 2131231184;
        public static final int edit_login = 2131231205;
        public static final int edit_text_dark_background = 2131231206;
        public static final int help_more = 2131231232;
        public static final int ic_http_info_close = 2131231298;
        public static final int ic_http_more_info = 2131231299;
        public static final int ic_login_configure_host = 2131231317;
        public static final int ic_login_help = 2131231318;
        public static final int ic_war = 2131231348;
        public static final int insetbutton = 2131231480;
        public static final int inside = 2131231481;
        public static final int login_button_corners = 2131231499;
        public static final int login_button_corners_white_bg = 2131231500;
        public static final int login_dashed_line = 2131231502;
        public static final int login_horizontal_divider = 2131231503;
        public static final int login_local_bg = 2131231504;
        public static final int login_me_logo = 2131231505;
        public static final int login_rounded_text_bg = 2131231506;
        public static final int login_saml_bg = 2131231507;
        public static final int login_try_demo_bg = 2131231508;
        public static final int logout_bg = 2131231514;
        public static final int oputils_spinner_login = 2131231627;
        public static final int protocol_bg_selector = 2131231640;
        public static final int security_alert_icon = 2131231660;
        public static final int set_interval = 2131231662;
        public static final int text_rectangle = 2131231701;
        public static final int triangle_tooltip = 2131231711;
        public static final int url_preview_bg = 2131231719;
        public static final int back_white = 2131231125;
        public static final int bg_gray_circle = 2131231130;
        public static final int bg_green_circle = 2131231131;
        public static final int login_close_white = 2131231501;
        public static final int protocol_bg = 2131231638;
        public static final int protocol_bg_selected = 2131231639;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_bold = 2131296256;
        public static final int roboto_medium = 2131296257;
        public static final int roboto_regular = 2131296258;
        public static final int roboto_regular_condensed = 2131296259;
        public static final int roboto_regular_italic = 2131296260;
        public static final int zoho_puvi_semibold = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static final int add_server_button = 2131361930;
        public static final int add_server_fab = 2131361931;
        public static final int apm_time_out_error_hint = 2131361956;
        public static final int apm_troubleshoot = 2131361957;
        public static final int apm_troubleshoot_text = 2131361958;
        public static final int appverison = 2131361967;
        public static final int back_button = 2131361995;
        public static final int check_vpn = 2131362089;
        public static final int close_app_button = 2131362106;
        public static final int close_dialog = 2131362107;
        public static final int close_icon = 2131362109;
        public static final int common_message = 2131362118;
        public static final int configure_host = 2131362124;
        public static final int connect_to_demo = 2131362126;
        public static final int connect_to_demo_layout = 2131362127;
        public static final int connect_to_server = 2131362129;
        public static final int contactSupport = 2131362135;
        public static final int copyright = 2131362145;
        public static final int copyright_text = 2131362146;
        public static final int delete_server_button = 2131362174;
        public static final int divider_layout = 2131362206;
        public static final int download = 2131362209;
        public static final int email_us = 2131362228;
        public static final int errorMessage = 2131362236;
        public static final int error_message_title = 2131362237;
        public static final int helpIcon = 2131362317;
        public static final int http_checkbox = 2131362333;
        public static final int http_radio_button = 2131362334;
        public static final int https_info_card = 2131362335;
        public static final int https_info_close = 2131362336;
        public static final int https_info_more = 2131362337;
        public static final int https_info_text = 2131362338;
        public static final int https_radio_button = 2131362339;
        public static final int linkcheck = 2131362393;
        public static final int loading_progress_bar = 2131362399;
        public static final int loading_progress_layout = 2131362400;
        public static final int loading_text = 2131362401;
        public static final int login_button = 2131362409;
        public static final int login_failed_group = 2131362410;
        public static final int login_help_button = 2131362411;
        public static final int login_local_layout = 2131362412;
        public static final int login_locally = 2131362413;
        public static final int login_pg_bar = 2131362415;
        public static final int login_spinner = 2131362416;
        public static final int login_using_saml = 2131362417;
        public static final int login_view = 2131362418;
        public static final int logo = 2131362419;
        public static final int logo_layout = 2131362421;
        public static final int me_image = 2131362457;
        public static final int multiple_server_view = 2131362503;
        public static final int new_time_out_interval = 2131362537;
        public static final int note_1 = 2131362544;
        public static final int note_1_layout = 2131362545;
        public static final int note_2 = 2131362546;
        public static final int note_2_layout = 2131362547;
        public static final int note_layout = 2131362548;
        public static final int note_title = 2131362549;
        public static final int ok_button = 2131362567;
        public static final int on_board_buttons = 2131362572;
        public static final int on_boarding_circle_1 = 2131362575;
        public static final int on_boarding_circle_2 = 2131362576;
        public static final int on_boarding_circle_3 = 2131362577;
        public static final int on_boarding_circle_4 = 2131362578;
        public static final int on_boarding_circle_5 = 2131362579;
        public static final int on_boarding_circle_6 = 2131362580;
        public static final int on_boarding_image = 2131362581;
        public static final int on_boarding_info = 2131362582;
        public static final int on_boarding_marker_container = 2131362583;
        public static final int on_boarding_text_msg = 2131362584;
        public static final int on_boarding_view_pager = 2131362585;
        public static final int onboarding_bottom_msg = 2131362586;
        public static final int original_error_message = 2131362601;
        public static final int part2_layout = 2131362613;
        public static final int protocol_layout = 2131362644;
        public static final int protocol_radio_grp = 2131362645;
        public static final int resend_otp = 2131362660;
        public static final int resend_otp_layout = 2131362661;
        public static final int rooted_alert_text_layout = 2131362671;
        public static final int save_button = 2131362678;
        public static final int saved_server_1 = 2131362681;
        public static final int saved_server_10 = 2131362682;
        public static final int saved_server_2 = 2131362683;
        public static final int saved_server_3 = 2131362684;
        public static final int saved_server_4 = 2131362685;
        public static final int saved_server_5 = 2131362686;
        public static final int saved_server_6 = 2131362687;
        public static final int saved_server_7 = 2131362688;
        public static final int saved_server_8 = 2131362689;
        public static final int saved_server_9 = 2131362690;
        public static final int scrollview = 2131362705;
        public static final int selected_server = 2131362725;
        public static final int separator_layout = 2131362732;
        public static final int server_entry_view = 2131362739;
        public static final int server_name_view = 2131362742;
        public static final int server_page_title = 2131362743;
        public static final int server_pg_bar = 2131362744;
        public static final int server_radio_group = 2131362745;
        public static final int server_url_layout = 2131362747;
        public static final int server_view = 2131362748;
        public static final int tfa_error_text_layout = 2131362881;
        public static final int tfa_otp = 2131362882;
        public static final int tfa_otp_text_layout = 2131362883;
        public static final int tfa_parent_layout = 2131362884;
        public static final int time_out_layout = 2131362900;
        public static final int timeout_interval = 2131362902;
        public static final int title = 2131362903;
        public static final int title_section = 2131362913;
        public static final int top_frame = 2131362927;
        public static final int url_preview_text = 2131362960;
        public static final int webview = 2131362993;
        public static final int actual_layout = 2131361927;
        public static final int back_arrow_saml = 2131361994;
        public static final int buttons = 2131362059;
        public static final int cancel_button = 2131362064;
        public static final int configure_Server = 2131362123;
        public static final int connect_to_demo_linear_layout = 2131362128;
        public static final int connect_to_server_desc = 2131362130;
        public static final int container = 2131362136;
        public static final int credential_layout = 2131362153;
        public static final int dashed_line = 2131362165;
        public static final int divider = 2131362202;
        public static final int first = 2131362261;
        public static final int first_1 = 2131362262;
        public static final int frame_layout = 2131362278;
        public static final int home_button = 2131362330;
        public static final int imageView36 = 2131362348;
        public static final int items = 2131362362;
        public static final int login_main_layout = 2131362414;
        public static final int pass_word = 2131362615;
        public static final int pass_bg = 2131362614;
        public static final int port_no = 2131362631;
        public static final int port_bg = 2131362630;
        public static final int server_name = 2131362741;
        public static final int user_name = 2131362967;
        public static final int user_bg = 2131362965;
        public static final int on_board_try_demo = 2131362574;
        public static final int on_board_connect_to_own_server = 2131362573;
        public static final int main1 = 2131362429;
        public static final int sub1 = 2131362812;
        public static final int main_layout = 2131362431;
        public static final int port_no_view = 2131362632;
        public static final int preview_layout = 2131362636;
        public static final int problem_in_authentication = 2131362639;
        public static final int prod_name = 2131362640;
        public static final int progressBar = 2131362641;
        public static final int radiobutton = 2131362652;
        public static final int rooted_alert_title = 2131362672;
        public static final int rounded_text = 2131362674;
        public static final int saml_layout = 2131362677;
        public static final int scroll = 2131362699;
        public static final int scrollView = 2131362702;
        public static final int second = 2131362720;
        public static final int security_icon = 2131362722;
        public static final int server_actions = 2131362734;
        public static final int server_bg = 2131362735;
        public static final int server_details_layout = 2131362737;
        public static final int server_details_string = 2131362738;
        public static final int server_hint = 2131362740;
        public static final int server_url = 2131362746;
        public static final int serverlabel = 2131362749;
        public static final int serverurl = 2131362750;
        public static final int tfa_error_text = 2131362880;
        public static final int third = 2131362886;
        public static final int titleTextView = 2131362906;
        public static final int toolbar_mock = 2131362923;
        public static final int viewFlipper = 2131362973;
        public static final int visit_website = 2131362985;
        public static final int webView = 2131362991;
        public static final int zero = 2131363012;
        public static final int zero_1 = 2131363013;
        public static final int zoho = 2131363014;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_login_single_choice_list = 2131558475;
        public static final int dynamic_webview_activity = 2131558479;
        public static final int fragment_login = 2131558487;
        public static final int fragment_new_welcome_screen = 2131558492;
        public static final int fragment_on_boarding = 2131558493;
        public static final int layout_security_alert = 2131558505;
        public static final int login = 2131558512;
        public static final int login_bottom_sheet = 2131558513;
        public static final int login_tfa_fragment = 2131558515;
        public static final int login_web_view = 2131558516;
        public static final int loginerrordialog = 2131558517;
        public static final int loginerrormessage = 2131558518;
        public static final int main_activity = 2131558524;
        public static final int multiple_server_list = 2131558575;
        public static final int saveerrordialog = 2131558603;
        public static final int saveerrormessage = 2131558604;
        public static final int show_loader = 2131558609;
        public static final int spinner_dropdown_item = 2131558611;
        public static final int time_out_dialog = 2131558614;
        public static final int login_divider = 2131558514;
        public static final int fragment_login_module_troubleshoot = 2131558488;
        public static final int fragment_login_module_welcome_screen = 2131558489;

        private layout() {
        }
    }

    public static final class raw {
        public static final int server_certificates = 2131951622;

        private raw() {
        }
    }

    public static final class string {
        public static final int add_server = 2132017190;
        public static final int apm_troubleshooting = 2132017217;
        public static final int app_name = 2132017220;
        public static final int close_the_app = 2132017329;
        public static final int common_save_error_message = 2132017348;
        public static final int connect_to_own_server = 2132017353;
        public static final int connect_to_own_server_desc = 2132017354;
        public static final int connect_to_own_server_desc1 = 2132017355;
        public static final int connect_to_own_server_desc2 = 2132017356;
        public static final int connect_to_server = 2132017363;
        public static final int copyright_zoho = 2132017368;
        public static final int establishing_connection = 2132017400;
        public static final int https_info = 2132017499;
        public static final int loading = 2132017540;
        public static final int login_locally = 2132017544;
        public static final int login_login_text = 2132017545;
        public static final int login_register_for_live_demo = 2132017546;
        public static final int login_troubleshoot_bullet = 2132017548;
        public static final int login_troubleshoot_errortype_2 = 2132017551;
        public static final int login_troubleshoot_login_failed_message1 = 2132017552;
        public static final int login_troubleshoot_login_failed_message2 = 2132017553;
        public static final int login_troubleshoot_more_opmanager = 2132017554;
        public static final int login_troubleshoot_server_not_reachable_0 = 2132017555;
        public static final int login_troubleshoot_server_not_reachable_0_1 = 2132017556;
        public static final int login_troubleshoot_server_not_reachable_1 = 2132017560;
        public static final int login_troubleshoot_server_not_reachable_2 = 2132017561;
        public static final int login_troubleshoot_server_not_reachable_3 = 2132017562;
        public static final int login_troubleshoot_server_not_reachable_4 = 2132017563;
        public static final int login_troubleshoot_server_not_reachable_5 = 2132017564;
        public static final int login_troubleshoot_support_mail = 2132017566;
        public static final int login_troubleshooting_title = 2132017567;
        public static final int login_using_idp = 2132017569;
        public static final int note = 2132017765;
        public static final int note_1 = 2132017766;
        public static final int note_2 = 2132017767;
        public static final int note_3 = 2132017768;
        public static final int password = 2132017787;
        public static final int password_hint = 2132017789;
        public static final int ping_sucess_error_message = 2132017803;
        public static final int ping_sucess_error_messgae = 2132017804;
        public static final int port_field_error = 2132017807;
        public static final int port_hint = 2132017808;
        public static final int port_number_hint = 2132017809;
        public static final int problem_in_authentication = 2132017816;
        public static final int product_not_supported_error = 2132017822;
        public static final int protocol = 2132017826;
        public static final int rooted_device_alert = 2132017844;
        public static final int rooted_device_alert_1 = 2132017845;
        public static final int rooted_device_alert_2 = 2132017846;
        public static final int saml_no_account_error = 2132017847;
        public static final int server_field_error = 2132017864;
        public static final int server_name = 2132017865;
        public static final int servername_hint = 2132017866;
        public static final int tap_to_retry = 2132017899;
        public static final int title_server_details = 2132017912;
        public static final int try_our_demo_server = 2132017917;
        public static final int try_our_demo_server_desc = 2132017918;
        public static final int try_our_demo_server_small = 2132017919;
        public static final int url_domain_login = 2132017934;
        public static final int url_license_detail = 2132017935;
        public static final int url_login = 2132017936;
        public static final int url_login_apm = 2132017937;
        public static final int url_preview = 2132017938;
        public static final int url_radius_login = 2132017940;
        public static final int url_tfa_login = 2132017941;
        public static final int user_name = 2132017943;
        public static final int user_name_hint = 2132017944;
        public static final int visit_webite = 2132017947;
        public static final int your_device_has_been_rooted = 2132017951;
        public static final int login_troubleshoot_session_expired = 2132017565;
        public static final int login_troubleshoot_server_not_reachable_0_bold = 2132017557;
        public static final int login_troubleshoot_server_not_reachable_0_prefix = 2132017559;
        public static final int login_troubleshoot_server_not_reachable_0_bold_apm = 2132017558;
        public static final int login_troubleshoot_dismiss = 2132017549;
        public static final int login_troubleshoot_errortype_1 = 2132017550;
        public static final int apm_play_store = 2132017213;
        public static final int opm_play_store = 2132017780;
        public static final int opu_play_store = 2132017781;
        public static final int nfa_play_store = 2132017755;
        public static final int ncm_play_store = 2132017752;
        public static final int fwa_play_store = 2132017421;
        public static final int product_apm = 2132017817;
        public static final int product_opm = 2132017823;
        public static final int product_opu = 2132017824;
        public static final int product_nfa = 2132017821;
        public static final int product_ncm = 2132017820;
        public static final int product_fwa = 2132017818;
        public static final int ok_button = 2132017775;
        public static final int no_network = 2132017759;
        public static final int common_error = 2132017331;
        public static final int product_mismatch_error = 2132017819;
        public static final int saml_unknown_error = 2132017848;
        public static final int connect_to_own_server_desc_apm = 2132017357;
        public static final int connect_to_own_server_desc_fwa = 2132017358;
        public static final int connect_to_own_server_desc_ncm = 2132017359;
        public static final int connect_to_own_server_desc_nfa = 2132017360;
        public static final int connect_to_own_server_desc_opm = 2132017361;
        public static final int connect_to_own_server_desc_opu = 2132017362;
        public static final int configure_server = 2132017351;
        public static final int cancel = 2132017313;
        public static final int delete = 2132017379;
        public static final int login_save_text = 2132017547;
        public static final int login_update_app = 2132017568;
        public static final int url_domain = 2132017933;
        public static final int url_apm_domain = 2132017932;
        public static final int domain_https = 2132017393;
        public static final int domain_http = 2132017392;
        public static final int key_login_message = 2132017515;
        public static final int key_status = 2132017517;
        public static final int key_product = 2132017516;
        public static final int key_login_api = 2132017511;
        public static final int key_login_build_no = 2132017512;
        public static final int key_login_IphoneAuth = 2132017510;
        public static final int key_domain_names = 2132017509;
        public static final int key_login_details = 2132017513;
        public static final int key_login_error_message = 2132017514;
        public static final int is_radius_enabled = 2132017507;
        public static final int apm_api_key = 2132017207;
        public static final int apm_build_no = 2132017208;
        public static final int encryption_generic_error = 2132017396;
        public static final int mobileapp_warning_ssl_expired = 2132017674;
        public static final int fwade_not_supported_error = 2132017422;
        public static final int fwastd_not_supported_error = 2132017423;
        public static final int username_field_error = 2132017945;
        public static final int password_field_error = 2132017788;
        public static final int choose_authentication = 2132017320;
        public static final int ncm_product_upgrade = 2132017753;
        public static final int re_login = 2132017834;
        public static final int support_emailaddress = 2132017892;
        public static final int totp_not_configured = 2132017916;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheetDialogTheme = 2132082986;
        public static final int CustomBottomSheetStyle = 2132082992;
        public static final int CustomShapeAppearance = 2132082993;
        public static final int EditTextAppearance = 2132082998;
        public static final int EditTextHintAppearance = 2132082999;
        public static final int HelperTextApprerance = 2132083002;
        public static final int Login_module_theme_dialogs = 2132083005;
        public static final int OutlinedRoundedBox = 2132083030;
        public static final int RadioButtonStyleInLogin = 2132083047;
        public static final int RadioButtonStyleInLoginProtocol = 2132083048;
        public static final int InputError = 2132083003;
        public static final int Login_module_theme = 2132083004;

        private style() {
        }
    }
}
