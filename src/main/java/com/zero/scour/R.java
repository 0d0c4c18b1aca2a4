package com.zero.scour;

public final class R {

	private R() {
	}

	public static final class array {
		public static int pref_dark_theme_mode_entry_values = 2130903040;
		public static int pref_vpn_excluded_system_apps_values = 2130903041;

		private array() {
		}
	}

	public static final class bool {
		public static int pref_automatic_update_daily_def = 2131034118;
		public static int pref_display_telemetry_consent_def = 2131034119;
		public static int pref_enable_debug_def = 2131034120;
		public static int pref_enable_ipv6_def = 2131034121;
		public static int pref_enable_telemetry_def = 2131034122;
		public static int pref_never_reboot_def = 2131034123;
		public static int pref_update_check_app_daily_def = 2131034124;
		public static int pref_update_check_app_startup_def = 2131034125;
		public static int pref_update_check_def = 2131034126;
		public static int pref_update_check_hosts_daily_def = 2131034127;
		public static int pref_update_include_beta_releases_def = 2131034128;
		public static int pref_update_only_on_wifi_def = 2131034129;
		public static int pref_vpn_service_on_boot_def = 2131034130;
		public static int pref_vpn_watchdog_enabled_def = 2131034131;
		public static int pref_webserver_enabled_def = 2131034132;
		public static int pref_webserver_icon_def = 2131034133;

		private bool() {
		}
	}

	public static final class color {
		public static int back_g = 2131099677;
		public static int bg = 2131099682;
		public static int black = 2131099683;
		public static int bright_red = 2131099690;
		public static int green = 2131099756;
		public static int grey = 2131099757;
		public static int light_blue = 2131099760;
		public static int light_brown = 2131099761;
		public static int notification = 2131100416;
		public static int primary = 2131100419;
		public static int purple = 2131100428;
		public static int red = 2131100429;
		public static int scour_green = 2131100432;
		public static int sky_blue = 2131100437;
		public static int switch_thumb_color = 2131100438;
		public static int switch_track_color = 2131100445;
		public static int track_off_color = 2131100448;
		public static int track_on_color = 2131100449;
		public static int transparent = 2131100450;
		public static int white = 2131100451;

		private color() {
		}
	}

	public static final class dimen {
		public static int activity_horizontal_margin = 2131165265;
		public static int activity_vertical_margin = 2131165266;
		public static int app_bar_height = 2131165267;
		public static int fab_margin = 2131165332;
		public static int fragment_horizontal_margin = 2131165336;
		public static int item_transform_image_length = 2131165347;
		public static int reflow_text_block_horizontal_gap = 2131165986;
		public static int reflow_text_block_max_percent = 2131165987;
		public static int reflow_text_description_size = 2131165988;
		public static int reflow_text_title_size = 2131165989;
		public static int text_margin = 2131165991;

		private dimen() {
		}
	}

	public static final class drawable {
		public static int _background = 2131230761;
		public static int ad_zero_green = 2131230841;
		public static int ad_zero_red = 2131230842;
		public static int adzero = 2131230843;
		public static int adzero_settings_icon_24 = 2131230844;
		public static int baseline_account_circle_24 = 2131230847;
		public static int baseline_add_alert_24 = 2131230848;
		public static int baseline_ads_click_24 = 2131230849;
		public static int baseline_android_24 = 2131230850;
		public static int baseline_arrow_forward_ios_24 = 2131230851;
		public static int baseline_check_circle_24 = 2131230852;
		public static int baseline_circle_notifications_24 = 2131230853;
		public static int button_background = 2131230862;
		public static int edit_text_rounded_corners = 2131230887;
		public static int globe = 2131230888;
		public static int help_icon_24 = 2131230891;
		public static int ic_back_24 = 2131230893;
		public static int ic_camera_black_24dp = 2131230900;
		public static int ic_gallery_black_24dp = 2131230903;
		public static int ic_launcher_background = 2131230905;
		public static int ic_launcher_foreground = 2131230906;
		public static int ic_pause_24dp = 2131230914;
		public static int ic_settings_black_24dp = 2131230916;
		public static int ic_slideshow_black_24dp = 2131230917;
		public static int icon_200 = 2131230918;
		public static int icon_32 = 2131230919;
		public static int icon_32_off = 2131230920;
		public static int info = 2131230922;
		public static int input_background = 2131230923;
		public static int license_adblock = 2131230924;
		public static int license_data_protect = 2131230925;
		public static int license_safe_click = 2131230926;
		public static int license_vpn = 2131230927;
		public static int logo = 2131230928;
		public static int logout = 2131230929;
		public static int notification_50 = 2131230989;
		public static int octa_ = 2131231003;
		public static int right_arrow = 2131231004;
		public static int safari = 2131231005;
		public static int scour_adblock = 2131231006;
		public static int scour_btn_bg = 2131231007;
		public static int scour_identityprotect = 2131231008;
		public static int scour_safeclick = 2131231009;
		public static int scour_vpn = 2131231010;
		public static int shape = 2131231011;
		public static int side_nav_bar = 2131231012;
		public static int thum_icons = 2131231014;
		public static int tooltip_background = 2131231015;
		public static int track_backgrounds = 2131231018;
		public static int youtube = 2131231019;

		private drawable() {
		}
	}

	public static final class id {
		public static int action_settings = 2131296323;
		public static int ad_block_card = 2131296327;
		public static int ad_block_feature = 2131296328;
		public static int ad_block_image = 2131296329;
		public static int ad_free_youtube = 2131296330;
		public static int ad_zero_title = 2131296331;
		public static int adblock_desc = 2131296332;
		public static int backBtn = 2131296355;
		public static int block_ads_switch = 2131296361;
		public static int block_phishing_switchs = 2131296362;
		public static int block_youtube_ads_switch = 2131296363;
		public static int blocking_ad_text = 2131296365;
		public static int blocking_ad_text_desc = 2131296366;
		public static int breach_item = 2131296372;
		public static int breach_layout = 2131296373;
		public static int btn_enale_ads = 2131296374;
		public static int btn_get_license = 2131296375;
		public static int cardContent1 = 2131296380;
		public static int cardContent2 = 2131296381;
		public static int cardTitle1 = 2131296382;
		public static int cardTitle2 = 2131296383;
		public static int contact_support = 2131296406;
		public static int container = 2131296407;
		public static int dashboard = 2131296421;
		public static int data_layout = 2131296422;
		public static int data_protect_card = 2131296423;
		public static int data_protect_list_view = 2131296424;
		public static int data_protect_submit_btn = 2131296425;
		public static int date = 2131296426;
		public static int desc_text = 2131296434;
		public static int descriptionTextview = 2131296435;
		public static int disable_btn = 2131296448;
		public static int domain_text_view = 2131296450;
		public static int enable_ads_layout = 2131296469;
		public static int enable_btn = 2131296470;
		public static int error_message = 2131296475;
		public static int explore_layout = 2131296480;
		public static int greetings = 2131296503;
		public static int grid = 2131296504;
		public static int gridLayout = 2131296505;
		public static int header_title = 2131296509;
		public static int home_loading = 2131296514;
		public static int identity_protect_desc = 2131296521;
		public static int imageView = 2131296526;
		public static int info_icon = 2131296531;
		public static int layout = 2131296540;
		public static int license_key = 2131296544;
		public static int loading = 2131296551;
		public static int login = 2131296553;
		public static int login_button = 2131296554;
		public static int login_layout = 2131296555;
		public static int logo = 2131296556;
		public static int logout_btn = 2131296557;
		public static int logout_layout = 2131296558;
		public static int main = 2131296561;
		public static int main_layout = 2131296562;
		public static int monitor_email = 2131296591;
		public static int monitor_email_layout = 2131296592;
		public static int monitor_email_txt = 2131296593;
		public static int nav_reflow = 2131296627;
		public static int nav_settings = 2131296628;
		public static int nav_slideshow = 2131296629;
		public static int nav_transform = 2131296630;
		public static int no_data_layout = 2131296643;
		public static int no_license_layout = 2131296644;
		public static int notification_layout = 2131296649;
		public static int point_1 = 2131296684;
		public static int point_2 = 2131296685;
		public static int progress_bar_layout = 2131296690;
		public static int safe_click_card = 2131296705;
		public static int safe_click_desc = 2131296706;
		public static int safe_click_feature = 2131296707;
		public static int show_layout = 2131296737;
		public static int submit_email_layout = 2131296771;
		public static int subscribe_btn = 2131296772;
		public static int subscribe_layout = 2131296773;
		public static int subscribed_layout = 2131296774;
		public static int subscription_key = 2131296775;
		public static int switch_layout = 2131296777;
		public static int titleText = 2131296811;
		public static int toggleButton3 = 2131296814;
		public static int toggleNotifications = 2131296815;
		public static int toggle_ad_block = 2131296816;
		public static int tooltip_text = 2131296817;
		public static int tvDate = 2131296832;
		public static int tvTitle = 2131296833;
		public static int user_email = 2131296839;
		public static int vpn_card = 2131296850;
		public static int web_view = 2131296851;
		public static int youtube_btn = 2131296862;
		public static int youtube_info = 2131296863;
		public static int youtube_player_view = 2131296864;

		private id() {
		}
	}

	public static final class integer {
		public static int pref_ad_block_method_key_def = 2131361860;
		public static int pref_vpn_service_status_def = 2131361861;

		private integer() {
		}
	}

	public static final class layout {
		public static int activity_ad_block_feature = 2131492892;
		public static int activity_breaches = 2131492893;
		public static int activity_dashboard = 2131492894;
		public static int activity_data_breach_details = 2131492895;
		public static int activity_feature = 2131492896;
		public static int activity_home = 2131492897;
		public static int activity_identity_protect_feature = 2131492898;
		public static int activity_login = 2131492899;
		public static int activity_main = 2131492900;
		public static int activity_push = 2131492901;
		public static int activity_safe_click_feature = 2131492902;
		public static int activity_sync_source = 2131492903;
		public static int activity_vpn_feature = 2131492904;
		public static int activity_webview = 2131492905;
		public static int activity_youtube = 2131492906;
		public static int breach_list_header = 2131492907;
		public static int breach_list_item = 2131492908;
		public static int tooltip_layout = 2131492988;

		private layout() {
		}
	}

	public static final class menu {
		public static int bottom_navigation = 2131623936;
		public static int dashboard_menu = 2131623937;
		public static int main_menu = 2131623938;
		public static int menu_scrolling = 2131623939;
		public static int navigation_drawer = 2131623940;
		public static int overflow = 2131623941;

		private menu() {
		}
	}

	public static final class mipmap {
		public static int ic_launcher = 2131689472;
		public static int ic_launcher_round = 2131689473;

		private mipmap() {
		}
	}

	public static final class string {
		public static int Inactive = 2131886080;
		public static int accessibility_service_desc = 2131886108;
		public static int accessibility_service_summary = 2131886109;
		public static int action_settings = 2131886110;
		public static int action_sign_in = 2131886111;
		public static int action_sign_in_short = 2131886112;
		public static int active = 2131886113;
		public static int ad_block = 2131886114;
		public static int ad_block_dec = 2131886115;
		public static int ad_blocking_status = 2131886116;
		public static int ad_free_youtube = 2131886117;
		public static int alert_text = 2131886118;
		public static int app_name = 2131886120;
		public static int blocking_ads = 2131886122;
		public static int breach_desc = 2131886129;
		public static int breach_updates_channel_description = 2131886130;
		public static int coming_soon = 2131886142;
		public static int coming_soon_small_case = 2131886143;
		public static int contact_scour_support = 2131886162;
		public static int data_breach_details = 2131886163;
		public static int data_breach_details_desc = 2131886164;
		public static int disable = 2131886166;
		public static int disable_now = 2131886167;
		public static int email_monitor_desc = 2131886168;
		public static int enable = 2131886169;
		public static int enable_ads = 2131886170;
		public static int enable_scour_extensions = 2131886171;
		public static int enable_scour_web_extensions = 2131886172;
		public static int enter_license_key = 2131886173;
		public static int enter_license_key_here = 2131886174;
		public static int enter_your_license_key = 2131886175;
		public static int error_copy_failed_details = 2131886177;
		public static int error_copy_failed_message = 2131886178;
		public static int error_dialog_help = 2131886179;
		public static int error_disable_vpn_failed_details = 2131886180;
		public static int error_disable_vpn_failed_message = 2131886181;
		public static int error_download_failed_details = 2131886182;
		public static int error_download_failed_message = 2131886183;
		public static int error_enable_vpn_failed_details = 2131886184;
		public static int error_enable_vpn_failed_message = 2131886185;
		public static int error_no_connection_details = 2131886187;
		public static int error_no_connection_message = 2131886188;
		public static int error_not_enough_space_details = 2131886189;
		public static int error_not_enough_space_message = 2131886190;
		public static int error_private_file_failed_details = 2131886191;
		public static int error_private_file_failed_message = 2131886192;
		public static int error_revert_failed_details = 2131886193;
		public static int error_revert_failed_message = 2131886194;
		public static int fab_content_description = 2131886196;
		public static int for_any_questions_about_scour = 2131886200;
		public static int gcm_defaultSenderId = 2131886201;
		public static int get_adblock = 2131886202;
		public static int get_identityprotect = 2131886203;
		public static int get_license = 2131886204;
		public static int get_safe_click = 2131886205;
		public static int give_permission_for_youtube_com = 2131886206;
		public static int go = 2131886207;
		public static int google_api_key = 2131886208;
		public static int google_app_id = 2131886209;
		public static int google_crash_reporting_api_key = 2131886210;
		public static int google_storage_bucket = 2131886211;
		public static int grant_permissions = 2131886212;
		public static int hosts_adaway_source = 2131886214;
		public static int hosts_add_dialog_title = 2131886215;
		public static int hosts_count = 2131886216;
		public static int hosts_dialog_url = 2131886217;
		public static int hosts_dialog_url_hint = 2131886218;
		public static int hosts_edit_dialog_title = 2131886219;
		public static int hosts_not_available = 2131886220;
		public static int hosts_peterlowe_source = 2131886221;
		public static int hosts_stevenblack_source = 2131886222;
		public static int hosts_title = 2131886223;
		public static int hosts_user_source = 2131886224;
		public static int identity_protect = 2131886226;
		public static int identity_protect_desc = 2131886227;
		public static int image_view_item_transform_content_description = 2131886228;
		public static int instructions = 2131886229;
		public static int invalid_license_key = 2131886230;
		public static int invalid_password = 2131886231;
		public static int invalid_username = 2131886232;
		public static int keep_simple = 2131886234;
		public static int large_text = 2131886235;
		public static int license_key = 2131886236;
		public static int log_out = 2131886237;
		public static int login_failed = 2131886238;
		public static int login_with_license_key_to_block_ads_on_youtube = 2131886239;
		public static int logout = 2131886240;
		public static int lorem_ipsum = 2131886241;
		public static int lorem_ipsum_title = 2131886242;
		public static int menu_reflow = 2131886281;
		public static int menu_settings = 2131886282;
		public static int menu_slideshow = 2131886283;
		public static int menu_transform = 2131886284;
		public static int nav_header_desc = 2131886349;
		public static int nav_header_subtitle = 2131886350;
		public static int nav_header_title = 2131886351;
		public static int navigation_drawer_close = 2131886352;
		public static int navigation_drawer_open = 2131886353;
		public static int need_some_help = 2131886354;
		public static int not_blocking_ads = 2131886355;
		public static int notification_update_app_available_text = 2131886356;
		public static int notification_update_app_available_title = 2131886357;
		public static int notification_update_channel_description = 2131886358;
		public static int notification_update_channel_name = 2131886359;
		public static int notification_update_host_available_text = 2131886360;
		public static int notification_update_host_available_title = 2131886361;
		public static int notification_vpn_channel_description = 2131886362;
		public static int notification_vpn_channel_name = 2131886363;
		public static int open_the_settings_app = 2131886364;
		public static int pishing_urls = 2131886370;
		public static int pref_ad_block_method_key = 2131886371;
		public static int pref_apply_method_def = 2131886372;
		public static int pref_automatic_update_daily_key = 2131886373;
		public static int pref_backup_key = 2131886374;
		public static int pref_custom_target_def = 2131886375;
		public static int pref_custom_target_key = 2131886376;
		public static int pref_dark_theme_mode_def = 2131886377;
		public static int pref_dark_theme_mode_key = 2131886378;
		public static int pref_display_telemetry_consent_key = 2131886379;
		public static int pref_enable_debug_key = 2131886380;
		public static int pref_enable_ipv6_key = 2131886381;
		public static int pref_enable_telemetry_key = 2131886382;
		public static int pref_never_reboot_key = 2131886383;
		public static int pref_open_hosts_key = 2131886384;
		public static int pref_redirection_ipv4_def = 2131886385;
		public static int pref_redirection_ipv4_key = 2131886386;
		public static int pref_redirection_ipv6_def = 2131886387;
		public static int pref_redirection_ipv6_key = 2131886388;
		public static int pref_restore_key = 2131886389;
		public static int pref_root_ad_block_method_key = 2131886390;
		public static int pref_update_check_app_daily_key = 2131886391;
		public static int pref_update_check_app_startup_key = 2131886392;
		public static int pref_update_check_hosts_daily_key = 2131886393;
		public static int pref_update_check_key = 2131886394;
		public static int pref_update_include_beta_releases_key = 2131886395;
		public static int pref_update_only_on_wifi_key = 2131886396;
		public static int pref_update_open_notification_preferences_key = 2131886397;
		public static int pref_vpn_ad_block_method_key = 2131886398;
		public static int pref_vpn_excluded_system_apps_default = 2131886399;
		public static int pref_vpn_excluded_system_apps_key = 2131886400;
		public static int pref_vpn_excluded_user_apps_default = 2131886401;
		public static int pref_vpn_excluded_user_apps_key = 2131886402;
		public static int pref_vpn_service_on_boot_key = 2131886403;
		public static int pref_vpn_service_status_key = 2131886404;
		public static int pref_vpn_watchdog_enabled_key = 2131886405;
		public static int pref_webserver_certificate_key = 2131886406;
		public static int pref_webserver_enabled_key = 2131886407;
		public static int pref_webserver_icon_key = 2131886408;
		public static int pref_webserver_test_key = 2131886409;
		public static int processing = 2131886410;
		public static int project_id = 2131886411;
		public static int prompt_email = 2131886412;
		public static int prompt_password = 2131886413;
		public static int push_desc = 2131886414;
		public static int return_to_scour = 2131886415;
		public static int safe_click = 2131886416;
		public static int safe_click_desc = 2131886417;
		public static int safe_click_desc_2 = 2131886418;
		public static int set_up_required = 2131886423;
		public static int setup_text = 2131886424;
		public static int status_check = 2131886428;
		public static int status_check_source = 2131886429;
		public static int status_download_source = 2131886430;
		public static int status_no_update_found = 2131886431;
		public static int status_parse_source = 2131886432;
		public static int status_read_source = 2131886433;
		public static int status_retrieve = 2131886434;
		public static int status_sync_database = 2131886435;
		public static int status_update_available = 2131886436;
		public static int status_vpn_configuration_updated = 2131886437;
		public static int submit = 2131886438;
		public static int subscribe = 2131886439;
		public static int tap_extensions = 2131886440;
		public static int tap_safari = 2131886441;
		public static int title_activity_login = 2131886442;
		public static int title_activity_responsive = 2131886443;
		public static int title_activity_scrolling = 2131886444;
		public static int turn_off_to_block_ads_in_browsers = 2131886445;
		public static int turn_on_to_block_ads_in_browsers = 2131886446;
		public static int vpn = 2131886447;
		public static int vpn_coming_soon = 2131886448;
		public static int vpn_desc = 2131886449;
		public static int vpn_notification_action_pause = 2131886450;
		public static int vpn_notification_action_resume = 2131886451;
		public static int vpn_notification_paused = 2131886452;
		public static int vpn_notification_reconnecting = 2131886453;
		public static int vpn_notification_reconnecting_error = 2131886454;
		public static int vpn_notification_running = 2131886455;
		public static int vpn_notification_starting = 2131886456;
		public static int vpn_notification_stopped = 2131886457;
		public static int vpn_notification_stopping = 2131886458;
		public static int vpn_notification_title = 2131886459;
		public static int vpn_notification_waiting_for_net = 2131886460;
		public static int welcome = 2131886461;
		public static int your_protection = 2131886462;

		private string() {
		}
	}

	public static final class style {
		public static int Base_Theme_Scour = 2131951736;
		public static int Theme_Scour = 2131952245;
		public static int Theme_Scour_AppBarOverlay = 2131952246;
		public static int Theme_Scour_NoActionBar = 2131952247;
		public static int Theme_Scour_PopupOverlay = 2131952248;

		private style() {
		}
	}

	public static final class xml {
		public static int accessibility_service_config = 2132082688;
		public static int backup_rules = 2132082689;
		public static int data_extraction_rules = 2132082690;
		public static int network_security_config = 2132082691;

		private xml() {
		}
	}
}
