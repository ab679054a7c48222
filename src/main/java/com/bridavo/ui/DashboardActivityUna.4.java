package com.bridavo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.bridavo.Fragment.AllTeacherTimeTableFragment;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.R;

import app.base.BaseActivity;
import app.school.data.SchoolDataStore;
import app.school.model.ScheduleSlot;
import app.util.AppPreferences;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

/**
 * Dashboard screen that turns a tapped section label into the screen to open, depending on the
 * signed-in user's role.
 */
public class DashboardActivityUna extends BaseActivity {
    /**
     * Compared case-insensitively against role names such as "teacher", "parent", "admin" and
     * "transportIncharge". It must be set before any tap, because every role check calls
     * equalsIgnoreCase on it.
     */
    String userRole;
    /**
     * Passed unchanged to ContactUsActivity under SchoolAppHelper.extraContact from the teacher,
     * parent and admin Contact Us branches.
     */
    private String contactInfo;
    /**
     * Holds the bus-tracking mode (1 or 3) that was asked for while the location permission
     * request is pending.
     */
    private int generalsSpan;


    /**
     * Routes one dashboard tap. Labels are matched case-insensitively, in stages. First come the
     * role-independent items that return at once. Next are role-independent items that only set
     * intent, then the staff-role block, then items shared by every role. Anything else goes to
     * the role-specific chains, then to the transport roles. A later stage may replace an intent
     * chosen earlier, so the last assignment wins. Whatever intent is left at the end is started
     * with the bundle merged in.
     */
    private void onSectionItemClick(ScheduleSlot item) {
        Intent intent = null;
        // Collects extras for the final start. Branches that call startActivity themselves do not
        // receive it, except the admin Notice branch, which adds it explicitly.
        Bundle bundle = new Bundle();
        // Read once per tap. Every leave branch below uses this value: when it is false they show
        // a toast and leave intent untouched.
        boolean isLeaveEnable = AppPreferences.getIsLeave(this);

        // Matched against the untrimmed label, while every other branch compares
        // getTrimmedLabel().
        if (item.getLabel().equalsIgnoreCase("Help Link")) {
            openWhatsAppChat();
            return;
        }
        // The items from here through Year Planner return before any role is checked, so every
        // role, including ones not listed below, reaches them the same way.
        if (item.getTrimmedLabel().equalsIgnoreCase("Toppers")) {
            String pdfUrl = AppPreferences.getToppers(this);
            openPdf(pdfUrl);
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Alumni")) {
            startActivity(new Intent(this, AlumniListActivity.class));
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("School Scanner")) {
            startActivity(new Intent(this, SchoolScannerActivity.class));
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Reports")) {
            startActivity(new Intent(this, ReportsListingActivity.class));
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Management")) {
            String pdfUrl = AppPreferences.getManagement(this);
            openPdf(pdfUrl);
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Year Planner")) {
            // Built from the host and school id. For example, school id 17 gives
            // "<host>/YearPlanner/17.pdf".
            String pdfUrl = AppPreferences.getHostUrl(this) +
                    "/YearPlanner/" + AppPreferences.getSchoolId(this) + ".pdf";
            openPdf(pdfUrl);
            return;
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("School Infirmary")) {
            // These first-stage matches do not return. Control continues through the role stages,
            // which may overwrite intent or, when a chain finds no match, also show a "Coming
            // soon" toast.
            intent = new Intent(this, AdminDocRoomVisitActivity.class);
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
            intent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Books")) {
            intent = new Intent(this, SearchLibraryBookActivity.class);
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Student Library Card")) {
            intent = new Intent(this, BookHistoryActivity.class);
            bundle.putString("extra_activity_from", "Student Library Card");
        }
        else if(item.getTrimmedLabel().equalsIgnoreCase("Outpasses")){
            intent = new Intent(this, AdminOutpassActivity.class);
            bundle = new Bundle();

        }else if (item.getTrimmedLabel().equalsIgnoreCase("Substitution")) {
            intent = new Intent(this, SubstitutionActivity.class);
        }
        else if (item.getTrimmedLabel().equalsIgnoreCase("Student Leaves")) {
            // When leave is disabled only the toast appears. Intent stays null unless a later
            // stage assigns one.
            if (isLeaveEnable) {
                intent = new Intent(this, LeaveSummaryActivity.class);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
            } else
                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Leaves")) {

            if (isLeaveEnable) {
                intent = new Intent(this, LeaveSummaryActivity.class);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
            } else
                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

        }else if (item.getTrimmedLabel().equalsIgnoreCase("Appointment")){
            intent = new Intent(this, AppointmentListActivity.class);
        }

        // Accounts and Administrative share this block with admin and Academic. Only admin and
        // Academic also get the admin chain further down.
        if (userRole.equalsIgnoreCase("Accounts") || userRole.equalsIgnoreCase("Administrative") ||
                userRole.equalsIgnoreCase("admin") || userRole.equalsIgnoreCase("Academic")) {
            // Screens picked here stay selected for admin and Academic, because the admin chain
            // only shows its fallback toast when intent is still null.
            if (item.getTrimmedLabel().equalsIgnoreCase("Defaulters")) {
                intent = new Intent(this, DefaulterActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("At a Glance")) {
                intent = new Intent(this, AdminOnGlanceActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Collection")) {
                intent = new Intent(this, CollectionActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Direct Payment")) {
                intent = new Intent(this, AllDirectPaymentListingActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Students")) {
                intent = new Intent(this, ClassStudentListActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Daily Fee Summary")) {
                intent = new Intent(this, DailyFeeSummaryActivity.class);
            }else if(item.getTrimmedLabel().equalsIgnoreCase("Outpasses")){
                intent = new Intent(this, AdminOutpassActivity.class);
                bundle = new Bundle();

            }else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Details")) {
                SchoolDataStore schoolDataStore = new SchoolDataStore();
                // The same "IsEasyFee" flag picks between the easy-fee screen and the standard
                // one. The parent Fee branch uses this flag too.
                if (schoolDataStore.isEasyFeeEnabled(this, "IsEasyFee")) {
                    intent = new Intent(this, AdminEasyFeeDetailsActivity.class);
                } else {
                    intent = new Intent(this, FeeDetailsActivity.class);
                }

            }

            // This is a separate if, not an else, so it runs even when the chain above already
            // matched. For Substitution and School Infirmary it assigns the same targets as the
            // first stage.
            if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
                intent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
                intent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contacts")) {
                intent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Student Attendance")) {
                intent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Library")) {
                intent = new Intent(this, SearchLibraryBookActivity.class);

            } else if (item.getTrimmedLabel().equalsIgnoreCase("About Us")) {
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("bridavo.intent.extra.name", "About Us");
                intent.putExtra(SchoolAppHelper.extraUrl, AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Online Schedule")) {
                intent = new Intent(this, OnlineScheduleActivity.class);

            }
            else if (item.getTrimmedLabel().equalsIgnoreCase("Substitution")) {
                intent = new Intent(this, SubstitutionActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Facebook")) {
                // Facebook and YouTube open through helper methods and leave intent as it was, so
                // a screen chosen earlier would still start at the end.
                openFacebookPage();
            } else if (item.getTrimmedLabel().equalsIgnoreCase("School Infirmary")) {
                intent = new Intent(this, AdminDocRoomVisitActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Day Book")) {
                intent = new Intent(this, DayBookReportActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("YouTube")) {
                openSupportLink();
            }

        }
        // Applies to every role. A label matched in this chain skips all role-specific chains in
        // the else branch below.
        if (item.getTrimmedLabel().equalsIgnoreCase("Profile")) {
            // Only the parent role gets the student profile. The student role and all staff roles
            // get ProfileActivity.
            if(userRole.equalsIgnoreCase("parent")){
                intent = new Intent(this, StudentProfileActivity.class);
            }else {
                intent = new Intent(this, ProfileActivity.class);

            }

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Messaging")) {
            intent = new Intent(this, MessagingActivty.class);

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Admin Note")) {
            // this item opens no screen of its own

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Gallery")) {
            intent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Events")) {
            intent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Achievements")) {
            intent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Achievements");

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
            intent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");

        } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Attendance")) {
            intent = new Intent(this, TeacherAttendanceActivity.class);
        } else {

            // Each role chain ends in its own fallback. The teacher and parent chains show "Coming
            // soon" for any unmatched label, even when an earlier stage already set intent, and in
            // that case the earlier screen starts as well.
            if (userRole.equalsIgnoreCase("teacher")) {

                if (item.getTrimmedLabel().equalsIgnoreCase("timetable")) {
                    intent = new Intent(this, TimeTableActivity.class);
                    // The stored id must parse as a decimal int; otherwise NumberFormatException
                    // escapes this click handler.
                    int teacherId = Integer.parseInt(AppPreferences.getId(this));
                    bundle.putInt("bridavo.intent.extra.TEACHER_ID", teacherId);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Mark Attendance")) {
                    intent = new Intent(this, TeacherOwnAttendanceActivity.class);
                    // Here "extra_activity_from" carries a boolean, while every other branch
                    // stores a String under this key. The receiver must read the matching type.
                    bundle.putBoolean("extra_activity_from", true);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Students")) {
                    intent = new Intent(this, ClassStudentListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
                    intent = new Intent(this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");
                }else if(item.getTrimmedLabel().equalsIgnoreCase("Outpasses")){
                    intent = new Intent(this, AdminOutpassActivity.class);
                }else if(item.getTrimmedLabel().equalsIgnoreCase("Inventory")){
                    intent = new Intent(this, InventoryActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Teachers Work")) {
                    intent = new Intent(this, ApproveWorkTabActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
                    // Performance, Tests and Class Performance all open the class list with the
                    // same "teacherPerformance" value.
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacherPerformance");
                } else if(item.getTrimmedLabel().equalsIgnoreCase("Tests")){
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacherPerformance");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Class Performance")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacherPerformance");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Videos")) {
                    bundle.putString("extra_activity_from", "Study Videos");
                    intent = new Intent(this, ClassListActivity.class);

                }  else
                    if (item.getTrimmedLabel().equalsIgnoreCase("CTET Training")) {
                    bundle.putString("extra_activity_from", "Study Videos");
                    intent = new Intent(this, CtetTrainingVideos.class);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Links")) {
                    bundle.putString("extra_activity_from", "Study Links");
                    intent = new Intent(this, ClassListActivity.class);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Notes")) {
                    bundle.putString("extra_activity_from", "Study Notes");
                    intent = new Intent(this, ClassListActivity.class);

                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
                    intent = new Intent(this, ContactNumberTabActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Contacts")) {
                    intent = new Intent(this, ContactNumberTabActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Downloads")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacherDownload");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
                    intent = new Intent(this, SettingsActivity.class);
                    bundle.putString("extra_activity_from", "Settings");
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Notify")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacher");

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
                    intent = new Intent(this, ContactUsActivity.class);
                    bundle.putString("extra_activity_from", "Contact Us");
                    bundle.putString(SchoolAppHelper.extraContact, contactInfo);

                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Planner")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "teacherDiary");

                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Class Incharge")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");
                    // Reuses the "Classes" list mode and adds a flag limiting it to classes where
                    // the teacher is in charge.
                    bundle.putBoolean("bridavo.intent.extra.is_class_incharge",true);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Homework Summary")) {
                    intent = new Intent(this, AdminHomeworkActivity.class);
                }   else if (item.getTrimmedLabel().equalsIgnoreCase("Homework")) {
                    intent = new Intent(this, AdminHomeworkActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Notice Summary")) {
                    intent = new Intent(this, AdminNoticeActivity.class);

                }   else if (item.getTrimmedLabel().equalsIgnoreCase("Notices")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance Summary")) {
                    intent = new Intent(this, AdminAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance")) {
                    intent = new Intent(this, AdminAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Student Attendance")) {
                    intent = new Intent(this, AdminAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    // The teacher id goes as a String extra here, while Timetable puts an int
                    // under the same TEACHER_ID key. Card type "W" and "A" is the only difference
                    // between the two card branches.
                    intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                    intent.putExtra("bridavo.intent.extra.card_type", "W");
                    intent.putExtra("bridavo.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Appreciation Cards")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                    intent.putExtra("bridavo.intent.extra.card_type", "A");
                    intent.putExtra("bridavo.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Form")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveApplicationsActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Summary")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();


                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Applied Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Student Leaves")) {

                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Leaves")) {

                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("About Us")) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("bridavo.intent.extra.name", "About Us");
                    intent.putExtra(SchoolAppHelper.extraUrl,
                            AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(this, OnlineScheduleActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Test DB")) {
                    try {
                        // The test URL is the create-test base followed by the encrypted id, a
                        // slash and the encrypted connection value. Only a string that URLUtil
                        // accepts is handed to a browser, and otherwise the toast shows the whole
                        // string.
                        if (URLUtil.isValidUrl(AppPreferences.getCreateTestUrl(this) + AppPreferences.getEncryptedId(this) + "/" + AppPreferences.getEncryptedDbconn(this))) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getCreateTestUrl(this) + AppPreferences.getEncryptedId(this) + "/" + AppPreferences.getEncryptedDbconn(this)));
                            startActivity(browserIntent);
                        } else {
                            Toast.makeText(this, "Not a valid link (" + AppPreferences.getCreateTestUrl(this) + AppPreferences.getEncryptedId(this) + "/" + AppPreferences.getEncryptedDbconn(this) + ")", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while building or launching, such as no app able to handle
                        // the view intent, is only printed. Intent stays null, so nothing else
                        // starts.
                        e.printStackTrace();
                    }
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Library")) {
                    intent = new Intent(this, SearchLibraryBookActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Facebook")) {
                    openFacebookPage();
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("YouTube")) {
                    openSupportLink();
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Web Login")) {
                    showInfoDialog();
                } else {
                    // This toast does not clear intent. A screen chosen in an earlier stage, for
                    // example Books, still opens.
                    Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            } else if (userRole.equalsIgnoreCase("parent") ||
                    userRole.equalsIgnoreCase("student")) {

                if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
                    intent = new Intent(this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Assessment")) {
                    // this item opens no screen of its own
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Homework")) {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    // The stored student id must parse as an int, or NumberFormatException
                    // escapes. Homework asks for the "DUE" report and Notice for "PENDING".
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("bridavo.intent.extra.REPORT_TYPE", "DUE");
                    bundle.putString("extra_activity_from", "Homework");
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("bridavo.intent.extra.REPORT_TYPE", "PENDING");
                    bundle.putString("extra_activity_from", "Notice");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Videos")) {
                    intent = new Intent(this, VideoSubjectActivity.class);
                    bundle.putString("extra_activity_from", "Videos");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Links")) {
                    bundle.putString("extra_activity_from", "Links");
                    intent = new Intent(this, VideoSubjectActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Notes")) {
                    bundle.putString("extra_activity_from", "Notes");
                    intent = new Intent(this, VideoSubjectActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("trackingonline")) {
                    if (PermissionUtils.hasPermission(this, PermissionUtils.LOCATION_PERMISSIONS)) {
                        // Opens tracking at once when the location permission is already held.
                        // Mode 3 is also used by Tracking, and Pick & Drop Setting uses 1.
                        openBusTracking(3);
                    }else {
                        // remember the requested mode until the permission is granted
                        generalsSpan = 3;
                        checkLocationPermission();
                    }
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Timetable")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    intent.putExtra("bridavo.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                    // The class id is passed as the stored String here. Syllabus parses it and
                    // sends an int under the same CLASS_ID key.
                    intent.putExtra("bridavo.intent.extra.CLASS_ID", AppPreferences.getClassId(this));

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Pick & Drop Setting")) {
                    if (PermissionUtils.hasPermission(this, PermissionUtils.LOCATION_PERMISSIONS)) {
                        openBusTracking(1);
                    }else {
                        // Same pending-mode handoff as trackingonline, but with mode 1.
                        generalsSpan = 1;
                        checkLocationPermission();
                    }

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Tracking")) {
                    if (PermissionUtils.hasPermission(this, PermissionUtils.LOCATION_PERMISSIONS)) {
                        openBusTracking(3);
                    }
                    else {
                        // Same pending-mode handoff, with mode 3.
                        generalsSpan = 3;
                        checkLocationPermission();
                    }

                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus")) {
                    intent = new Intent(this, SyllabusCoveredActivity.class);
                    // Throws NumberFormatException if the stored class id is not a decimal int.
                    int i = Integer.parseInt( AppPreferences.getClassId(this));
                    bundle.putInt("bridavo.intent.extra.CLASS_ID",i);
                }  else if(item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
                    // Performance, Tests and Results share this screen and extras. Exam Results
                    // uses ParentPerformanceActivity instead.
                    intent = new Intent(this, PerformanceActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("extra_activity_from", "ParentPerformance_1");

                } else if(item.getTrimmedLabel().equalsIgnoreCase("Tests")) {
                    intent = new Intent(this, PerformanceActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("extra_activity_from", "ParentPerformance_1");

                }else if (item.getTrimmedLabel().equalsIgnoreCase("Notices")) {
                    // this item opens no screen of its own
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Results")) {
                    intent = new Intent(this, PerformanceActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("extra_activity_from", "ParentPerformance_1");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Exam Results")) {
                    intent = new Intent(this, ParentPerformanceActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    bundle.putString("extra_activity_from", "ParentPerformance_1");
                }  else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
                    intent = new Intent(this, SettingsActivity.class);
                    bundle.putString("extra_activity_from", "Settings");


                } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee")) {
                    SchoolDataStore schoolDataStore = new SchoolDataStore();
                    if (schoolDataStore.isEasyFeeEnabled(this, "IsEasyFee")) {
                        intent = new Intent(this, ParentEasyFeeDetailsActivity.class);
                    } else {
                        intent = new Intent(this, FeePaymentActivity.class);
                    }
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Payment")) {
                    // Unlike "Fee", this goes through openWebLink and sets no intent.
                    openWebLink();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
                    intent = new Intent(this, ContactUsActivity.class);
                    bundle.putString("extra_activity_from", "Contact Us");
                    bundle.putString(SchoolAppHelper.extraContact, contactInfo);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Communication")) {
                    // this item opens no screen of its own
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Downloads")) {
                    intent = new Intent(this, DownloadsActivity.class);

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    intent.putExtra("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag);
                    // The student id is sent as an int here. The card branches below send the
                    // stored String under the same STUDENT_ID key.
                    int stId = Integer.parseInt(AppPreferences.getStudentId(this));
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", stId);
                    intent.putExtra("bridavo.intent.extra.name", "Attendance");

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Form")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveApplicationsActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();

                } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                    intent.putExtra("bridavo.intent.extra.card_type", "W");
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");


                } else if (item.getTrimmedLabel().equalsIgnoreCase("Appreciation Cards")) {
                    intent = new Intent(this, FragmentHolderActivity.class);
                    intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                    intent.putExtra("bridavo.intent.extra.card_type", "A");
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Outpass")) {
                    intent = new Intent(this, OutpassActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Library")) {
                    intent = new Intent(this, LibraryActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(this, OnlineScheduleActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("About Us")) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("bridavo.intent.extra.name", "About Us");
                    intent.putExtra(SchoolAppHelper.extraUrl,
                            AppPreferences.getHostUrl(this) + "/AboutSchool/" +
                                    AppPreferences.getSchoolId(this) + ".html");
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Facebook")) {
                    openFacebookPage();
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("YouTube")) {
                    openSupportLink();
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Appointment")) {
                    intent = new Intent(this, AppointmentListActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Web Login")) {
                    showInfoDialog();
                }
                else if(item.getTrimmedLabel().equalsIgnoreCase("Activities")){
                    // Started directly without the bundle. Intent stays null, so the final start
                    // does not launch a second screen.
                    Intent eventsIntent = new Intent(this, StudentEventsActivity.class);
                    int stId = Integer.parseInt(AppPreferences.getStudentId(this));
                    startActivity(eventsIntent.putExtra("bridavo.intent.extra.STUDENT_ID", stId));
                }
                else if(item.getTrimmedLabel().equalsIgnoreCase("Health Info")){
                    // Same direct start as Activities, with the student id parsed to int.
                    Intent healthIntent = new Intent(this, HealthInfoActivity.class);
                    int stId = Integer.parseInt(AppPreferences.getStudentId(this));
                    startActivity(healthIntent.putExtra("bridavo.intent.extra.STUDENT_ID", stId));
                }else if (item.getTrimmedLabel().equalsIgnoreCase("Planner")) {
                    // Throws NumberFormatException if the stored class id is not a decimal int.
                    int i = Integer.parseInt(AppPreferences.getClassId(this));
                    bundle.putInt("bridavo.intent.extra.CLASS_ID", i);
                    intent = new Intent(this, DiaryActivity.class);
                }
                else if (item.getTrimmedLabel().equalsIgnoreCase("Documents")) {
                    intent = new Intent(this, DocumentUploadActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("At a Glance")) {
                    intent = new Intent(this, StudentOnGlanceActivity.class);

                } else {
                    // As in the teacher chain, an intent set by an earlier stage still starts
                    // after this toast.
                    Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                }

            } else if (userRole.equalsIgnoreCase("admin") || userRole.equalsIgnoreCase("Academic")) {

                // Starts immediately with the bundle and returns, so the final start is skipped.
                // The flag key must match exactly what NoticeTabActivity reads.
                if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
                    Intent noticeIntent = new Intent(this, NoticeTabActivity.class);
                    bundle.putBoolean("bridavo.intent.extra.IS_TEACHER_DASHBORAD", true);
                    startActivity(noticeIntent.putExtras(bundle));
                    return;
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Drivers")) {
                    intent = new Intent(this, DriverListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Web Login")) {
                    showInfoDialog();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus")) {
                    intent = new Intent(this, SyllabusCoveredActivity.class);
                    // Put on the intent rather than in the bundle. The bundle is merged at the
                    // end, and a bundle value under the same key would replace this one.
                    intent.putExtra("extra_activity_from", "Admin");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Directories")) {
                    intent = new Intent(this, SearchDirectoryActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Buses")) {
                    intent = new Intent(this, BusesActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
                    intent = new Intent(this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Classes")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Timetable")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Staff")) {
                    intent = new Intent(this, StaffListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
                    intent = new Intent(this, ContactNumberTabActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus Update")) {
                    // Syllabus Update and Syllabus Summary open the same screen with the same
                    // CALL_FROM value.
                    intent = new Intent(this, AdminNoticeActivity.class);
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus Summary")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Downloads")) {
                    intent = new Intent(this, ClassListActivity.class);
                    // Also placed directly on the intent, so a bundle entry with this key would
                    // override it at the final start.
                    intent.putExtra("extra_activity_from", "fromAdminForDownload");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Notify")) {
                    // this item opens no screen of its own
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
                    intent = new Intent(this, ContactUsActivity.class);
                    bundle.putString("extra_activity_from", "Contact Us");
                    bundle.putString(SchoolAppHelper.extraContact, contactInfo);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Homework")) {
                    intent = new Intent(this, AdminHomeworkActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance")) {
                    intent = new Intent(this, AdminAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Student Attendance")) {
                    intent = new Intent(this, AdminAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Notice")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Notices")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Notices")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Planner Summary")) {
                    intent = new Intent(this, AdminNoticeActivity.class);
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Planner Summary");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Attendance")) {
                    intent = new Intent(this, TeacherAttendanceActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Students Warning Cards")) {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                    // Card type travels as an intent extra here, while the teacher card branches
                    // below put it in the bundle. Both reach the started screen as extras.
                    intent.putExtra("bridavo.intent.extra.card_type", "W");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Students Appreciation Cards")) {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                    intent.putExtra("bridavo.intent.extra.card_type", "A");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Summary")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Planner")) {
                    // Planner reuses the Planner Summary mode of AdminNoticeActivity.
                    intent = new Intent(this, AdminNoticeActivity.class);
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "Planner Summary");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Applied Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Student Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Leaves")) {
                    if (isLeaveEnable) {
                        intent = new Intent(this, LeaveSummaryActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                    } else
                        Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Tests")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Class Performance")) {
                    intent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teachers Appreciation Cards")) {
                    intent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("bridavo.intent.extra.card_type", "A");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Teachers Warning Cards")) {
                    intent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("bridavo.intent.extra.card_type", "W");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Videos")) {
                    bundle.putString("extra_activity_from", "AdminVideos");
                    intent = new Intent(this, ClassListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Links")) {
                    bundle.putString("extra_activity_from", "AdminLinks");
                    intent = new Intent(this, ClassListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Study Notes")) {
                    bundle.putString("extra_activity_from", "AdminNotes");
                    intent = new Intent(this, ClassListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("About Us")) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("bridavo.intent.extra.name", "About Us");
                    intent.putExtra(SchoolAppHelper.extraUrl,
                            AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(this, OnlineScheduleActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Appointment")) {
                    intent = new Intent(this, AppointmentListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Birthdays")) {
                    intent = new Intent(this, BirthdayListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Facebook")) {
                    openFacebookPage();
                } else if (item.getTrimmedLabel().equalsIgnoreCase("YouTube")) {
                    openSupportLink();
                } else if (intent == null) {
                    Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            }

            // Runs after the role chains as its own check. For Administrative and
            // transportIncharge it can overwrite intent, and unmatched labels for these roles fall
            // through without any toast.
            if (userRole.equalsIgnoreCase("transportIncharge") || userRole.equalsIgnoreCase("Administrative")) {
                if (item.getTrimmedLabel().equalsIgnoreCase("Drivers")) {
                    intent = new Intent(this, DriverListActivity.class);
                } else if (item.getTrimmedLabel().equalsIgnoreCase("Buses")) {
                    intent = new Intent(this, BusesActivity.class);
                }
            }
        }

        // A null intent means the tap was handled elsewhere or refused, and nothing starts.
        // putExtras merges the bundle over extras already put on the intent, and bundle values win
        // on equal keys.
        if (intent != null)
            startActivity(intent.putExtras(bundle));
    }

}
