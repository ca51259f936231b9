/*
 * Adjusts the status bar through the window API and reflection. A static block looks up reflective
 * members once, leaving null or 0 where they are absent. setStatusBarColor sets the bar colour and
 * whether the layout extends beneath it. setStatusBarDarkIcon tries two vendor-specific reflective
 * paths in turn, then falls back to the generic system-UI flag. Nothing runs below KitKat, and
 * errors are swallowed so the window keeps its previous look.
 */
package com.zenvonex.teld.libs.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 沉浸式的工具类（适配4.4以上、base on Activity）。
 */
public final class StatusBarUtils {
	private static int lightStatusBarFlag = 0;		//  SYSTEM_UI_FLAG_LIGHT_STATUS_BAR常量值
	private static Method darkIconIntMethod;		//  反射获取的Activity.setStatusBarDarkIcon(int)方法
	private static Method darkIconBoolMethod;		//  反射获取的Activity.setStatusBarDarkIcon(boolean)方法
	private static Field statusBarColorField;		//  反射获取的WindowManager.LayoutParams.statusBarColor字段
    static{	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {			// 反射获取状态栏图标颜色相关的方法与字段
        	try {   
        		darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon",new Class[]{ int.class });
        	}catch (NoSuchMethodException e) {} 
	    	try {
	    		darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon",new Class[] { boolean.class });
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
	    	
	    	try {
				statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
	    	
	    	try {
				// If the constant is missing, lightStatusBarFlag stays 0, and the OR and AND-NOT
				// in setStatusBarDarkIcon then leave the visibility unchanged.
				lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
        }    	
    }

    /**
     * 设置状态栏底色及沉浸方式
     * @param activity	当前焦点Activity窗口
     * @param color		状态栏底色对应的16进制色值
     * @param dark		为true时状态栏沉浸（5.0以上布局延伸至状态栏，4.4为透明状态栏）
     */
    @SuppressLint("NewApi")
	public static void setStatusBarColor(Activity activity, int color, boolean dark) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		try {
    			Window window = activity.getWindow(); 
    			// Translucency is cleared first so each branch starts from an opaque bar; the
    			// KitKat dark branch adds it back.
    			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
    			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    				// On Lollipop and later, dark lays content out under the bar and falls through
    				// to set the colour; otherwise visibility is reset to default, the colour is
    				// set and the method returns.
    				if (dark) {
    					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    				} else {
    					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    					window.setStatusBarColor(color);
    					return;
    				}
    			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    				if (dark) {
    					window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    				} else {
    					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    					window.setStatusBarColor(color);
    					return;
    				}
    			}
    			// Reached only in the dark case of either release range, since both non-dark
    			// branches return early.
    			window.setStatusBarColor(color);
    		} catch (Throwable e) {} 
    	}
    }
    
    
    /**
     * 魅族系统设置状态栏图标颜色的特殊处理
     * @param layoutParams	当前窗口的LayoutParams
     * @param dark	是否为深色（以此来区别状态栏的前台文字颜色）
     */
	private static boolean setMeizuDarkIcon(WindowManager.LayoutParams layoutParams, String iconFlagMeName, boolean dark) {
	    // Reads the bit value from the field named by iconFlagMeName, then sets or clears it in
	    // the flags field read next, returning true only when the flags actually change. For
	    // example, old 0x10 with value 0x200 gives 0x210 when dark (true), but stays 0x10 when not
	    // dark (false). A missing field or any reflection error also returns false.
	    boolean isSuccess = false;  
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        try {
	        	Field flag = layoutParams.getClass().getDeclaredField(iconFlagMeName);
	        	flag.setAccessible(true);
		        int value = flag.getInt(layoutParams);
		        Field field = layoutParams.getClass().getDeclaredField("meizuFlags");
		        field.setAccessible(true);
		        int oldFlag = field.getInt(layoutParams);
		        int newFlag;  
		        if (dark) {  
		        	newFlag = oldFlag | value;  
		        } else {  
		            newFlag = oldFlag &(~value);  
		        }  
		        if (oldFlag != newFlag) {  
		            field.setInt(layoutParams, newFlag);  
		            isSuccess = true;  
		        }  
	        }catch (NoSuchFieldException e) {  
	        } catch (IllegalAccessException e) {} 
	        catch (IllegalArgumentException e) {} 
	        catch (Throwable e) {}
	    }  
	    return isSuccess;  
	}

	/**
	 * 小米系统设置状态栏字体颜色的特殊处理
	 * @param activity	当前焦点Activity窗口
	 * @param dark		是否为深色（以此来区别状态栏的前台文字颜色）
	 */
	private static boolean setMiuiDarkIcon(Activity activity, boolean dark) { 
		// Loads a window-manager class by name, reads its dark-mode flag, then calls
		// setExtraFlags(value, mask) on the window: dark passes the flag as value to set it,
		// otherwise 0 to clear it, with the flag as mask both times. Returns true whenever the
		// call completes, even if nothing changed.
		boolean isSuccess = false;  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			@SuppressWarnings("rawtypes")
			Class clazz = activity.getWindow().getClass();  
			try {	
				int darkModeFlag = 0;  
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");  
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");  
				darkModeFlag = field.getInt(layoutParams);  
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);  
				extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
				isSuccess = true;
			} catch (Throwable e) {
				isSuccess = false;
			}
		}
		return isSuccess;
	}
	
	
    /**
     * 状态栏字色设置（依次尝试小米、魅族的处理方式，均不成功时使用系统通用方式）
     * @param activity	当前焦点Activity窗口
     * @param dark		是否为深色（以此来区别状态栏的前台文字颜色）
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
    		try{
    			// A true result from either vendor path ends the method; false or an exception
    			// moves on to the next path.
    			if (setMiuiDarkIcon(activity, dark) == true) {
    				return;
    			}
    		}catch(Throwable t){}
    		try{
    			if (setMeizuDarkIcon(activity.getWindow().getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark) == true) {
    				return;
    			}
    		}catch(Throwable t){}
    		
    		try{
				View decorView = activity.getWindow().getDecorView();
				if (decorView != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// dark ORs the light-status-bar flag in, otherwise masks it out;
						// setSystemUiVisibility is called only when that changes the value.
						int vis = decorView.getSystemUiVisibility();
						int newVis;
						if (dark) {
							newVis = vis | lightStatusBarFlag;
						} else {
							newVis = vis & ~lightStatusBarFlag;
						}
						if (newVis != vis) {
							decorView.setSystemUiVisibility(newVis);
						}
					}
					
					Window window = activity.getWindow();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						WindowManager.LayoutParams localLayoutParams = window.getAttributes();
						// When the statusBarColor field was found and holds a non-zero colour, it
						// is reset to 0 and the attributes are reapplied, so the generic path
						// leaves the bar colour at 0.
						if (statusBarColorField != null) {
							try {
								int color = statusBarColorField.getInt(localLayoutParams);
								if (color != 0) {
									statusBarColorField.set(localLayoutParams, Integer.valueOf(0));
									window.setAttributes(localLayoutParams);
								}
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}
				}
    		}catch(Throwable t){}
        }
    }
}
