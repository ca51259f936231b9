package cn.lorrelio.app.xiangyang;

/**
 * Attribute ids of type 0x01, numbered 0x00 to 0x22 with no gap. The decimal and hex literals name
 * the same range. Being static final ints, they are copied into callers at compile time, so a
 * changed value needs every user rebuilt.
 */
public final class R$attr {
  /** 边框宽度
   * <p>Must be a dimension value, which is a floating point number appended with a
   * units abbreviation such as "14.5sp". Available units are: px (Pixels), dp (Density-a
   * dependent Pixels), sp (Scaled Pixels), pt (Points), in (Inches), and mm (Millimeters).
   */
  public static final int border_width=0x7f010000;

  public static final int border_color=0x7f010001;
  
  /** 左内边距 */
  public static final int paddingLeft=0x7f010002;
  
  /** 右内边距 */
  public static final int paddingRight=0x7f010003;
  
  /**
   * textColor and textSize here are this package's own attributes (0x7f01...). They are distinct
   * from the platform's android:textColor, which lives in package 0x01.
   */
  public static final int textColor=0x7f010004;
  public static final int textSize=0x7f010005;
  /**
   * 当两个用户手指作为一个可拖动视图下面缩小时的高度问题
   * <p>Must be a dimension value, which is a floating point number appended with a
   * units abbreviation such as "14.5sp". Available units are: px (Pixels), dp (Density-a
   * dependent Pixels), sp (Scaled Pixels), pt (Points), in (Inches), and mm (Millimeters).
   */
  public static final int collapsed_height = 0x7f010006;
  /**
   * 滚动时的像素的百分比在分裂时,滚动开始了和高度
   * <p>Must be a dimension value, which is a floating point number appended with a
   * units abbreviation such as "14.5sp". Available units are: px (Pixels), dp (Density-a
   * dependent Pixels), sp (Scaled Pixels), pt (Points), in (Inches), and mm (Millimeters).
   */
  public static final int drag_scroll_start = 0x7f010007;
  
 /**
  * 最大的滚动速度。
  * <p>
  * Must be a floating point value, such as "<code>1.2</code>".
  */
  public static final int max_drag_scroll_speed = 0x7f010008;
  /**
   * <li><b>transparent</b> (DragView when collapsed will be displayed partially transparent)</li>
   * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
   * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
   * "<code>#<i>aarrggbb</i></code>".
   */
  public static final int float_background_color = 0x7f010009;
  
  public static final int remove_mode = 0x7f01000a;
  /** <p>Must be a floating point value, such as "<code>1.2</code>".
   */
  public static final int track_drag_sort = 0x7f01000b;
  
  public static final int float_alpha = 0x7f01000c;
  
  public static final int slide_shuffle_speed = 0x7f01000d;
  
  /**
   * 持续时间的 启用时删除视图。
   * <p>
   * Must be an integer value, such as "<code>100</code>".
   */
  public static final int remove_animation_duration = 0x7f01000e;
  
  
  /**
   * drop_animation_duration 0x7f01000f is followed by drag_enabled 0x7f010010, even though
   * drag_enabled is declared further down.
   */
  public static final int drop_animation_duration = 0x7f01000f;
  
  /**
   * 2130771985 is 0x7f010011, between drag_enabled 0x7f010010 and remove_enabled 0x7f010012. Each
   * id in this type must stay unique.
   */
  public static final int sort_enabled = 2130771985;
  
  public static final int drag_enabled = 2130771984;
  /**是否允许上次丢弃后视图的位置。
   * <p>默认情况下，当用户试图丢弃一个视图，是
   */
  public static final int remove_enabled = 0x7f010012;
  /**
   * i.e. {@code onDown (default)}, {@code onLongPress}
   * <p>Must be one of the following constant values.</p>
   * <table>
   * <colgroup align="left" /> <colgroup align="left" /> <colgroup align="left" />
   * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
   * <tr><td><code>onDown</code></td><td>0</td><td></td></tr>
   * <tr><td><code>onLongPress</code></td><td>1</td><td></td></tr>
   * </table>
   */
  public static final int drag_start_mode = 0x7f010013;
  /**
   * i.e. 这个包含您的拖曳手柄视图标识.
   * <p>Must be a resource ID</p>
   */
  public static final int drag_handle_id =0x7f010014;
  /**
   * i.e. 应该这样转发（z）手柄视图标识.
   * i.e. 用户拖动这个来删除视图
   * <p>Must be a resource ID</p>
   */
  public static final int fling_handle_id = 0x7f010015;
  /**
   * i.e. 应该这样转发来移除视图的标识符（z）
   * <p>Must be a resource ID</p>
   */
  public static final int click_remove_id = 0x7f010016;
  
  /**
   * 这是否启用默认控制器（比如说，"bop-it","向上,向下,删除"按钮。
   * <p>
   * 如果你想实现一个自定义控制器(比如说，"bop-it"或其它)例如，
   * 自定义向上/向下/删除按钮的工作，你可以将此设为false。
   */
  public static final int use_default_controller = 0x7f010017;
  
  
  /**
   * 当用户把拖拽时移除的视图删除或追踪时,
   * i.e. 这个包含所有的折叠控制按钮 .
   * <p>Must be an integer value, such as "<code>100</code>".
   */
  public static final int drawViewCollapsedHeight = 2130771993;

 /**
   * 这是站的状态(收拢/展开)。不用调用。
   * <p>
   * i.e.
   * <ul>
   * <li><b>collapsed (default)</b></li>
   * <li><b>expanded</b></li>
   * </ul>
   * <p>Must be one of the following constant values.</p>
   * <table>
   * <colgroup align="left" /> <colgroup align="left" /> <colgroup align="left" />
   * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
   * <tr><td><code>collapsed</code></td><td>0</td><td></td></tr>
   * <tr><td><code>expanded</code></td><td>1</td><td></td></tr>
   * </table>
   */
  public static final int drawViewState = 2130771992;

  /**
   * 2130771994 is 0x7f01001a. It sits between drawViewCollapsedHeight 0x7f010019 and drawViewIndex
   * 0x7f01001b, and drawViewState 0x7f010018 precedes all three.
   */
  public static final int drawViewId = 2130771994;
  
    /**
   * i.e.
   * <ul>
   * <li><b>onTop (default)</b> (DragView is always on top of other views/viewgroups)</li>
   * <li><b>onTouch</b> (DragView will "reorder" itself as it is used)</li>
   * </ul>
   * i.e.
   * <p>Must be one of the following constant values.</p>
   * <table>
   * <colgroup align="left" /> <colgroup align="left" /> <colgroup align="left" />
   * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
   * <tr><td><code>onTop</code></td><td>0</td><td></td></tr>
   * <tr><td><code>onTouch</code></td><td>1</td><td></td></tr>
   * </table>
   */
  public static final int drawViewIndex = 2130771995;
  
      /**
   * 缩放的文本大小
   * <p>
   * Must be a dimension value, which is a floating point number appended with a
   * units abbreviation such as "14.5sp". Available units are: px (Pixels), dp (Density-a
   * dependent Pixels), sp (Scaled Pixels), pt (Points), in (Inches), and mm (Millimeters).
   */
  public static final int minTextSize = 2130771996;
    /**
    * 开了的autosize功能和算法精度
    * <p>
    * 由于<code>autosize</code> 和 <code>textAutoSize</code>的处理错误显示
    * 并于您显示器上的事实之间的差异,  能够绘制一些大小
    * <code>precision</code>整体单位不同。这些属性有一个更高
    * <code>precision</code> （ increment lower）值自动更准确。
    * <p>
    * A <code>precision</code>设置为<code>5</code>或者更尖,
    * 可能导致某些垂直偏移TextView内部。Value设置为
    * <code>-1</code>将使<code><em>elegant</em></code> 精度自动调整表。
    */
  public static final int precision = 2130771997;
  
  /**
   * sizeToFit is 0x7f01001e. headerView 0x7f01001f and contentView 0x7f010020 follow it in value
   * though not in file order, so sort by value, not by position, when looking for the next free
   * id.
   */
  public static final int sizeToFit = 2130771998;
  
  /**
   * Must be a string value, using '\\;' to escape characters such as
   * '\\n' or '\\uxxxx' for a unicode character;
   * <p>Must be one of the following constant values.</p>
   * <table>
   * <colgroup align="left" /> <colgroup align="left" /> <colgroup align="left" />
   * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
   * <tr><td><code>popup</code></td><td>0</td><td></td></tr>
   * <tr><td><code>top</code></td><td>1</td><td></td></tr>
   * </table>
   */
  public static final int contentView = 2130772000;
  
  /** headers的Child，应该是固定的ViewPager */
  public static final int headerView = 0x7f01001f;
  /** 缩放的child（imageview） */
  public static final int zoomView = 2130772001;
  /** 是否支持视差滑动 */
  public static final int isHeaderParallax=2130772002;
}
