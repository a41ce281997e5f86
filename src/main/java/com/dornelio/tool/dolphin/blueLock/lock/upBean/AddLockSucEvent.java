/*
 * Bundles the name, version, channel, power and supported-protocol value of one lock under the
 * lock id that the constructor passes to the parent class. The constructor fills every field at
 * once, and each setter can change a field later.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

public class AddLockSucEvent extends LockIdEvent {
    //锁名字
    String lockName;
    //锁版本
    String lockVersion;
    //锁通道
    String lockChannelId;
    //锁电量
    String lockPower;
    //支持的协议
    int locksupport;

    /**
     * Five of the six parameters are strings, so swapped arguments still compile; callers must
     * keep this order.
     */
    public AddLockSucEvent(String lockId, String lockName, String lockVersion, String lockChannelId, String lockPower, int locksupport) {
        super(lockId);
        this.lockName = lockName;
        this.lockVersion = lockVersion;
        this.lockChannelId = lockChannelId;
        this.lockPower = lockPower;
        this.locksupport = locksupport;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getLockChannelId() {
        return lockChannelId;
    }

    public void setLockChannelId(String lockChannelId) {
        this.lockChannelId = lockChannelId;
    }

    public String getLockPower() {
        return lockPower;
    }

    public void setLockPower(String lockPower) {
        this.lockPower = lockPower;
    }

    public int getLocksupport() {
        return locksupport;
    }

    public void setLocksupport(int locksupport) {
        this.locksupport = locksupport;
    }
}
