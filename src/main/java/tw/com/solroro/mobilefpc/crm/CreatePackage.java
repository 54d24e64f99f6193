/*
 * Builds the app's media folder paths under the app-specific external files directory and creates
 * the four subfolders if they are missing. The paths are kept in static fields, which stay empty
 * until CreatePackage(activity) has run. Because CreatePackage is a void method and not a
 * constructor, it has to be called explicitly after new CreatePackage().
 */
package tw.com.solroro.mobilefpc.crm;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Environment;

public class CreatePackage {
    public static String AndroidPath = "";
    public static String PHOTO = "";
    public static String File = "";
    public static String VIDEO = "";
    public static String VIDEOCOMPRESS = "";

    public void CreatePackage(Activity activity) {
        ContextWrapper cw1 = new ContextWrapper(activity);
        // getExternalFilesDir creates this parent directory itself, so the single-level mkdir
        // calls below work.
        AndroidPath = cw1.getExternalFilesDir(String.valueOf(Environment.getDataDirectory())).toString();
        PHOTO = AndroidPath + "/photo";
        File = AndroidPath + "/file";
        VIDEO = AndroidPath + "/video";
        VIDEOCOMPRESS = AndroidPath + "/videocompress";
        java.io.File pathPhoto = new java.io.File(PHOTO);
        java.io.File pathFile = new java.io.File(File);
        java.io.File pathVideo = new java.io.File(VIDEO);
        java.io.File pathVideoCompress = new java.io.File(VIDEOCOMPRESS);
        // mkdir's return value is not checked, so a folder that fails to be created goes
        // unreported.
        if(!pathPhoto.exists()){
            pathPhoto.mkdir();//建立資料夾
        }
        if(!pathFile.exists()){
            pathFile.mkdir();//建立資料夾
        }
        if(!pathVideo.exists()){
            pathVideo.mkdir();//建立資料夾
        }
        if(!pathVideoCompress.exists()){
            pathVideoCompress.mkdir();//建立資料夾
        }
    }
}
