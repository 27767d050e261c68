package com.quaratia.fairsdk;

public final class R {
	private R() {

	}

	public static final class style {
		private style() {
		}

		public static final int DTCustomDialog = 2131427329;
		public static final int DTCustomProgressDialog = 2131427330;
		public static final int Dialog_Transparent = 2131427331;
		public static final int Dialog_Transparent_bg = 2131427332;
		public static final int MyDialog = 2131427333;
		public static final int dt_Dialog_Anim_Style = 2131427343;
		public static final int dt_login_dialog_style = 2131427344;
		public static final int float_item_style = 2131427345;
		public static final int input_style = 2131427346;
		public static final int pay_dialog_style = 2131427347;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131361792;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_feedback_history = 2131230720;
		public static final int aty_my_feedback = 2131230725;
		public static final int aty_web_layout = 2131230726;
		public static final int dialog_mpay_view = 2131230727;
		public static final int dialog_pay_view = 2131230728;
		public static final int dialog_update = 2131230729;
		public static final int dialog_update_loading = 2131230730;
		public static final int dt_acount_history_item = 2131230731;
		public static final int dt_agree_layout = 2131230732;
		public static final int dt_aty_web_layout = 2131230733;
		public static final int dt_bindphone_layout = 2131230734;
		public static final int dt_dialog_mpay_view = 2131230735;
		public static final int dt_dialog_update = 2131230736;
		public static final int dt_dialog_update_loading = 2131230737;
		public static final int dt_edittext_1 = 2131230738;
		public static final int dt_edittext_2 = 2131230739;
		public static final int dt_exit_layout = 2131230740;
		public static final int dt_findpsw_layout = 2131230741;
		public static final int dt_float_layout = 2131230742;
		public static final int dt_gamecenter_layout = 2131230743;
		public static final int dt_loadingdialog = 2131230744;
		public static final int dt_login_layout = 2131230745;
		public static final int dt_payform_layout = 2131230746;
		public static final int dt_person_authentication_layout = 2131230747;
		public static final int dt_pop_filter = 2131230748;
		public static final int dt_register_layout = 2131230749;
		public static final int dt_resetpsw_layout = 2131230750;
		public static final int dt_splash_activity = 2131230751;
		public static final int dt_switch_account_layout = 2131230752;
		public static final int dt_tab_item = 2131230753;
		public static final int dt_toast_layout = 2131230754;
		public static final int dt_weixin_pay_layout = 2131230755;
		public static final int float_layout = 2131230756;
		public static final int float_menu_layout = 2131230757;
		public static final int gamecenter_layout = 2131230758;
		public static final int item_feedback_left_list = 2131230759;
		public static final int item_feedback_right_list = 2131230760;
		public static final int leftslip_view_foot = 2131230761;
		public static final int leftslip_view_head = 2131230762;
		public static final int tab_item = 2131230763;
	}

	public static final class id {
		private id() {
		}

		public static final int ali_pay_rbtn = 2131099648;
		public static final int branch_web = 2131099660;
		public static final int btn_pay = 2131099661;
		public static final int colse = 2131099662;
		public static final int consume_content = 2131099663;
		public static final int consume_time = 2131099664;
		public static final int dt_agree_web = 2131099665;
		public static final int dt_agree_web_close_btn = 2131099666;
		public static final int dt_alipay_btn = 2131099667;
		public static final int dt_auth_back_bt = 2131099668;
		public static final int dt_auth_name_et = 2131099669;
		public static final int dt_bind_btn = 2131099670;
		public static final int dt_bind_cancel_btn = 2131099671;
		public static final int dt_bind_checkBox = 2131099672;
		public static final int dt_bind_code_btn = 2131099673;
		public static final int dt_bind_code_et = 2131099674;
		public static final int dt_bind_psw_et = 2131099675;
		public static final int dt_bind_user_et = 2131099676;
		public static final int dt_card_num_et = 2131099677;
		public static final int dt_edit_delete_bt = 2131099678;
		public static final int dt_edit_delete_bt2 = 2131099679;
		public static final int dt_edit_left_bt = 2131099680;
		public static final int dt_edit_left_bt1 = 2131099681;
		public static final int dt_edit_left_ll = 2131099682;
		public static final int dt_edit_right_bt = 2131099683;
		public static final int dt_edit_right_bt2 = 2131099684;
		public static final int dt_edit_right_ll = 2131099685;
		public static final int dt_edit_user_text = 2131099686;
		public static final int dt_edit_user_text2 = 2131099687;
		public static final int dt_exit_cancel_btn = 2131099688;
		public static final int dt_exit_ok_btn = 2131099689;
		public static final int dt_findpsw_back_iv = 2131099690;
		public static final int dt_findpsw_btn = 2131099691;
		public static final int dt_findpsw_code_btn = 2131099692;
		public static final int dt_findpsw_code_et = 2131099693;
		public static final int dt_findpsw_user_et = 2131099694;
		public static final int dt_forgotpassword_tv = 2131099695;
		public static final int dt_goods_name = 2131099696;
		public static final int dt_goods_name_tv = 2131099697;
		public static final int dt_goods_price_tv = 2131099698;
		public static final int dt_loading = 2131099699;
		public static final int dt_login_btn = 2131099700;
		public static final int dt_login_checkBox = 2131099701;
		public static final int dt_login_custommer_btn = 2131099702;
		public static final int dt_name = 2131099703;
		public static final int dt_password_et = 2131099704;
		public static final int dt_pay_form_back_btn = 2131099705;
		public static final int dt_pay_price_tv = 2131099706;
		public static final int dt_ps_card_num = 2131099707;
		public static final int dt_register_backtologin_tv = 2131099708;
		public static final int dt_register_btn = 2131099709;
		public static final int dt_register_checkBox = 2131099710;
		public static final int dt_register_code_btn = 2131099711;
		public static final int dt_register_code_et = 2131099712;
		public static final int dt_register_psw_et = 2131099713;
		public static final int dt_register_tv = 2131099714;
		public static final int dt_register_user_et = 2131099715;
		public static final int dt_resetpsw_back_btn = 2131099716;
		public static final int dt_resetpsw_btn = 2131099717;
		public static final int dt_resetpsw_psw_et = 2131099718;
		public static final int dt_resetpsw_rp_psw_et = 2131099719;
		public static final int dt_toast_text = 2131099720;
		public static final int dt_tv_loadingmsg = 2131099721;
		public static final int dt_unionpay_btn = 2131099722;
		public static final int dt_user_coins_tv = 2131099723;
		public static final int dt_user_name_et = 2131099724;
		public static final int dt_weixinpay_btn = 2131099725;
		public static final int dt_weixinpay_cancel_bt = 2131099726;
		public static final int dt_weixinpay_check_bt = 2131099727;
		public static final int dt_weixinpay_choose_ll = 2131099728;
		public static final int dt_weixinpay_continu_bt = 2131099729;
		public static final int dt_weixinpay_progressbar = 2131099730;
		public static final int dt_weixinpay_web = 2131099731;
		public static final int dtauth_mommit_btn = 2131099732;
		public static final int etContent = 2131099733;
		public static final int etPhone = 2131099734;
		public static final int fendback_tv = 2131099735;
		public static final int fl = 2131099736;
		public static final int fl_img = 2131099737;
		public static final int float_menu_dot_tv = 2131099738;
		public static final int float_menu_gifts_tv = 2131099739;
		public static final int float_menu_help_tv = 2131099740;
		public static final int float_menu_left_iv = 2131099741;
		public static final int float_menu_main_ll = 2131099742;
		public static final int float_menu_personal_tv = 2131099743;
		public static final int float_menu_right_iv = 2131099744;
		public static final int freshlayout = 2131099745;
		public static final int game_icon = 2131099746;
		public static final int gridview = 2131099747;
		public static final int ime_pay_rbtn = 2131099748;
		public static final int img = 2131099749;
		public static final int iv_cancel = 2131099750;
		public static final int iv_head = 2131099751;
		public static final int iv_icon = 2131099752;
		public static final int iv_img = 2131099753;
		public static final int iv_pop_delete = 2131099754;
		public static final int iv_pop_show = 2131099755;
		public static final int latest_version = 2131099756;
		public static final int ll = 2131099757;
		public static final int ll_head = 2131099758;
		public static final int ll_set_password = 2131099759;
		public static final int ll_set_phone = 2131099760;
		public static final int lslistview = 2131099761;
		public static final int lv = 2131099762;
		public static final int no_record = 2131099763;
		public static final int one_pic = 2131099764;
		public static final int pd = 2131099765;
		public static final int progressBar = 2131099766;
		public static final int rg_pay = 2131099767;
		public static final int rl_dialog = 2131099769;
		public static final int rl_process = 2131099770;
		public static final int rl_titlebar = 2131099771;
		public static final int select_img = 2131099772;
		public static final int text = 2131099774;
		public static final int text2 = 2131099775;
		public static final int textView = 2131099776;
		public static final int textView3 = 2131099777;
		public static final int three_pic = 2131099778;
		public static final int title = 2131099779;
		public static final int tv_back = 2131099871;
		public static final int tv_change_account = 2131099872;
		public static final int tv_context = 2131099873;
		public static final int tv_name = 2131099874;
		public static final int tv_paycategry = 2131099875;
		public static final int tv_payhilt = 2131099876;
		public static final int tv_paytypename = 2131099877;
		public static final int tv_phone_num = 2131099878;
		public static final int tv_process = 2131099879;
		public static final int tv_right = 2131099880;
		public static final int tv_time = 2131099881;
		public static final int tv_title = 2131099882;
		public static final int two_pic = 2131099883;
		public static final int union_pay_rbtn = 2131099884;
		public static final int update_btn = 2131099886;
		public static final int update_close_btn = 2131099887;
		public static final int update_description = 2131099888;
		public static final int v_line = 2131099889;
		public static final int v_line_one = 2131099890;
		public static final int v_line_two = 2131099891;
		public static final int v_pop_show = 2131099892;
		public static final int wechat_pay_rbtn = 2131099893;
		public static final int xygame_float_dot_tv = 2131099894;
		public static final int xygame_float_iv = 2131099895;
		public static final int xygame_float_menu_msg_tv = 2131099896;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int account_logo = 2131034112;
		public static final int addimg_icon = 2131034115;
		public static final int back_n = 2131034123;
		public static final int back_nomal = 2131034124;
		public static final int back_p = 2131034125;
		public static final int bar_title = 2131034126;
		public static final int bd_feedback_item = 2131034127;
		public static final int bg_bgwhite_bkred = 2131034128;
		public static final int bg_cancel_update = 2131034129;
		public static final int bg_colorccc_bg = 2131034130;
		public static final int bg_corner_white_6 = 2131034131;
		public static final int btn_pay_bg = 2131034132;
		public static final int btn_update_normal = 2131034133;
		public static final int btn_update_pressed = 2131034134;
		public static final int button_pay_way = 2131034135;
		public static final int dt_account_delete = 2131034136;
		public static final int dt_account_down = 2131034137;
		public static final int dt_account_logo = 2131034138;
		public static final int dt_agree_choose_btn = 2131034139;
		public static final int dt_agree_pic = 2131034140;
		public static final int dt_agree_pic_pressed = 2131034141;
		public static final int dt_alipay_pic = 2131034142;
		public static final int dt_auth_pic = 2131034143;
		public static final int dt_back_n = 2131034144;
		public static final int dt_back_nomal = 2131034145;
		public static final int dt_back_p = 2131034146;
		public static final int dt_back_pic = 2131034147;
		public static final int dt_bar_title = 2131034148;
		public static final int dt_bg_bgwhite_bkred = 2131034149;
		public static final int dt_bg_cancel_update = 2131034150;
		public static final int dt_bg_corner_white_6 = 2131034151;
		public static final int dt_bgtran_747474 = 2131034152;
		public static final int dt_bgtran_bkwhite = 2131034153;
		public static final int dt_bind_phone_str_pic = 2131034154;
		public static final int dt_blue_btn_bg = 2131034155;
		public static final int dt_btn_bg = 2131034156;
		public static final int dt_btn_pay_bg = 2131034157;
		public static final int dt_btn_update_normal = 2131034158;
		public static final int dt_btn_update_pressed = 2131034159;
		public static final int dt_button_pay_way = 2131034160;
		public static final int dt_cancel_btn_bg = 2131034161;
		public static final int dt_cancel_btn_pic = 2131034162;
		public static final int dt_close = 2131034163;
		public static final int dt_close_pic = 2131034164;
		public static final int dt_code = 2131034165;
		public static final int dt_dt_gamecenter_bg = 2131034166;
		public static final int dt_dt_user_bg = 2131034167;
		public static final int dt_edit_bg = 2131034168;
		public static final int dt_edit_password_pic = 2131034169;
		public static final int dt_edit_red_bg = 2131034170;
		public static final int dt_edit_red_bg1 = 2131034171;
		public static final int dt_editext_bg = 2131034172;
		public static final int dt_exit_bg = 2131034173;
		public static final int dt_exit_btn_n = 2131034174;
		public static final int dt_exit_btn_p = 2131034175;
		public static final int dt_fav_icon = 2131034176;
		public static final int dt_float_btn_hide_icon = 2131034177;
		public static final int dt_float_btn_show_icon = 2131034178;
		public static final int dt_float_cancel = 2131034179;
		public static final int dt_float_dot_icon = 2131034180;
		public static final int dt_float_item_bg = 2131034181;
		public static final int dt_float_item_top_bg_icon = 2131034182;
		public static final int dt_float_menu_bg = 2131034183;
		public static final int dt_float_menu_gift_icon = 2131034184;
		public static final int dt_float_menu_item_bg = 2131034185;
		public static final int dt_float_menu_notice_icon = 2131034186;
		public static final int dt_float_menu_personal_icon = 2131034187;
		public static final int dt_float_top = 2131034188;
		public static final int dt_gc_head_icon = 2131034189;
		public static final int dt_gc_ipnone_icon = 2131034190;
		public static final int dt_gc_repas_icon = 2131034191;
		public static final int dt_gray_line = 2131034192;
		public static final int dt_icon_ali_pay = 2131034193;
		public static final int dt_icon_cancel = 2131034194;
		public static final int dt_icon_ime_pay = 2131034195;
		public static final int dt_icon_point_pay_way_not_selected = 2131034196;
		public static final int dt_icon_point_pay_way_selected = 2131034197;
		public static final int dt_icon_union_pay = 2131034198;
		public static final int dt_icon_wechat_pay = 2131034199;
		public static final int dt_ll_pay_bg = 2131034200;
		public static final int dt_login = 2131034201;
		public static final int dt_login_bg = 2131034202;
		public static final int dt_login_btn_n = 2131034203;
		public static final int dt_login_btn_p = 2131034204;
		public static final int dt_logo = 2131034205;
		public static final int dt_logo_no_login = 2131034206;
		public static final int dt_menu_help_icon = 2131034207;
		public static final int dt_ok_btn_pic = 2131034208;
		public static final int dt_password_invisible = 2131034209;
		public static final int dt_password_selector = 2131034210;
		public static final int dt_password_visible = 2131034211;
		public static final int dt_phone = 2131034212;
		public static final int dt_progress_1 = 2131034213;
		public static final int dt_progress_2 = 2131034214;
		public static final int dt_progress_3 = 2131034215;
		public static final int dt_progress_4 = 2131034216;
		public static final int dt_progress_5 = 2131034217;
		public static final int dt_progress_6 = 2131034218;
		public static final int dt_progress_7 = 2131034219;
		public static final int dt_progress_8 = 2131034220;
		public static final int dt_progress_round = 2131034221;
		public static final int dt_progressbar_layout = 2131034222;
		public static final int dt_putdown = 2131034223;
		public static final int dt_register = 2131034224;
		public static final int dt_resetpsw = 2131034225;
		public static final int dt_right_more = 2131034226;
		public static final int dt_selector_back = 2131034227;
		public static final int dt_selector_btn_quit = 2131034228;
		public static final int dt_selector_btn_update = 2131034229;
		public static final int dt_selector_gray_white = 2131034230;
		public static final int dt_selector_white_red = 2131034231;
		public static final int dt_shape_dialog = 2131034232;
		public static final int dt_unionpay_pic = 2131034233;
		public static final int dt_user_bg = 2131034234;
		public static final int dt_user_light_bg = 2131034235;
		public static final int dt_weixin_pay_pic = 2131034236;
		public static final int editext_bg = 2131034237;
		public static final int exit_bg = 2131034238;
		public static final int exit_btn_n = 2131034239;
		public static final int exit_btn_p = 2131034240;
		public static final int fav_icon = 2131034241;
		public static final int feedback_left_icon = 2131034242;
		public static final int feedback_nodata = 2131034243;
		public static final int feedback_peple = 2131034244;
		public static final int feedback_right_icon = 2131034245;
		public static final int float_btn_hide_icon = 2131034246;
		public static final int float_btn_show_icon = 2131034247;
		public static final int float_cancel = 2131034248;
		public static final int float_dot_icon = 2131034249;
		public static final int float_fankui = 2131034250;
		public static final int float_fuli = 2131034251;
		public static final int float_gift = 2131034252;
		public static final int float_item_bg = 2131034253;
		public static final int float_item_top_bg_icon = 2131034254;
		public static final int float_kefu = 2131034255;
		public static final int float_libao = 2131034256;
		public static final int float_menu_bg = 2131034257;
		public static final int float_menu_gift_icon = 2131034258;
		public static final int float_menu_item_bg = 2131034259;
		public static final int float_menu_notice_icon = 2131034260;
		public static final int float_menu_personal_icon = 2131034261;
		public static final int float_mima = 2131034262;
		public static final int float_top = 2131034263;
		public static final int float_xiaoxi = 2131034264;
		public static final int float_zhanghao = 2131034265;
		public static final int ic_launcher = 2131034266;
		public static final int icon_ali_pay = 2131034268;
		public static final int icon_cancel = 2131034269;
		public static final int icon_ime_pay = 2131034270;
		public static final int icon_point_pay_way_not_selected = 2131034271;
		public static final int icon_point_pay_way_selected = 2131034272;
		public static final int icon_prgress = 2131034273;
		public static final int icon_union_pay = 2131034274;
		public static final int icon_wechat_pay = 2131034275;
		public static final int link_center_icon = 2131034276;
		public static final int ll_pay_bg = 2131034277;
		public static final int login_bg = 2131034278;
		public static final int login_btn_n = 2131034279;
		public static final int login_btn_p = 2131034280;
		public static final int logo_no_login = 2131034282;
		public static final int make_account_icon = 2131034283;
		public static final int menu_help_icon = 2131034284;
		public static final int progress_1 = 2131034286;
		public static final int progress_2 = 2131034287;
		public static final int progress_3 = 2131034288;
		public static final int progress_4 = 2131034289;
		public static final int progress_5 = 2131034290;
		public static final int progress_6 = 2131034291;
		public static final int progress_7 = 2131034292;
		public static final int progress_8 = 2131034293;
		public static final int progress_round = 2131034294;
		public static final int progressbar_layout = 2131034295;
		public static final int re_password_icon = 2131034296;
		public static final int right_more = 2131034297;
		public static final int selector_back = 2131034298;
		public static final int selector_btn_quit = 2131034299;
		public static final int selector_btn_update = 2131034300;
		public static final int selector_gray_white = 2131034301;
		public static final int selector_white_red = 2131034302;
		public static final int shape_dialog = 2131034303;
	}

	public static final class color {
		private color() {
		}

		public static final int color_text_hint = 2130903054;
		public static final int dt_bg_color_1 = 2130903055;
		public static final int dt_bg_color_2 = 2130903056;
		public static final int dt_bg_color_3 = 2130903057;
		public static final int dt_bg_color_4 = 2130903058;
		public static final int dt_bg_color_5 = 2130903059;
		public static final int dt_line_color_1 = 2130903060;
		public static final int dt_line_color_2 = 2130903061;
		public static final int dt_text_color_1 = 2130903062;
		public static final int dt_text_color_2 = 2130903063;
		public static final int dt_text_color_3 = 2130903064;
		public static final int dt_text_color_4 = 2130903065;
		public static final int dt_text_color_5 = 2130903066;
		public static final int dt_text_color_6 = 2130903067;
		public static final int dt_text_color_7 = 2130903068;
		public static final int dt_text_color_8 = 2130903069;
		public static final int float_menu_item_color = 2130903070;
	}

	public static final class anim {
		private anim() {
		}

		public static final int dt_into_set = 2130771970;
		public static final int dt_outo_set = 2130771971;
		public static final int dt_pop_dismiss = 2130771972;
		public static final int dt_pop_show = 2130771973;
		public static final int into_set = 2130771974;
		public static final int outo_set = 2130771976;
		public static final int refresh_prosess_anim = 2130771977;
	}
}
