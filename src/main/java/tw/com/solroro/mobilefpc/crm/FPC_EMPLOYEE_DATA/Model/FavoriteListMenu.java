/*
 * Holds one favourite contact's names, phones, mails, image and app flags, with every field
 * starting as an empty string or false.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model;

public class FavoriteListMenu {
    public String name;
    public String noteID;
    public String phone;
    public String departName;
    public String dutyName;
    public String mainPhone;
    public String personalimage;
    public String personalPhone;
    public String personalEMail;
    public String companyEMail;
    public Boolean hasFPCApp;
    public Boolean hasFPCCRMApp;
    public Boolean Delete;

    /**
     * Gson calls this no-argument constructor before it fills fields, so keys absent from the
     * response keep these blank or false defaults instead of null.
     */
    public FavoriteListMenu(){
        this.name="";
        this.noteID="";
        this.phone="";
        this.departName="";
        this.dutyName="";
        this.mainPhone="";
        this.personalimage="";
        this.personalPhone="";
        this.personalEMail="";
        this.companyEMail="";
        this.hasFPCApp=false;
        this.hasFPCCRMApp=false;
        this.Delete=false;
    }
}
