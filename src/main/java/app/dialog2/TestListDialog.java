/*
 * Requests a list of tests for one class and subject from the server and lets the user pick one.
 * onCreateView restores the ids from saved state when present, creates the loader and the list
 * adapter, and then calls loadTests. loadTests posts the ids with the stored connection and
 * teacher id and fills the adapter when the reply reports success. Tapping a test closes the
 * dialog and passes its id to the TestSelectListener, which comes from the constructor or, for a
 * rebuilt copy, from the activity in onAttach.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bridavo.R;
import com.bridavo.adapter.TestListDialogAdapter;

import app.base.ItemListAdapter;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.TestResult2;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.util.ArrayList;

public class TestListDialog extends DialogFragment {
    
    /**
     * -1 is kept when the no-argument constructor is used, and it is sent to the server unchanged;
     * a copy rebuilt by the system takes both ids back from its saved state in onCreateView.
     */
    private int classId = -1;
    private int subjectId =-1;
    /**
     * Created in onCreateView before loadTests runs, because loadTests shows it straight away.
     */
    private LoaderDialog progressDialog;
    /**
     * Must exist before the reply arrives, because the success branch adds the parsed tests to it.
     */
    TestListDialogAdapter testAdapter;
    private Context context;
    private TestSelectListener listener;
    public TestListDialog() {
    }

    @SuppressLint("ValidFragment")
    public TestListDialog(Context context, int classId, int subjectId , TestSelectListener classSelectListener) {
        this.context = context;
        listener = classSelectListener;
        this.classId = classId;
        this.subjectId = subjectId;
    }



    public interface TestSelectListener {
        void onTestSelected(double testId);
    }

    /** A copy rebuilt by the system takes its activity as the listener when that activity is one. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to the constructor is kept. Only a missing one is taken from the
        // activity, and only when the activity implements the interface.
        if (listener == null && context instanceof TestSelectListener) {
            listener = (TestSelectListener) context;
        }
    }

    private void loadTests() {

        // Without a network the request is never sent, the loader is not shown and the list stays
        // empty.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The catch covers only errors thrown while building or queuing the call; problems in the
        // reply are handled in the callbacks.
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("SubjectId", subjectId);
            jsonObject.addProperty("TeacherId", AppPreferences.getId(context));

            Call<JsonObject> call = ApiClientManager.getInstance(context).getMainClient().
                    getNotaddedTestForClass(SchoolAppHelper.getApiHeaders(context),jsonObject);

            // Retrofit on Android runs the request in the background and delivers these callbacks
            // on the main thread.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status is compared without regard to case, so "success" also counts.
                            // Any other value shows the server's Message text.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("TestList");
                                ArrayList<TestResult2> list = new ArrayList<>();
                                // Lenient parsing accepts loosely formed JSON, and
                                // BooleanTypeAdapter is used for boolean fields of TestResult2.
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                // An absent or empty TestList adds nothing and leaves the list
                                // blank without a message.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        TestResult2 item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TestResult2.class);
                                        list.add(item);
                                    }
                                    testAdapter.addItems(list);
                                }
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(context);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(context);
                                Toast.makeText(context, response.body().get("Message")
                                        .getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(context);
                            // A successful HTTP reply with no body shows the HTTP status message.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(context);
                        // Non-2xx replies show the HTTP status message as well.
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(context);
                    // Network errors and replies that cannot be converted end up here.
                    Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private ItemListAdapter.OnItemClickListener itemListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            // Only TestResult2 items react to a tap. The dialog closes before the listener
            // receives the test id.
            if (item instanceof TestResult2) {
                getDialog().dismiss();
                listener.onTestSelected(((TestResult2)item).getTestId());
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A copy rebuilt through the empty constructor takes the context of its activity.
        if (context == null) {
            context = getActivity();
        }
        // Saved ids overwrite the ones from the constructor, which a rebuilt copy does not have.
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
            subjectId = savedInstanceState.getInt("subjectId");
        }
        // Needs a context, which the lines above provide for a rebuilt copy.
        progressDialog = new LoaderDialog(context, "Please wait...");
        TextView txtTitle = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        txtTitle.setText(getString(R.string.class_name));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        testAdapter = new TestListDialogAdapter(context);
        recyclerView.setAdapter(testAdapter);
        testAdapter.notifyDataSetChanged();
        testAdapter.setOnItemClickListener(itemListener);
        loadTests();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("classId", classId);
        // Uses the same keys that onCreateView reads back.
        outState.putInt("subjectId", subjectId);
    }
}
