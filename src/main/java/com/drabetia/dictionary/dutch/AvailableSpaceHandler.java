/*
 * Reports free space and free block counts for the app's external files storage and for the /data
 * partition using StatFs. Each byte or block query returns -1 after logging through SharedClass
 * when StatFs or the path lookup throws. The KB, MB and GB helpers divide that result by powers of
 * 1024, and because of integer division a -1 failure becomes 0 there, so their callers cannot tell
 * a failure from less than one unit free.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class  AvailableSpaceHandler {

    /**
     * Size of One KB in terms of Bytes.
     */
    public static final long SIZE_KB = 1024L;
    /**
     * Size of One MB in terms of Bytes.
     */
    public static final long SIZE_MB = SIZE_KB * SIZE_KB;
    /**
     * Size of One GB in terms of Bytes.
     */
    public static final long SIZE_GB = SIZE_MB * SIZE_KB;

    /**
     * @return Available size of External Memory in Bytes.
     */
    public static long getExternalAvailableSpaceInBytes(Context context) {
        // Stays -1 if anything below throws, for example when no external files directory is
        // available.
        long availableSpace = -1L;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // From API 8 on, the app's own external files directory replaces the storage root, so
            // the figure is for the volume that directory lives on.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO) stat = new StatFs(context.getExternalFilesDir(null).getPath());
            // API 18 added the long getters; older releases use int getters, cast to long before
            // multiplying so a large block count times block size cannot overflow int.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                availableSpace = stat.getAvailableBlocksLong()
                        * stat.getBlockSizeLong();
            }else {
                availableSpace = (long) stat.getAvailableBlocks()
                        * (long) stat.getBlockSize();
            }
        }catch(Exception e) {
        	SharedClass.appendLog(e);
        }

        SharedClass.appendLog("getExternalAvailableSpaceInBytes "+availableSpace);
        return availableSpace;
    }

    /**
     * @return Available size of External Memory in KBytes.
     */
    public static long getExternalAvailableSpaceInKB(Context context) {
        // Integer division truncates: 1536 bytes gives 1 KB.
        return getExternalAvailableSpaceInBytes(context) / SIZE_KB;

    }

    /**
     * @return Available size of External Memory in MBytes.
     */
    public static long getExternalAvailableSpaceInMB(Context context) {
        return getExternalAvailableSpaceInBytes(context) / SIZE_MB;
    }

    public static long getExternalAvailableSpaceInGB(Context context) {
        return getExternalAvailableSpaceInBytes(context) / SIZE_GB;
    }

    /**
     * Counts free blocks rather than bytes, with the same path choice and -1 fallback as the byte
     * query.
     */
    public static long getExternalStorageAvailableBlocks(Context context) {

        long availableBlocks = -1;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO) stat = new StatFs(context.getExternalFilesDir(null).getPath());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                availableBlocks = stat.getAvailableBlocksLong();
            }else {
                availableBlocks = stat.getAvailableBlocks();
            }
        }catch(Exception e) {
        	SharedClass.appendLog(e);
        }
        return availableBlocks;
    }

    /**
     * @return Available size of Internal Memory in Bytes.
     */
    public static long getInternalAvailableSpaceInBytes() {

        long availableSpace = -1L;

        try{
            // Internal space is read from the fixed /data mount rather than from a context
            // directory.
            StatFs stat = new StatFs("/data");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                availableSpace = stat.getAvailableBlocksLong()* stat.getBlockSizeLong();
            }else {
                availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
            }
        }catch(Exception e) {
            SharedClass.appendLog(e);
        }

        return availableSpace;
    }

    /**
     * @return Available size of Internal Memory in KBytes.
     */
    public static long getInternalAvailableSpaceInKB() {
        return getInternalAvailableSpaceInBytes() / SIZE_KB;

    }

    /**
     * @return Available size of Internal Memory in MBytes.
     */
    public static long getInternalAvailableSpaceInMB() {
        return getInternalAvailableSpaceInBytes() / SIZE_MB;
    }

    public static long getInternalAvailableSpaceInGB() {
        return getInternalAvailableSpaceInBytes() / SIZE_GB;
    }

    public static long getInternalStorageAvailableBlocks() {

        long availableBlocks = -1;

        try{
            StatFs stat = new StatFs("/data");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                availableBlocks = stat.getAvailableBlocksLong();
            }else {
                availableBlocks = stat.getAvailableBlocks();
            }
        }catch(Exception e) {
            SharedClass.appendLog(e);
        }

        return availableBlocks;
    }

    /**
     * Truncates to whole megabytes: 1572864 bytes gives 1, while the double overload gives 1.5.
     */
    public static long getInMB(long bytes){
        return bytes / SIZE_MB;
    }
    public static double getInMB(double bytes){
        return bytes / (double)SIZE_MB;
    }
}
