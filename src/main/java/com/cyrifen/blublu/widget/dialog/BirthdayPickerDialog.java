/*
 * Shows a bottom dialog with three LoopView wheels for year, month and day plus a constellation
 * label. showWithDate parses the given birthday into year, month and day, clamps them and fills
 * the wheels; each wheel listener updates its field, and the year and month wheels call setDays so
 * the day wheel always fits the month. The constellation label follows every change through
 * ConstellationUtil. Confirm formats the three fields, so they are the single source of the picked
 * date.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.BirthdayPickedListener;
import com.cyrifen.blublu.util.ConstellationUtil;
import com.cyrifen.blublu.widget.pickerview.LoopListener;
import com.cyrifen.blublu.widget.pickerview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels at the bottom of the screen, with the constellation of the date shown
 * above them. Confirm hands the date ("yyyy-MM-dd") and its constellation to the listener and
 * leaves the dialog open; the caller closes it once the date is saved.
 */
public class BirthdayPickerDialog extends Dialog {
    /**
     * The year wheel holds YEARS + 1 entries, from YEARS years ago through the current year.
     */
    private static final int YEARS = 100;

    private LoopView yearView;
    private LoopView monthView;
    private LoopView dayView;
    private TextView constellationView;
    private BirthdayPickedListener listener;
    private final ConstellationUtil constellationUtil = new ConstellationUtil();
    /**
     * Fixed when the dialog is built, from the current calendar year.
     */
    private final int firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS;
    /**
     * The picked date; month and day are 1-based while wheel indexes are 0-based.
     */
    private int year;
    private int month;
    private int day;

    public BirthdayPickerDialog(Context context) {
        super(context, R.style.AlertDialogSexStyle);
        setContentView(R.layout.dialog_birthday_picker);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // Full width, wrapping its height, anchored to the bottom of the screen.
        window.setAttributes(lp);
        constellationView = (TextView) findViewById(R.id.birthday_constellation);
        yearView = (LoopView) findViewById(R.id.birthday_year);
        monthView = (LoopView) findViewById(R.id.birthday_month);
        dayView = (LoopView) findViewById(R.id.birthday_day);
        yearView.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is firstYear.
                year = firstYear + index;
                // A change of year can change February's length, so the day list is rebuilt.
                setDays();
            }
        });
        monthView.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int index) {
                month = index + 1;
                // e.g. moving from March 31 to April clamps the day to 30.
                setDays();
            }
        });
        dayView.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int index) {
                day = index + 1;
                // Only the label changes here; the day list stays as it is.
                constellationView.setText(constellationUtil.getConstellation(month, day));
            }
        });
        findViewById(R.id.birthday_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener.
                cancel();
            }
        });
        findViewById(R.id.birthday_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padded: year 1995, month 3, day 7 gives "1995-03-07".
                if (listener != null) {
                    listener.onPicked(String.format(Locale.US, "%04d-%02d-%02d", year, month, day),
                            constellationUtil.getConstellation(month, day));
                }
            }
        });
    }

    public void setListener(BirthdayPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the wheels at birthday ("yyyy-MM-dd" or "yyyy.MM.dd", a time after a space is
     * ignored), or at 1995-01-01 when it is blank or unreadable. A non-blank constellation is shown
     * as it is; otherwise the date's own.
     */
    public void showWithDate(String birthday, String constellation) {
        // Defaults used when the birthday is blank or a field fails to parse.
        year = 1995;
        month = 1;
        day = 1;
        if (!StringUtils.isBlank(birthday)) {
            // Date part before any space, split on '-' or '.': "1990.7.15 08:00" gives 1990, 7,
            // 15.
            String[] parts = birthday.split(" ")[0].split("[-.]");
            try {
                // Fields parsed before a failure keep their values: "1990" alone keeps year 1990
                // with month and day 1.
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Out-of-range years snap to the wheel's ends; the day is clamped later in setDays.
        year = Math.max(firstYear, Math.min(firstYear + YEARS, year));
        month = Math.max(1, Math.min(12, month));
        yearView.setItems(numbers(firstYear, firstYear + YEARS), 0);
        yearView.initData();
        yearView.setInitPosition(year - firstYear);
        monthView.setItems(numbers(1, 12), 0);
        monthView.initData();
        monthView.setInitPosition(month - 1);
        // setDays also writes the date's own constellation, which a non-blank one then overrides.
        setDays();
        if (!StringUtils.isBlank(constellation)) {
            constellationView.setText(constellation);
        }
        show();
    }

    /**
     * Refills the day wheel for the current year and month, keeping the day where it fits.
     */
    private void setDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 of the month gives its real length, e.g. 29 for a leap-year February.
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the current day when it fits: 31 in a 30-day month becomes 30.
        day = Math.max(1, Math.min(days, day));
        dayView.setItems(numbers(1, days), 0);
        dayView.initData();
        dayView.setInitPosition(day - 1);
        constellationView.setText(constellationUtil.getConstellation(month, day));
    }

    /**
     * Both ends are included: (1, 12) gives twelve strings.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
