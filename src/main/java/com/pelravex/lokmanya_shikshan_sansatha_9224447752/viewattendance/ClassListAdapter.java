/*
 * Fills list rows for four attendance screens from one list of AttendanceClassListVO records. The
 * AttendenceAdapterAccesedFrom value given at construction picks the row fields: class and
 * division, a date with present and absent counts, a student's status with an edit checkbox, or a
 * student row with a selection checkbox. On the student screen, toggling the box rewrites the
 * record's status to P or A and redraws the list. On the notification screen, toggling adds or
 * removes the record from a static selection list that getItemsSelected returns. The data list and
 * the selection list are both static, so every adapter instance shares them.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds attendance data (classes, dates, students) to the list rows.
 */
public class ClassListAdapter extends ArrayAdapter<AttendanceClassListVO> implements OnCheckedChangeListener {

	private final String TAG = "LeadsAdapter";
	private Context context;
	private LayoutInflater inflater;
	private int resource;

	private int screenWidth;
	private AttendenceAdapterAccesedFrom attendenceAdapterAccesedFrom;

	private TextView className, classDivision;
	private TextView dates, datesAttended, datesAbsent;
	private TextView studentStatus, studentRollNumber, studentName;
	private TextView uniqueId, classDate;
	private CheckBox checkBox,editAttendance;
	/**
	 * Static, so selections persist when a new adapter is built and every instance sees them;
	 * nothing in this class clears it.
	 */
	public static ArrayList<AttendanceClassListVO> attendanceClassListVOs = new ArrayList<AttendanceClassListVO>();

	ImageButton statusButton;
	/**
	 * Static, and each constructor call replaces it, so every instance reads the list passed to
	 * the most recently built adapter.
	 */
	public static List<AttendanceClassListVO> classList;


	@SuppressWarnings("deprecation")
	public ClassListAdapter(Context context, int resource,
			List<AttendanceClassListVO> classList, AttendenceAdapterAccesedFrom attendenceAdapterAccesedFrom) {
		super(context, resource, classList);

		this.context = context;
		this.resource = resource;
		this.classList = classList;
		this.attendenceAdapterAccesedFrom = attendenceAdapterAccesedFrom;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so the listeners set
		// below always start on a view that has none attached.
		View ourView = inflater.inflate(resource, null);
		switch (attendenceAdapterAccesedFrom) {

		case CLASS_FRAGMENT:
			className = (TextView) ourView.findViewById(R.id.attendence_class);
			classDivision = (TextView) ourView.findViewById(R.id.attendence_class_division);
			className.setText(classList.get(position).getClassName());
			classDivision.setText(classList.get(position).getDivision(""));


			break;

		case DATES_FRAGMENT:
			dates = (TextView) ourView.findViewById(R.id.attendence_date_date);
			datesAttended = (TextView) ourView.findViewById(R.id.attendence_date_attended);
			datesAbsent = (TextView) ourView.findViewById(R.id.attendence_date_absent);

			dates.setText(classList.get(position).getDate());
			datesAttended.setText(classList.get(position).getTotalAttendence());
			datesAbsent.setText(classList.get(position).getTotalAbsent());
			break;

		case STUDENT_LIST_FRAGMENT:
			studentStatus = (TextView) ourView.findViewById(R.id.attendence_student_status);
			studentRollNumber = (TextView) ourView.findViewById(R.id.attendence_student_roll_number);
			studentName = (TextView) ourView.findViewById(R.id.attendence_student_name);

			editAttendance = (CheckBox) ourView.findViewById(R.id.check_attendacne);
			editAttendance.setVisibility(View.VISIBLE);


			// Status is matched case-insensitively. "p" or "P" shows a green P with the box
			// checked, "a" or "A" shows a red A unchecked, and any other value shows NA and hides
			// the box. The box is set before its listener is attached, so this initial state is
			// not written back to the record.
			if (classList.get(position).getStudentStatus().equalsIgnoreCase("P")) {
				studentStatus.setText("P");
				editAttendance.setChecked(true);
				studentStatus.setTextColor(context.getResources().getColor(R.color.forest_green));
			} else if (classList.get(position).getStudentStatus().equalsIgnoreCase("A")) {
				studentStatus.setText("A");
				editAttendance.setChecked(false);
				studentStatus.setTextColor(context.getResources().getColor(R.color.crimson_red));
			} else {
				studentStatus.setText("NA");
				editAttendance.setVisibility(View.GONE);
			}

			studentRollNumber.setText(classList.get(position).getStudentRollNo());
			studentName.setText(classList.get(position).getStudentName());

			// Reads a static flag on AttendenceStudentListFragment at bind time, so rows already
			// drawn keep their enabled state until they are bound again.
			if (AttendenceStudentListFragment.canEditAttendance) {
				editAttendance.setEnabled(true);
			} else {
				editAttendance.setEnabled(false);
			}
			
			editAttendance.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

					if (isChecked) {
						// The anonymous listener captures position, so the new status goes to the
						// record this row was built for.
						classList.get(position).setStudentStatus("P");
					}else {
						classList.get(position).setStudentStatus("A");
					}
					// Redraws the rows so the status letter and colour follow the new value.
					notifyDataSetChanged();
				}
			});

			break;


		case SEND_NOTIFICATION_FRAGMENT:
			studentName = (TextView) ourView.findViewById(R.id.tvRollnumber);
			studentRollNumber = (TextView) ourView.findViewById(R.id.tvDescr);
			uniqueId =(TextView) ourView.findViewById(R.id.tvPrice);
			checkBox= (CheckBox) ourView.findViewById(R.id.cbBox);

			studentName.setText(classList.get(position).getStudentName());
			studentRollNumber.setText(classList.get(position).getStudentRollNo());
			uniqueId.setText(classList.get(position).getStudentUniqueId());

			// The checked state comes from membership in the static selection list, which uses
			// AttendanceClassListVO's equals. A ticked row therefore stays ticked when it is
			// rebuilt.
			if (attendanceClassListVOs.contains(classList.get(position))) {
				checkBox.setChecked(true);
			}else {
				checkBox.setChecked(false);
			}
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

					if (isChecked) {
						attendanceClassListVOs.add(classList.get(position));
					}else {
						attendanceClassListVOs.remove(classList.get(position));
						// The flag is set before the check-all box is cleared, so any listener on
						// that box already sees it when setChecked(false) fires.
						if (StudentListSendNotificationFragment.checkBox_checkAll.isChecked()) {
							StudentListSendNotificationFragment.isSingleUncheck = true;
							StudentListSendNotificationFragment.checkBox_checkAll.setChecked(false);
						}
					}


				}
			});

			break;


		default:
			Log.d(TAG, "Developer Error"); 
			break;

		}

		return ourView;
	}


	public ArrayList<AttendanceClassListVO> getItemsSelected() {
		return attendanceClassListVOs;

	}

	/**
	 * The cast needs the list given to the constructor to be an ArrayList, which is what the
	 * fragments shown pass.
	 */
	public  ArrayList<AttendanceClassListVO>  getData() {
		return (ArrayList<AttendanceClassListVO>) classList;
		
	}


	/**
	 * Empty; the row checkboxes use their own anonymous listeners instead.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	

}
