package com.torbenix.ejoysdk;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int inner_corner_color = 0x7f0400be;
		public static final int inner_corner_length = 0x7f0400bf;
		public static final int inner_corner_width = 0x7f0400c0;
		public static final int inner_height = 0x7f0400c1;
		public static final int inner_margintop = 0x7f0400c2;
		public static final int inner_scan_bitmap = 0x7f0400c3;
		public static final int inner_scan_iscircle = 0x7f0400c4;
		public static final int inner_scan_speed = 0x7f0400c5;
		public static final int inner_width = 0x7f0400c6;
	}

	public static final class color {
		public static final int base_end = 0x7f06001e;
		public static final int base_main = 0x7f06001f;
		public static final int bg_color = 0x7f060020;
		public static final int cc = 0x7f06002a;
		public static final int contents_text = 0x7f060030;
		public static final int defaultColor = 0x7f060031;
		public static final int dialog_msg_bg = 0x7f06003d;
		public static final int ejoy_dialog_content_bg = 0x7f06005e;
		public static final int ejoy_dialog_content_text = 0x7f06005f;
		public static final int ejoy_dialog_content_title = 0x7f060060;
		public static final int ejoy_list_item_pressed = 0x7f060061;
		public static final int encode_view = 0x7f060045;
		public static final int grgray = 0x7f060056;
		public static final int header = 0x7f060057;
		public static final int help_button_view = 0x7f060058;
		public static final int help_view = 0x7f060059;
		public static final int login_main_btn = 0x7f06005d;
		public static final int possible_result_points = 0x7f0600c7;
		public static final int react = 0x7f0600d0;
		public static final int result_image_border = 0x7f0600d1;
		public static final int result_minor_text = 0x7f0600d2;
		public static final int result_points = 0x7f0600d3;
		public static final int result_text = 0x7f0600d4;
		public static final int result_view = 0x7f0600d5;
		public static final int sbc_header_text = 0x7f0600d8;
		public static final int sbc_header_view = 0x7f0600d9;
		public static final int sbc_layout_view = 0x7f0600da;
		public static final int sbc_list_item = 0x7f0600db;
		public static final int sbc_page_number_text = 0x7f0600dc;
		public static final int sbc_snippet_text = 0x7f0600dd;
		public static final int scanLineColor = 0x7f0600de;
		public static final int share_text = 0x7f0600e3;
		public static final int share_view = 0x7f0600e4;
		public static final int status_text = 0x7f0600e5;
		public static final int status_view = 0x7f0600e6;
		public static final int transparent = 0x7f0600ef;
		public static final int viewfinder_frame = 0x7f0600f3;
		public static final int viewfinder_laser = 0x7f0600f4;
		public static final int viewfinder_mask = 0x7f0600f5;
		public static final int viewfinder_scan_bg_color = 0x7f0600f6;
		public static final int viewfinder_scan_inner_corner_color = 0x7f0600f7;
		public static final int viewfinder_scan_line_color = 0x7f0600f8;
		public static final int viewfinder_text_color = 0x7f0600f9;
	}

	public static final class dimen {
		public static final int gray_dialog_corner_radius = 0x7f07008c;
		public static final int lingxi_modal_dialog_max_height = 0x7f070078;
		public static final int lingxi_modal_dialog_max_width = 0x7f070079;
		public static final int login_mainbtn_textsize = 0x7f070097;
		public static final int qrcode_area_corner_height = 0x7f07012b;
		public static final int qrcode_area_corner_width = 0x7f07012c;
		public static final int qrcode_area_height = 0x7f07012d;
		public static final int qrcode_area_scan_line_height = 0x7f07012e;
		public static final int qrcode_area_scan_text_size = 0x7f07012f;
		public static final int qrcode_area_scan_text_size_margin_top = 0x7f070130;
		public static final int qrcode_area_width = 0x7f070131;
	}

	public static final class drawable {
		public static final int close_icon = 0x7f08005e;
		public static final int ejoy_expand_list_arrow = 0x7f08013b;
		public static final int ejoysdk_arrow_down = 0x7f08013c;
		public static final int ejoysdk_arrow_right = 0x7f08013d;
		public static final int ejoysdk_list_item_selector = 0x7f08013e;
		public static final int ejoysdk_loading_bg = 0x7f08013f;
		public static final int ejoysdk_loading_page_bg = 0x7f080140;
		public static final int ejoysdk_notification_smallicon = 0x7f080065;
		public static final int ejoysdk_progress_bar_bg = 0x7f080066;
		public static final int ejoysdk_qrcode_close_icon = 0x7f080067;
		public static final int ejoysdk_qrcode_open_img = 0x7f080068;
		public static final int ejoysdk_qrcode_scan_line = 0x7f080141;
		public static final int ejoysdk_round_corner = 0x7f080142;
		public static final int ejoysdk_webview_close = 0x7f080069;
		public static final int epn_finish_download = 0x7f08006a;
		public static final int epn_start_download = 0x7f08006b;
		public static final int epn_stop_download = 0x7f08006c;
		public static final int epn_stop_service = 0x7f08006d;
		public static final int lingxi_dialog_bg = 0x7f080149;
		public static final int lx_button_base_shape = 0x7f08014b;
		public static final int lx_button_base_vice_shape = 0x7f0800e0;
		public static final int lx_button_blank_style = 0x7f0800e1;
		public static final int nav_btn_close = 0x7f080173;
		public static final int progressbar = 0x7f08014c;
		public static final int white_dialog_bg = 0x7f08019e;
		public static final int wv_toolbar_backward = 0x7f08019f;
		public static final int wv_toolbar_close = 0x7f0801a0;
		public static final int wv_toolbar_forward = 0x7f0801a1;
		public static final int wv_toolbar_reload = 0x7f0801a2;
		public static final int wv_toolbar_share = 0x7f0801a3;
		public static final int wv_toolbar_toolbox = 0x7f0801a4;
	}

	public static final class id {
		public static final int albumIv = 0x7f09001e;
		public static final int albumLayout = 0x7f09001f;
		public static final int btn_negative = 0x7f090044;
		public static final int btn_positive = 0x7f090046;
		public static final int content_scrollview = 0x7f090064;
		public static final int dialog_close_btn = 0x7f090071;
		public static final int dialog_content = 0x7f090201;
		public static final int dialog_message = 0x7f090072;
		public static final int dialog_title = 0x7f090073;
		public static final int epn_notification_left_icon = 0x7f09007e;
		public static final int epn_notification_left_text = 0x7f09007f;
		public static final int epn_notification_progressbar = 0x7f090080;
		public static final int epn_notification_right_icon = 0x7f090081;
		public static final int epn_notification_right_text = 0x7f090082;
		public static final int epn_notification_title = 0x7f090083;
		public static final int group_header_divider = 0x7f0900cd;
		public static final int iv_close = 0x7f0900e2;
		public static final int list_view = 0x7f09010e;
		public static final int permission_name = 0x7f090138;
		public static final int permission_status = 0x7f090139;
		public static final int preview_view = 0x7f09013c;
		public static final int viewfinder_view = 0x7f0901f6;
		public static final int window_wv = 0x7f0901f9;
		public static final int wv_toolbar_left_layout = 0x7f0901fc;
		public static final int wv_toolbar_right_layout = 0x7f0901fd;
	}

	public static final class layout {
		public static final int ejoysdk_activity_capture = 0x7f0b0029;
		public static final int ejoysdk_blank_layout = 0x7f0b002a;
		public static final int ejoysdk_float_browser_layout = 0x7f0b002b;
		public static final int ejoysdk_modal_dialog = 0x7f0b002c;
		public static final int ejoysdk_modal_permission_setting_child_item = 0x7f0b002d;
		public static final int ejoysdk_modal_permission_setting_dialog = 0x7f0b002e;
		public static final int ejoysdk_modal_permission_setting_group_item = 0x7f0b002f;
		public static final int ejoysdk_progressbar_notification = 0x7f0b0030;
	}

	public static final class raw {
		public static final int beep = 0x7f0d0000;
		public static final int ejoysdk_progressbar = 0x7f0d0001;
	}

	public static final class string {
		public static final int ejoy_open_camera_fail = 0x7f0e0023;
		public static final int ejoy_scan_cancel = 0x7f0e0024;
		public static final int ejoy_scan_get_bitmap_fail = 0x7f0e0025;
		public static final int ejoy_scan_open_image_picker = 0x7f0e0026;
		public static final int ejoy_scan_unrecognize_picture = 0x7f0e0027;
		public static final int qrcode_desc = 0x7f0e01f2;
		public static final int qrcode_invalid = 0x7f0e01f3;
		public static final int qrcode_neterror = 0x7f0e01f4;
		public static final int qrcode_pc_mobile_inconsistent = 0x7f0e01f5;
		public static final int qrcode_platform_invalid = 0x7f0e01f6;
	}

	public static final class style {
		public static final int EjoyAgreementDialog = 0x7f0f00a5;
		public static final int EjoyAgreementDialogHoneycomb = 0x7f0f00a6;
		public static final int EjoyLingxiCloseBtnStyle = 0x7f0f018f;
		public static final int EjoyLingxiDialog = 0x7f0f0190;
		public static final int EjoyLingxiDialogTitleStyle = 0x7f0f0191;
		public static final int EjoysdkNoAnimation = 0x7f0f00a7;
		public static final int EjoysdkNoAnimationAppTheme = 0x7f0f00a8;
		public static final int LingxiBlankButtonStyle = 0x7f0f00a9;
		public static final int LingxiGradientButtonStyle = 0x7f0f00aa;
		public static final int WebView_Dialog_FullScreen = 0x7f0f012b;
		public static final int ejoysdk_qrcode_activity_theme = 0x7f0f0182;
	}

	public static final class xml {
		public static final int ejoy_file_paths = 0x7f110000;
	}

	public static final class styleable {
		public static final int[] innerrect = { 0x7f0400be, 0x7f0400bf,
				0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4,
				0x7f0400c5, 0x7f0400c6 };
		public static final int innerrect_inner_corner_color = 0x00000000;
		public static final int innerrect_inner_corner_length = 0x00000001;
		public static final int innerrect_inner_corner_width = 0x00000002;
		public static final int innerrect_inner_height = 0x00000003;
		public static final int innerrect_inner_margintop = 0x00000004;
		public static final int innerrect_inner_scan_bitmap = 0x00000005;
		public static final int innerrect_inner_scan_iscircle = 0x00000006;
		public static final int innerrect_inner_scan_speed = 0x00000007;
		public static final int innerrect_inner_width = 0x00000008;
	}
}
