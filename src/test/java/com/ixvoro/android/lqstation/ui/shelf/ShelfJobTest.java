package com.ixvoro.android.lqstation.ui.shelf;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.lastIntent;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.returnResult;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.row;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Job 5: the site's shelves, listed, added, renamed and deleted from the settings' shelf list. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobTest {

    @Before
    public void setUp() throws Exception {
        // The job starts from the inbound support's signed-in site and its stub data.
        InboundTestSupport.start();
    }

    /** The site's shelves, as the server answers them (read on its own thread, not while it changes them). */
    private static String shelves() {
        try {
            // The server's JSON is compared as compact text, e.g. ["A区"] or [].
            return call("lqapi/lq/api/shelves", "{}").toString();
        } catch (Exception e) {
            // Turned into an error so that callers, including wait conditions, need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Types the name into the edit screen the list opened, saves, and hands the result back. */
    private static void saveAs(ShelfListActivity list, String name) throws Exception {
        ShelfEditActivity edit = openStarted(ShelfEditActivity.class);
        // Taken right after the edit screen opens, because returnResult needs the intent that
        // started it.
        Intent started = lastIntent;
        ((EditText) edit.findViewById(R.id.etShelfName)).setText(name);
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil(edit::isFinishing);
        // Handing the result back is what makes the list reload.
        returnResult(list, edit, started);
    }

    @Test
    public void shelvesAreAddedRenamedAndDeleted() throws Exception {
        // The entry "无" is passed in but does not count as a shelf, so the count starts at 0.
        BestRoute.build("/shelf/ShelfListActivity").withString("shelf", "[\"无\"]").navigation();
        ShelfListActivity list = openStarted(ShelfListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("共 0 个货架", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());

        list.findViewById(R.id.btnCreate).performClick();
        saveAs(list, "A区");
        assertEquals("[\"A区\"]", shelves());
        // Saving also updates the shelf list kept in local config, not only the server's.
        assertEquals(Arrays.asList("A区"), SpConfig.getInstance().getShelfList());
        assertEquals("共 1 个货架", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());

        // an empty name and a name taken are refused, and nothing is sent
        list.findViewById(R.id.btnCreate).performClick();
        ShelfEditActivity edit = openStarted(ShelfEditActivity.class);
        edit.findViewById(R.id.btnSave).performClick();
        // An empty name is refused before any request.
        assertEquals("请输入货架名称", lastToast());
        ((EditText) edit.findViewById(R.id.etShelfName)).setText("A区");
        edit.findViewById(R.id.btnSave).performClick();
        // A name already in the list is refused with that name in the message.
        assertEquals("货架【A区】已存在", lastToast());
        assertFalse(edit.isFinishing());
        assertEquals("[\"A区\"]", shelves());

        // a tap renames the shelf
        row(rows, 0).performClick();
        saveAs(list, "B区");
        assertEquals("[\"B区\"]", shelves());
        // The row itself shows the new name after the result comes back.
        assertEquals("B区", ((TextView) row(rows, 0).findViewById(R.id.tvShelfName)).getText().toString());

        // a long press deletes it
        row(rows, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs after the dialog closes. Both the server and the local list are waited
        // on, not read at once.
        waitUntil(() -> "[]".equals(shelves()));
        waitUntil(() -> SpConfig.getInstance().getShelfList().isEmpty());
        // The count follows the local list back to 0.
        assertEquals("共 0 个货架", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());
    }
}
