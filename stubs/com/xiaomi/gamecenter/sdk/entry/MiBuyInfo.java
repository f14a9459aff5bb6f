package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/**
 * Stand-in for the Xiaomi game SDK's order: amount, the game's order id, the text passed through
 * to the game's server, and extra info.
 */
public class MiBuyInfo {
    private String cpUserInfo;
    private String cpOrderId;
    private int amount;
    private Bundle extraInfo;

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " cpOrderId=" + cpOrderId + " cpUserInfo=" + cpUserInfo + " extraInfo=" + extraInfo;
    }
}
