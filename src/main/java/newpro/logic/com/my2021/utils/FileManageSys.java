package newpro.logic.com.my2021.utils;

import com.ixviVan.lgPro;

/**
 * The app's folders for local pictures and recordings, as the camera SDK names them.
 */
public class FileManageSys {

    public static String get_snapshot_path() {
        return lgPro.LcPicPath;
    }

    public static String get_record_path() {
        return lgPro.LcRecPath;
    }
}
