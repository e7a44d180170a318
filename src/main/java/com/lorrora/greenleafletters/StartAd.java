/*
 * Preference that acts like a plain Preference: its three constructors pass straight to the
 * matching superclass constructors, and onCreateView returns the default view unchanged.
 */
package com.lorrora.greenleafletters;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StartAd extends Preference{

	public StartAd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StartAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StartAd(Context context) {
		super(context);
	}
	@Override
    protected View onCreateView(ViewGroup parent) {
        return super.onCreateView(parent);
	}
}
