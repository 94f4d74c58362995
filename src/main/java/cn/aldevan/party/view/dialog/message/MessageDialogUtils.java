/*
 * Turns a list into labels through the callback and shows them as an item dialog whose taps report
 * the index back.
 */
package cn.aldevan.party.view.dialog.message;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A titled dialog listing items; tapping one closes it and reports the position.
 */
public class MessageDialogUtils {

    public static <T> void showMessageDialog(Context context, String title, List<T> data,
                                             final MessageDialogInterface<T> callback) {
        // A null list yields an empty dialog with just the title; callback is then not asked for
        // labels.
        int size = data == null ? 0 : data.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = callback.getDataItem(data.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index in data, and the item dialog closes
                        // itself after this call.
                        callback.onItemClick(which);
                    }
                })
                .show();
    }
}
