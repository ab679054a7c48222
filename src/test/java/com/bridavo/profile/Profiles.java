package com.bridavo.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.testing.AppTestHarness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The records of Part A2's tests and the rows a list shows. */
final class Profiles {
    private Profiles() {
    }

    /** The example records plus the tables given as JSON. */
    static void start(String tables) throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        JsonParser.parseString(tables).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        AppTestHarness.startServer(data.toString());
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
