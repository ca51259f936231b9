/*
 * Plain holder for a car's lock state code and name, the unlocking customer id and a money limit,
 * all kept as strings with no checks. Callers must parse moneyLimit themselves, and nothing here
 * ties the code to the name.
 */
package com.zenvonex.teld.app.bean;

public class LockCarInfo {

    private String lockStateCode;
    private String lockStateName;
    private String unlockCustomerId;
    private String moneyLimit;

    public String getLockStateCode() {
        return lockStateCode;
    }

    public void setLockStateCode(String lockStateCode) {
        this.lockStateCode = lockStateCode;
    }

    public String getLockStateName() {
        return lockStateName;
    }

    public void setLockStateName(String lockStateName) {
        this.lockStateName = lockStateName;
    }

    public String getUnlockCustomerId() {
        return unlockCustomerId;
    }

    public void setUnlockCustomerId(String unlockCustomerId) {
        this.unlockCustomerId = unlockCustomerId;
    }

    public String getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(String moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

}
