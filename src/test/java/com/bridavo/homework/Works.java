package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.testing.AppTestHarness;

/** The example school plus the tables a homework test gives, and lists laid out to click rows. */
final class Works {
    private Works() {
    }

    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    static RecyclerView laidOut(RecyclerView list, int count) throws Exception {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
