package com.ixvoro.android.lqstation.ui.care;

import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.open;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.server;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.site;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.started;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.texts;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.ui.care.customer.detail.CustomerDetailActivity;
import com.ixvoro.android.lqstation.ui.care.customer.edit.CustomerEditActivity;
import com.ixvoro.android.lqstation.ui.care.tag.TagListActivity;
import com.ixvoro.android.lqstation.ui.care.tag.manage.TagManageActivity;
import com.ixvoro.android.lqstation.ui.care.tag.sort.TagSortActivity;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses CommunicationTestSupport's signed-in site. The server's side is checked directly in its
 * store under "station.site." plus the site code.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCareJobTest {
    @Before
    public void signIn() throws Exception {
        CommunicationTestSupport.signIn();
    }

    @After
    public void stop() throws Exception {
        CommunicationTestSupport.stop();
    }

    private static ObjectNode siteData() {
        return (ObjectNode) server.store.get("station.site." + site);
    }

    private static void layout(RecyclerView list) {
        // A RecyclerView creates child rows only after layout. Without this, getChildAt and
        // findViewHolderForAdapterPosition find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** Creates a care group from the list's button, as a user does; the manage page stays open. */
    private static TagManageActivity createGroup(TagListActivity groups, String name) {
        groups.findViewById(R.id.btnCreate).performClick();
        TagManageActivity manage = (TagManageActivity) started(null);
        ((EditText) manage.findViewById(R.id.etTagName)).setText(name);
        manage.findViewById(R.id.btnSave).performClick();
        // Waits until the group is kept locally. The manage page is returned still open, and
        // callers that no longer need it finish it.
        waitFor(() -> TagStore.findTagByTagName(name) != null);
        return manage;
    }

    @Test
    public void aGroupIsCreatedFilledRenamedAndItsCustomerEdited() {
        // as the home's customer-care entry opens it
        TagListActivity groups = open("/care/tag/TagListActivity", null);
        TagManageActivity manage = createGroup(groups, "老客户");
        Tag tag = TagStore.findTagByTagName("老客户");
        // The server keeps groups under "tags", keyed by tagId.
        assertEquals("老客户", siteData().with("tags").get(tag.tagId).path("tagName").asText());

        // a customer is added to the group: created on the server with it, and kept here
        manage.findViewById(R.id.llAdd).performClick();
        // The add dialog appears only after the main thread runs, so the test waits for a dialog
        // holding the phone field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etPhone) != null);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000031");
        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        add.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> CustomerDb.findByPhone("13900000031") != null);
        Customer customer = CustomerDb.findByPhone("13900000031");
        // The row text joins phone and name with two full-width spaces, and must match exactly.
        waitFor(() -> texts(manage.findViewById(R.id.recyclerView)).contains("13900000031　　张三"));
        JsonNode link = siteData().withArray("customerTags").get(0);
        assertEquals(customer.customerId, link.path("customerId").asText());
        assertEquals(tag.tagId, link.path("tagId").asText());

        // the same phone twice in one group is refused before any request
        manage.findViewById(R.id.llAdd).performClick();
        // Waits for a new dialog, not the first one, which is still the latest until the new one
        // shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != add && ShadowDialog.getLatestDialog().findViewById(R.id.etPhone) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etPhone)).setText("13900000031");
        again.findViewById(R.id.btnAdd).performClick();
        // Checked at once without waiting: the duplicate is refused on the device before any
        // request.
        assertEquals("此标签下已存在具有相同手机号的客户", ShadowToast.getTextOfLatestToast());

        // renaming: the name field opens the edit page, which saves and hands the name back
        manage.findViewById(R.id.etTagName).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The intent is taken before started(manage) opens the screen, so the result can be handed
        // back to it below.
        Intent edit = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity update = started(manage);
        ((EditText) update.findViewById(R.id.etTagName)).setText("熟客");
        update.findViewById(R.id.btnSave).performClick();
        waitFor(update::isFinishing);
        assertEquals("熟客", siteData().with("tags").get(tag.tagId).path("tagName").asText());
        assertEquals("熟客", TagStore.findTagByTagId(tag.tagId).tagName);
        // Robolectric does not return results between activities by itself, so the edit page's
        // result is delivered by hand.
        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertEquals("熟客", ((EditText) manage.findViewById(R.id.etTagName)).getText().toString());

        // the customer found by phone is edited: a new name, and out of the group
        Activity search = open("/care/customer/CustomerSearchActivity", null);
        ((EditText) search.findViewById(R.id.etSearchCustomer)).setText("0031");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> texts(found).contains("13900000031　　张三"));
        layout(found);
        // Clicking the first row needs the layout above.
        found.getChildAt(0).performClick();
        CustomerDetailActivity detail = (CustomerDetailActivity) started(null);
        assertTrue(texts(detail.findViewById(R.id.flexbox)).contains("熟客"));
        shadowOf(detail).clickMenuItem(R.id.edit_customer);
        CustomerEditActivity editCustomer = (CustomerEditActivity) started(null);
        ((EditText) editCustomer.findViewById(R.id.etName)).setText("张三丰");
        // Clicking the group's chip takes the customer out of it. findViewWithTag matches the view
        // tag with equals, so the Tag found by id must equal the one the chip holds.
        editCustomer.findViewById(R.id.flexbox).findViewWithTag(TagStore.findTagByTagId(tag.tagId)).performClick();
        editCustomer.findViewById(R.id.ivAddTag).performClick(); // the groups it may join again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        editCustomer.findViewById(R.id.btnSave).performClick();
        waitFor(editCustomer::isFinishing);
        JsonNode saved = siteData().with("customers").get(customer.customerId);
        assertEquals("张三丰", saved.path("name").asText());
        // The server keeps the link with status 0, while the local link is gone.
        assertEquals(0, siteData().withArray("customerTags").get(0).path("status").asInt());
        assertEquals("张三丰", CustomerDb.findById(customer.customerId).name);
        assertNull(com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb.findByCustomerAndTag(customer.customerId, tag.tagId));
    }

    @Test
    public void customGroupsAreSortedAndADeletedGroupLeavesTheList() {
        TagListActivity groups = open("/care/tag/TagListActivity", null);
        // The manage pages are finished so the list screen is on top again.
        createGroup(groups, "甲").finish();
        createGroup(groups, "乙").finish();
        Tag first = TagStore.findTagByTagName("甲");
        Tag second = TagStore.findTagByTagName("乙");

        groups.findViewById(R.id.tvSort).performClick();
        TagSortActivity sort = (TagSortActivity) started(null);
        RecyclerView list = sort.findViewById(R.id.recyclerView);
        layout(list);
        // a drag of the first row onto the second
        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).startDrag(list.findViewHolderForAdapterPosition(0));
        sort.findViewById(R.id.tvSaveSort).performClick();
        waitFor(sort::isFinishing);
        assertTrue(siteData().with("tags").get(first.tagId).has("sortingNum"));
        assertTrue(siteData().with("tags").get(second.tagId).has("sortingNum"));

        RecyclerView tags = groups.findViewById(R.id.recyclerView);
        // Rows show the name and the customer count in full-width parentheses.
        waitFor(() -> texts(tags).contains("乙（0）"));
        layout(tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).contains("甲（0）")) {
                tags.getChildAt(i).performLongClick();
            }
        }
        // button1 is the confirmation dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> TagStore.findTagByTagName("甲") == null);
        // A deleted group is removed from the server's "tags" entirely.
        assertNull(siteData().with("tags").get(first.tagId));
        waitFor(() -> !texts(tags).contains("甲（0）"));
    }
}
