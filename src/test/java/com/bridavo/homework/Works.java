package com.bridavo.homework;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.testing.AppTestHarness;

/** The example school plus the tables a homework test gives, and rows to click. */
final class Works {
    private Works() {
    }

    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
