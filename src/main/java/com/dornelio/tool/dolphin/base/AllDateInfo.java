/*
 * Holds one shared snapshot of the home screen's device data (an IndexModel), the index of the
 * selected card and the detail of the device being viewed, and edits them in place after local
 * actions so the screens agree without a reload. Every method branches on the model's isGroup
 * flag. When it is 1, the withGroup lists and currLockDetail are read and changed. Otherwise the
 * withoutGroup lock list is used, indexed by selectCard. setModel records when the data arrived so
 * isOverTime can judge it stale, and in the grouped layout it rebuilds and sorts the merged device
 * list. Callers must set selectCard or currLockDetail before using the counter and clear methods
 * that act on them.
 */
package com.dornelio.tool.dolphin.base;

import com.dornelio.tool.dolphin.base.bean.BasicLockInfo;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockInfo;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleInfo;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.LockInfo;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.LockType;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockInfo;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.util.SortUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reached through getInstance, so every caller reads and edits the same model, selection and
 * detail.
 */
public class AllDateInfo {

    /**
     * Created on the first getInstance call and then kept for the life of the process; init resets
     * its contents but never replaces it.
     */
    private static AllDateInfo instance;

    /**
     * Index into the ungrouped lock list that the counter, clear, status and getLockId methods act
     * on. It is ignored in the grouped layout, where currLockDetail is edited instead.
     */
    private int selectCard = 0;

    /**
     * Milliseconds since the epoch of the last setModel or setTime call. While it is still 0,
     * isOverTime reports true.
     */
    private long time = 0;

    /**
     * Replaced wholesale by setModel and init. Every other method edits the lists reached through
     * it in place.
     */
    private IndexModel model = new IndexModel();

    /**
     * The device detail edited by the counter, clear and status methods in the grouped layout. It
     * is filled through the setCurrLockDetail overloads and reset by remove.
     */
    private LockDetails currLockDetail = new LockDetails();

    /**
     * Lazy creation on first use, so the first call decides the one instance everyone shares.
     */
    public static AllDateInfo getInstance() {
        if (instance == null)
            instance = new AllDateInfo();

        return instance;
    }

    /**
     * Clears the selection, model and detail but leaves time as it was, so isOverTime still
     * measures from the last setModel.
     */
    public void init() {
        selectCard = 0;
        model = new IndexModel();
        this.currLockDetail = new LockDetails();
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The limit is 1000 * 60 * 5 = 300000 ms. If time was set at 1000, a check at 301000 gives
     * false because the test is strictly greater, and a check at 301001 gives true.
     */
    public boolean isOverTime() {
        if (System.currentTimeMillis() - time > 1000 * 60 * 5) {
            return true;
        }
        return false;
    }

    public IndexModel getModel() {
        return model;
    }

    /**
     * Stamping time here is what makes isOverTime restart its five minutes on each fresh model. In
     * the grouped layout the merged device list must be built by setDeviceList before toSort can
     * sort it. Ungrouped data is kept in the order received.
     */
    public void setModel(IndexModel model) {
        this.model = model;
        time = System.currentTimeMillis();
        if (model.getIndexInfo().getIsGroup() == 1) {
            model.getIndexInfo().getWithGroup().setDeviceList();
            toSort();
        }
    }

    /**
     * Sorts the group list and the merged device list in place with the SortUtil comparator. It
     * returns early only when the flag is exactly 0, unlike isGroup, which tests for 1.
     */
    public void toSort() {
        if (model.getIndexInfo().getIsGroup() == 0)
            return;
        Collections.sort(model.getIndexInfo().getWithGroup().getGroupList(), new SortUtil());
        Collections.sort(model.getIndexInfo().getWithGroup().getDeviceList(), new SortUtil());
    }

    /**
     * Appends the other model's ungrouped locks to the end of this list without checking for
     * duplicates. Grouped data, time and ordering are left untouched.
     */
    public void addModel(IndexModel model) {
        this.model.getIndexInfo().getWithoutGroup().getLockList().addAll(model.getIndexInfo().getWithoutGroup().getLockList());
    }

    public int getSelectCard() {
        return selectCard;
    }

    public void setSelectCard(int selectCard) {
        this.selectCard = selectCard;
    }

    /**
     * Grouped: num 1 adds one and any other value subtracts one. Ungrouped: only 1 and -1 have an
     * effect. For example, num 0 lowers a grouped count from 3 to 2 but leaves an ungrouped count
     * at 3. Any exception from a null detail or an out-of-range selectCard is caught and dropped,
     * leaving the count as it was.
     */
    public void setFingerCounnt(final int num) {
        try {
            if (isGroup()) {
                currLockDetail.getLockInfo().setFingerCount(currLockDetail.getLockInfo().getFingerCount() + (num == 1 ? 1 : -1));
            } else {
                if (num == 1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setFingerCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getFingerCount() + 1);
                } else if (num == -1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setFingerCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getFingerCount() - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the finger count of the current device to zero. The same catch means a bad selection
     * changes nothing.
     */
    public void setFingerCounntClear() {
        try {
            if (isGroup()) {
                currLockDetail.getLockInfo().setFingerCount(0);
            } else {
                model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setFingerCount(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same num rules as setFingerCounnt, applied to the RF count.
     */
    public void setRfCounnt(final int num) {
        try {
            if (isGroup()) {
                currLockDetail.getLockInfo().setRfCount(currLockDetail.getLockInfo().getRfCount() + (num == 1 ? 1 : -1));
            } else {
                if (num == 1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setRfCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getRfCount() + 1);
                } else if (num == -1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setRfCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getRfCount() - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRfCounntClear() {
        try {
            if (isGroup()) {
                currLockDetail.getLockInfo().setRfCount(0);
            } else {
                model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setRfCount(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A step of one, so this behaves like the finger and RF counters.
     */
    public void setEleCounnt(final int num) {
        setEleNumCounnt(num, 1);
    }

    /**
     * number is the step size. With eleCount 4, num 1 and number 3 give 7, and num -1 gives 1. In
     * the grouped layout num 2 also gives 1. No clamping is applied, so 1 with num -1 and number 3
     * becomes -2.
     */
    public void setEleNumCounnt(final int num, final int number) {
        try {
            if (isGroup()) {
                currLockDetail.getLockInfo().setEleCount(currLockDetail.getLockInfo().getEleCount() + (num == 1 ? number : -number));
            } else {
                if (num == 1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setEleCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getEleCount() + number);
                } else if (num == -1) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setEleCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getEleCount() - number);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The lock type code picks which info object holds the count: 5 uses basiclockInfo, 6 uses
     * boxLockInfo, and every other code uses lockInfo. The num rules match setFingerCounnt.
     */
    public void setNumLockCounnt(final int num) {
        try {
            if (isGroup()) {
                if (currLockDetail.getLockType() == 5) {
                    currLockDetail.getBasiclockInfo().setNumCount(currLockDetail.getBasiclockInfo().getNumCount() + (num == 1 ? 1 : -1));
                } else if (currLockDetail.getLockType() == 6) {
                    currLockDetail.getBoxLockInfo().setNumCount(currLockDetail.getBoxLockInfo().getNumCount() + (num == 1 ? 1 : -1));
                } else {
                    currLockDetail.getLockInfo().setNumCount(currLockDetail.getLockInfo().getNumCount() + (num == 1 ? 1 : -1));
                }
            } else {
                if (num == 1) {
                    if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 5) {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBasiclockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBasiclockInfo().getNumCount() + 1);
                    } else if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 6) {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBoxLockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBoxLockInfo().getNumCount() + 1);
                    } else {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getNumCount() + 1);
                    }
                } else if (num == -1) {
                    if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 5) {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBasiclockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBasiclockInfo().getNumCount() - 1);
                    } else if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 6) {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBoxLockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBoxLockInfo().getNumCount() - 1);
                    } else {
                        model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setNumCount(model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getNumCount() - 1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Uses the same type routing as setNumLockCounnt, so the zero lands in the same object that
     * the counter edits.
     */
    public void setNumLockCounntClear() {
        try {
            if (isGroup()) {
                if (currLockDetail.getLockType() == 5) {
                    currLockDetail.getBasiclockInfo().setNumCount(0);
                } else if (currLockDetail.getLockType() == 6) {
                    currLockDetail.getBoxLockInfo().setNumCount(0);
                } else {
                    currLockDetail.getLockInfo().setNumCount(0);
                }
            } else {
                if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 5) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBasiclockInfo().setNumCount(0);
                } else if (model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockType() == 6) {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getBoxLockInfo().setNumCount(0);
                } else {
                    model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().setNumCount(0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * In the grouped layout only the withGroup lock list is searched, so ids held only in the
     * other per-type lists fall through. When nothing matches, the result is 1. Calling equals on
     * lockId means a null lockId throws, while null ids in the list do not.
     */
    public int getType(final String lockId) {
        if (isGroup()) {
            for (LockSimple l : model.getIndexInfo().getWithGroup().getLockList()) {
                if (lockId.equals(l.getLockId())) {
                    return l.getLockType();
                }
            }
        } else {
            for (LockDetails lockDetails : model.getIndexInfo().getWithoutGroup().getLockList()) {
                if (lockId.equals(lockDetails.getLockId())) {
                    return lockDetails.getLockType();
                }
            }
        }

        return 1;
    }

    /**
     * Always reads the ungrouped list, whatever the layout. A position at or past the end gives 0,
     * while a negative position reaches get and throws.
     */
    public int getType(final int position) {
        if (position >= model.getIndexInfo().getWithoutGroup().getLockList().size())
            return 0;
        return model.getIndexInfo().getWithoutGroup().getLockList().get(position).getLockType();
    }

    /**
     * Returns the id stored in the selected card's lockInfo, not the LockDetails' own lock id, and
     * is not guarded by the grouped check.
     */
    public String getLockId() {
        return model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getLockId();
    }

    /**
     * Grouped: only the name is copied, into the first entry whose id matches in the list chosen
     * by type code. Type 3 matches on eleId, and the other codes compare the entry's id with
     * getLockId. Ungrouped: each entry with the same type and id is replaced by the given object.
     */
    public void replace(LockDetails lockDetails) {
        if (isGroup()) {
            if (lockDetails.getLockType() == 3) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getEleList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getEleList().get(i).getEleId().equals(lockDetails.getEleId())) {
                        model.getIndexInfo().getWithGroup().getEleList().get(i).setEleName(lockDetails.getLockName());
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 5) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getBasiclockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getBasiclockList().get(i).getBasiclockId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getBasiclockList().get(i).setLockName(lockDetails.getLockName());
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 6) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getBoxlockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getBoxlockList().get(i).getBoxId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getBoxlockList().get(i).setLockName(lockDetails.getLockName());
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 10) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getCatLockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getCatLockList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getCatLockList().get(i).setDeviceName(lockDetails.getLockName());
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 9) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getWifiList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getWifiList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getWifiList().get(i).setDeviceName(lockDetails.getLockName());
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 8) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getSafeList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getSafeList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getSafeList().get(i).setDeviceName(lockDetails.getLockName());
                        break;
                    }
                }
            } else {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getLockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getLockList().get(i).getLockId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getLockList().get(i).setLockName(lockDetails.getLockName());
                        break;
                    }
                }
            }
            // Rebuilds the merged device list from the per-type lists after the rename. No re-sort
            // follows, unlike setModel, so a renamed device keeps its position.
            model.getIndexInfo().getWithGroup().setDeviceList();
        } else {
            for (int i = 0; i < model.getIndexInfo().getWithoutGroup().getLockList().size(); i++) {
                if (model.getIndexInfo().getWithoutGroup().getLockList().get(i).getLockType() == lockDetails.getLockType() &&
                        model.getIndexInfo().getWithoutGroup().getLockList().get(i).getLockId().equals(lockDetails.getLockId())) {
                    // Removing and then inserting at the same index keeps the list size and order
                    // unchanged, so the loop index stays valid and scanning continues.
                    model.getIndexInfo().getWithoutGroup().getLockList().remove(i);
                    model.getIndexInfo().getWithoutGroup().getLockList().add(i, lockDetails);
                }
            }
        }
    }

    /**
     * Ungrouped: the first entry with the same type and id is removed. The break is needed because
     * removing from the list and then continuing the for-each loop would throw
     * ConcurrentModificationException. Grouped: the list is chosen by type code as in replace.
     */
    public void remove(final LockDetails lockDetails) {
        if (!isGroup()) {
            for (LockDetails l : model.getIndexInfo().getWithoutGroup().getLockList()) {
                if (l.getLockType() == lockDetails.getLockType() && l.getLockId().equals(lockDetails.getLockId())) {
                    model.getIndexInfo().getWithoutGroup().getLockList().remove(l);
                    break;
                }
            }
        } else {
            if (lockDetails.getLockType() == 3) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getEleList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getEleList().get(i).getEleId().equals(lockDetails.getEleId())) {
                        model.getIndexInfo().getWithGroup().getEleList().remove(i);
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 6) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getBoxlockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getBoxlockList().get(i).getBoxId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getBoxlockList().remove(i);
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 5) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getBasiclockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getBasiclockList().get(i).getBasiclockId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getBasiclockList().remove(i);
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 8) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getSafeList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getSafeList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getSafeList().remove(i);
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 9) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getWifiList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getWifiList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getWifiList().remove(i);
                        break;
                    }
                }
            } else if (lockDetails.getLockType() == 10) {
                for (int i = 0; i < model.getIndexInfo().getWithGroup().getCatLockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getCatLockList().get(i).getDeviceId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getCatLockList().remove(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i <model.getIndexInfo().getWithGroup().getLockList().size(); i++) {
                    if (model.getIndexInfo().getWithGroup().getLockList().get(i).getLockId().equals(lockDetails.getLockId())) {
                        model.getIndexInfo().getWithGroup().getLockList().remove(i);
                        break;
                    }
                }
            }
            // The merged list is rebuilt so the removed device disappears from it. currLockDetail
            // is then replaced with a blank detail of type 0, so later grouped counter calls no
            // longer reach the removed device.
            model.getIndexInfo().getWithGroup().setDeviceList();
            currLockDetail = new LockDetails();
            currLockDetail.setLockType(0);
        }
    }

    /**
     * Counts ungrouped cards only, and returns that count even in the grouped layout.
     */
    public int getSise() {
        return model.getIndexInfo().getWithoutGroup().getLockList().size();
    }

    /**
     * Grouped layout: nothing happens. Otherwise the list that getLockList returns is cleared and
     * refilled, not swapped for mCardData, which lets a caller store a reordered copy.
     */
    public void replace(List<LockDetails> mCardData) {
        if (isGroup())
            return;
        model.getIndexInfo().getWithoutGroup().getLockList().clear();
        model.getIndexInfo().getWithoutGroup().getLockList().addAll(mCardData);
    }

    /**
     * Grouped: 0 clears the open log and every other value clears the messages. Ungrouped: only 0
     * and 1 act. Unlike the counters, there is no catch here, so a missing detail or bad index
     * throws.
     */
    public void clearMes(int position) {
        if (isGroup()) {
            if (position == 0)
                currLockDetail.getLockInfo().getOpenlogList().clear();
            else
                currLockDetail.getLockInfo().getMessageList().clear();
        } else {
            if (position == 0) {
                model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getOpenlogList().clear();
            } else if (position == 1) {
                model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getLockInfo().getMessageList().clear();
            }
        }

    }

    /**
     * Also has no catch, so an out-of-range selectCard or a detail without eleInfo throws to the
     * caller.
     */
    public void setEleStatus(int status) {
        if (isGroup())
            currLockDetail.getEleInfo().setEleStatus(status);
        else {
            model.getIndexInfo().getWithoutGroup().getLockList().get(selectCard).getEleInfo().setEleStatus(status);
        }
    }

    /**
     * Returns null in the grouped layout. Otherwise num must be a valid index or get throws.
     */
    public LockDetails getLockBean(final int num) {
        if (isGroup())
            return null;
        return model.getIndexInfo().getWithoutGroup().getLockList().get(num);
    }

    /**
     * Only the value 1 counts as grouped, and every other value takes the ungrouped paths.
     */
    private boolean isGroup() {
        return model.getIndexInfo().getIsGroup() == 1;
    }

    /**
     * The group id is read before the group is removed, because position no longer points at it
     * afterwards. Each device in all seven per-type lists that carried that id is then moved to
     * group 0. The merged device list is not rebuilt or sorted here.
     */
    public void deleGroup(int position) {
        int mGroudId = model.getIndexInfo().getWithGroup().getGroupList().get(position).getGroupId();
        model.getIndexInfo().getWithGroup().getGroupList().remove(position);
        for (LockSimple lockSimple : model.getIndexInfo().getWithGroup().getLockList()) {
            if (lockSimple.getGroupId() == mGroudId)
                lockSimple.setGroupId(0);
        }
        for (EleSimple eleSimple : model.getIndexInfo().getWithGroup().getEleList()) {
            if (eleSimple.getGroupId() == mGroudId)
                eleSimple.setGroupId(0);
        }
        for (BasicLockSimple lockSimple : model.getIndexInfo().getWithGroup().getBasiclockList()) {
            if (lockSimple.getGroupId() == mGroudId)
                lockSimple.setGroupId(0);
        }
        for (BoxLockSimple lockSimple : model.getIndexInfo().getWithGroup().getBoxlockList()) {
            if (lockSimple.getGroupId() == mGroudId)
                lockSimple.setGroupId(0);
        }
        for (WifiBoxSimple wifiBoxSimple : model.getIndexInfo().getWithGroup().getSafeList()) {
            if (wifiBoxSimple.getGroupId() == mGroudId)
                wifiBoxSimple.setGroupId(0);
        }
        for (WifiLockSimple wifiLockSimple : model.getIndexInfo().getWithGroup().getWifiList()) {
            if (wifiLockSimple.getGroupId() == mGroudId)
                wifiLockSimple.setGroupId(0);
        }
        for (PeepholeSimple peepholeSimple : model.getIndexInfo().getWithGroup().getCatLockList()) {
            if (peepholeSimple.getGroupId() == mGroudId)
                peepholeSimple.setGroupId(0);
        }
    }

    /**
     * Only a null model gives 0. An out-of-range position still throws from get.
     */
    public int getGroupId(int position) {
        if (model != null) {
            return model.getIndexInfo().getWithGroup().getGroupList().get(position).getGroupId();
        }
        return 0;
    }



    /**
     * Each overload sets one info part plus the type and leaves the other parts of currLockDetail
     * as they were. Which part the counter methods later read depends on the type given here.
     */
    public void setCurrLockDetail(final BoxLockInfo boxLockInfo, int lockType) {
        currLockDetail.setBoxLockInfo(boxLockInfo);
        currLockDetail.setLockType(lockType);
    }

    public void setCurrLockDetail(final WifiBoxInfo boxLockInfo, int lockType) {
        currLockDetail.setWifiInfo(boxLockInfo);
        currLockDetail.setLockType(lockType);
    }

    public void setCurrLockDetail(final BasicLockInfo boxLockInfo, int lockType) {
        currLockDetail.setBasiclockInfo(boxLockInfo);
        currLockDetail.setLockType(lockType);
    }

    public void setCurrLockDetail(final LockInfo lockInfo, int lockType) {
        currLockDetail.setLockInfo(lockInfo);
        currLockDetail.setLockType(lockType);
    }

    public void setCurrLockDetail(final EleInfo eleInfo, int lockType) {
        currLockDetail.setEleInfo(eleInfo);
        currLockDetail.setLockType(lockType);
    }

    public void setCurrLockDetail(final WifiLockInfo eleInfo, int lockType) {
        currLockDetail.setWifiLockInfo(eleInfo);
        currLockDetail.setLockType(lockType);
    }

    /**
     * Returns the live object, so changes made through it also change what the grouped counter
     * methods edit.
     */
    public LockDetails getCurrLockDetail() {
        return currLockDetail;
    }

    /**
     * Replaces the whole detail. A null here makes the later grouped counters fail quietly inside
     * their catch blocks.
     */
    public void setCurrLockDetail(LockDetails currLockDetail) {
        this.currLockDetail = currLockDetail;
    }

    /**
     * Renames every group with a matching id, with no break, so duplicate ids are all renamed. The
     * merged device list is not touched.
     */
    public void replace(Group group) {
        for (Group g : model.getIndexInfo().getWithGroup().getGroupList()) {
            if (g.getGroupId() == group.getGroupId()) {
                g.setGroupName(group.getGroupName());
            }
        }
    }

    /**
     * Case-sensitive substring match over the merged device list, checked against each of the
     * seven device kinds in turn. An empty name matches every entry. The ungrouped layout always
     * yields an empty list, and a null device name makes contains throw.
     */
    public List<LockType> getLockFromName(String name){
        List<LockType> lockTypes = new ArrayList<>();
        if (isGroup()){
            for (LockType lockType : model.getIndexInfo().getWithGroup().getDeviceList()){
                if (lockType instanceof LockSimple && ((LockSimple)lockType).getLockName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof EleSimple && ((EleSimple)lockType).getEleName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof BasicLockSimple && ((BasicLockSimple)lockType).getLockName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof BoxLockSimple && ((BoxLockSimple)lockType).getLockName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof WifiBoxSimple && ((WifiBoxSimple)lockType).getDeviceName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof WifiLockSimple && ((WifiLockSimple)lockType).getDeviceName().contains(name)){
                    lockTypes.add(lockType);
                }
                if (lockType instanceof PeepholeSimple && ((PeepholeSimple)lockType).getDeviceName().contains(name)){
                    lockTypes.add(lockType);
                }
            }
        }
        return lockTypes;
    }

}
