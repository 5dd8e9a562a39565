/*
 * Runs the reusable dialogs and views on a plain activity: the number input dialog, the
 * single-choice list dialog, the alert, the circular text view and the permission manager. Clicks
 * go through click, which drains the main looper so toasts, callbacks and dismissals have taken
 * effect before the assertions.
 */
package com.mivanix.CustomViewes;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.CustomViewes.InputDialogs.GetNumberDialog;
import com.mivanix.CustomViewes.InputDialogs.SingleChooseDialog;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.PermissionManager.PermissionManager;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void click(View view) {
        view.performClick();
        // Runs every queued main-looper task, so work posted by the click is done before the
        // caller checks toasts or dialog state.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void numberDialogRefusesOutOfRangeAndGivesTheAcceptedNumber() {
        Object[] got = {null};
        // With bounds 2 and 5 there are four cases. 6 gives the above-maximum toast and 1 the
        // below-minimum toast. Empty input leaves the dialog open, and 5 is accepted: it calls
        // back with "5 tag" and closes the dialog.
        GetNumberDialog dialog = new GetNumberDialog(activity, "tag", 2, 5, (n, tag) -> got[0] = n + " " + tag, "");
        dialog.show();
        EditText edt = dialog.findViewById(R.id.get_number_dialog_edt);
        View btn = dialog.findViewById(R.id.get_number_dialog_btn);
        edt.setText("6");
        click(btn);
        assertEquals(activity.getString(R.string.number_is_not_max), ShadowToast.getTextOfLatestToast());
        edt.setText("1");
        click(btn);
        assertEquals(activity.getString(R.string.number_is_not_min), ShadowToast.getTextOfLatestToast());
        edt.setText("");
        click(btn);
        assertTrue(dialog.isShowing());
        edt.setText("5");
        click(btn);
        assertEquals("5 tag", got[0]);
        assertFalse(dialog.isShowing());

        // With a maximum of -1, the test expects 99999 to pass straight to the callback.
        GetNumberDialog unbounded = new GetNumberDialog(activity, null, 0, -1, (n, tag) -> got[0] = n, "");
        unbounded.show();
        ((EditText) unbounded.findViewById(R.id.get_number_dialog_edt)).setText("99999");
        click(unbounded.findViewById(R.id.get_number_dialog_btn));
        assertEquals(99999, got[0]);
    }

    @Test
    public void singleChooseDialogGivesTheTappedPosition() {
        int[] got = {-1};
        SingleChooseDialog dialog = new SingleChooseDialog(activity, List.of("a", "b", "c"), p -> got[0] = p);
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.single_choose_dialog_rcv);
        // The width is measured at exactly 1000 and the height unspecified, then the list is laid
        // out 2000 tall, so the rows exist and row 1 has real bounds to tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        float y = (row.getTop() + row.getBottom()) / 2f;
        // A down and an up event at the middle of row 1, 50 ms apart, form a tap; the dialog must
        // report position 1 and close.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(1, got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertCallsOkOrCancelAndCloses() {
        StringBuilder calls = new StringBuilder();
        Dialog_Alert.OnClick listener = new Dialog_Alert.OnClick() {
            public void OnCancle() { calls.append("cancel "); }
            public void OnOk() { calls.append("ok "); }
        };
        // A new alert is shown for each button, ok first and then cancel, so the calls must read
        // "ok cancel " and each alert must be closed after its click.
        for (int id : new int[]{R.id.dlg_alert_btn_ok, R.id.dlg_alert_btn_cancle}) {
            Dialog_Alert alert = new Dialog_Alert(activity, listener, "msg", "ok", "no", new MyDirection(activity));
            alert.show();
            click(alert.findViewById(id));
            assertFalse(alert.isShowing());
        }
        assertEquals("ok cancel ", calls.toString());
    }

    /**
     * Native graphics mode is needed so that drawing produces real pixels to read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleIsARingedDiscOfTheLongerSide() {
        CircularTextView view = new CircularTextView(activity);
        view.setStrokeWidth(2);
        view.setStrokeColor("#ff0000");
        view.setSolidColor("#00ff00");
        // The view is 40 by 30 but is drawn into a 40 by 40 bitmap, and the disc spans the longer
        // side. The centre (20,20) is the green fill, (20,38) falls inside the 2-pixel red ring,
        // and the corner (1,1) stays transparent.
        view.layout(0, 0, 40, 30);
        Bitmap circle = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(circle));
        assertEquals(Color.GREEN, circle.getPixel(20, 20));
        assertEquals(Color.RED, circle.getPixel(20, 38));
        assertEquals(0, circle.getPixel(1, 1));
    }

    @Test
    public void permissionIsAskedOnlyWhenMissingAndTheAnswerIsPassedOn() {
        List<Boolean> answers = new ArrayList<>();
        PermissionManager manager = new PermissionManager(activity);
        manager.setCallBack(answers::add);
        manager.requestPermission(PermissionManager.TYPE_REQUEST_FINE_LOCATION);
        // The first request must ask for fine location, since the permission is not yet held.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(ACCESS_FINE_LOCATION, asked[0]);
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED, and they reach the callback as
        // false and true. The request made after the grant adds a third true.
        manager.onRequestPermissionsResult(10, asked, new int[]{-1});
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        manager.onRequestPermissionsResult(10, asked, new int[]{0});
        manager.requestPermission(PermissionManager.TYPE_REQUEST_FINE_LOCATION);
        assertEquals(List.of(false, true, true), answers);
    }
}
