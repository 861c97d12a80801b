/*
 * Reads and writes app settings as SharedPreferences entries in private preference files named
 * Camera, StartPage, System, backup, Material and Tips. Each setter writes one key and commits it
 * before returning, and each getter reads the same key with a fixed default. A setter and its
 * getter must therefore keep the same file name and key string, or stored values stop being found.
 * Only the Camera methods check for a null context; the rest need a non-null one, and
 * isCameraVoiceOn uses the application instance instead.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 设置Store
 * 
 */
public class SettingsStore {

    /**
     * Tag passed to Logger by the null-context checks.
     */
    public static String LOG_TAG = SettingsStore.class.getName();
    
    /** 设置闪光模式 */
    public static void setFlashMode(Context context, String strFlashMode) {
        
        // Both values are required; a null in either logs an error and leaves the stored mode
        // unchanged.
        if (context == null || strFlashMode == null) {
        	Logger.error(LOG_TAG, "context == null || strFlashMode == null");
            return;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FlashMode", strFlashMode);
        // commit() saves the edit synchronously before the method returns.
        editor.commit();
        
    }
    
    /** 得到闪光模式 */
    public static String getFlashMode(Context context) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context is null and return");
            // A null context returns an empty string, while an unset key returns unKnow instead.
            return "";
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        return prefs.getString("FlashMode", "unKnow");
        
    }
    
    /** 设置CameraId */
    public static void setCameraId(Context context, int nCameraId) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context == null");
            return;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CameraId", nCameraId);
        editor.commit();
        
    }
    
    /** 得到CameraId */
    public static int getCameraId(Context context) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context is null and return");
            // A null context and an unset key both return 0, so they look the same to a caller.
            return 0;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        return prefs.getInt("CameraId", 0);
        
    }
    
    /** 设置过滤器索引 */
    public static void setFilterType(Context context, int nFilterType) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context == null");
            return;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as an int index with no range check, so any int is saved.
        editor.putInt("FilterType", nFilterType);
        editor.commit();
        
    }
    
    /** 得到过滤器索引 */
    public static int getFilterType(Context context) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context is null and return");
            return 0;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        // Returns 0 when unset, the same as for a null context.
        return prefs.getInt("FilterType", 0);
        
    }
    
    /** 设置是否显示FilterLayout */
    public static void setFilterLayoutShowable(Context context, boolean bShowable) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context == null");
            return;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Saved in the Camera file with the flash mode, camera id and filter type.
        editor.putBoolean("FilterLayoutShowable", bShowable);
        editor.commit();
        
    }
    
    /** 得到是否显示FilterLayout */
    public static boolean isFilterLayoutShowable(Context context) {
        
        if (context == null) {
        	Logger.error(LOG_TAG, "context is null and return");
            // A null context gives false, but an unset key gives true, so the layout counts as
            // showable until set otherwise.
            return false;
        }
        
        SharedPreferences prefs = context.getSharedPreferences("Camera", Context.MODE_PRIVATE);
        
        return prefs.getBoolean("FilterLayoutShowable", true);
        
    }
    

    
    
    /** 设置启动页backIndex */
    public static void setBackIndex(Context context, int backIndex) {
        // No null check here: this and every later method that takes a context needs a non-null
        // one, or the getSharedPreferences call throws.
        SharedPreferences prefs = context.getSharedPreferences("StartPage", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Stored in the StartPage file, apart from the camera settings.
        editor.putInt("backIndex", backIndex);
        editor.commit();
    }

    
    /** 从SharedPreferences获取启动页backIndex */
    public static int getBackIndex(Context context) {
        
        SharedPreferences prefs = context.getSharedPreferences("StartPage", Context.MODE_PRIVATE);
        // Returns 0 when never set.
        return prefs.getInt("backIndex", 0);
        
    }
    
    

    /** 设置最后一次访问素材市场时间 */
    public static void setLastVisitMaterialTime(Context context, String strLastVisitTime) {
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // The visit time is kept as the caller's string, with no parsing or format check.
        editor.putString("LastVisitMaterialTime", strLastVisitTime);
        editor.commit();
    }
    
    /** 从SharedPreferences获取最后一次访问素材市场时间*/
    public static String getLastVisitMaterialTime(Context context) {
        
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        // Returns an empty string when never set.
        return prefs.getString("LastVisitMaterialTime", "");
        
    }
    
    

    /** 文字编辑模式 */
    public static void setTextEditorMode(Context context, int nTextMode) {
        // These two use MODE_PRIVATE, like the other accesses to the same "System" file.
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TextEditorMode", nTextMode);
        editor.commit();
    }
    
    /** 文字编辑模式 */
    public static int getTextEditorMode(Context context) {
        
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        // Returns -1 when no mode has been stored.
        return prefs.getInt("TextEditorMode", -1);
        
    }
    
    

    /** 设置照片是否保存在应用路径 */
    public static void setPhotoInMeikaPath(Context context, boolean bInMeika) {
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsPhotoInMeikaPath", bInMeika);
        editor.commit();
    }
    
    /** 查看照片是否保存在应用路径 */
    public static boolean isPhotoInMeikaPath(Context context) {
        
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        // Returns false until setPhotoInMeikaPath stores a value.
        return prefs.getBoolean("IsPhotoInMeikaPath", false);
        
    }
    
    

    /** 设置解锁时间 */
    public static void setUnlockTime(Context context, String strUnlockTime) {
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UnlockTime", strUnlockTime);
        // Stored as the caller's string, like LastVisitMaterialTime.
        editor.commit();
    }
    
    /** 得到解锁时间 */
    public static String getUnlockTime(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        // Returns an empty string when never set.
        return prefs.getString("UnlockTime", "");
    }

    

    public static void setInputMethodHeight(Context context, int nInputHeight) {

        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Its reader, getInputMethodHeight, sits further down and uses the same System file and
        // key.
        editor.putInt("InputMethodHeight", nInputHeight);
        editor.commit();
        
    }
    
    
    /** 设置是否自动保存模板 */
    public static void setAutoSaveTemplate(Context context, boolean bAutoSave) {
        SharedPreferences prefs = context.getSharedPreferences("backup", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Kept in the backup file together with CameraVoiceState.
        editor.putBoolean("AutoSaveTemplate", bAutoSave);
        editor.commit();
    }
    
    /** 是否自动保存模板 */
    public static boolean isAutoSaveTemplate(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("backup", Context.MODE_PRIVATE);
        // Returns true when never set, so auto-save starts on.
        return prefs.getBoolean("AutoSaveTemplate", true);
    	
    }
   
    
    

    /** 相机是否启动语音 */
    public static boolean isCameraVoiceOn() {
    	
        // Uses the application context from MeikaApplication rather than a parameter, so it can be
        // called without a Context.
        SharedPreferences prefs = MeikaApplication
                .getInstance()
                .getSharedPreferences("backup", Context.MODE_PRIVATE);
        // No method of this class writes CameraVoiceState; an absent key reads as false.
        return prefs.getBoolean("CameraVoiceState", false);
    	
    }
   
    
    

    /** 设置素材Flip提示是否已显示 */
    public static void setFlipTipShown(Context context, boolean bFlipTipShown) {
        SharedPreferences prefs = context.getSharedPreferences("Material", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsFlipTipShown", bFlipTipShown);
        // Written as given, so passing false resets the tip to not shown.
        editor.commit();
    }
    
    /** 素材Flip提示是否已显示 */
    public static boolean isFlipTipShown(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("Material", Context.MODE_PRIVATE);
        // Returns false until setFlipTipShown stores true.
        return prefs.getBoolean("IsFlipTipShown", false);
    	
    }

    
    public static void setMoreFodderPressed(Context context, boolean bPressed) {
        SharedPreferences prefs = context.getSharedPreferences("Material", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsMoreFodderPressed", bPressed);
        // Same Material file as the flip tip flag.
        editor.commit();
    }
    
    public static boolean isMoreFodderPressed(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("Material", Context.MODE_PRIVATE);
        // Returns false when never set.
        return prefs.getBoolean("IsMoreFodderPressed", false);
    	
    }
    
    
    
    public static int getReleaseSticker(Context context) {
    	
    	SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
    	// Read as an int, 0 when absent; no method in this class writes this key.
    	return prefs.getInt("IsReleaseSticker", 0);
    	
    }
    
    public static int getInputMethodHeight(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE);
        // Pairs with setInputMethodHeight above; returns 0 when never set.
        return prefs.getInt("InputMethodHeight", 0);
    }
    
    
    
    public static void dismissSwitchLayerTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Tips", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // This class writes only false to this key, so once dismissed the tip stays off.
        editor.putBoolean("SwitchLayer", false);
        editor.commit();
    }
    
    public static boolean isSwitchLayerTipEnabled(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("Tips", Context.MODE_PRIVATE);
        // Returns true when absent, so the tip shows until dismissSwitchLayerTip runs.
        return prefs.getBoolean("SwitchLayer", true);
    	
    }
    

    
    public static void dismissBeautifulTextTips(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Tips", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Same pattern as the switch-layer tip: only false is written here, and the getter
        // defaults to true.
        editor.putBoolean("BeautifulTextTips", false);
        editor.commit();
    }
    
    public static boolean isBeautifulTextTipEnabled(Context context) {
    	
        SharedPreferences prefs = context.getSharedPreferences("Tips", Context.MODE_PRIVATE);
        // Returns true when absent, until dismissBeautifulTextTips writes false.
        return prefs.getBoolean("BeautifulTextTips", true);
    	
    }
    
    

}
