/*
 * Hosts a Cocos2d-x game activity, loading the native "game" library, and lays out an AdMob smart
 * banner, a web page overlay and a localized exit dialog over the game view. onCreate stores the
 * activity in the statics instance and popup, and the static getInstance, getAd and onKeyDown read
 * them, so onCreate must run before them. The public ad and overlay methods post their view
 * changes through runOnUiThread. The banner methods share and replace the lay field. The
 * m_webcheck flag makes openWebview and removeWebView alternate.
 */
package com.obnerix.UnblockCar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Locale;

public class UnBlockCar extends Cocos2dxActivity {
	/**
	 * Exit dialog labels, reassigned by each onKeyDown run from the default locale; alertbox holds
	 * the most recently built dialog so hide_alertbox can dismiss it.
	 */
	static String ok,alert,message,cancel;
	static AlertDialog alertbox;
	static UnBlockCar instance=null;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Shared layout params: onAdLoaded and every banner method replace this object, so its value
	 * depends on the last of them to run.
	 */
	RelativeLayout.LayoutParams lay;
	RelativeLayout m_topLayout;
	ImageView m_imageView;
	Button m_backButton;
	WebView m_webView;
	RelativeLayout m_webLayout;
	/**
	 * True from the moment openWebview is accepted until removeWebView clears it; while set,
	 * further openWebview calls return without doing anything.
	 */
	boolean m_webcheck=false;
	boolean m_exitpopup=false;
	private AdView adView;
	public static Activity popup;

	

	static {
	        // Runs once when the class is loaded, so the native library is available before any
	        // activity instance calls into it.
	        System.loadLibrary("game");
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These statics must be set before getInstance, getAd or onKeyDown run; onKeyDown
		// dereferences popup and instance directly.
		popup = this;
		instance=this;
		// addContentView stacks this full-screen layout over the existing game content instead of
		// replacing it; the web overlay is later added here.
		m_topLayout = new RelativeLayout(this); 
		RelativeLayout.LayoutParams  lytp =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
				, RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentView(m_topLayout, lytp);		
		try
		{
		
		adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);

	     // Banner container; it is added to the content view only inside onAdLoaded, so nothing is
	     // laid out for it before an ad arrives.
	     final RelativeLayout rl = new RelativeLayout(this);
		rl.setGravity(Gravity.CENTER_HORIZONTAL);
	    
	   // The banner spans the width and sits at the bottom of rl; this same object is handed to
	   // rl.addView on the first load.
	   lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adView.setLayoutParams(lay);
	    lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    
	      AdRequest adRequest = new AdRequest.Builder()
	      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")	   
		 .build();

	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	  
	    // onAdLoaded can run for every loaded ad, not just the first; rl.invalidate redraws the
	    // container each time.
	    adView.setAdListener(new AdListener() {
	    	 @Override
	         public void onAdLoaded() {
	    	 super.onAdLoaded();
	    	  // attach the banner container only once, on the first loaded ad
	    	  if (rl.getChildCount() == 0) {
	    		  rl.addView(adView, lay);
	    		// adView has already taken the old params, so lay is replaced by full-width,
	    		// wrap-height params used for rl itself.
	    		lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		addContentView(rl, lay);
	           }
	    	  rl.invalidate();

	     }
	    });
		}
		
    	catch(Exception e)
    	{
    		// Any exception during ad setup is logged and the activity keeps running without the
    		// banner container.
    		e.printStackTrace();
    	}
	       
	}
	
	 /**
	  * Opens the exit dialog through onKeyDown as a side effect, then returns the activity stored
	  * by onCreate.
	  */
	 public static UnBlockCar getInstance(){
	        Log.e("Devon", "getInstance");
		
	        onKeyDown();
	        return instance;  
	    }

		 /**
		  * Returns the same activity as getInstance without opening the exit dialog.
		  */
		 public static UnBlockCar getAd(){
		    	Log.e("marla", "getad");
		    	return instance;
		    }
	 /**
	  * adup, adshow and addown all do the same thing: they make the banner visible with wrap-size
	  * params on the UI thread. The bottom rule is added after setLayoutParams but still applies,
	  * because adView keeps that same params object and reads it at its next layout. With wrap
	  * width, rl's CENTER_HORIZONTAL gravity centers the banner.
	  */
	 public void adup()
	 {
		 Log.e("aaaaa","adup");
		 
			 runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			  lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			  
			  adView.setLayoutParams(lay);
			  adView.setVisibility(View.VISIBLE);
			  lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				  		 
				  	}
				});	   	
		 }
	 	 /**
	 	  * INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
	 	  */
	 	 public void adhide()
	 	 {
		 Log.e("aaaaa","adup");
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				  lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				  adView.setLayoutParams(lay);
				  adView.setVisibility(View.INVISIBLE);
				  lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  	}
					});
	 	 }
	 
	 public void adshow()
	 {
		 Log.e("aaaaa","adup");
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				  lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				  adView.setLayoutParams(lay);				  
				  adView.setVisibility(View.VISIBLE);				  
				  lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  		 
					  	}
					});	
		 
		 
	 }
	 public void addown()
	 {
		 Log.e("bbbbb","addown");
		 
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				  lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				  
				  adView.setLayoutParams(lay);
				  adView.setVisibility(View.VISIBLE);
				  lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  		 
					  	}
					});
		 
	 }

	
	
    
    /**
     * The flag is set on the calling thread before the runnable is posted, so a second call made
     * before the UI thread builds the overlay is ignored.
     */
    public void openWebview() {
    	
    	if( !m_webcheck )
    	{
    		m_webcheck = true;
	    	Log.e("cocos2dx", "openWebView");
	        runOnUiThread(new Runnable() {		
	
				@Override
				public void run() {
			    	
					m_webView = new WebView( instance );
					
					m_webView.getSettings().setJavaScriptEnabled(true);
					m_webView.getSettings().setSupportZoom( true );
					m_webView.getSettings().setBuiltInZoomControls(true);
					m_webView.getSettings().setAppCacheEnabled( true );
					m_webView.getSettings().setAppCacheMaxSize( 99999999L );
					// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if it
					// has expired, so the page is only fetched from the network when nothing is
					// cached.
					m_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK );
					m_webView.loadUrl( "http://games.example/AndroidApps.aspx");
					m_webView.requestFocus(); 
					
					// Added to the overlay before the web view, so it draws behind the page as a
					// full-size background.
					m_imageView = new ImageView( instance );				
					m_imageView.setImageResource(R.drawable.black_bg);
					m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					
					m_backButton = new Button( instance );
					m_backButton.setBackgroundResource(R.drawable.btn_close);
				    // These zero-size params are overridden when the button is added with lypt2,
				    // which gives it wrap size at the bottom of the overlay.
				    RelativeLayout.LayoutParams  lypt = 
				    	new RelativeLayout.LayoutParams( 0, 0 );				    
					m_backButton.setLayoutParams(lypt);
					m_backButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.e("onClick", "Remove Web View");
							removeWebView();
						}
					});					
					
					// Children are drawn in the order they are added: background, then page, then
					// the close button on top.
					m_webLayout = new RelativeLayout( UnBlockCar.this );
					RelativeLayout.LayoutParams lypt1 = 
					    	new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
					m_webLayout.addView( m_imageView, lypt1 );
					m_webLayout.addView( m_webView, lypt1 );
					
					RelativeLayout.LayoutParams lypt2 = 
				    	new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
					
					lypt2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					m_webLayout.addView(m_backButton, lypt2);
					m_topLayout.addView( m_webLayout ); 
				}
	        });
    	}
    }
 
	
	/**
	 * The null check covers calls made before any exit dialog has been built.
	 */
	public void hide_alertbox() 
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (alertbox != null)
					alertbox.dismiss();
			}
		});
	}
	/**
	 * Touches views, so it must run on the UI thread; the close button's click handler does.
	 * Clearing m_topLayout detaches the whole web layout; the web view is then destroyed.
	 */
	public void removeWebView() {
		Log.e("removeWebView", "Remove Web View");
		// Clearing the flag lets the next openWebview call build a fresh overlay.
		m_webcheck = false;
		m_topLayout.removeAllViews(); 
		m_webLayout.removeView(m_imageView );
		m_webLayout.removeView( m_topLayout );
		m_webView.destroy();
		m_topLayout.destroyDrawingCache();
	}

	 

	
	   /**
	    * The work is posted to the UI thread, so this returns false at once, before the dialog
	    * appears; it needs popup and instance to be set by onCreate.
	    */
	   public static boolean onKeyDown() 
	      {
	    	   Log.e("KeyEvent", "KEYCODE_BACK");
			   Log.e("Exit PopUp", "Display");
		   		popup.runOnUiThread(new Runnable() 
			      {
				      
				@Override
				    public void run() 
				    {
						 Locale.getDefault().getDisplayLanguage();
						  Log.e("message",Locale.getDefault().getDisplayLanguage());
						// getDisplayLanguage names the language in the default locale's display
						// language, so each branch compares against a name stored in string
						// resources. Any language that matches none of them falls back to the
						// English labels.
						if(Locale.getDefault().getDisplayLanguage().equals("English"))
						{
							 ok = "Yes";
							 cancel="No";
							 alert="Alert";
							 message="Are you sure you want to exit?";
						}
						else if (Locale.getDefault().getDisplayLanguage().equals(instance.getString(R.string.Russian))) {
							Log.e("messge rusia", "in russian");
							 ok = instance.getString(R.string.Russianok);
							 cancel=instance.getString(R.string.Russiancancel);
							 alert=instance.getString(R.string.Russianalert);
							 message=instance.getString(R.string.Russianmessage);
						}
						else if (Locale.getDefault().getDisplayLanguage().equals(instance.getString(R.string.chinese))) {
							ok = instance.getString(R.string.chineseok);
							 cancel=instance.getString(R.string.chinesecanel);
							 alert=instance.getString(R.string.chinesealert);
							 message=instance.getString(R.string.chinesemessage);
						}
						else if (Locale.getDefault().getDisplayLanguage().equals(instance.getString(R.string.japanese))) {
							ok = instance.getString(R.string.japaneseok);
							 cancel=instance.getString(R.string.japanesecancel);
							 alert=instance.getString(R.string.japanesealert);
							 message=instance.getString(R.string.japanesemessage);
						}
						else if (Locale.getDefault().getDisplayLanguage().equals(instance.getString(R.string.spanish))) {
							ok=instance.getString(R.string.spanishok);
							 cancel=instance.getString(R.string.spanishcancel);
							 alert=instance.getString(R.string.spanishalert);
							 message=instance.getString(R.string.spanishmessage);
						}
						else {
							ok = "Yes";
							 cancel="No";
							 alert="Alert";
							 message="Are you sure you want to exit?";
						}
						
						
						// A new dialog is built on every call and replaces the alertbox reference.
						// setCancelable(false) means the back key and outside touches do not close
						// it; only its buttons do.
						alertbox = new AlertDialog.Builder(popup)
						.setTitle(alert)
						.setMessage(message)
						.setPositiveButton(ok, new DialogInterface.OnClickListener() 
						{
								
							@Override
							public void onClick(DialogInterface dialog, int which) 
								{
									// when the button is clicked, exit the program
									System.exit(0);
									instance.finish();
									
								}
						})
					
						.setNegativeButton(cancel, new DialogInterface.OnClickListener() 
						{
								@Override
									public void onClick(DialogInterface dialog, int which) 
										{
									    dialog.dismiss();
										}
						}).setCancelable(false).create();
						alertbox.show();
						
				
			      }
			    });  
	      return false;
	   }
 
	

	 
	 @Override
		protected void onStart() {
			super.onStart();
			Log.e("hello", "in start");
		}

		
		@Override
	    public void onStop() {
	        super.onStop();

	    }
		
		@Override
	    protected void onPause() {
	        super.onPause();
	        // Pauses and resumes the banner in step with the activity lifecycle.
	        adView.pause();
	    }

		@Override
	    protected void onResume() {
	        super.onResume();
	        adView.resume();
	    }

		@Override
	    protected void onDestroy() {
	        // The banner is destroyed before super.onDestroy, while the activity is still alive.
	        adView.destroy();
	        super.onDestroy();
	    }

	
	
}
