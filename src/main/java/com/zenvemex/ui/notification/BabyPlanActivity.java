/*
 * Shows the baby plan home screen: a short list of plan records for the user's current pregnancy
 * stage, three expandable stage entries and a weeks-and-days count. When the data manager holds no
 * records for the user's phone, initViews parses babyplan.json with Gson, tags each record with
 * the phone and hands the list to the @Background saveRecords. That method stores the list and
 * then calls the @UiThread refreshList. onResume also calls refreshList, so the list is rebuilt
 * from storage on every return. Row taps open the record detail, and taps inside a stage entry
 * open that stage's plan list or notification list.
 */
package com.zenvemex.ui.notification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvemex.app.BMApplication;
import com.bm.adapter.BabyPlanAdapter;
import com.bm.data.entity.BabyPlanRecord;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.ExpandableItem;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_babyplan)
public class BabyPlanActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ExpandableItem.OnExpandableItemClickListener {
    @ViewById
    protected ListView planList;
    @ViewById(R.id.item_earlier)
    protected ExpandableItem earlierItem;
    @ViewById(R.id.item_middle)
    protected ExpandableItem middleItem;
    @ViewById(R.id.item_later)
    protected ExpandableItem laterItem;

    @ViewById(R.id.yun_week)
    protected TextView weekText;

    @App
    protected BMApplication app;

    private BabyPlanAdapter adapter;
    private static final int RECORD_LIMIT = 3;
    private List<BabyPlanRecord> records;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.baby_plan);
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        planList.setOnItemClickListener(this);
        adapter = new BabyPlanAdapter(this);
        planList.setAdapter(adapter);

        earlierItem.setOnExpandableItemClickListener(this);
        earlierItem.setExpanded(true);

        middleItem.setOnExpandableItemClickListener(this);

        laterItem.setOnExpandableItemClickListener(this);

        // With values 20 and 3 this reads 20周3天; the long results become text through string
        // concatenation.
        weekText.setText(app.getPregnancyWeeksLeft() + "周"
                + app.getRemainingDaysOfWeek() + "天");

        loadPlansFromAssets();
    }
    
    @Override
    protected boolean shouldShowGuide() {
        return false;
    }
    
    @Override
    protected void onOverlayDismissed() {
        // Stores false under guide_babyplan once the guide overlay closes; commit writes
        // synchronously, before the base class handles the dismissal.
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putBoolean("guide_babyplan", false);
        editor.commit();
        
        super.onOverlayDismissed();
    }

    @Override
    protected int getGuideCount() {
        return 2;
    }

    /**
     * Step 0 prefers the check item inside the second visible row and falls back to the whole list
     * when fewer than two rows are laid out. Step 1 uses the early-stage entry's guide child, and
     * any other index gives null.
     */
    @Override
    protected View getGuideView(int guideIndex) {
        View result = null;
        switch (guideIndex) {
        case 0:
            result = planList;
            if (planList.getChildCount() >= 2) {
                result = planList.getChildAt(1)
                        .findViewById(R.id.planlist_checkitem);
            }
            break;
        case 1:
            result = earlierItem.getGuideChild();
            break;
        }
        return result;
    }
    
    @Override
    protected int getGuideOffset(int guideIndex) {
    	int result = -1;
        switch (guideIndex) {
        case 0:
            result = R.drawable.guide_babyplan_top;
            break;
        case 1:
        	result = R.drawable.guide_babyplan_bottom;
            break;
        }
        return result;
    }
    
    /**
     * Seeds once per phone: it is skipped when records already exist. An IOException from the
     * asset is only printed, so nothing is saved.
     */
    private void loadPlansFromAssets() {
        try {
            String phone = getUserPhone();
            
            if (!dataManager.hasBabyPlanRecords(phone)) {
                String content = Util.readString(getAssets().open(
                        "babyplan.json"));
        
                records = Util.getGson().fromJson(content,
                        new BabyPlanRecordTypeToken(this).getType());
                if (records != null && records.size() > 0) {
                    for (BabyPlanRecord r : records) {
                        r.setPhone(phone);
                    }
                }
                saveRecords(records);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        refreshList();
        super.onResume();
    }

    @UiThread
    protected void refreshList() {
        // Stage comes from toStage: 20 weeks gives 1, so only middle-stage records are requested,
        // with RECORD_LIMIT as the limit.
        int stage = toStage(getApp().getPregnancyWeeksLeft());
        List<BabyPlanRecord> recordList = dataManager.getPagedBabyPlanRecords(
                getUserPhone(), stage, RECORD_LIMIT, false);
        // A null result becomes an empty list, so the adapter always receives a list.
        if (recordList == null) {
            recordList = new ArrayList<BabyPlanRecord>();
        }
        adapter.setItems(recordList);
        adapter.notifyDataSetChanged();
        Util.resizeListViewHeight(planList);
    }

    @Background
    protected void saveRecords(List<BabyPlanRecord> records) {
        dataManager.saveBabyPlanRecords(records);
        refreshList();
    }

    // Maps the pregnancy week to the early, middle or late stage.
    private int toStage(long weeks) {
        // Weeks 0 to 12 give stage 0, weeks 13 to 27 give 1, and 28 or more give 2.
        return weeks < 13 ? 0 : (weeks < 28 ? 1 : 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        }
    }

    @Override
    public void onExpandableItemClick(View anchor, View view) {
        // The stage follows the tapped entry: 0 for early, 1 for middle, 2 for late. It stays -1
        // if the anchor is none of the three.
        int stage = -1;
        if (anchor == earlierItem) {
            stage = 0;
        } else if (anchor == middleItem) {
            stage = 1;
        } else if (anchor == laterItem) {
            stage = 2;
        }

        // Any child other than the notify item falls back to the plan list.
        Class<?> targetActivity = BabyPlanNoticeListActivity_.class;
        switch (view.getId()) {
        case R.id.expandable_item_plan:
            targetActivity = BabyPlanNoticeListActivity_.class;
            break;
        case R.id.expandable_item_notify:
            targetActivity = BabyPlanNotificationActivity_.class;
            break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);

        startPage(targetActivity, new Bundle[] { bundle });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        BabyPlanRecord record = (BabyPlanRecord) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", record);
        startPage(BabyPlanNoticeDetailActivity_.class, new Bundle[] { bundle });
    }
}
