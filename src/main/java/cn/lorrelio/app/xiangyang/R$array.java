/*
 * Holds integer IDs of array resources as compile-time constants, so callers pick a list by field
 * name, not number.
 */
package cn.lorrelio.app.xiangyang;

public final class R$array {

  /** 性别 */
  public static final int sex=0x7f070003;

  /** 国家区号 */
  public static final int country_codes = 0x7f070000;
  
  /** 扫一扫闪光灯设置 */
  public static final int preferences_front_light_values = 0x7f070001;

  /** 扫一扫闪光灯设置 */
  public static final int preferences_front_light_options = 0x7f070002;

  public static final int nothing = 0x7f070004;
}
