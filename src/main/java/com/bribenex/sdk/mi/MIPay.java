/*
 * Forwards IPay payments, with the Activity held since construction, to the shared MISdk
 * singleton; buyVip does nothing.
 */
package com.bribenex.sdk.mi;

import android.app.Activity;

import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;

public class MIPay implements IPay {

	private Activity context = null;

	public MIPay(Activity _context){
		context=_context;
	}
	@Override
	public void pay(PayParams data) {
		MISdk.getInstance().pay(context, data);
	}
	@Override
	public void buyVip() {

	}

}
