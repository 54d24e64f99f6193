/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package tw.com.solroro.mobilefpc.crm;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "tw.com.solroro.mobilefpc.crm.permission.C2D_MESSAGE";
  }
}
