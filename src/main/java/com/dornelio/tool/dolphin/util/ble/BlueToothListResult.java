/*
 * Keeps one shared list of discovered Bluetooth devices, filled through add without duplicates.
 * isAliveEquip checks the list first for a named device at an address, then asks the default
 * adapter.
 */
package com.dornelio.tool.dolphin.util.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BlueToothListResult {
    private static BlueToothListResult instance;
    private BlueToothListResult(){}
    /**
     * Filled by add or replaced wholesale by setBlueDates.
     */
    private List<BluetoothDevice> blueDates = new ArrayList<>();
    public static BlueToothListResult getInstance(){
        if(instance==null){
            instance = new BlueToothListResult();
        }
        return instance;
    }

    public List<BluetoothDevice> getBlueDates() {
        return blueDates;
    }

    public void setBlueDates(List<BluetoothDevice> blueDates) {
        this.blueDates = blueDates;
    }

    /**
     * A matching cached device with a null or empty name does not end the search; the adapter is
     * asked afterwards. A malformed address makes getRemoteDevice throw, which the catch turns
     * into false.
     */
    public boolean isAliveEquip(String address){
        try {
            for(BluetoothDevice d:blueDates){
                if(d.getAddress().equals(address)){
                    if(d.getName()==null||d.getName().length()==0){
                        continue;
                    }else{
                        return true;
                    }
                }
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if((adapter.getRemoteDevice(address)==null)||
                    adapter.getRemoteDevice(address).getName()==null||
                    (adapter.getRemoteDevice(address).getName().length()==0)){
                return false;
            }else {
                return true;
            }
        }catch (Exception e){
            return false;
        }
    }

    public void add(BluetoothDevice add){
        // contains uses BluetoothDevice equality, which compares addresses.
        if(!blueDates.contains(add)){
            blueDates.add(add);
        }
    }

}
