/*
 * Turns a JSON array of holidays passed in the fragment arguments into Holiday2 objects and shows
 * them newest first in a vertical list, or shows the empty text when the array has no items. All
 * the work happens once in onCreateView. Views are bound and setupRecyclerView creates the adapter
 * before the arguments are parsed, so the adapter exists when the list is handed to it. No network
 * call is made.
 */
package com.bridavo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.HolidayListAdapter;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.gson.BooleanTypeAdapter;

import app.school.model.Holiday2;

import app.util.LoaderDialog;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class CalenderListFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    private HolidayListAdapter adapter;
    private LoaderDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        setupRecyclerView();

        this.progressDialog = new LoaderDialog(getActivity(), "Please wait...");
        if (getArguments() != null) {
            // The array arrives as a string under SchoolAppHelper.extraArray and is parsed here;
            // when the arguments bundle is null, none of the list handling below runs.
            JsonArray holidays = SchoolAppHelper.parseJsonArray(getArguments().getString(SchoolAppHelper.extraArray));
            int count = holidays.size();
            ArrayList<Holiday2> list = new ArrayList<>();
            if (count > 0) {
                for (int a = 0; a < count; a++) {
                    JsonObject jsonObject = holidays.get(a).getAsJsonObject();
                    // Nulls are kept and a BooleanTypeAdapter is registered for primitive boolean
                    // fields, so each holiday is mapped with that boolean handling.
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    Holiday2 model = gson.fromJson(jsonObject, Holiday2.class);
                    list.add(model);
                }
                mTxtEmpty.setVisibility(View.GONE);
                // Clearing before adding leaves the adapter holding exactly this argument list.
                adapter.clearItems();
                // Latest holiday date first
                Collections.sort(list, new Comparator<Holiday2>() {
                    @Override
                    public int compare(Holiday2 o1, Holiday2 o2) {
                        if (o1.getHolidayDate() != null && o2.getHolidayDate() != null) {
                            // The arguments are swapped (o2 against o1), so a holiday whose date
                            // parses later compares as smaller and sorts ahead. Both dates are
                            // read with the pattern: month abbreviation, day, year, then 12-hour
                            // time with an AM/PM marker.
                            return DateUtils.parseDate("MMM dd yyyy hh:mma", o2.getHolidayDate()).compareTo(DateUtils.parseDate("MMM dd yyyy hh:mma", o1.getHolidayDate()));
                        }
                        // When either date is null the pair is reported as equal, so the
                        // comparison gives no ordering for that item.
                        return 0;
                    }
                });
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty array only reveals the empty text; the adapter is left as
                // setupRecyclerView created it.
                mTxtEmpty.setVisibility(View.VISIBLE);
            }

            if (progressDialog != null) {
                progressDialog.dismissIfShowing(getActivity());
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is dismissed here only if it is still showing when the view is torn down.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void  setupRecyclerView() {
        // Fixed size tells RecyclerView that changes to the adapter's content do not resize the
        // list itself, so it can skip a full layout pass.
        mRecyclerView.setHasFixedSize(true);
        adapter = new HolidayListAdapter(new HolidayListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Holiday2 model, int pos) {

            }
        });
        // Vertical and not reversed, so index 0, the latest date after sorting, is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL ,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button and the menu item with id 1 are both consumed with no action, so neither
        // reaches the base class; any other item goes to super.
        switch (id) {
            case android.R.id.home:
            case 1:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
