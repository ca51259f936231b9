/*
 * Holds the integer IDs of the app's animation resources as compile-time constants, so callers
 * name an animation by field; code that reads a value keeps its own copy and must be recompiled if
 * a number changes.
 */
package cn.lorrelio.app.xiangyang;

public final class R$anim {
	
	/**
	 * The enter/exit pairs are not numbered in line order: enter_lefttoright is 2130968580 and
	 * enter_righttoleft 2130968581, so no ID can be inferred from its neighbour.
	 */
	public static final int enter_righttoleft = 2130968581;
	public static final int exit_righttoleft = 2130968583;
	public static final int enter_lefttoright = 2130968580;
	public static final int exit_lefttoright = 2130968582;
	
	 /** 点赞的onClick动画 */
	 public static final int praise_big_anim = 2130968586;
	 public static final int skin1_anim = 2130968590;
	 public static final int skin2_anim = 2130968591;
	  /** 底部弹出动画 */
	 public static final int popw_bottom_in=2130968584;
	  /** 底部收起动画 */
	 public static final int popw_bottom_out=2130968585;
    /** 弹出款的进入动画 */
	public static final int anim_pop_enter=2130968576;
	/** 弹出款的退出动画*/
	public static final int anim_pop_exit=2130968577;

	public static final int buildloading=2130968578;
	public static final int buildloading2=2130968579;
	public static final int pull_arrow_up=2130968588;
	public static final int pull_arrow_down=2130968587;
	public static final int rotate=2130968589;
	public static final int windm_start=2130968593;
	public static final int windm_end=2130968592;
	
}
