/*
 * Pairs an eleId with a lockEnergy string, both fixed by the constructor.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.upBean;

public class EleLockSucEvent extends EleIdEvent {

    String lockEnergy;

    public EleLockSucEvent(String eleId, String lockEnergy) {
        super(eleId);
        this.lockEnergy = lockEnergy;
    }
}
