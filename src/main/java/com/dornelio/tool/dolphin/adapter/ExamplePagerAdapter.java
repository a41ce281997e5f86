/*
 * Feeds a ViewPager2 with one LockDetailFragment per LockDetails entry in a list shared with the
 * creator. Page identity is the entry's hashCode: getItemId returns it and containsItem searches
 * the list for it, which FragmentStateAdapter uses to keep or drop saved fragments when the list
 * changes.
 */
package com.dornelio.tool.dolphin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.home.fragment.LockDetailFragment;

import java.util.List;

public class ExamplePagerAdapter extends FragmentStateAdapter {
    private List<LockDetails> dates;

    public ExamplePagerAdapter(FragmentActivity fragmentActivity, List<LockDetails> dates) {
        super(fragmentActivity);
        this.dates = dates;
    }

    /**
     * Rebuilds the shared list from the ungrouped locks in AllDateInfo and appends one empty
     * LockDetails as the last page; no notify is sent here, so the pager sees the change only
     * after one.
     */
    public void isAdd() {
        dates.clear();
        for (LockDetails lockDetails : AllDateInfo.getInstance().getModel().getIndexInfo()
                .getWithoutGroup().getLockList()) {
            dates.add(lockDetails);
        }
        dates.add(new LockDetails());
    }

    /**
     * Builds "f" followed by the item id for the given index; viewPagerId is not used.
     */
    public String makeFragmentName(int viewPagerId, int index) {
        return "f" + getItemId(index);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = LockDetailFragment.newInstance(dates.get(position));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public long getItemId(int position) {

        return dates.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        if (dates==null){
            return false;
        }
        for (LockDetails date : dates) {
            if (date.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }


}
