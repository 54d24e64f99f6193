package tw.com.solroro.mobilefpc.crm;

import tw.com.solroro.mobilefpc.crm.Model.User;

/**
 * 全域資料
 */
public class GlobalData {

    /**
     * A single shared instance used app-wide.
     */
    public static GlobalData GD = new GlobalData();

    /**
     * 依據使用者字體比例
     * return 字體大小
     */
    public float worsize_20_get(){

        // The base size is scaled by the user's word-size factor. For example, a factor of 1.2
        // gives 24.
        return 20 * User.getwordSize();

    }


    /**
     * 依據使用者字體比例
     * return 字體大小
     */
    public float worsize_18_get(){

        return 18 * User.getwordSize();

    }

    /**
     * 依據使用者字體比例
     * return 字體大小
     */
    public float worsize_16_get(){

        return 16 * User.getwordSize();

    }
    /**
     * 依據使用者字體比例
     * return 字體大小
     */
    public float worsize_14_get(){

        return 14 * User.getwordSize();

    }

    /**
     * 依據使用者字體比例
     * return 字體大小
     */
    public float worsize_12_get(){

        return 12 * User.getwordSize();

    }

}
