/*
 * Payload saying whether to show the health questionnaire button and its URL.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model;

public class FPCReturnPositionMenu {

    public Boolean isShowHealthQuestionaireFormButton = false;
    public String healthQuestionaireFormURL = "";
}
