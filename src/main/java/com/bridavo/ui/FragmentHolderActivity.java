/*
 * Shows one screen chosen by the intent's frag_tag extra, hosting a single fragment in the
 * contentFrame container. onCreate sets up the toolbar and compares the tag, ignoring case,
 * against a fixed list of tags. For a match it reuses a fragment already registered under that tag
 * (the description branch always creates a new one), sets the action bar title from the extras,
 * attaches arguments and replaces the container. Some branches commit and return on their own,
 * while the rest fall through to one shared commit at the end. Back presses, including the toolbar
 * up arrow, are offered to hosted BaseFragment instances before the default back behaviour runs.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;

import butterknife.ButterKnife;

import com.bridavo.Fragment.AdminContactFragment;
import com.bridavo.Fragment.AllTeacherTimeTableFragment;
import com.bridavo.Fragment.AttendanceReportFragment;
import com.bridavo.Fragment.DescriptionFragment;
import com.bridavo.Fragment.CreateDiaryFragment;
import com.bridavo.Fragment.NewHomeworkFragment;
import com.bridavo.Fragment.NewNoticeFragment;
import com.bridavo.Fragment.NewNoticeFragmentCoordinator;
import com.bridavo.Fragment.NewWarningCardFragment;
import com.bridavo.Fragment.PreviousNoticeFragment;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.Fragment.StudentLeaveSummaryFragment;
import com.bridavo.Fragment.StudentListFragment;
import com.bridavo.Fragment.TeacherLeaveSummaryFragment;
import com.bridavo.R;

import app.fragment.PreviousHomeworkFragment;

import app.util.SchoolAppHelper;

public class FragmentHolderActivity extends BaseActivity
{

    @Override
    protected int getLayoutResId() {
        // The layout must contain the contentFrame view, because every branch in onCreate replaces
        // that container.
        return R.layout.activity_fragment_holder;
    }

    @Override
    public void onBackPressed()
    {
        // Stays false if the manager holds no fragments or none of them is a BaseFragment, so the
        // default back behaviour then runs.
        boolean handled = false;
        FragmentManager manager = getSupportFragmentManager();
        for (Object f : manager.getFragments())
        {
            // Fragments that are not BaseFragment have no handleBackPressed hook and are skipped.
            if(!(f instanceof BaseFragment))
            {
                continue;
            }
            // Fragments are asked in the manager's list order; the first one that returns true
            // consumes the press, and later fragments are not asked.
            handled = ((BaseFragment) f).handleBackPressed();
            if(handled)
            {
                break;
            }
        }

        // The activity's default back handling runs only when no fragment claimed the press.
        if (!handled) {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar with a custom up arrow; onOptionsItemSelected routes
        // taps on that arrow to onBackPressed.
        if(hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;

        // Shared argument bundle used only by the attendance and previous-homework branches; the
        // other branches build their own bundle or pass the intent extras through.
        Bundle args = new Bundle();
        // The empty default is never compared against a tag: when the intent has no extras, the
        // outer else returns before any transaction starts.
        String fragmentName = "";
        if (getIntent().getExtras() != null)
        {
            fragmentName = getIntent().getExtras().getString("bridavo.intent.extra.frag_tag");
            // Read for every branch, but only the previous-notice branch passes it on.
            String parentId = getIntent().getExtras().getString("bridavo.intent.extra.PARENT_ID");
            Fragment fragment;
            if(fragmentName.equalsIgnoreCase("AttendanceReport"))
            {
                // Reuses a fragment already registered under this tag, such as one the fragment
                // manager restored after the activity was recreated, instead of adding a second
                // copy.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                {
                    fragment = new AttendanceReportFragment();
                }

                // With a name extra the title becomes "Attendance - " plus that name; otherwise it
                // falls back to the capitalized word "Attendance".
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.name"))
                    getSupportActionBar().setTitle("Attendance - "+getIntent().getExtras().getString("bridavo.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Attendance"));

                // The transaction is only started here; it is committed by the shared code at the
                // end of onCreate.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AttendanceReport");
                // Bundle.getInt returns 0 when STUDENT_ID is missing, so the fragment then
                // receives 0 rather than no value.
                args.putInt("bridavo.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID"));
                // Copied as is; it is null in the arguments when the caller did not set it.
                args.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(args);

            }
            else if(fragmentName.equalsIgnoreCase(PreviousHomeworkFragment.TAG))
            {
                // Same reuse-or-create pattern as the attendance branch, and it also forwards
                // STUDENT_ID and extra_activity_from through the shared args bundle.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment) {
                    fragment = new PreviousHomeworkFragment();
                }
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.name"))
                    getSupportActionBar().setTitle("Homework - "+getIntent().getExtras().getString("bridavo.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Homework"));

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, PreviousHomeworkFragment.TAG);
                args.putInt("bridavo.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID"));
                args.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(args);

            }
            else if(fragmentName.equalsIgnoreCase("PreviousNoticeFragment"))
            {
                // Unlike the two branches above, this one builds a fresh bundle holding only
                // PARENT_ID and commits the transaction itself before returning.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                Bundle bundle = new Bundle();

                if (null == fragment)
                    fragment = new PreviousNoticeFragment();

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.name"))
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("bridavo.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Notice"));

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "PreviousNoticeFragment");

                bundle.putString("bridavo.intent.extra.PARENT_ID", parentId);
                fragment.setArguments(bundle);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            }
            else if(fragmentName.equalsIgnoreCase(AllTeacherTimeTableFragment.TAG)) {
                // The timetable fragment always receives USER_TYPE "parent", whatever the caller's
                // role.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                Bundle bundle = new Bundle();

                if (null == fragment)
                    fragment = new AllTeacherTimeTableFragment();

                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Timetable"));
                // Here CLASS_ID arrives as a String and is converted, for example "12" becomes 12.
                // A missing or non-numeric value makes Integer.parseInt throw instead of producing
                // a number.
                int classId = Integer.parseInt(getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID"));
                bundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
                bundle.putString("bridavo.intent.extra.USER_TYPE", "parent");

                fragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            }
            else if(fragmentName.equalsIgnoreCase(NewNoticeFragment.noticeTag)) {
                // The title is "Notice - " plus CLASS_NAME when present, for example "Notice -
                // 5A"; otherwise it is "Notices".
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                Bundle bundle = new Bundle();

                if (null == fragment)
                    fragment = new NewNoticeFragment();

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                else
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Notices"));

                // Missing CLASS_ID or TEACHER_CLASS_ID extras come through as 0, because
                // Bundle.getInt defaults to 0.
                bundle.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID"));
                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_CLASS_ID"));
                // The DATE flag is always true in this branch.
                bundle.putBoolean("bridavo.intent.extra.DATE", true);

                // is_admin and TEACHER_ID are copied only when the caller supplied them, so the
                // fragment can tell a missing key apart from a false or empty value.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_admin")) {

                    bundle.putBoolean("bridavo.intent.extra.is_admin", getIntent().getExtras().getBoolean("bridavo.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID"))
                    bundle.putString("bridavo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID"));

                fragment.setArguments(bundle);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewNoticeFragment.noticeTag);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            }
            else if(fragmentName.equalsIgnoreCase("CreateDiaryFragment"))
            {
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new CreateDiaryFragment();

                // If CLASS_NAME is missing, getString returns null and string concatenation
                // produces "Planner - null".
                getSupportActionBar().setTitle("Planner - "+getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                // The whole intent extras bundle, including frag_tag, becomes the fragment's
                // arguments.
                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "CreateDiaryFragment");
            }
            else if(fragmentName.equalsIgnoreCase("AdminNoteFragment"))
            {
                // The admin note fragment gets a fixed title and no arguments.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new AdminContactFragment();

                getSupportActionBar().setTitle("Admin Note");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AdminNoteFragment");
            }
            else if(fragmentName.equalsIgnoreCase("StudentLeaveFragment"))
            {
                // The student and teacher leave branches set fixed titles and pass no arguments.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new StudentLeaveSummaryFragment();

                getSupportActionBar().setTitle("Student Leaves");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "StudentLeaveFragment");
            }
            else if(fragmentName.equalsIgnoreCase("TeacherLeaveFragment"))
            {
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new TeacherLeaveSummaryFragment();

                getSupportActionBar().setTitle("Teacher Leaves");

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "TeacherLeaveFragment");
            }
            else if(fragmentName.equalsIgnoreCase(NewHomeworkFragment.FRAGMENT_TAG))
            {
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                Bundle bundle = new Bundle();

                if (null == fragment)
                    fragment = new NewHomeworkFragment();

                // The title is set only when CLASS_NAME is present; otherwise the action bar keeps
                // its existing title.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Work - "+getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));

                // Only TEACHER_CLASS_ID and the DATE flag are passed on; CLASS_ID is not forwarded
                // in this branch.
                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("bridavo.intent.extra.DATE", true);

                fragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewHomeworkFragment.FRAGMENT_TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            }
            else if(fragmentName.equalsIgnoreCase(NewNoticeFragmentCoordinator.NOTICE_COORDINATOR_TAG)) {
                // Same argument building as the new-notice branch; only the fragment type, the tag
                // and the fallback title "Notice" differ.
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                Bundle bundle = new Bundle();

                if (null == fragment)
                    fragment = new NewNoticeFragmentCoordinator();

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                else
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Notice"));

                bundle.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID"));
                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("bridavo.intent.extra.DATE", true);

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_admin")) {

                    bundle.putBoolean("bridavo.intent.extra.is_admin", getIntent().getExtras().getBoolean("bridavo.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID"))
                    bundle.putString("bridavo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID"));

                fragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewNoticeFragmentCoordinator.NOTICE_COORDINATOR_TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            }
            else if(fragmentName.equalsIgnoreCase(PreviousWarningCardFragment.TAG))
            {
                // The default title is used only to initialise the variable; the action bar title
                // is set only when a card_type extra is present.
                String title = "Warning Cards";
                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new PreviousWarningCardFragment();

                if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.card_type")){
                    String type = getIntent().getExtras().getString("bridavo.intent.extra.card_type");
                    // A type of "W" in any case gives "Warning Cards", and any other value gives
                    // "Appreciation Cards".
                    if(type.equalsIgnoreCase("W"))
                        title = "Warning Cards";
                    else
                        title = "Appreciation Cards";

                    getSupportActionBar().setTitle(title);
                }


                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, PreviousWarningCardFragment.TAG);
            }
            else if(fragmentName.equalsIgnoreCase(StudentAttendanceCalendarFargment.tag))
            {

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.name"))
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.name"));
                else
                    getSupportActionBar().setTitle("Student Attendance");

                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new StudentAttendanceCalendarFargment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, StudentAttendanceCalendarFargment.tag);
            }
            else if(fragmentName.equalsIgnoreCase(NewWarningCardFragment.fragmentTag))
            {

                // Here only "A" gives "Appreciation Cards" and every other value gives "Warning
                // Cards", the opposite fallback to the previous-cards branch. The card_type extra
                // must be present, because equalsIgnoreCase is called on it directly.
                if (getIntent().getExtras().getString("bridavo.intent.extra.card_type").equalsIgnoreCase("A"))
                    getSupportActionBar().setTitle("Appreciation Cards");
                else
                    getSupportActionBar().setTitle("Warning Cards");

                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new NewWarningCardFragment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, NewWarningCardFragment.fragmentTag);
            }
            else if (fragmentName.equalsIgnoreCase(StudentListFragment.TAG))
            {
                // The student list gets a fixed title, and all intent extras become its arguments.
                getSupportActionBar().setTitle("Student List");


                fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (null == fragment)
                    fragment = new StudentListFragment();

                fragment.setArguments(getIntent().getExtras());

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, StudentListFragment.TAG);
            }
            else if (fragmentName.equalsIgnoreCase("DescriptionFragment"))
            {
                // A text (DESCRIPTION) under the title its caller names.
                getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.name", "Description"));
                // No lookup by tag is done here, so a fragment already registered under
                // "DescriptionFragment" is replaced by the new instance.
                fragment = new DescriptionFragment();
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "DescriptionFragment");
            }

            else return;
        }else return;

        // Shared commit for branches that did not commit and return themselves. commit schedules
        // the replacement to run later on the main thread rather than running it at once.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow goes through onBackPressed, so hosted fragments can intercept it
        // just like the hardware back button.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        // Any other menu item is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
