/*
 * Shows simple alert dialogs whose title is the given message, with button labels taken from
 * string resources through Localizable. Each call builds a new AlertDialog and shows it at once.
 * It therefore needs a Context that can display a dialog, such as an Activity, and must run on the
 * UI thread.
 */
package tw.com.solroro.mobilefpc.crm.Util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import tw.com.solroro.mobilefpc.crm.R;

public class Util {

    /**
     * Two-button form: confirm runs confirmClicked, while cancel has an empty listener, so it only
     * closes the dialog.
     */
    static public void tipMessageAndConfirm(Context context, String message, DialogInterface.OnClickListener confirmClicked) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(message);
        dialog.setPositiveButton(Localizable.valueOf(R.string.action_confirm), confirmClicked);
        dialog.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }


    /**
     * Single confirm button with an empty listener, so tapping it only dismisses the dialog.
     */
    static public void tipMessage(Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(message);
        dialog.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }


    /**
     * Same single-button dialog, but confirmClicked runs on confirm. Passing null still lets the
     * button dismiss the dialog.
     */
    static public void tipMessage(Context context, String message, DialogInterface.OnClickListener confirmClicked) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(message);
        dialog.setPositiveButton(Localizable.valueOf(R.string.action_confirm), confirmClicked);
        dialog.show();
    }

}
