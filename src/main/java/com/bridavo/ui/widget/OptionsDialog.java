/*
 * Shows a fixed list of menu entries in a dialog whose whole content is a RecyclerView built in
 * code.
 */
package com.bridavo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.adapter.InfoAdapter;

import java.util.List;

import app.school.model.MenuEntry;

/**
 * Lists menu entries, each with its icon and label, for example what the icons of a screen mean.
 */
public class OptionsDialog extends DialogFragment {

    private final Context context;
    private final List<MenuEntry> menuEntries;

    /**
     * The context and entries are kept from construction and used when the view is created; no
     * arguments Bundle is set.
     */
    @SuppressLint("ValidFragment")
    public OptionsDialog(Context context, List<MenuEntry> menuEntries) {
        this.context = context;
        this.menuEntries = menuEntries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated: the list itself is the dialog's content, and the entries are
        // added after the adapter is attached.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        InfoAdapter adapter = new InfoAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.addItems(menuEntries);
        return recyclerView;
    }
}
