package com.allevan.android.goevent.goframework.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class GOFileUtils {

    // Resources sub-folders.
    public static final String SCHEDULE = "Schedule";
    public static final String MAPS = "Maps";
    public static final String DESIGN = "Design";
    public static final String IMAGES = "Images";
    public static final String PUBS = "Pubs";

    // Waiting folder
    public static final String MAPS_TO_APPLY = "waiting_for_merge";

    // Private Constructor.
    private GOFileUtils() {}

    /**
     * Provides a private temporary directory (not a file!)
     * dedicated to the given resource name.
     */
    private static File getTempDir(Context context, String name) {
        // Creates a private temporary directory.
        return context.getDir(String.format(Locale.US,"temp_%s", name), Context.MODE_PRIVATE);
    }

    /**
     * Empties the folder but keeps the folder itself.
     */
    public static boolean deleteHierarchy(File file) {
        return deleteHierarchy(file, false);
    }

    ///////////////////
    // Resources dir //
    ///////////////////

    /**
     * Returns paths of folders inside the resources folder.
     */
    public  static String getDesignPath(Context context){
        return getResourcesPath(context) + File.separator + DESIGN;
    }

    public  static String getImagesPath(Context context){
        return getResourcesPath(context) + File.separator + IMAGES;
    }

    public static String getMapPath(Context context) {
        // Unlike getMapPathToApply, this path has a project folder between the resources directory
        // and Maps.
        return getResourcesPath(context) + File.separator + "downloadfestivalaustralia-2020" + File.separator + MAPS;
    }

    public static String getMapPathToApply(Context context) {
        return getResourcesPath(context) + File.separator + MAPS + File.separator + MAPS_TO_APPLY;
    }

    public static String getPubResAssetsPath() {
        return PUBS;
    }

    public static String getPubResPath(Context context) {
        return getResourcesPath(context) + File.separator + PUBS;
    }

    public static String getPubXmlAssetsPath() {
        return getPubResAssetsPath() + File.separator + "pubs.xml";
    }

    public static String getPubXmlResPath(Context context) {
        return getResourcesPath(context) + File.separator + PUBS + File.separator + "pubs.xml";
    }

    /**
     * getDir creates the directory when absent, so the returned File always names an existing
     * directory.
     */
    public static File getResourcesDir(Context context) {
        // Creates a private resources directory.
        return context.getDir("resources", Context.MODE_PRIVATE);
    }

    public static String getResourcesPath(Context context) {
        return getResourcesDir(context).getAbsolutePath();
    }

    /////////////////
    // Temporary //
    ////////////////

    /**
     * Returns paths of the private temporary folders.
     */
    public static String getTempDesignPath(Context context) {
        return getTempDir(context, DESIGN ).getAbsolutePath();
    }

    public static String getTempImagesPath(Context context) {
        return getTempDir(context, IMAGES ).getAbsolutePath();
    }

    /**
     * Not built through getTempDir, so its name is "temp_map", not "temp_Map".
     */
    public static File getTempMapDir(Context context){
        return context.getDir("temp_map", Context.MODE_PRIVATE);
    }

    public static String getTempMapPath(Context context) {
        return getTempMapDir(context).getAbsolutePath();
    }

    public static String getTempSchedulePath(Context context) {
        return getTempDir(context, SCHEDULE ).getAbsolutePath();
    }

    /**
     * Makes the first given file to be moved
     * into the folder given as second parameter.
     *
     * @param mapFile   the path of the File to move.
     * @param mapFolder the path of the destination folder.
     * @return true when it's done, false otherwise.
     */
    public static boolean moveFile(File mapFile, File mapFolder) {
        // Checks input.
        if (mapFile == null || mapFolder == null || (!mapFile.isFile()) || mapFolder.isFile()) {
            return false;
        }

        // Computes the destination path.
        File dest = new File(mapFolder.getAbsolutePath() + File.separator + mapFile.getName());

        // Makes sure the directory exist.
        dest.getParentFile().mkdirs();

        // Deletes the destination if it exist.
        if (dest.exists()) {
            // The existing target is removed first, because File.renameTo may fail when the target
            // exists, depending on the platform.
            dest.delete();
        }

        // Moves the file to the destination.
        // renameTo fails when source and destination are on different filesystems. The method then
        // returns false and the source stays in place.
        return mapFile.renameTo(dest);
    }

    /**
     * Makes the content of the first given folder to be moved
     * to the new folder. The folder structure of the first one
     * is conserved.
     *
     * @param source      the path of the folder to move.
     * @param destination the path of the destination folder.
     * @return true when it's done, false otherwise.
     */
    public static boolean moveFiles(File source, File destination) {
        // Recurses into subfolders, and one failed file does not stop the rest. Source folders are
        // never removed, only emptied. Returns false if any single move failed.
        if (source == null || destination == null || source.isFile() || destination.isFile()) {
            return false;
        }

        boolean result = true;
        File[] fileList = source.listFiles();
        // A null listing moves nothing and still counts as success.
        if (fileList != null) {
            for (File file : fileList) {

                File fileToMap = new File(destination.getAbsolutePath() + File.separator + file.getName());

                if (file.isDirectory()) {
                    result &= moveFiles(file, fileToMap);
                } else {
                    // Makes sure the directory exist.
                    fileToMap.getParentFile().mkdirs();

                    // Deletes the destination if it exist.
                    if (fileToMap.exists()) {
                        fileToMap.delete();
                    }

                    // Moves the file to the destination.
                    result &= file.renameTo(fileToMap);
                }
            }
        }

        return result;
    }

    public static boolean renameFile(File source, File destination) {
        // Only a regular file can be renamed; a directory source returns false.
        if (source == null || destination == null || (!source.isFile()) || !source.exists()) {
            return false;
        }

        // Makes sure the directory exist.
        destination.getParentFile().mkdirs();

        // Deletes the destination if it exists.
        if (destination.exists()) {
            destination.delete();
        }

        return source.renameTo(destination);
    }

    /**
     * Deletes recursively the content of a folder.
     *
     * @param file     the folder to empty.
     * @param isUpdate indicates if the folder itself is deleted too.
     * @return <i>true</i> if and only if everything to delete is
     * successfully deleted; <i>false</i> otherwise
     */
    public static boolean deleteHierarchy(File file, boolean isUpdate) {
        // A null or non-directory argument returns false and deletes nothing.
        if (file == null || !file.isDirectory()) {
            return false;
        }

        boolean result = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {

                if (f.isDirectory()) {
                    // Subfolders are always removed entirely. isUpdate only decides the top
                    // folder.
                    result &= deleteHierarchy(f, true);
                } else {
                    result &= f.delete();
                }
            }
        }

        if (isUpdate) {
            result &= file.delete();
        }

        return result;
    }
}
