/*
 * Ad listener that reacts only to a successful load. onAdLoaded sends a Message with what set to
 * 123 to the handler given at construction, or nothing when that handler is null, as BannerAd
 * passes. The other callbacks do nothing.
 */
package com.lorrora.greenleafletters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener
{
  private Context context;
  Handler handler;
  
  public BannerAdListener(Context context,Handler handler)
  {
    this.context = context;
    this.handler=handler;
  }
  
  @Override
  public void onAdLoaded()
  {
	  Message m=new Message();
	  m.what=123;
	  if(handler!=null)
	  handler.sendMessage(m);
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
