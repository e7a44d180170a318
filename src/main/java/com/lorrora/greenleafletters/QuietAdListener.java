/*
 * Ad listener whose callbacks are all empty, so load, failure, open, close and leave-application
 * events have no effect; the context passed in is only stored.
 */
package com.lorrora.greenleafletters;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class QuietAdListener extends AdListener {

	  private Context context;
	  
	  public QuietAdListener(Context context)
	  {
	    this.context = context;
	  }
	  @Override
	  public void onAdLoaded()
	  {
	  }
	  
	  @Override
	  public void onAdFailedToLoad(int errorCode)
	  {
	  }
	  @Override
	  public void onAdOpened()
	  {
	  }
	  
	  @Override
	  public void onAdClosed()
	  {
	  }
	  
	  @Override
	  public void onAdLeftApplication()
	  {
	  }

}
