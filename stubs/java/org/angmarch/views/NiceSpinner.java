// Small stand-in for NiceSpinner, written from this app's calls: a TextView that on tap lists its
// items in a popup; picking one shows it and tells the listener its position.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView implements View.OnClickListener {
    private final List<String> items = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        for (T item : dataset) {
            items.add(String.valueOf(item));
        }
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (items.isEmpty()) {
            return;
        }
        // Picks from an AlertDialog, where the library drops a popup list below the view; the
        // listener also gets null for the row view.
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(items.get(which));
                        if (listener != null) {
                            listener.onItemClick(((AlertDialog) dialog).getListView(), null, which, which);
                        }
                    }
                }).show();
    }
}
