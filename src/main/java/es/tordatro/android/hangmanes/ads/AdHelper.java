package es.tordatro.android.hangmanes.ads;

import android.view.ViewGroup;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.banner.AdView;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.tappx.TAPPXAdBanner;

/**
 * Base for ad-showing screens. Subclasses supply the container the banner is added to, plus the
 * tracker and label used for ad events.
 */
public abstract class AdHelper extends BaseGameActivity implements AdListener {
	public static final String MDOTM_ID = "YOUR_MDOTM_ID";
	public static final String MOBFOX_ID = "YOUR_MOBFOX_ID";
	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";

	private AdManager mManager;

	private AdView mAdView;
	private com.google.android.gms.ads.AdView mAdmobView;
	// The Tappx publisher key
	private static final String TAPPX_KEY = "YOUR_TAPPX_KEY";
	// The Tappx banner
	private PublisherAdView tappxBanner;
	
	public static enum AD_TYPE { BANNER, INTERSTITIAL};
	
	/**
	 * A banner request goes to Admob. An interstitial goes to Mobfox, and its result arrives in
	 * adLoadSucceeded or noAdFound.
	 */
	public void showAd(AD_TYPE type) {
		switch (type) {
		case BANNER:
			// Show banner using Admob
			showAdmob();
			break;

		case INTERSTITIAL:
			// Mobfox interstitial
			mManager = new AdManager(this, "http://my.mobfox.com/vrequest.php", MOBFOX_ID, true);
			mManager.setListener(this);
			mManager.requestAd();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The Mobfox banner, the Admob banner and the interstitial manager are released here.
	 */
	public void release() {
		if (mAdView != null)  {
			mAdView.release();
		}
		if (mAdmobView != null) {
			mAdmobView.destroy();
		}
		if (mManager != null) {
			mManager.release();
		}
		
	}
	
    private void showMobfox() {
		// Adds a Mobfox banner to the subclass's container.
		mAdView = new AdView(this, "http://my.mobfox.com/request.php", MOBFOX_ID, true, true);
		mAdView.setAdListener(this);
		getAdContainer().addView(mAdView);
	}
	
    private void showAdmob() {
        // Create an ad.
        mAdmobView = new com.google.android.gms.ads.AdView(this);
        mAdmobView.setAdUnitId(ADMOB_ID);
        mAdmobView.setAdSize(AdSize.SMART_BANNER);    	
		mAdmobView.setAdListener(admobListener);
		
		// getAdContainer must return a view already in the layout, or this call fails.
		getAdContainer().addView(mAdmobView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

	    // Start loading the ad in the background.
	    mAdmobView.loadAd(adRequest);
	 
    }
    
    // Admob banner listener; falls back to a Tappx banner when the Admob ad fails to load
	com.google.android.gms.ads.AdListener admobListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
        	// Set event in Analytics
            getTracker().sendEvent("adMob", "onAdFailedToLoad", getTrackingLabel(), 1L);
            
    		// The earlier Tappx banner is passed back in, so repeated failures hand the same field
    		// to Tappx.
    		tappxBanner = TAPPXAdBanner.ConfigureAndShowAtBottom(AdHelper.this, tappxBanner, TAPPX_KEY);
        }
        
		@Override
		public void onAdLoaded() {
        	// Set event in Analytics
            getTracker().sendEvent("adMob", "onAdLoaded", getTrackingLabel(), 1L);
		}        
    };

	@Override
	public void adClicked() {
	}

	@Override
	public void adClosed(Ad ad, boolean flag) {
	}

	@Override
	public void adLoadSucceeded(Ad ad) {
		// The interstitial is shown only if the manager exists and reports a loaded ad.
		if (mManager != null && mManager.isAdLoaded()) {
			mManager.showAd();
		}
		
	}

	@Override
	public void adShown(Ad ad, boolean flag) {
	}

	/**
	 * When no interstitial is found, an Admob banner is added instead, so the container may then
	 * hold more than one banner.
	 */
	@Override
	public void noAdFound() {
		// No ad in interstitial, show Admob banner instead
		showAdmob();
		
	}

	public abstract ViewGroup getAdContainer();

	public abstract Tracker getTracker();

	public abstract String getTrackingLabel();

}
