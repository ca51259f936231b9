/*
 * Wraps xUtils image loading: the display methods turn the path into a URL with
 * DensityUtil.formatImageUrl, pick ImageOptions, then either bind normally or, when both static
 * flags are false, load only from cache through CacheOnlyCallback. displayWithCallback is the
 * exception and always binds normally. The flags are shared process-wide and set by setLoadFlags,
 * so one call changes every later load. Any exception during a load is swallowed, leaving the view
 * as it was. getExifRotation separately maps a file's EXIF orientation tag to degrees.
 */
package com.zenvonex.teld.libs.util;

import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.zenvonex.teld.libs.callback.TaskListener;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.io.IOException;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载工具类  -------- > 基于xUtils3 进行二次封装
 */
public final class ImageLoader {
	private static boolean forceNetwork = false;		//  为true时正常加载（不限于缓存）
	private static boolean cacheOnly = true;			//  为true时正常加载；与forceNetwork均为false时仅从缓存加载
	
	/**
	 * 设置图片加载标识
	 */
	public static void setLoadFlags(boolean cacheOnly,boolean forceNetwork){
		// The parameter order is (cacheOnly, forceNetwork); with the defaults true and false
		// loading is normal, and only setLoadFlags(false, false) switches every later load to
		// cache-only.
		ImageLoader.forceNetwork = forceNetwork;
		ImageLoader.cacheOnly = cacheOnly;
	}
	
    /**
     *  根据指定的本地资源路径，加载显示指定的图片ImageView
	 * @param imageView  需要加载显示资源的ImageView
	 * @param resPath  ------------>  本地路径或网络路径（Url）
     * @param failureImg  加载中及加载失败时显示的图片资源id（不大于0时不设置）
     */
    public static <T extends ImageView> void display(T imageView, String resPath,  int failureImg) {
    	// Three option branches: a TeldImageView with a rect value gets cropping with a circle or
    	// rounded corners, and any other view gets plain CENTER_CROP; in each branch, failureImg >
    	// 0 also sets that resource as the loading and failure drawable.
    	ImageOptions imageOptions = null;
    	// Only a TeldImageView can carry a rounding value, and hasRectValue decides whether it is
    	// applied.
    	if (imageView instanceof TeldImageView ){
    		if(((TeldImageView) imageView).hasRectValue()){
        		int roundingRadius = ((TeldImageView) imageView).getRectValueInt();
        		try{
        			// Formatting runs inside the try, so if it throws, the load is skipped
        			// entirely and the view keeps its current image.
        			String url = DensityUtil.formatImageUrl(resPath);
        			if(failureImg>0){
        				// A radius of 100 or more selects a full circle instead of rounded
        				// corners, e.g. 100 gives circular and 12 gives a radius of 12.
        				if(roundingRadius >= 100){
        					imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                			.setFailureDrawableId(failureImg).setCircular(true).setCrop(true).setLoadingDrawableId(failureImg).build(); 
        				}else{
        					imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                			.setFailureDrawableId(failureImg).setRadius(roundingRadius).setCrop(true).setLoadingDrawableId(failureImg).build(); 
        				}
        			}else{
    					if(roundingRadius >= 100){
    						imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                				.setCircular(true).setCrop(true).build(); 
    					}else{
    						imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            					.setRadius(roundingRadius).setCrop(true).build(); 
    					}
        			}
        			
        			// 两个标识均为false时仅从缓存加载，否则正常加载
        			if (forceNetwork || cacheOnly) {
        				x.image().bind(imageView, url, imageOptions);
        			} else {
        				displayCacheOnly(imageView, url, imageOptions);
        		    }
        		}catch(Exception e){}
        	}else{
        		try{
        			// Same option choice as the plain-view branch below, with no circle or radius.
        			String url = DensityUtil.formatImageUrl(resPath);
        			if(failureImg>0){
        				imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            			         .setFailureDrawableId(failureImg).setLoadingDrawableId(failureImg).build(); 
        			}else{
        				imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build(); 
        			}
        			
        			// 两个标识均为false时仅从缓存加载，否则正常加载
        			if (forceNetwork || cacheOnly) {
        				x.image().bind(imageView, url, imageOptions);
        			} else {
        				displayCacheOnly(imageView, url, imageOptions);
        		    }
        		}catch(Exception e){}
        	}
    	}else{
    		try{
    			String url = DensityUtil.formatImageUrl(resPath);
    			if(failureImg>0){
    				imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        			         .setFailureDrawableId(failureImg).setLoadingDrawableId(failureImg).build(); 
    			}else{
    				imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build(); 
    			}
    			
    			// 两个标识均为false时仅从缓存加载，否则正常加载
    			if (forceNetwork || cacheOnly) {
    				x.image().bind(imageView, url, imageOptions);
    			} else {
    				displayCacheOnly(imageView, url, imageOptions);
    		    }
    		}catch(Exception e){}
    	}       
    }
    
    /**
     *  显示支持自定义Drawable的异常图片
	 * @param imageView  需要加载显示资源的ImageView
	 * @param resPath  ------------>  本地路径或网络路径（Url）
     * @param exceptionResource  自定义的异常图片---需要事先处理好
     */
    public static <T extends ImageView> void displayWithDrawable(T imageView, String resPath, Drawable exceptionResource) {
   		try{
   			String url = DensityUtil.formatImageUrl(resPath);
   			// The same Drawable serves as both the loading and the failure placeholder.
   			ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
   			                .setFailureDrawable(exceptionResource).setLoadingDrawable(exceptionResource).build(); 
   			// 两个标识均为false时仅从缓存加载，否则正常加载
   			if (forceNetwork || cacheOnly) {
   				x.image().bind(imageView, url, imageOptions);
   			} else {
   				displayCacheOnly(imageView, url, imageOptions);
   		    }
   		}catch(Exception e){}
    }
    
    /**
     *  显示指定对象的指定的图片  
     * @param imageView       需要加载显示的图片ImageView对象
     * @param resPath  ------------>  本地路径或网络路径（Url）
     * @param imageOptions  图片加载处理Options
     */
    public static <T extends ImageView> void displayWithOptions(T imageView, String resPath, ImageOptions imageOptions) {
		// The caller's options are passed as given; only the path is reformatted.
		try {
			String url = DensityUtil.formatImageUrl(resPath);
			if (forceNetwork || cacheOnly) {
				x.image().bind(imageView, url, imageOptions);
			} else {
				displayCacheOnly(imageView, url, imageOptions);
			}
		} catch (Exception e) {
		}
    }
    
    /**
     *   显示指定对象的指定的图片 
     * @param imageView       需要加载显示的图片ImageView对象
     * @param resPath  ------------>  本地路径或网络路径（Url）
     * @param imageOptions  图片加载处理Options
     * @param listener      任务执行监听器
     */
    public static <T extends ImageView> void displayWithCallback(T imageView, String resPath, ImageOptions imageOptions,TaskListener<Drawable> listener) {
    	try {
			String tag = DensityUtil.formatImageUrl(resPath);
			// Ignores both load flags and always binds normally, reporting through CallbackAdapter
			// so the listener gets onEnd on success and onBegin when the load finishes.
			x.image().bind(imageView, tag, imageOptions,new CallbackAdapter(listener));
		} catch (Exception e) {
		}
    }
    
    
    // 仅从缓存加载，不执行网络请求
    private static <T extends ImageView> void displayCacheOnly(T imageView, String path, ImageOptions imageOptions) {
    	// 仅取磁盘缓存文件（回调的onlyCache为true时xUtils不发网络请求），有缓存则直接加载显示
    	x.image().loadFile(path, imageOptions, new CacheOnlyCallback(imageView, imageOptions));
    }
    
    /**
     * 获取图像的旋转角度
     * @param imagePath 图片路径
     */
	public static int getExifRotation(String imagePath) {
		// Returns 0 when the file can't be read, has no orientation tag, or has any value other
		// than the three rotations, such as a mirrored orientation; e.g. ORIENTATION_ROTATE_270
		// gives 270.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imagePath);
		} catch (IOException e) { }
		if (exif != null) {
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,-1);
			// -1 is the default passed to getAttributeInt, so it marks a missing tag.
			if (ori != -1) {
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
				}
			}
		}
		return degree;
	}
}
