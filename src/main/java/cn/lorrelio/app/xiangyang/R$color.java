/*
 * Holds the integer IDs of color resources as compile-time constants, grouped loosely into text
 * and background shades, two parallel skin sets (skin1_* and skin2_*), plain named colors, and the
 * umeng_socialize_* group. Any class that reads one of these fields keeps a copy of the number, so
 * changing a value means recompiling its callers. The compiler cannot tell whether a number names
 * a real color, so a mistyped ID only surfaces when the resource is looked up. The IDs do not
 * follow declaration order, so each must be checked on its own rather than counted from its
 * neighbours.
 */
package cn.lorrelio.app.xiangyang;

public final class R$color {
	/** 淡文本 */
	public static final int textcolor_translight = 2131361930;
	/** 淡文本 */
	public static final int textcolor_transwhite = 2131361931;
	public static final int topbarright_text = 2131361932;
	/**
	 * pop_bgcolor_deep (2131361796) sits numerically between bgcolor_unable (2131361795) and
	 * pop_bgcolor_light (2131361797), although it is declared before both.
	 */
	public static final int pop_bgcolor_deep = 2131361796;
	  /** 淡背景 */
	public static final int pop_bgcolor_light = 2131361797;
  /** 淡背景 */
  public static final int bgcolor_content = 2131361792;
  /** 淡高亮背景，top，footer */
  public static final int bgcolor_topfoot = 2131361793;
  /** 淡高亮背景 */
  public static final int bgcolor_search = 2131361794;
  /** 淡高亮背景 */
  public static final int bgcolor_unable = 2131361795;

  /**
   * Further down, textcolor_unable is declared before textcolor_gray_light but holds the larger ID
   * (2131361802 against 2131361801), so a new field's ID must be taken from the resource table,
   * not from its position.
   */
  public static final int textcolor_dark= 2131361798;
  public static final int textcolor_deep = 2131361799;
  /** 淡文本 */
  public static final int textcolor_light = 2131361800;
  /** 淡文本 */
  public static final int textcolor_unable = 2131361802;
  /** 淡文本 */
  public static final int textcolor_gray_light = 2131361801;
  /** 淡文本 */
  public static final int textcolor_hint = 2131361803;
  public static final int textcolor_green = 2131361804;
  /** 搜索按钮态 */
  public static final int soud_search_bt_nor = 2131361805;
  /** 搜索按钮态 按下*/
  public static final int soud_search_bt_sel = 2131361806;
  
 

  /**
   * The skin1 and skin2 groups declare the same four suffixes (base, pressed, trans,
   * pressed_trans), so each skin1 field has a skin2 field with the same suffix, e.g. skin1_trans
   * (2131361810) and skin2_trans (2131361814).
   */
  public static final int skin1 = 2131361807;
  public static final int skin1_pressed = 2131361808;
  /**
   * skin1_trans (2131361810) is declared before skin1_pressed_trans (2131361809) yet has the
   * larger ID; the same swap holds for skin2_trans and skin2_pressed_trans.
   */
  public static final int skin1_trans = 2131361810;
  public static final int skin1_pressed_trans = 2131361809;
  
  public static final int skin2 = 2131361811;
  public static final int skin2_pressed = 2131361812;
  public static final int skin2_trans = 2131361814;
  public static final int skin2_pressed_trans = 2131361813;

  /**
   * Button transparency colors keep the skin1/skin2 split, with separate normal and pressed
   * entries for each skin, numbered 2131361815 to 2131361818.
   */
  public static final int skin1_button_trans = 2131361815;
  public static final int skin1_button_pressde_trans = 2131361816;
  public static final int skin2_button_trans = 2131361817;
  public static final int skin2_button_pressde_trans = 2131361818;
  
  public static final int button_text_trans = 2131361819;
  public static final int button_text_noclick = 2131361820;

  /** 分割线 */
  public static final int separate_line = 2131361821;
  /**
   * nullcolor, transparent and transparent2 are three consecutive IDs (2131361822 to 2131361824),
   * so each names its own color entry and one cannot stand in for another.
   */
  public static final int nullcolor = 2131361822;
  public static final int transparent = 2131361823;
  /** 透明色 */
  public static final int transparent2 = 2131361824;

  public static final int yellow_title = 2131361825;
  /** 橙色（大标题） */
  public static final int orange_title = 2131361826;
  /** 橙色 */
  public static final int light_orange = 2131361828;
  /**
   * spcolor4 (2131361832) and spcolor5 (2131361834) skip 2131361833; that ID belongs to gray_pile,
   * declared near the end of the class.
   */
  public static final int spcolor1 = 2131361827;
  public static final int spcolor1_pressed = 2131361829;
  public static final int spcolor2 = 2131361830;
  public static final int spcolor3 = 2131361831;
  public static final int spcolor4 = 2131361832;
  public static final int spcolor5 = 2131361834;
  public static final int spcolor5_pressed = 2131361835;
  
  public static final int termina_green = 2131361836;
  public static final int termina_zhan = 2131361837;
  public static final int termina_chongman = 2131361838;
  
  public static final int my_car_title_nor=2131361839;
  public static final int my_car_title_sel=2131361840;
  
  /**
   * The plain color names run mostly consecutively from red (2131361841), but orange (2131361849)
   * is declared before pink (2131361848).
   */
  public static final int red=2131361841;
  public static final int tag_gray=2131361842;
  public static final int black=2131361843;
  public static final int gold=2131361844;
  /** 桔黄色 */
  public static final int  yellow=2131361845;
  /** 绿色 */
  public static final int green=2131361846;
  /** 紫色*/
  public static final int purple =2131361847;
  /** 桔色*/
  public static final int orange =2131361849;
  /** 粉色*/
  public static final int pink =2131361848;
  /** 柠檬黄 */
  public static final int lemonyellow = 2131361850;
  /** 深色 */
  public static final int dark = 2131361851;
  /** 浅色 */
  public static final int light = 2131361852;
  /** 银色 */
  public static final int silvery = 2131361853;
  /** 白色 */
  public static final int white = 2131361854;
  public static final int  textcolor_tag= 2131361855;
  /** 蓝色 */
  public static final int blue = 2131361856;
  /** 评论 */
  public static final int comment_blue = 2131361857;
  public static final int comment_pink = 2131361858;
  public static final int bgcoloraa = 2131361859;
  public static final int terminalstate = 2131361860;

 
  /**
   * result_blackcolor is 2131361862; the IDs around it, 2131361861 and 2131361863 to 2131361868,
   * belong to terminalstate02, my_coupons_grey, TextColorBlack, my_coupons_orange,
   * my_coupons_view, mylovecar_sevenday_text and dialog_text_color, all declared further down.
   */
  public static final int result_blackcolor=2131361862;
  /** 半透明白色 */
  public static final int halfwhite = 2131361874;
  public static final int imagetitlebg = 2131361869;
  public static final int power_station_txt_light_black = 2131361870;
  
  public static final int textblue = 2131361871;
  public static final int textorange = 2131361872;
  public static final int textgreen = 2131361873;
  public static final int btnwhiteonclick = 2131361875;
  public static final int halfwhite_text = 2131361889;
  
  
  public static final int button_gray_nor = 2131361878;
  public static final int button_gray_sel = 2131361879;
  
  public static final int btncollect_normal = 2131361876;
  public static final int btncollect_pressed = 2131361877;
  
  public static final int topic_recommend = 2131361880;
  public static final int topic_green = 2131361881;
  public static final int topic_bg = 2131361882;
  
  public static final int comm_newest_gray = 2131361883;
  public static final int comm_newest_score = 2131361884;
  
  /**
   * qr_scan_mask_50 holds the highest of the three mask IDs (2131361887) although its suffix is
   * the middle one, so the suffix is not an ID offset.
   */
  public static final int qr_scan_mask_30 = 2131361885;
  public static final int qr_scan_mask_70 = 2131361886;
  public static final int qr_scan_mask_50 = 2131361887;
  
  public static final int loading_dialog_bg = 2131361888;
  public static final int vouche_text = 2131361890;
  public static final int vouche_used = 2131361891;
  public static final int couchers_used = 2131361892;
  public static final int couchers_Noused = 2131361893;
  public static final int newUser_Deposit_Prompt_color = 2131361894;
  
  public static final int mycar_toptext_nor = 2131361895;
  public static final int mycar_toptext_sel = 2131361896;
  
  public static final int colorTipCircle  = 2131361897;
  
  public static final int  color_capture = 2131361898;
  public static final int  dialog_text_color = 2131361868;

  /**
   * TextColorBlack (2131361864) is a separate field from black (2131361843); Java names are
   * case-sensitive, so it is not an alias.
   */
  public static final int TextColorBlack = 2131361864;

  /** 虚拟优惠券 */
  public static final int my_coupons_orange = 2131361865;
  /** 虚拟优惠券 */
  public static final int my_coupons_grey = 2131361863;
  /** 虚拟优惠券 */
  public static final int my_coupons_view = 2131361866;
  /** 我的爱车 */
  public static final int mylovecar_sevenday_text = 2131361867;
  public static final int terminalstate02 = 2131361861;

  public static final int gray_pile = 2131361833;
  
  
  /**
   * From here to the end the fields mostly take IDs from 2131361899 upward, interleaving the
   * skin1_*, skin2_* and umeng_socialize_* groups; the largest ID in the class, 2131361932
   * (topbarright_text), is declared at the top.
   */
  public static final int temp_text = 2131361928;
  public static final int clearbtn_spcolor1 = 2131361915;
  /**个人高亮按钮字体颜色 */
  public static final int skin1_customview_text = 2131361916;
  public static final int skin2_customview_text = 2131361923;
  
  public static final int textcolor_orange = 2131361929;
  /**个人中心皮肤颜色 */
  public static final int skin1_recharge_textcolor= 2131361917;
  /** 搜索界面 topbar 文本  skin*/
  public static final int skin1_stationsearch_toptext = 2131361918;
  public static final int skin2_stationsearch_toptext = 2131361924;
  
  public static final int skin1_text = 2131361919;
  public static final int skin2_text = 2131361925;
  
  /**
   * The umeng_socialize_* IDs span 2131361899 to 2131361914 but are listed out of order, e.g.
   * umeng_socialize_comments_bg (2131361899) after umeng_socialize_color_group (2131361900).
   */
  public static final int umeng_socialize_color_group = 2131361900;
  public static final int umeng_socialize_comments_bg =  2131361899;
  public static final int umeng_socialize_divider =  2131361903;
  public static final int umeng_socialize_list_item_bgcolor=  2131361902;
  public static final int umeng_socialize_list_item_textcolor =  2131361901;
  public static final int umeng_socialize_text_friends_list=  2131361906;
  public static final int umeng_socialize_text_share_content =  2131361907;
  public static final int umeng_socialize_text_time = 2131361904;
  public static final int umeng_socialize_text_title = 2131361905;
  public static final int umeng_socialize_text_ucenter = 2131361909;
  public static final int umeng_socialize_ucenter_bg = 2131361908;
  public static final int umeng_socialize_web_bg = 2131361912;
  
  public static final int umeng_socialize_shareactivity= 2131361913;

  /**
   * These three skin1 text fields (2131361920 to 2131361922) have skin2 counterparts only for
   * text_selector and topbarright_text; no skin2_title_text is declared in this class.
   */
  public static final int skin1_text_selector =2131361920;
  public static final int skin1_title_text =2131361921;
  public static final int skin1_topbarright_text =2131361922;
  
  public static final int skin2_text_selector =2131361926;

  public static final int skin2_topbarright_text =2131361927;
  
  public static final int umeng_socialize_shareactivitydefault = 2131361914;
  
  public static final int umeng_socialize_edit_bg = 2131361910;
  
  public static final int  umeng_socialize_grid_divider_line = 2131361911;
}
