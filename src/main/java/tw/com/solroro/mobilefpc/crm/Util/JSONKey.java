/*
 * Holds the literal key strings used to name fields in JSON payloads, so that callers refer to a
 * field through one shared constant instead of retyping its text. Every member is a public static
 * String set once here. None of them is final, so an assignment anywhere in the program would
 * change the key for every later reader. Several keys differ from one another only in letter case
 * or in an underscore. JSON matches keys exactly, so picking the wrong member of such a pair
 * silently misses the field.
 */
package tw.com.solroro.mobilefpc.crm.Util;

/**
 * Declares no methods or constructors of its own; its fields are reached statically, as in
 * JSONKey.name.
 */
public class JSONKey {
    // JSON String
    static public String OSVersion = "OSVersion";
    static public String JPushToken = "JPushToken";
    static public String file = "file";
    static public String SOPId = "SOPId";
    static public String PID = "PID";
    /**
     * The field names in this group are lower case while their values are upper case (cykd holds
     * "CYKD", expport holds "EXPPORT"). The value, not the field name, is what appears in the
     * JSON.
     */
    static public String cykd = "CYKD";
    static public String pdid = "PDID";
    static public String shipco = "SHIPCO";
    static public String messageTo1922 = "messageTo1922";
    static public String expport = "EXPPORT";
    static public String dstport = "DSTPORT";
    static public String analysis = "analysis";
    static public String apiVersion = "file";
    static public String plant = "plant";
    static public String pageNumber = "pageNumber";
    /**
     * Differs from pageNumber only by the capital P. The two are separate keys, so a payload that
     * uses "PageNumber" is not found through pageNumber.
     */
    static public String PageNumber = "PageNumber";
    static public String pageSize = "pageSize";
    /**
     * The field is capitalised but its key text is the lower-case "token". accessToken and
     * refreshToken further down are distinct keys.
     */
    static public String Token = "token";
    static public String tid = "tid";
    static public String sort = "sort";
    static public String mgid = "mgid";
    static public String keywords = "keywords";
    static public String category = "category";
    static public String eid = "eid";
    static public String rid = "rid";
    static public String content = "content";
    static public String data = "data";
    static public String account = "account";
    static public String keyword = "keyword";
    static public String type = "type";
    static public String comment = "comment";
    static public String password = "password";
    static public String message = "message";
    static public String favoriteAccount = "favoriteAccount";
    static public String personalPhone = "personalPhone";
    static public String personalEMail = "personalEMail";
    static public String companyEMail = "companyEMail";
    static public String targetAccount = "targetAccount";
    static public String cmid = "cmid";
    static public String nid = "nid";
    static public String name = "name";
    static public String userID = "userID";
    static public String businessUnit = "businessUnit";
    static public String departID = "departID";
    static public String address = "address";
    static public String salid = "salid";
    static public String co = "co";
    static public String div = "div";
    static public String sales = "sales";
    static public String cuno = "cuno";
    static public String subject = "subject";
    static public String destination = "destination";
    static public String country = "country";
    static public String city = "city";
    static public String location = "location";
    static public String latitude = "latitude";
    static public String longitude = "longitude";
    static public String reportDate = "reportDate";
    static public String reporter = "reporter";
    static public String reportClass = "reportClass";
    static public String status = "status";
    static public String remarks = "remarks";
    static public String timeFunction = "timeFunction";
    static public String plantUnit = "plantUnit";
    static public String objGUID = "objGUID";
    static public String Month = "Month";
    static public String Sup = "Sup";
    /**
     * From here through ANALYSIS the values are upper-case or underscored, and each one equals its
     * field name character for character.
     */
    static public String SELECT_DATE = "SELECT_DATE";
    static public String BATCH_NAME = "BATCH_NAME";
    static public String GRADENAME = "GRADENAME";
    static public String COMPONENT = "COMPONENT";
    /**
     * Upper-case counterpart of plant. "PLANT" and "plant" are distinct JSON keys, and plantUnit,
     * PLANT_UNIT and PLANTUNIT are three more distinct spellings again.
     */
    static public String PLANT = "PLANT";
    static public String EQP = "EQP";
    static public String APPLY_NO = "APPLY_NO";
    static public String SETPURPOSE = "SETPURPOSE";
    static public String REALPURPOSE = "REALPURPOSE";
    /**
     * Distinct from analysis, which holds the lower-case "analysis".
     */
    static public String ANALYSIS= "ANALYSIS";
    static public String sampleID = "sampleID";
    static public String samplingPoint = "samplingPoint";
    static public String begintime = "begintime";
    static public String endtime = "endtime";
    static public String componentName = "componentName";
    static public String startTime = "startTime";
    /**
     * StartTime and startTime name different keys that differ only in their first letter. DeviceID
     * and deviceID below follow the same pattern.
     */
    static public String StartTime = "StartTime";
    static public String endTime = "endTime";
    static public String DeviceID = "DeviceID";
    static public String deviceID = "deviceID";
    static public String eightAMclock = "eightAMclock";
    static public String fourPMclock = "fourPMclock";
    static public String twelveAMclock = "twelveAMclock";
    static public String aid = "aid";
    static public String eidList = "eidList";
    static public String beginDate = "beginDate";
    static public String endDate = "endDate";
    static public String subtype = "subtype";
    static public String accessToken = "accessToken";
    static public String refreshToken = "refreshToken";
    static public String title = "title";
    static public String text = "text";
    static public String platformNumber = "platformNumber";
    static public String formNumber = "formNumber";
    /**
     * PLANT_UNIT (with an underscore), PLANTUNIT (without one) and plantUnit are three separate
     * keys. Each must match the exact spelling that the other side of the exchange uses.
     */
    static public String PLANT_UNIT = "PLANT_UNIT";
    /**
     * Upper-case underscored form; samplingPoint holds a separate camel-case key.
     */
    static public String SAMPLING_POINT = "SAMPLING_POINT";
    static public String acid = "acid";
    static public String date = "date";
    static public String productName = "productName";
    static public String quality = "quality";
    static public String isPublicReportMode = "isPublicReportMode";
    static public String isDebugMode = "isDebugMode";
    static public String isMultipleMode = "isMultipleMode";
    static public String noteText = "noteText";
    /**
     * extra through extra4 are four separate keys. The first one carries no numeric suffix, so
     * there is no "extra1".
     */
    static public String extra = "extra";
    static public String extra2 = "extra2";
    static public String extra3 = "extra3";
    static public String extra4 = "extra4";
    static public String range = "range";
    static public String time = "time";
    static public String gpsDataMode = "gpsDataMode";
    static public String logicalName = "logicalName";
    static public String onlyNearByCovid19List = "onlyNearByCovid19List";
    static public String storeType = "storeType";
    static public String storeAppURL = "storeAppURL";
    static public String appVersion = "appVersion";
    static public String mainMenuIconJsonString = "mainMenuIconJsonString";
    static public String isAutoReport = "isAutoReport";
    static public String menu = "menu";
    static public String unreadNotifications = "unreadNotifications";
    static public String notification = "notification";
    static public String plants = "plants";
    static public String userName = "userName";
    static public String pushToken = "pushToken";
    static public String sendToGroupNet = "sendToGroupNet";
    static public String function = "function";
    static public String locale = "locale";
    static public String IS_NOTIFY = "IS_NOTIFY";
    static public String PRODUCT_VERSION = "PRODUCT_VERSION";
    /**
     * TYPE_A through TYPE_D plus TYPE_ALL form a set of five keys sharing one prefix, each equal
     * to its field name.
     */
    static public String TYPE_A = "TYPE_A";
    static public String TYPE_B = "TYPE_B";
    static public String TYPE_C = "TYPE_C";
    static public String TYPE_D = "TYPE_D";
    static public String TYPE_ALL = "TYPE_ALL";
    static public String uuid = "uuid";
    static public String id = "id";
    static public String imo = "imo";
    static public String model = "model";
    static public String pattern = "pattern";
    static public String process = "process";
    static public String result = "result";
    static public String uploadfile = "uploadfile";

    /**
     * Same letters as PLANT_UNIT without the underscore, so it reads and writes a different JSON
     * key.
     */
    static public String PLANTUNIT = "PLANTUNIT";
    static public String PRODUCT = "PRODUCT";
}
