/*
 * Payment front end, a singleton created on first use. init asks ComponentFactory for the TYPE_PAY
 * component and casts it to IPay. pay and buyVip then pass straight through to that component, and
 * both do nothing until SDK.init has called init.
 */
package com.bribenex.sdk.components;

import com.bribenex.sdk.ComponentFactory;
import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;

/**
 * 支付组件
 */

public class FPay {
    private static FPay instance = null;
    private IPay payComponent;


    private FPay() {
    }

    public static FPay getInstance() {
        if (instance == null)
            instance = new FPay();
        return instance;
    }

    /**
     * 初始化支付组件
     */
    public void init() {
        // Called from SDK.init; calling it again replaces the component with a newly built one.
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(SDK.TYPE_PAY);
    }


    /**
     * 支付
     */
    public void pay(PayParams data) {
        if (payComponent == null)
            return;
        payComponent.pay(data);
    }

    /**
     * 开通VIP
     */
    public void buyVip() {
        if (payComponent == null)
            return;
        payComponent.buyVip();
    }
}
