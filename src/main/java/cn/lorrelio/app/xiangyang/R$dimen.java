/*
 * Holds the integer IDs of dimension resources (margins, heights, widths and text sizes) as
 * compile-time constants that callers reference by field name. Some values are written in
 * hexadecimal and most in decimal, but they share one numbering: 0x7f080000 equals 2131230720, so
 * upgrade_btn_height (2131230722) is two entries after activity_horizontal_margin. Because each
 * constant is copied into the classes that read it, changing a number requires recompiling those
 * callers, and the compiler cannot check that a number names a real dimension.
 */
package cn.lorrelio.app.xiangyang;

public final class R$dimen {
  public static final int activity_horizontal_margin = 0x7f080000;
  public static final int activity_vertical_margin = 0x7f080001;
  public static final int upgrade_btn_height = 2131230722;
  /** 普通上下、左右边层 */
  public static final int standard_leftright_margin = 2131230723;
  public static final int standard_leftright_margin2 = 2131230724;
  
  
  
  public static final int standard_btn_height = 2131230725;
  /**字号 */
  public static final int text_size_40 = 2131230726;
  /**
   * The text_size_N fields run from N = 40 down to 10 while their IDs rise by one per step, so
   * text_size_N is 2131230726 + (40 − N); for example text_size_10 is 2131230726 + 30 =
   * 2131230756.
   */
  public static final int text_size_39 = 2131230727;
  public static final int text_size_38 = 2131230728;
  public static final int text_size_37 = 2131230729;
  public static final int text_size_36 = 2131230730;
  public static final int text_size_35 = 2131230731;
  public static final int text_size_34 = 2131230732;
  public static final int text_size_33 = 2131230733;
  public static final int text_size_32 = 2131230734;
  public static final int text_size_31 = 2131230735;
  public static final int text_size_30 = 2131230736;
  public static final int text_size_29 = 2131230737;
  public static final int text_size_28 = 2131230738;
  public static final int text_size_27 = 2131230739;
  public static final int text_size_26 = 2131230740;
  public static final int text_size_25 = 2131230741;
  public static final int text_size_24 = 2131230742;
  public static final int text_size_23 = 2131230743;
  public static final int text_size_22 = 2131230744;
  public static final int text_size_21 = 2131230745;
  public static final int text_size_20 = 2131230746;
  public static final int text_size_19 = 2131230747;
  public static final int text_size_18 = 2131230748;
  public static final int text_size_17 = 2131230749;
  public static final int text_size_16 = 2131230750;
  public static final int text_size_15 = 2131230751;
  public static final int text_size_14 = 2131230752;
  public static final int text_size_13 = 2131230753;
  public static final int text_size_12 = 2131230754;
  public static final int text_size_11 = 2131230755;
  public static final int text_size_10 = 2131230756;
  
  /**
   * The pull-to-refresh entries continue the sequence directly after text_size_10, taking
   * 2131230757 to 2131230760.
   */
  public static final int picture_pull_to_refresh_loading_text_size = 2131230757;
  
  public static final int picture_pull_to_refresh_last_update_time_text_size = 2131230758;
  public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131230759;
  public static final int picture_pull_to_refresh_footer_height = 2131230760;
  
  
  /**
   * The bladeview entries take the next three IDs, 2131230761 to 2131230763.
   */
  public static final int bladeview_popup_height = 2131230761;
  public static final int bladeview_fontsize = 2131230762;
  public static final int bladeview_popup_fontsize = 2131230763;
  
  /** 底栏高度 */
  public static final int footBarHeight = 2131230765;

  /** 顶栏高度 */
  public static final int topBarHeight = 2131230764;
  /** 状态栏高度 */
  public static final int statusBarHeight = 2131230766;
  /** 功率曲线宽度 */
  public static final int powercurveWidth = 2131230767; 
  /** 分隔高度 */
  public static final int seplineheight = 2131230768;
  /** 分隔高度 */
  public static final int seplineheight2 = 2131230769;
  /** 行高 首页“更多充电站” */
  public static final int homemidheight = 2131230770;
  /** 行高 首页“现在充电” */
  public static final int homemidheight2 = 2131230771;
  /** 行高  首页“附近充电站” */
  public static final int homemidheight3 = 2131230772;
  
  /** 边距 */
  public static final int main_magrinleft = 2131230774;
  /** 位置 */
  public static final int charge_magrinleft = 2131230775;
  /** 位置2 */
  public static final int charge_magrintop = 2131230776;
  /** tip文字尺寸 */
  public static final int tip_text = 2131230773;
  /** title栏按钮宽度 */
  public static final int title_bt_w = 2131230777;
  /** title跑马灯宽度 */
  public static final int title_marque_w = 2131230778;
  /** title栏高度 */
  public static final int title_bt_h = 2131230779;
  
  /**
   * mar (2131230780) follows title_bt_h directly, but above it footBarHeight (2131230765) precedes
   * topBarHeight (2131230764) and tip_text (2131230773) comes after charge_magrintop (2131230776),
   * so numbering cannot be read off line order.
   */
  public static final int mar = 2131230780;

  /** 文字大小 */
  public static final int textview_size = 2131230781;
  public static final int textview_size_reserve = 2131230782;
  public static final int textview_size_advice = 2131230783;
  public static final int textview_size_advice_content = 2131230784;
  
  public static final int nfc_spinner_h= 2131230785;
  
  
  /**
   * The login_* margins are consecutive, 2131230786 to 2131230790, and the sao_* and detail_*
   * entries continue from there.
   */
  public static final int login_margin = 2131230786;
  public static final int login_margintop1 = 2131230787;
  public static final int login_margintop2 = 2131230788;
  public static final int login_margintop3 = 2131230789;
  public static final int login_marginright = 2131230790;
  public static final int sao_charge_height = 2131230791;
  public static final int charge_time_tip_height = 2131230792;
  public static final int sao_charge_margleft = 2131230793;
  public static final int sao_reserve_edit_width = 2131230794;
  public static final int detail_name_height = 2131230795;
  public static final int detail_margintop1 = 2131230796;
  public static final int detail_margintop2 = 2131230797;
  /**
   * detail_title_text (2131230799) is declared before reg_top (2131230798), reversing their
   * numeric order.
   */
  public static final int detail_title_text = 2131230799;
  public static final int reg_top = 2131230798;
  public static final int slidingmenu_offset = 2131230800;
  public static final int shadow_width = 2131230801;
  public static final int account_pwd_top = 2131230802;
  public static final int account_pwd_margin_top = 2131230803;
  public static final int account_text = 2131230804;
  public static final int account_pwd_width = 2131230805;
  /**
   * little (2131230809) is declared before set_height, advice_height and advice_addr_height, which
   * fill 2131230806 to 2131230808.
   */
  public static final int little  = 2131230809;
  public static final int set_height= 2131230806;
  public static final int advice_height= 2131230807;
  public static final int advice_addr_height  = 2131230808;

  public static final int  middle = 2131230810;
  public static final int user_bttom = 2131230811;
  /**
   * bottom_height, reserve_height and reserve_textsize are declared in falling numeric order:
   * 2131230814, 2131230813, 2131230812.
   */
  public static final int bottom_height = 2131230814;
  public static final int reserve_height = 2131230813;
  public static final int reserve_textsize = 2131230812;
  public static final int image_share_dele_width= 2131230815;
  
  public static final int bigtitle_width= 2131230816;
  public static final int bigtitle_height= 2131230817;
  /**
   * rht_textsz, bigtitle_leftANDright and bigtitle_mmmtop also fall, 2131230820 to 2131230818.
   */
  public static final int rht_textsz= 2131230820;
  public static final int bigtitle_leftANDright= 2131230819;
  public static final int bigtitle_mmmtop= 2131230818;

  
  /**
   * dir_height (2131230822) and dir_Height (2131230823) differ only in letter case; Java treats
   * them as two fields with separate IDs, and dir_width (2131230821) numbers before both.
   */
  public static final int dir_height= 2131230822;
  public static final int dir_width= 2131230821;
  public static final int dir_Height= 2131230823;
  
  public static final int dir_mtop= 2131230824;
  public static final int dir_logoitem_left= 2131230825;
  public static final int dir_logoitem_textsz= 2131230826;
  public static final int dir_logoitem_textbig= 2131230827;
  public static final int dir_logoitem_textleft= 2131230828;
  public static final int dir_logoitem_mtop= 2131230829;
  
  /**
   * check_box_height (2131230831) precedes check_box_width (2131230830), and row_height
   * (2131230832) is listed after the row text sizes it numbers before.
   */
  public static final int  check_box_height= 2131230831;
  public static final int  check_box_width= 2131230830;
  public static final int  row_text_size= 2131230833;
  public static final int  row_grey_text_size= 2131230834;
  public static final int  row_height= 2131230832;

  public static final int  standard_padding= 2131230835;
  public static final int  half_padding= 2131230836;
  
  public static final int  title= 2131230837;
  
  
  /**
   * The my_love_car, me_image and related spacing entries run consecutively from 2131230838 to
   * 2131230846.
   */
  public static final int  my_love_car_addcar_Spacing= 2131230838;
  public static final int  top_Spacing= 2131230839;
  public static final int  my_love_car_addcar_imagehelp= 2131230840;
  public static final int  me_image_Icon_WH= 2131230841;
  public static final int  me_image_text_left= 2131230842;
  public static final int  my_love_car_carimage= 2131230843;
  public static final int  my_love_car_titlehigt= 2131230844;
  public static final int  my_comment_stars_wh= 2131230845;
  public static final int  alphabet_size= 2131230846;
  
  
  /**
   * The two umeng_socialize_pad_window_* entries hold the highest IDs in the class, 2131230847 and
   * 2131230848.
   */
  public static final int umeng_socialize_pad_window_height = 2131230847;
  public static final int umeng_socialize_pad_window_width = 2131230848;
}
