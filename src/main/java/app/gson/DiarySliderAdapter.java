/*
 * Pages through a list of diary entries in a ViewPager, building one read-only page per entry that
 * shows a date header, the diary text and a list of topics parsed from a JSON string.
 * instantiateItem inflates, fills and attaches a page, and destroyItem detaches it. Each page
 * stores its position as a tag so onClick can hand the matching Diary to the listener.
 * getItemPosition returns POSITION_NONE, so calling setEntries and then notifyDataSetChanged
 * rebuilds every live page from the new list.
 */
package app.gson;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.Diary;
import app.school.model.SyllabusTopic;

import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class DiarySliderAdapter extends PagerAdapter
        implements View.OnClickListener {
    private final Context context;
    /**
     * Only the delete handlers built in renderTopics touch this list. Each click removes at most
     * one topic, the first whose syllabus id matches the clicked view's tag, ignoring case.
     */
    private final ArrayList<SyllabusTopic> selectedTopics = new ArrayList<>();
    /**
     * Backs getCount and the position lookups in instantiateItem and onClick. The constructor and
     * setEntries keep the caller's list by reference.
     */
    private List<Diary> entries;
    /**
     * Points at the topic layout of the most recently inflated page. renderTopics writes into it,
     * so it must run right after instantiateItem sets this field.
     */
    private LinearLayout topicsContainer;
    private final DiarySliderAdapter.OnDiaryClickListener listener;

    public DiarySliderAdapter(Context context, ArrayList<Diary> entries, OnDiaryClickListener listener) {

        this.context = context;
        this.entries = entries;
        this.listener = listener;
    }



    /**
     * The ViewGroup overload of PagerAdapter delegates to this View overload, so the page is still
     * removed when the pager discards it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    /**
     * Marks every existing page as invalid after notifyDataSetChanged, so the pager destroys it
     * and instantiates it again from the current entries.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.layout_slider_diary, container, false);
        // onClick reads this tag to find the entry that belongs to the clicked page.
        itemView.setTag(R.id.tag_view_position, position);
        itemView.setOnClickListener(this);
        final Diary entry = entries.get(position);

        TextView timeText = itemView.findViewById(R.id.txtDummyDate);
        TextView dateText = itemView.findViewById(R.id.txtDate);
        dateText.setVisibility(View.GONE);
        final TextView dateHeader = itemView.findViewById(R.id.txtDummyDate1);

        final EditText contentEditText = itemView.findViewById(R.id.edtContent);
        // Removing the key listener stops keyboard input, so the text is shown read-only but can
        // still scroll.
        contentEditText.setKeyListener(null);
        contentEditText.setVerticalScrollBarEnabled(true);
        contentEditText.isVerticalScrollBarEnabled();
        topicsContainer = itemView.findViewById(R.id.layoutTopic);

        // Stored dates may contain runs of spaces, and replaceAll collapses each run to a single
        // space before parsing with the "MMM dd yyyy hh:mma" pattern. For example, three spaces
        // between the month and day become one. The header shows the last-modified date without
        // the time.
        dateHeader.setText(DateUtils.formatDate("MMM dd, yyyy", DateUtils
                            .parseDate("MMM dd yyyy hh:mma",
                                    entry.getLastModifiedDate().replaceAll(" +", " ")).getTime())
        );


        // The diary date is formatted the same way but hidden right after, along with dateText, so
        // only the header date is visible.
        timeText.setText(DateUtils.formatDate("MMM dd, yyyy", DateUtils
                            .parseDate("MMM dd yyyy hh:mma", entry.getDiaryDate().replaceAll(" +", " "))
                            .getTime()));
        timeText.setVisibility(View.GONE);
        contentEditText.setText(entry.getDiaryText());

        // The category holds a JSON array of topic objects. Topics are drawn only when the string
        // is non-empty; otherwise the container keeps whatever the layout inflated.
        String topicString =entry.getCategory();
        if(!TextUtils.isEmpty(topicString)){
            JsonArray array = SchoolAppHelper.parseJsonArray(topicString);
            renderTopics(array);
        }
        container.addView(itemView);
        return itemView;

    }


    /**
     * Clears the container first so rows never pile up, then inflates one row per array element
     * showing its "SubTopics" string. The title, checkbox and delete button are hidden. Every
     * element must be a JSON object with a SubTopics value, because getAsJsonObject and
     * getAsString throw otherwise.
     */
    private void renderTopics(JsonArray topics) {
        topicsContainer.removeAllViews();
        if(topics.size() >0){

            for (int i=0;i<topics.size();i++){
                JsonObject object = topics.get(i).getAsJsonObject();
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row's root layout parameters come from
                // addView's defaults, not from the XML.
                View viewContainer = layoutInflater.inflate(R.layout.adapter_select_topic, null);
                viewContainer.findViewById(R.id.txt_main).setVisibility(View.GONE);
                TextView subTopic = viewContainer.findViewById(R.id.txt_syllabus_details);
                CheckBox checkBox = viewContainer.findViewById(R.id.checkBox);
                checkBox.setVisibility(View.GONE);
                viewContainer.findViewById(R.id.delete).setVisibility(View.GONE);
                viewContainer.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compares the clicked view's String tag with each selected topic id,
                        // ignoring case, and returns after the first removal.
                        if(selectedTopics.size() >0){
                            for (int i=0;i<selectedTopics.size();i++){
                                if(((String)view.getTag()).equalsIgnoreCase(selectedTopics.get(i)
                                        .getSyllabusId())) {
                                    selectedTopics.remove(i);
                                    return;
                                }
                            }
                        }
                    }
                });
                subTopic.setText(object.get("SubTopics").getAsString());
                topicsContainer.addView(viewContainer);
            }
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every click takes the default branch. The page's position tag picks the Diary that is passed
     * to the listener, and the click is ignored when there is no listener.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            default:
                listener.onDiaryClicked(v, entries.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Swaps in the given list and notifies the pager. Because of POSITION_NONE, this rebuilds all
     * live pages.
     */
    public void setEntries(ArrayList<Diary> items) {

        entries = new ArrayList<>();
        entries = items;

        notifyDataSetChanged();
    }

    /**
     * Receives the tapped page view and the Diary shown on it.
     */
    public interface OnDiaryClickListener {
        void onDiaryClicked(View caller, Diary diaryItem);
    }
}
