/*
 * Holds a result string and a list of FileReportMenu entries that starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_reportFile.Model;

import java.util.ArrayList;
import java.util.List;

public class FileReportMainMenu {
    public String result = "";
    public List<FileReportMenu> data = new ArrayList<>();
}
