package schoolportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stub portal's answers: each request of the app, read with the parameters it sends and
 * answered in the shape it parses, computed from the sample school (school.json), which the
 * requests that send something change for the run.
 */
public class Portal {

    private final String host;
    private JsonObject school;

    Portal(File data, String host) throws IOException {
        this.host = host;
        load(data);
    }

    synchronized void load(File data) throws IOException {
        school = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The sample school as it stands now. */
    public synchronized JsonObject school() {
        return school;
    }

    String ftpUser() {
        return school.getAsJsonObject("ftp").get("user").getAsString();
    }

    String ftpPassword() {
        return school.getAsJsonObject("ftp").get("password").getAsString();
    }

    /** The answer to one request, or null for a path the portal does not have. */
    synchronized String answer(String path, Map<String, String> q, String body) throws Exception {
        switch (path) {
            // account
            case "/smsapp/chkPTB": return checkRole(q);
            case "/smsapp/login": return children(q.get("Number"), q.get("AppId"));
            case "/smsapp/UpdatePass": return updatePassword(q);
            case "/smsapp/Logout": return logout(q);
            case "/smsapp/GetFTPDetails": return ftpDetails(q);
            // parent: messages
            case "/smsapp/UpdateLastSeen": return lastSeen(q);
            case "/smsapp/GetUnseenNotifCount": return String.valueOf(unseen(q.get("stdUnique")));
            case "/smsapp/GetNotifications1": return notifications(q.get("StdUniqueID"));
            case "/smsapp/NotificationSeen": return notificationSeen(q);
            case "/smsapp/GetAnnouncements": return announcements();
            case "/smsapp/getfaq": return copy("faq", "Question", "Answer");
            case "/smsapp/getmsgs": return smsOfStudent(q.get("id"), q.get("type"));
            case "/api/mobileuser/getmsgs": return smsOfNumber(new Gson().fromJson(body, JsonObject.class).get("number").getAsString());
            case "/smsapp/getbymonth1": return monthAttendance(q);
            // teacher: attendance
            case "/smsapp/ChkClassList": return classesOf(q.get("Number"));
            case "/smsapp/GetStudentsList": return studentsOf(q.get("Class"), q.get("Div"));
            case "/smsapp/GetAllStudentsbyClass": return allStudentsOf(q.get("Mobile"));
            case "/smsapp/GetAttendanceList": return attendanceOn(q);
            case "/smsapp/ViewAttendaceList": return attendanceDates(q);
            case "/smsapp/UpdatePresentList": return saveAttendance(q, false);
            case "/smsapp/editAttendance": return saveAttendance(q, true);
            // teacher: notifications and fees
            case "/smsapp/getSampleNotifications": return rowsOf("sampleNotifications", "Sample");
            case "/smsapp/sendTeacherNotif1": return sendNotification(q);
            case "/smsapp/ViewSentNotificationList_Staff": return sentNotifications(q.get("StaffMobileNo"));
            case "/smsapp/ViewSentNotificationDetail_Staff": return sentNotificationDetail(q.get("msgid"));
            case "/smsapp/GetMonthList": return copy("feeMonths", "MonthID", "MonthName", "FeeDueDate");
            case "/smsapp/GetDefaultersListbyMonth": return defaulters(q);
            // parent: records
            case "/smsapp/GetProfileInfo": return profile(q.get("StdUniqueID"));
            case "/smsapp/UpdateProfile": return updateProfile(q);
            case "/smsapp/GetExamTypebyUniqueID": return exams(q.get("stdUnique"));
            case "/smsapp/CheckReportExists": return report(q.get("stdUnique"), q.get("ExamId")) != null ? "True" : "False";
            case "/smsapp/GetReportCardDetailbyUniqueID": return reportCard(q.get("stdUnique"), q.get("ExamId"));
            case "/smsapp/GetFeeHistory": return feeHistory(q.get("stdUnique"));
            case "/smsapp/GetCanteenBalanceByStudent": return canteenBalance(q.get("stdUnique"));
            case "/smsapp/GetRecharges": return canteenRows(q.get("stdUnique"), "recharges");
            case "/smsapp/GetRedeem": return canteenRows(q.get("stdUnique"), "redeems");
            case "/smsapp/getAvailableBooks": return availableBooks();
            case "/smsapp/getBooksPendingToReturn": return booksToReturn(q.get("stdUnique"));
            case "/smsapp/GetPickUpDropInfo": return pickDrop(q.get("stdUnique"));
            case "/smsapp/GetBusStopMaster": return stopsOfBus(q.get("BusNo"));
            case "/smsapp/UpdatePickUpDropInfo": return updatePickDrop(q);
            // feedback and gallery
            case "/smsapp/GetFeedbackTopics": return rowsOf("feedbackTopics", "FeedbackTopics");
            case "/smsapp/AddFeedback": return addFeedback(q);
            case "/smsapp/GetAlbum": return albums();
            case "/smsapp/GetAlbumImages": return albumImages(q.get("AlbumName"));
            // bus driver
            case "/smsapp/GetTransportShiftMaster": return copy("shifts", "TransportShiftID", "TransportShiftName", "TransportShiftTime");
            case "/smsapp/GetTransportStaffMaster": return stopsOfDriver(q.get("MobileNo"));
            case "/smsapp/SendStopUpdate": return stopUpdate(q.get("StopId"));
            default: return null;
        }
    }

    // ---- account ----

    private String checkRole(Map<String, String> q) {
        JsonObject user = user(q.get("Number"));
        if (user == null || !str(user, "password").equals(q.get("Password"))) {
            return "0";
        }
        user.addProperty("AppId", q.get("AppId"));
        return str(user, "roles");
    }

    private String children(String number, String appId) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : list("students")) {
            if (str(s, "parent").equals(number)) {
                JsonObject row = new JsonObject();
                row.addProperty("status", s.get("status").getAsInt());
                row.addProperty("ID", s.get("ID").getAsInt());
                row.addProperty("UniqueId", str(s, "UniqueId"));
                row.addProperty("Class", str(s, "Class"));
                row.addProperty("StdDiv", str(s, "StdDiv"));
                row.addProperty("Name", str(s, "Name"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String updatePassword(Map<String, String> q) {
        JsonObject user = user(q.get("Number"));
        String password = q.get("NewPassword");
        if (user == null || !str(user, "password").equals(q.get("OldPassword")) || password == null || password.isEmpty()) {
            return "NOK";
        }
        user.addProperty("password", password);
        return "OK";
    }

    private String logout(Map<String, String> q) {
        if (user(q.get("MobNo")) == null) {
            return "NOK";
        }
        school.getAsJsonArray("logouts").add(q.get("MobNo"));
        return "OK";
    }

    private String ftpDetails(Map<String, String> q) {
        JsonObject row = new JsonObject();
        row.addProperty("MainURL", q.get("MainURL"));
        row.addProperty("FTPIP", host);
        row.addProperty("FTPUserId", ftpUser());
        row.addProperty("FTPPassword", ftpPassword());
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows.toString();
    }

    // ---- parent: messages ----

    private String lastSeen(Map<String, String> q) {
        if (student(q.get("stdUnique")) == null) {
            return "NOK";
        }
        school.getAsJsonObject("lastSeen").addProperty(q.get("stdUnique"), q.get("SeenOnDate") + " " + q.get("SeenOnTime"));
        return "OK";
    }

    public int unseen(String stdUnique) {
        int count = 0;
        for (JsonObject n : list("notifications")) {
            JsonObject r = n.getAsJsonObject("recipients").getAsJsonObject(stdUnique);
            if (r != null && !r.get("seen").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private String notifications(String stdUnique) {
        JsonArray rows = new JsonArray();
        for (JsonObject n : list("notifications")) {
            if (n.getAsJsonObject("recipients").has(stdUnique)) {
                JsonObject row = new JsonObject();
                row.addProperty("msgDate", str(n, "dtime"));
                row.addProperty("Msg", str(n, "Msg"));
                row.addProperty("PhotoName", str(n, "PhotoName"));
                row.addProperty("StaffName", str(user(str(n, "StaffMobileNo")), "name"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String notificationSeen(Map<String, String> q) {
        for (JsonObject n : list("notifications")) {
            JsonObject r = n.getAsJsonObject("recipients").getAsJsonObject(q.get("stdUnique"));
            if (r != null && !r.get("seen").getAsBoolean()) {
                r.addProperty("seen", true);
                r.addProperty("SeenOnDate", q.get("SeenOnDate"));
                r.addProperty("SeenOnTime", q.get("SeenOnTime"));
            }
        }
        return "OK";
    }

    private String announcements() {
        JsonArray rows = new JsonArray();
        for (JsonObject a : list("announcements")) {
            JsonObject row = a.deepCopy();
            row.addProperty("Status", "OK");
            rows.add(row);
        }
        return rows.toString();
    }

    private String smsOfStudent(String id, String type) throws ParseException {
        JsonArray rows = new JsonArray();
        for (JsonObject m : list("sms")) {
            if (str(m, "UniqueId").equals(id) && str(m, "type").equals(type)) {
                JsonObject row = new JsonObject();
                row.addProperty("date", format(parse(str(m, "date"), "yyyy-MM-dd"), "dd/MM/yyyy"));
                if (m.has("hours")) {
                    row.addProperty("hours", str(m, "hours"));
                }
                row.addProperty("message", str(m, "message"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    /** The messages of all the number's children, oldest first (the app shows them reversed). */
    private String smsOfNumber(String number) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : list("sms")) {
            JsonObject s = student(str(m, "UniqueId"));
            if (s != null && str(s, "parent").equals(number)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing(m -> str(m, "date")));
        JsonArray rows = new JsonArray();
        for (JsonObject m : found) {
            JsonObject row = new JsonObject();
            row.addProperty("Title", str(m, "type"));
            row.addProperty("Message", str(m, "message"));
            row.addProperty("Date", str(m, "date"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String monthAttendance(Map<String, String> q) throws ParseException {
        JsonObject s = student(q.get("id"));
        String month = String.format(Locale.US, "%s-%02d", q.get("year"), Integer.parseInt(q.get("month")));
        JsonArray rows = new JsonArray();
        for (JsonObject a : list("attendance")) {
            JsonObject marks = a.getAsJsonObject("marks");
            if (s != null && sameClass(a, s) && str(a, "date").startsWith(month) && marks.has(str(s, "UniqueId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("date", format(parse(str(a, "date"), "yyyy-MM-dd"), "dd/MM/yyyy"));
                row.addProperty("status", str(marks, str(s, "UniqueId")).toUpperCase(Locale.US));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    // ---- teacher: attendance ----

    private String classesOf(String number) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : list("classes")) {
            if (c.getAsJsonArray("teachers").contains(new JsonPrimitive(String.valueOf(number)))) {
                JsonObject row = new JsonObject();
                row.addProperty("Class", str(c, "Class"));
                row.addProperty("StdDiv", str(c, "StdDiv"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private List<JsonObject> classStudents(String cls, String div) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list("students")) {
            if (str(s, "Class").equals(cls) && str(s, "StdDiv").equals(div) && s.get("status").getAsInt() == 1) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingInt(s -> Integer.parseInt(str(s, "RollNo"))));
        return found;
    }

    private JsonObject studentRow(JsonObject s, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.addProperty(key, str(s, key));
        }
        return row;
    }

    private String studentsOf(String cls, String div) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : classStudents(cls, div)) {
            rows.add(studentRow(s, "RollNo", "UniqueId", "Name"));
        }
        return rows.toString();
    }

    private String allStudentsOf(String number) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : new Gson().fromJson(classesOf(number), JsonArray.class)) {
            for (JsonObject s : classStudents(str(c.getAsJsonObject(), "Class"), str(c.getAsJsonObject(), "StdDiv"))) {
                rows.add(studentRow(s, "RollNo", "UniqueId", "Name", "Class", "StdDiv"));
            }
        }
        return rows.toString();
    }

    /** The record of a class on a date given as d/M/yyyy (padded or not), or null. */
    private JsonObject record(String cls, String div, String date1) throws ParseException {
        String date = format(parse(date1, "d/M/yyyy"), "yyyy-MM-dd");
        for (JsonObject a : list("attendance")) {
            if (str(a, "Class").equals(cls) && str(a, "StdDiv").equals(div) && str(a, "date").equals(date)) {
                return a;
            }
        }
        return null;
    }

    private String attendanceOn(Map<String, String> q) throws ParseException {
        JsonObject a = record(q.get("Class"), q.get("Div"), q.get("Date1"));
        JsonArray rows = new JsonArray();
        if (a == null) {
            JsonObject none = new JsonObject();
            none.addProperty("message", "No Records Found");
            rows.add(none);
            return rows.toString();
        }
        for (Map.Entry<String, JsonElement> mark : a.getAsJsonObject("marks").entrySet()) {
            JsonObject s = student(mark.getKey());
            JsonObject row = studentRow(s, "Name", "Class", "StdDiv", "UniqueId", "RollNo");
            row.addProperty("MobileNo", str(s, "parent"));
            row.addProperty("status", mark.getValue().getAsString());
            row.addProperty("message", "Attendance taken at " + str(a, "Hours"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String attendanceDates(Map<String, String> q) throws ParseException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list("attendance")) {
            if (str(a, "Class").equals(q.get("Class")) && str(a, "StdDiv").equals(q.get("Div"))) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "date")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject a : found) {
            int present = 0;
            int absent = 0;
            for (Map.Entry<String, JsonElement> mark : a.getAsJsonObject("marks").entrySet()) {
                if (mark.getValue().getAsString().equalsIgnoreCase("p")) {
                    present++;
                } else {
                    absent++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("Dates", format(parse(str(a, "date"), "yyyy-MM-dd"), "d/M/yyyy"));
            row.addProperty("PCount", present);
            row.addProperty("ACount", absent);
            rows.add(row);
        }
        return rows.toString();
    }

    /**
     * PresentID is "id-p,id-a,...". A new day is kept once ("Record already Exists" after); an edit
     * changes the marks of a day that was taken. "0" for anything that can't be kept.
     */
    private String saveAttendance(Map<String, String> q, boolean edit) throws ParseException {
        String cls = q.get("Class");
        String div = q.get("Div");
        String ids = q.get("PresentID");
        if (cls == null || div == null || ids == null || ids.isEmpty() || q.get("Date1") == null) {
            return "0";
        }
        JsonObject marks = new JsonObject();
        for (String mark : ids.split(",")) {
            String[] parts = mark.trim().split("-");
            JsonObject s = student(parts[0]);
            if (parts.length != 2 || s == null || !str(s, "Class").equals(cls) || !str(s, "StdDiv").equals(div)
                    || !(parts[1].equalsIgnoreCase("p") || parts[1].equalsIgnoreCase("a"))) {
                return "0";
            }
            marks.addProperty(parts[0], parts[1].toLowerCase(Locale.US));
        }
        JsonObject a = record(cls, div, q.get("Date1"));
        if (edit) {
            if (a == null) {
                return "0";
            }
            for (Map.Entry<String, JsonElement> mark : marks.entrySet()) {
                a.getAsJsonObject("marks").add(mark.getKey(), mark.getValue());
            }
            return "1";
        }
        if (a != null) {
            return "Record already Exists";
        }
        a = new JsonObject();
        a.addProperty("Class", cls);
        a.addProperty("StdDiv", div);
        a.addProperty("date", format(parse(q.get("Date1"), "d/M/yyyy"), "yyyy-MM-dd"));
        a.addProperty("Hours", q.get("Hours"));
        a.add("marks", marks);
        school.getAsJsonArray("attendance").add(a);
        return "1";
    }

    // ---- teacher: notifications and fees ----

    private String sendNotification(Map<String, String> q) {
        String msg = q.get("Msg");
        JsonObject recipients = new JsonObject();
        for (String id : String.valueOf(q.get("stdUnique")).split(",")) {
            if (student(id.trim()) != null) {
                JsonObject r = new JsonObject();
                r.addProperty("seen", false);
                recipients.add(id.trim(), r);
            }
        }
        if (msg == null || msg.trim().isEmpty() || recipients.size() == 0 || user(q.get("MobNo")) == null) {
            return "NOK";
        }
        int msgid = 0;
        for (JsonObject n : list("notifications")) {
            msgid = Math.max(msgid, n.get("msgid").getAsInt());
        }
        JsonObject n = new JsonObject();
        n.addProperty("msgid", msgid + 1);
        n.addProperty("StaffMobileNo", q.get("MobNo"));
        n.addProperty("Msg", msg);
        n.addProperty("PhotoName", q.get("PhotoName") == null || q.get("PhotoName").isEmpty() ? "_" : q.get("PhotoName"));
        n.addProperty("dtime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        n.add("recipients", recipients);
        school.getAsJsonArray("notifications").add(n);
        return "OK";
    }

    private String sentNotifications(String staff) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : list("notifications")) {
            if (str(n, "StaffMobileNo").equals(staff)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "dtime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject n : found) {
            JsonObject row = new JsonObject();
            row.addProperty("Status", "OK");
            row.addProperty("Msg", str(n, "Msg"));
            row.addProperty("PhotoName", str(n, "PhotoName"));
            row.addProperty("dtime", str(n, "dtime"));
            row.addProperty("msgid", str(n, "msgid"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String sentNotificationDetail(String msgid) {
        JsonArray rows = new JsonArray();
        for (JsonObject n : list("notifications")) {
            if (!str(n, "msgid").equals(msgid)) {
                continue;
            }
            for (Map.Entry<String, JsonElement> r : n.getAsJsonObject("recipients").entrySet()) {
                JsonObject s = student(r.getKey());
                JsonObject seen = r.getValue().getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("Status", "OK");
                row.addProperty("msgid", msgid);
                row.addProperty("stdUnique", r.getKey());
                row.addProperty("msg", str(n, "Msg"));
                row.addProperty("stdName", str(s, "Name"));
                row.addProperty("parentMob", str(s, "parent"));
                row.addProperty("RollNo", str(s, "RollNo"));
                row.addProperty("NotificationSent", "true");
                row.addProperty("seen", seen.get("seen").getAsBoolean());
                row.addProperty("SeenOnDate", seen.has("SeenOnDate") ? str(seen, "SeenOnDate") + "T00:00:00" : "");
                row.addProperty("SeenOnTime", seen.has("SeenOnTime") ? str(seen, "SeenOnTime") : "");
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String defaulters(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : classStudents(q.get("stdClass"), q.get("stdDiv"))) {
            JsonObject fee = byStudent("fees", str(s, "UniqueId"));
            boolean paid = false;
            if (fee != null) {
                for (JsonElement month : fee.getAsJsonArray("paidMonths")) {
                    paid |= month.getAsString().equals(q.get("Month_ID"));
                }
            }
            if (!paid) {
                JsonObject row = new JsonObject();
                row.addProperty("stdName", str(s, "Name"));
                row.addProperty("GrNo", str(s, "GrNo"));
                row.addProperty("RollNo", str(s, "RollNo"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    // ---- parent: records ----

    private static final String[][] PROFILE_FIELDS = {
            {"FirstName", "FirstName"}, {"MiddleName", "MiddleName"}, {"LastName", "LastName"}, {"FatherName", "FatherName"},
            {"MotherName", "MotherName"}, {"BloodGroup", "BG"}, {"DateOfBirth", "DateOfBirth"}, {"Cast", "Cast1"},
            {"Category", "Category"}, {"DateofJoining", "DateOfJoining"}, {"LastSchool", "LastSchool"},
            {"MedicalInfo", "MedicalInformation"}, {"AadharNo", "AadharCardNo"}, {"SSMid", "SSMID"}, {"Address", "Address"},
            {"City", "City"}, {"Pincode", "Pincode"}, {"State", "State1"}, {"FatherMobNo", "FatherMobile"},
            {"MotherMobNo", "MotherMobile"}, {"LandlineNo", "Landline"}, {"ExtraInfo", "Extrainfo"}, {"parentMob", "parentMob"},
            {"Town", "Town"}};

    private String profile(String stdUnique) {
        JsonArray rows = new JsonArray();
        JsonElement p = school.getAsJsonObject("profiles").get(stdUnique);
        if (p != null) {
            rows.add(p);
        }
        return rows.toString();
    }

    /** "_" is the app's mark of an empty field; "null" comes from a tab that was never filled. */
    private String updateProfile(Map<String, String> q) {
        JsonObject p = school.getAsJsonObject("profiles").getAsJsonObject(q.get("stdUnique"));
        if (p == null) {
            return "No such student"; // the app takes any answer containing "OK" (so "NOK" too) as done
        }
        for (String[] field : PROFILE_FIELDS) {
            String value = q.get(field[0]);
            if (value != null && !value.equals("null")) {
                p.addProperty(field[1], value.equals("_") ? "" : value);
            }
        }
        return "OK";
    }

    private String exams(String stdUnique) {
        JsonObject s = student(stdUnique);
        JsonArray rows = new JsonArray();
        for (JsonObject e : list("exams")) {
            if (s == null || !sameClass(e, s)) {
                continue;
            }
            double highest = 0;
            String grade = "";
            for (JsonObject r : list("reports")) {
                if (str(r, "ExamId").equals(str(e, "ExamId"))) {
                    if (percentage(r) > highest) {
                        highest = percentage(r);
                        grade = str(r, "OverallGrade");
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("stdClass", str(e, "Class"));
            row.addProperty("stdDiv", str(e, "StdDiv"));
            row.addProperty("Examname", str(e, "Examname"));
            row.addProperty("ExamId", e.get("ExamId").getAsInt());
            row.addProperty("HighestPercent", highest);
            row.addProperty("HighestGrade", grade);
            row.addProperty("isGradable", e.get("isGradable").getAsBoolean());
            rows.add(row);
        }
        return rows.toString();
    }

    private JsonObject report(String stdUnique, String examId) {
        for (JsonObject r : list("reports")) {
            if (str(r, "UniqueId").equals(stdUnique) && str(r, "ExamId").equals(examId)) {
                return r;
            }
        }
        return null;
    }

    private static double percentage(JsonObject report) {
        double obtained = 0;
        double outOf = 0;
        for (JsonElement subject : report.getAsJsonArray("subjects")) {
            obtained += subject.getAsJsonObject().get("MarksObtained").getAsDouble();
            outOf += subject.getAsJsonObject().get("MarksOutOff").getAsDouble();
        }
        return Math.round(obtained * 1000 / outOf) / 10.0;
    }

    private String reportCard(String stdUnique, String examId) {
        JsonObject r = report(stdUnique, examId);
        JsonObject s = student(stdUnique);
        JsonArray rows = new JsonArray();
        if (r == null) {
            return rows.toString();
        }
        for (JsonElement subject : r.getAsJsonArray("subjects")) {
            JsonObject row = subject.getAsJsonObject().deepCopy();
            row.addProperty("stdName", str(s, "Name"));
            row.addProperty("Percentage", percentage(r));
            row.addProperty("Complaints", str(r, "Complaints"));
            row.addProperty("stdClass", str(s, "Class"));
            row.addProperty("stdDiv", str(s, "StdDiv"));
            row.addProperty("RollNo", str(s, "RollNo"));
            row.addProperty("isGradable", str(exam(examId), "isGradable").equals("true"));
            row.addProperty("OverallGrade", str(r, "OverallGrade"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String feeHistory(String stdUnique) {
        JsonObject fee = byStudent("fees", stdUnique);
        JsonArray rows = new JsonArray();
        if (fee != null) {
            for (JsonElement receipt : fee.getAsJsonArray("receipts")) {
                JsonObject row = receipt.getAsJsonObject().deepCopy();
                row.addProperty("GRNumber", str(student(stdUnique), "GrNo"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String canteenBalance(String stdUnique) {
        JsonObject c = byStudent("canteen", stdUnique);
        JsonArray rows = new JsonArray();
        if (c != null) {
            double balance = 0;
            for (JsonElement r : c.getAsJsonArray("recharges")) {
                balance += r.getAsJsonObject().get("RechargeAmount").getAsDouble();
            }
            for (JsonElement r : c.getAsJsonArray("redeems")) {
                balance -= r.getAsJsonObject().get("TotalAmount").getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.addProperty("CashBalanceAvailable", balance);
            rows.add(row);
        }
        return rows.toString();
    }

    private String canteenRows(String stdUnique, String kind) {
        JsonObject c = byStudent("canteen", stdUnique);
        JsonArray rows = new JsonArray();
        if (c != null) {
            for (JsonElement r : c.getAsJsonArray(kind)) {
                JsonObject row = r.getAsJsonObject().deepCopy();
                row.add("StudentID", c.get("StudentID"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String availableBooks() {
        JsonArray rows = new JsonArray();
        for (JsonObject b : list("books")) {
            int out = 0;
            for (JsonObject issue : list("bookIssues")) {
                if (str(issue, "bookid").equals(str(b, "bookid")) && !issue.get("returned").getAsBoolean()) {
                    out += issue.get("issueQty").getAsInt();
                }
            }
            JsonObject row = b.deepCopy();
            row.addProperty("availablestock", b.get("openingstock").getAsInt() - out);
            rows.add(row);
        }
        return rows.toString();
    }

    private String booksToReturn(String stdUnique) {
        JsonObject s = student(stdUnique);
        JsonArray rows = new JsonArray();
        for (JsonObject issue : list("bookIssues")) {
            if (s != null && str(issue, "UniqueId").equals(stdUnique) && !issue.get("returned").getAsBoolean()) {
                JsonObject row = issue.deepCopy();
                row.remove("UniqueId");
                row.remove("returned");
                row.add("stdId", s.get("ID"));
                JsonObject book = find("books", "bookid", str(issue, "bookid"));
                row.addProperty("bookname", str(book, "bookname"));
                row.addProperty("publisher", str(book, "publisher"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String pickDrop(String stdUnique) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : list("pickDrop")) {
            if (str(p, "UniqueId").equals(stdUnique)) {
                JsonObject row = new JsonObject();
                row.addProperty("stdunique", Integer.parseInt(stdUnique));
                row.add("StopID", p.get("StopID"));
                row.add("BusNo", p.get("BusNo"));
                row.addProperty("StopName", str(stop(str(p, "StopID")), "StopName"));
                row.addProperty("Type1", str(p, "Type1"));
                rows.add(row);
            }
        }
        return rows.toString();
    }

    private String stopsOfBus(String busNo) {
        JsonObject bus = find("buses", "BusNo", busNo);
        return bus == null ? "[]" : bus.getAsJsonArray("stops").toString();
    }

    private String updatePickDrop(Map<String, String> q) {
        for (JsonObject p : list("pickDrop")) {
            if (str(p, "UniqueId").equals(q.get("stdUnique")) && str(p, "Type1").equals(q.get("Type1"))) {
                JsonObject bus = find("buses", "BusNo", str(p, "BusNo"));
                for (JsonElement stop : bus.getAsJsonArray("stops")) {
                    if (str(stop.getAsJsonObject(), "StopID").equals(q.get("BusStopID"))) {
                        p.addProperty("StopID", Integer.parseInt(q.get("BusStopID")));
                        return "OK";
                    }
                }
            }
        }
        return "Not updated"; // the app takes any answer containing "OK" (so "NOK" too) as done
    }

    // ---- feedback and gallery ----

    private String addFeedback(Map<String, String> q) {
        String text = q.get("Feedback");
        if (text == null || text.trim().isEmpty() || !school.getAsJsonArray("feedbackTopics").contains(new JsonPrimitive(String.valueOf(q.get("FeedbackTopic"))))) {
            return "NOK";
        }
        JsonObject row = new JsonObject();
        row.addProperty("Feedback", text);
        row.addProperty("starRating", q.get("starRating"));
        row.addProperty("FeedbackTopic", q.get("FeedbackTopic"));
        row.addProperty("FeedbackDate", q.get("FeedbackDate"));
        school.getAsJsonArray("feedback").add(row);
        return "OK";
    }

    private String albums() {
        JsonArray rows = new JsonArray();
        for (JsonObject album : list("albums")) {
            JsonObject row = new JsonObject();
            row.addProperty("Status", "OK");
            row.addProperty("AlbumName", str(album, "AlbumName"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String albumImages(String name) {
        JsonObject album = find("albums", "AlbumName", name);
        JsonArray rows = new JsonArray();
        if (album != null) {
            for (JsonElement image : album.getAsJsonArray("images")) {
                JsonObject row = new JsonObject();
                row.addProperty("Status", "OK");
                row.add("ImageName", image);
                rows.add(row);
            }
        }
        return rows.toString();
    }

    // ---- bus driver ----

    private String stopsOfDriver(String number) {
        JsonArray rows = new JsonArray();
        for (JsonObject bus : list("buses")) {
            if (str(bus, "driver").equals(number)) {
                for (JsonElement stop : bus.getAsJsonArray("stops")) {
                    JsonObject row = stop.getAsJsonObject().deepCopy();
                    row.addProperty("LoginMobileNo", number);
                    row.addProperty("BusNo", str(bus, "BusNo"));
                    rows.add(row);
                }
            }
        }
        return rows.toString();
    }

    private String stopUpdate(String stopId) {
        if (stop(stopId) == null) {
            return "No such stop"; // StopAdaper takes any answer containing "OK" (so "NOK" too) as done
        }
        JsonObject row = new JsonObject();
        row.addProperty("StopID", Integer.parseInt(stopId));
        row.addProperty("time", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        school.getAsJsonArray("stopUpdates").add(row);
        return "OK";
    }

    // ---- the sample school ----

    public List<JsonObject> list(String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray(name)) {
            found.add(e.getAsJsonObject());
        }
        return found;
    }

    public JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(String number) {
        return find("users", "number", number);
    }

    public JsonObject student(String uniqueId) {
        return find("students", "UniqueId", uniqueId);
    }

    private JsonObject byStudent(String name, String uniqueId) {
        return find(name, "UniqueId", uniqueId);
    }

    private JsonObject exam(String examId) {
        return find("exams", "ExamId", examId);
    }

    private JsonObject stop(String stopId) {
        for (JsonObject bus : list("buses")) {
            for (JsonElement stop : bus.getAsJsonArray("stops")) {
                if (str(stop.getAsJsonObject(), "StopID").equals(stopId)) {
                    return stop.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean sameClass(JsonObject a, JsonObject b) {
        return str(a, "Class").equals(str(b, "Class")) && str(a, "StdDiv").equals(str(b, "StdDiv"));
    }

    /** A field as text, "" when the object or the field is missing. */
    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** A list of texts as rows of one field. */
    private String rowsOf(String name, String key) {
        JsonArray rows = new JsonArray();
        for (JsonElement text : school.getAsJsonArray(name)) {
            JsonObject row = new JsonObject();
            row.add(key, text);
            rows.add(row);
        }
        return rows.toString();
    }

    /** The rows of a list with just the given fields. */
    private String copy(String name, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : list(name)) {
            JsonObject row = new JsonObject();
            for (String key : keys) {
                row.add(key, o.get(key));
            }
            rows.add(row);
        }
        return rows.toString();
    }

    private static Date parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format.parse(text);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
