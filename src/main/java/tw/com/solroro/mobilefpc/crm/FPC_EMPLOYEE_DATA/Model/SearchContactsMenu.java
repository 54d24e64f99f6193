/*
 * Holds one contact-search hit with its phones, mails, account, position and image, plus whether
 * the app is installed.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model;

public class SearchContactsMenu {
    public String name;
    public String departName;
    public String personalPhone;
    public String personalEMail;
    public String companyEMail;
    public String internalPhone;
    public String account;
    public String position;
    public String externalPhone;
    public String personalImage;
    public Boolean isAppInstalled;
    /**
     * Defaults are empty strings and false, so fields the JSON leaves out read as blank rather
     * than null.
     */
    public SearchContactsMenu(){
        this.name="";
        this.departName="";
        this.personalPhone="";
        this.personalEMail="";
        this.companyEMail="";
        this.internalPhone="";
        this.account="";
        this.position="";
        this.externalPhone="";
        this.personalImage="";
        this.isAppInstalled =false;
    }
}
