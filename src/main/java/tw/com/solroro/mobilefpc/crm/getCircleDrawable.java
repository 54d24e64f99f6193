/*
 * Builds a 150×150 filled oval ShapeDrawable whose red channel comes from the username. The name
 * is URL-encoded in GBK, characters 4–6 of that text are turned into hex digits by encode, and
 * those digits are parsed as a decimal number. A single space uses a fixed encoded string instead.
 * Green and blue always stay 65.
 */
package tw.com.solroro.mobilefpc.crm;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class getCircleDrawable {
	
	/**
	 * Shared by all instances and replaced on each call; if GBK encoding fails, the drawable from
	 * the previous call is returned, or null on the first call.
	 */
	private static ShapeDrawable drawable;
	String GBK = "";
	private static String hexString="0123456789ABCDEF"; 
	
	public  ShapeDrawable getCircleDrawable(String username)
	{
		try {
			if (username.equals(" ")) {
				GBK=null;
				GBK="%85%C7";
				Log.v("getGBK", username);
				Log.v("getGBK", GBK);
				
				 OvalShape circle = new OvalShape();
				 drawable = new ShapeDrawable(circle);
				 
				 drawable.setIntrinsicWidth(150);
				 drawable.setIntrinsicHeight(150);
				 // Encodings shorter than six characters get a grey fill.
				 if (GBK.length()>=6)
					 drawable.getPaint().setARGB(255, Integer.parseInt(encode(GBK.substring(4,6))),65, 65);
				 else
					 drawable.getPaint().setARGB(255, 65,65, 65);
				 drawable.getPaint().setStyle(Paint.Style.FILL);
				 drawable.getPaint().setStrokeWidth(2.0f);
			} else {
				GBK=null;
				GBK=URLEncoder.encode(username, "GBK");
				Log.v("getGBK", username);
				Log.v("getGBK", GBK);
				
				 OvalShape circle = new OvalShape();
				 drawable = new ShapeDrawable(circle);
				 
				 drawable.setIntrinsicWidth(150);
				 drawable.setIntrinsicHeight(150);
				 if (GBK.length()>=6)
					 drawable.getPaint().setARGB(255, redOf(encode(GBK.substring(4,6))),65, 65);
				 else
					 drawable.getPaint().setARGB(255, 65,65, 65);
				 drawable.getPaint().setStyle(Paint.Style.FILL);
				 drawable.getPaint().setStrokeWidth(2.0f);
				
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		return drawable;
		
	}
	
	/**
	 * Parses the hex digits as a decimal number, so text containing A–F fails and falls back to
	 * 65.
	 */
	private static int redOf(String hex) {
		try {
			return Integer.parseInt(hex);
		} catch (NumberFormatException e) {
			return 65;
		}
	}
	
	/**
	 * Emits two uppercase hex digits per byte of the default charset, high nibble first; for
	 * example, "%B" has bytes 0x25 and 0x42 and gives "2542".
	 */
	public static String encode(String str){  
        byte[] bytes=str.getBytes();  
     StringBuilder sb=new StringBuilder(bytes.length*2);  
        for(int i=0;i<bytes.length;i++)  
        {  
          sb.append(hexString.charAt((bytes[i]&0xf0)>>4));  
          sb.append(hexString.charAt((bytes[i]&0x0f)>>0));  
        }  
        return sb.toString();  
    } 

}
