/*
 * Describes one report file: its numeric fid, type, year, season, month and day, file name, uuid,
 * size, a long timestamp and an upload date string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_reportFile.Model;

public class FileReportMenu {
    public int fid = 0;
    public String type = "";
    public int year = 0;
    public int season = 0;
    public int month = 0;
    public int day = 0;
    public String filename = "";
    public String uuid = "";
    public int size = 0;
    public long timestamp = 0;
    public String uploaddate = "";
}
