/*
 * Menu function entry, holding a Bitmap image, icon and web URLs, ids, a sort order, a level, a
 * type and flags for sub-functions and name display; functionID and sortOrder start at -1.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import android.graphics.Bitmap;

public class Functions {
    public Bitmap image;
    public int functionID = -1;
    public int sortOrder = -1;
    public String functionCode = "";
    public String functionName = "";
    public int level = 0;
    public String iconURL = "";
    public String webURL = "";
    public String uuid = "";
    public Boolean hasSubFunction = false;
    public Boolean isShowNameText = false;
	public int type = 0;

}
