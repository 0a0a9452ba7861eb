/*
 * Hosts the Unity game on Android and connects it to ads, in-app purchases, saved currency, the
 * daily bonus, a time-limited offer and local notifications. Many actions come in pairs: an
 * internal* method records any new value and posts a message code to MyHandler.
 * MyHandler.handleMessage then calls the matching _internal* method, which does the work on the
 * handler's thread. Results go back to the game through UnityPlayer.UnitySendMessage, aimed at the
 * Unity object named by unityBillingObjectName. Gold, cash, the ad-free flag and the offer start
 * time persist through the SharedPreferencesHelper opened in onCreate, while the constructor
 * builds the thirteen goods and the DoodleStore that sells them.
 */
package com.qualatia.RealBikeRacing_prem;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.DoodleStore;
import com.dm.doodlestorelibrary.Goods;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.spaghetti.fast.intercept.RedirectTraffic;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements DoodleAdsListener so the ads helper started in initAds reports banner, interstitial
 * and rewarded-video events back here; the video callbacks forward them to Unity, while the
 * interstitial and error callbacks are left empty.
 */
public class RealBikeRacingActivity extends UnityPlayerActivityNew implements DoodleAdsListener{


	/**
	 * Banner rectangles, each 70 units tall with its bottom edge at 480; for example, MIDDLE spans
	 * x 185 to 620 and y 410 to 480. internalShowFeatureView picks one by position and compares by
	 * reference to skip repeats.
	 */
	private static final Rect FEATRURE_VIEW_RECT_MIDDLE = new Rect(185,480-70,620,480);
	private static final Rect FEATRURE_VIEW_RECT_LEFT = new Rect(0,480-70,600,480);
	private static final Rect FEATRURE_VIEW_RECT_RIGHT = new Rect(200,480-70,800,480);
	private static final Rect FEATRURE_VIEW_RECT_MIDDLE_LONG = new Rect(100,480-70,700,480);
	
	/**
	 * Message codes for MyHandler.handleMessage; each must stay distinct from the others and from
	 * MSG_CALL_BILLING, because the switch picks the action by code alone.
	 */
	private final int HANDLER_RATING = 0;
	private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATRUE_VIEW_HIDE = 2;
	private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
    private final int HANDLER_FAKE_LOADING_HIDE = 5;
    private final int HANDLER_MOREGAMES = 6;
    private final int HANDLER_SETADFREE = 7;
    private final int HANDLER_QUITGAME = 8;
    private final int HANDLER_SAVEGOLDAMOUNTS = 9;
    private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;
    private final int HANDLER_SAVECASHAMOUNTS = 12;
    private final int IAP_DISPOSE = 17;
    private final int IAP_CREATE_BILLING = 18;
    private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
    private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
    private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;
    private final int HANDLER_PLAY_VIDEO = 23;

    
    /**
     * Preferences store named "moto", opened in onCreate; it holds the ad-free flag, gold, cash
     * and the offer start time, so it must exist before any save message is handled.
     */
    private SharedPreferencesHelper mSph;
    
    
    private View mainLayout;
    public static String ActivityName = "com.qualatia.RealBikeRacing_prem.RealBikeRacingActivity";
    
    /**
     * Message code for a purchase; msg.obj carries the index into goodsArray, and the value sits
     * far above the small handler codes.
     */
    public static final int MSG_CALL_BILLING = 100001;
    
	/**
	 * Created as a field initializer, so the Handler binds to the looper of the thread that builds
	 * the activity, the main thread, and every posted message runs there.
	 */
	private MyHandler myHandler = new MyHandler();
	private RelativeLayout fakeLoading;
	
	private double m_dScreenInches; 
    float m_fScreenWidthInches;	//算好的屏幕宽度
    float m_fScreenHeightInches;//算好的屏幕高度
    boolean isFirstShowFullScreenSmall = true;
    

    /**
     * Wall-clock millis when the last full-screen task began, set by the listener in onCreate and
     * read by internalGetLeftTime.
     */
    private long startTime;
    /**
     * Millis at which the current time-limited offer began; 0 until a start is first saved.
     */
    private long timeLimitedOfferStartTime;
    private boolean mIsAdFree;
    /**
     * Last banner rectangle requested, or null after a hide; used to ignore a repeat request for
     * the same position.
     */
    private Rect featrueViewRect;
    private int Vertical;
    
    private NotificationUtil notificationUtil;
    
    private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    
    private final String ADFREE_NAME = "AdFree";
    private final String FALSE_STRING = "0";
    private final String TRUE_STRING = "1";
    
    private String unityBillingObjectName = "Platform";
    private String unityPurcaseSuccessFunName = "onPurcaseSuccess";
    
    /**
     * Seconds since the epoch, set once in onCreate; internalCanShowBonus treats 0 or -1 as no
     * time known.
     */
    private long currentSeverTime = 0;
    private int dailyBonusDay = 0;
    
    private final int LIMITED_TIME = 172800; //48个小时
    private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";

    /**
     * Amounts granted by the six gold packs and the six cash packs, indexed in step with SKU_ID 0
     * to 5 and 6 to 11.
     */
    private static final int[] COINS_ADD = {50, 130, 300, 650, 1700, 3500};
    private static final int[] MONEY_ADD = {5000, 13000, 30000, 65000, 170000, 350000};
    public static String Video_Admob_ID = "YOUR_ADMOB_VIDEO_AD_UNIT_ID";
    public static String Banner_Admob_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String Full_Admob_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Product ids in the same order as goodsArray, so the index given to callBilling selects both.
     */
    private static final String[] SKU_ID = {
            "product_1", "product_2", "product_3", "product_4", "product_5", "product_6",
        "product_7", "product_8", "product_9", "product_10", "product_11", "product_12", "product_13"
    };
    

    /**
     * Cash granted by the last product, product_13.
     */
    private static final int saleCoinAdd = 26000;
    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    
    private final String GOLD_AMOUNTS_NAME = "gold_amounts";    
    private int goldAmounts = 0;
    
    private final String CASH_AMOUNTS_NAME = "cash_amounts";
    private int cashAmounts = 0;
    
    private DoodleStore store;
    private Goods[] goodsArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Platform setup runs right after the superclass so the listener setters below and the
		// lifecycle forwarding find it ready.
		super.onCreate(savedInstanceState);
		Platform.onCreate(this, true, true);

        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        
        // The loading layout sits over the content set by the superclass until
        // HANDLER_FAKE_LOADING_HIDE sets the fake loading view to GONE.
        mainLayout = getLayoutInflater().inflate(R.layout.loading, null);
        addContentView(mainLayout,paramsLayout);
		
        fakeLoading = findViewById(R.id.fake_loading);
        
        mSph = new SharedPreferencesHelper(this, "moto");
        // The flag is stored as the string "1" or "0", and any other or missing value counts as
        // not ad-free. On a first run cash starts at 10000 and gold at 0.
        mIsAdFree = "1".equals(mSph.getValue(ADFREE_NAME, FALSE_STRING));
        goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
        cashAmounts = mSph.getInt(CASH_AMOUNTS_NAME, 10000);
        
        timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME, 0);
       
        // Computed here so GetScreenInches and its width and height peers return measured sizes
        // instead of zero.
        InitScreenInches();
        
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        //获取每日奖励信息
        DGlobalPrefences.serverTime = currentSeverTime = System.currentTimeMillis() / 1000;
        // Server time is taken from the device clock in seconds, so internalCanShowBonus returns
        // true unless that value is 0 or -1, and the bonus day count is read for this moment.
        dailyBonusDay = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
        
        Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
            @Override
            public void onServerTimeRecived(long milliSeconds) {
            }
        });
        
        Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {  
            @Override
            public void onFullScreenTaskBegined() {
                Log.e("FullScreen", "task begin now");
                // Records the start so internalGetLeftTime can report the elapsed milliseconds.
                startTime = System.currentTimeMillis();
            }
        });
        
        Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {  
            @Override
            public void onFullSCreenClosed() {
                Log.e("FullScreen", "FullScreen Closed!");
                // Tells the Unity object, with an empty argument, that the full-screen ad closed.
                UnityPlayer.UnitySendMessage(unityBillingObjectName, "onFullScreenSmallClosed", "");
            }
        });
        
        // Tells Unity the Android side is created, always with the argument "1".
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "onAndroidCreate", "1");
        
        // Starts with the banner hidden; it appears only after internalShowFeatureView posts a
        // show.
        _internalHideFeatureView();
        
        notificationUtil = new NotificationUtil(this);

        initAds();
        hideSystemUI();
    }

    /**
     * Initializes Google Mobile Ads on API levels above 18; once its completion callback fires, it
     * logs each adapter's status and starts DoodleAds with this activity as both host and
     * listener. An Error thrown while starting falls back to starting DoodleAds without the device
     * set.
     */
    void initAds() {
        try {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                MobileAds.initialize(this, initializationStatus -> {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d("DoodleAds", String.format(
                                "admob Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                    // Inside the lambda, this is still the activity, so it is passed as both
                    // context and listener.
                    Set<String> childDeviceSet = new HashSet<>();
                    childDeviceSet.add("com.google.android.gms.ads.MobileAds");
                    DoodleAds.onCreate(this, this, childDeviceSet);
                });
            }
        } catch (Error e) {
            e.printStackTrace();
            DoodleAds.onCreate(this, this);
        }
    }
	    
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opens here and closes in onStop, so each visible period forms one
		// session.
		FlurryAgent.onStartSession(this,FLURRY_ID);
		Platform.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
		DoodleAds.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
		// store is assigned in the constructor, so it is non-null by the time any lifecycle method
		// runs.
		store.onResume();
		DoodleAds.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
		store.onDestroy();
		DoodleAds.onDestroy();
	}
	
	private boolean isUnityAndroidConnectSuccess()
	{
		return true;
	}
	
	private void _internalQuitGame() {
		Log.i("RealBikeRacing", "_internalQuitGame");
	}
	
	public double GetScreenInches()
    {
        return m_dScreenInches;
    }
        
    void InitScreenInches()
    {
        // Pixels of the default display are divided by the per-axis dpi to get inches. For
        // example, 1920 by 1080 at 440 dpi both ways gives about 4.36 by 2.45 inches and a
        // diagonal of sqrt(19.04 + 6.02), about 5.0.
        double dScreenWidthPixels = this.getWindowManager().getDefaultDisplay().getWidth();
        double dScreenHeightPixels = this.getWindowManager().getDefaultDisplay().getHeight();
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double dScreenWidthInches = dScreenWidthPixels / dm.xdpi; 
        double dScreenHeightInches = dScreenHeightPixels / dm.ydpi; 
        
        double dSquareWidthInches = Math.pow(dScreenWidthInches, 2);
        double dSquareHeightInches = Math.pow(dScreenHeightInches, 2);
        
        // The larger side becomes the width and the smaller the height, so the result does not
        // depend on orientation.
        m_fScreenWidthInches = (float) (dScreenWidthInches > dScreenHeightInches ? dScreenWidthInches : dScreenHeightInches);
        m_fScreenHeightInches = (float) (dScreenWidthInches > dScreenHeightInches ? dScreenHeightInches : dScreenWidthInches);

        m_dScreenInches = Math.sqrt(dSquareWidthInches + dSquareHeightInches);
    }
    float GetScreenInchesWidth()
    {
        return m_fScreenWidthInches;
    }
    
    float GetScreenInchesHeight()
    {
        return m_fScreenHeightInches;
    }
	
    private void _internalDirectToMarket(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store URI for this package is passed through RedirectTraffic.checkConnectionUri, and
        // the string it returns is what the intent opens.
        intent.setData(Uri.parse(RedirectTraffic.checkConnectionUri("market://details?id=" + this.getPackageName())));
        try{
            startActivity(intent);
        }catch(Exception e){
            // The toast is shown when no activity handles the intent.
            Toast.makeText(RealBikeRacingActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
        }
    }

	
    /**
     * Supplies the banner configuration: one AdMob entry using Banner_Admob_ID at the standard
     * BANNER size.
     */
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[]{new BannerConfig(AdsType.Admob, Banner_Admob_ID, true, BannerSize.BANNER)};
    }

    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[]{new DAdsConfig(AdsType.Admob, Full_Admob_ID)};
    }

    /**
     * The first call only clears isFirstShowFullScreenSmall, and each later call shows an
     * interstitial. For three calls in a row, the first shows nothing and the second and third
     * each show one.
     */
    private void _internalShowFullScreenSmall() {
        if(isFirstShowFullScreenSmall) {
            isFirstShowFullScreenSmall = false;
        } else {
            Log.e("DoodleAds", "show full screen");
            DoodleAds.showInterstitial();
        }
    }

    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[]{new DAdsConfig(AdsType.Admob, Video_Admob_ID)};
    }

    /**
     * Sends setVideoButton "1" to Unity when a rewarded video is ready; _internalPlayReward sends
     * "0".
     */
    public void onVideoAdsReady(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsReady:" + type);
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "setVideoButton", "1");
    }

    public void onVideoShowStart(AdsType adsType) {

    }

    /**
     * Closing a video sends videoReward to Unity with an empty argument; skips are reported
     * separately by onVideoAdsSkipped.
     */
    public void onVideoAdsClosed(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsClosed:" + type);
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "videoReward", "");
    }

    public void onVideoAdsSkipped(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsSkiped:" + type);
        // The literal "Platform" equals unityBillingObjectName, so this reaches the same Unity
        // object as the other callbacks.
        UnityPlayer.UnitySendMessage("Platform", "UnityAdsSkipCallBack", "");
    }

    private void _internalShowFullScreenSmallExit() {
    	Platform.getActivity();
    }
    
    private void _interanlDisableFeatureScreen() {
    }

    private void _internalHideFullScreenSmall() {
    }
    	
    private void _internalShowFeatureView() {
    	Log.i("sbk", "_internalShowFeatureView");
        
        // true shows the banner, and the false passed in _internalHideFeatureView hides it.
        DoodleAds.showBanner(true);
    }
    
    private void _internalHideFeatureView() {
    	    	
        DoodleAds.showBanner(false);
    }   
    
    private void _internalHideFakeloading(){
    	fakeLoading.setVisibility(View.GONE);  
    }
    
    private void _internalMoreGames() {
    	// Message 2 goes to the handler that Platform returns for this activity, and only when
    	// Platform has an activity.
    	if (Platform.getActivity() != null)
            Platform.getHandler(RealBikeRacingActivity.this).sendEmptyMessage(2);
    }
    
    /**
     * Runs on the handler: it sets the flag in memory and in storage, then posts a banner hide.
     * After this, internalShowFeatureView, internalShowFullScreenSmall and
     * internalShowFullScreenExitSmall each return at once.
     */
    private void _internalSetAdFree() {
    	mIsAdFree = true;
    	mSph.putValue(ADFREE_NAME, TRUE_STRING);
    	internalHideFeatureView();
    }
    
    /**
     * Writes the in-memory count to storage; the save wrappers and the purchase callbacks update
     * the field first.
     */
    private void _internalSaveGoldAmounts() {
    	mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
    }
    
    private void _internalSaveCashAmounts() {
    	mSph.putInt(CASH_AMOUNTS_NAME, cashAmounts);
    }
    
    private void _internalSaveTimeLimitedOffer(){
    	mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);
    }
    
    /**
     * pos 1 picks LEFT, 2 picks RIGHT, 3 picks MIDDLE_LONG and any other value picks MIDDLE.
     * Asking for the rect already held returns without posting, so a second call with pos 2 after
     * a first does nothing until internalHideFeatureView clears the rect.
     */
    private void internalShowFeatureView(int pos){
    	Log.i("sbk", "internalShowFeatureView 0");
		if (mIsAdFree) return;
	    if(pos == 1){
	    	Log.i("sbk", "internalShowFeatureView 1");
	    	if(this.featrueViewRect == FEATRURE_VIEW_RECT_LEFT) return;
			this.featrueViewRect = FEATRURE_VIEW_RECT_LEFT;
    	}else if(pos == 2){
    		Log.i("sbk", "internalShowFeatureView 2");
    		if(this.featrueViewRect == FEATRURE_VIEW_RECT_RIGHT) return;
			this.featrueViewRect = FEATRURE_VIEW_RECT_RIGHT;
    	}else if(pos == 3){
    		Log.i("sbk", "internalShowFeatureView 3");
    		if(this.featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE_LONG) return;
			this.featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE_LONG;
    	}else{
    		Log.i("sbk", "internalShowFeatureView 4");
    		if(this.featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE) return;
    		// Vertical is set only on this branch.
    		Vertical = 12;
			this.featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE;
    	}
    	myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
    }
    
    private void internalHideFeatureView(){
    	// Clearing the rect lets the next show request, at any position, post again.
    	this.featrueViewRect = null;
		myHandler.sendEmptyMessage(HANDLER_FEATRUE_VIEW_HIDE);
    }
    
	private void disposeIAP(){
		store.onDestroy();
	}
	
	public void creatBilling(){
	    store.onCreate(this);
	}

    /**
     * Boxes sku_id into msg.obj; handleMessage unboxes it as an index into goodsArray, so it must
     * be 0 to 12 or the lookup throws.
     */
    public void callBilling(int sku_id){
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, sku_id));
    }
    
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_RATING:
				_internalDirectToMarket();
				break;
			case HANDLER_FEATURE_VIEW_SHOW:
				_internalShowFeatureView();
				break;
			case HANDLER_FEATRUE_VIEW_HIDE:
				_internalHideFeatureView();
				break;
			case HANDLER_FEATURE_SCREEN_DISABLE:
				_interanlDisableFeatureScreen();
				break; 
			case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
				_internalShowFullScreenSmallExit();
				break;
    		case HANDLER_FAKE_LOADING_HIDE:
    			_internalHideFakeloading();
    			break;
    		case HANDLER_FULL_SCREEN_SMALL_SHOW:
    			_internalShowFullScreenSmall();
    			break;
    		case HANDLER_FULL_SCREEN_SMALL_HIDE:
    			_internalHideFullScreenSmall();
    			break;
    		case HANDLER_MOREGAMES:
    			_internalMoreGames();
    			break;
    		case HANDLER_SETADFREE:
    			_internalSetAdFree();
    			break;
    		case HANDLER_SAVEGOLDAMOUNTS:
    			_internalSaveGoldAmounts();
    			break;
            case HANDLER_SAVECASHAMOUNTS:
                _internalSaveCashAmounts();
                break;
    		case HANDLER_SAVE_TIME_LIMITED_OFFER:
    			_internalSaveTimeLimitedOffer();
    			break;
    		case HANDLER_QUITGAME:
    			_internalQuitGame();
    			break;
    		case IAP_DISPOSE:
    			disposeIAP();
                break;
    		case IAP_CREATE_BILLING:
    			creatBilling();
                break;
    		case HANDLER_PLAY_VIDEO:
                _internalPlayReward();
                break;
            case MSG_CALL_BILLING:
                // The int cast unboxes the Integer set by callBilling and picks the good at that
                // index.
                store.buy(goodsArray[(int) msg.obj]);
                break;
			default:
				break;
			}
		}
	}	
	
	/**
	 * Returns true on API 9 and above.
	 */
	private boolean internalCanVedioBtShow(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
	
	public boolean IsRewardAdsReady()
	{
        return DoodleAds.isVideoAdsReady();
	}
    /**
     * Shows the video only if DoodleAds reports one ready, and sends setVideoButton "0" to Unity
     * either way; onVideoAdsReady is what sends "1".
     */
    void _internalPlayReward() {
        if (IsRewardAdsReady()) {
            DoodleAds.showVideoAds();
        } else {
            Log.d("DoodleAds", " _internalPlayReward: not ready");
        }
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "setVideoButton", "0");
    }
    
    private void internalPlayReward(){
		myHandler.sendEmptyMessage(HANDLER_PLAY_VIDEO);
    }
	    
    /**
     * Milliseconds since the last full-screen task began, as a float.
     */
    private float internalGetLeftTime(){
		return System.currentTimeMillis() - startTime;
	}    
	
	/**
	 * Seconds left in the 48-hour offer: 172800 minus the whole seconds since
	 * timeLimitedOfferStartTime. If the offer started 3600 seconds ago, this returns 169200; after
	 * 48 hours it reaches zero and then goes negative.
	 */
	private int internalGetRemainLimitedTime(){
		return LIMITED_TIME - (int)((System.currentTimeMillis() - timeLimitedOfferStartTime)/1000);
	}
	
	private void internalHideFakeLoading(){
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}
	
	/**
	 * Ad-free users never post a full-screen show message, while the hide wrapper below posts
	 * regardless.
	 */
	private void internalShowFullScreenSmall(){
		if (mIsAdFree) return;
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
	}
	
	private void internalShowFullScreenExitSmall(){
		if (mIsAdFree) return;
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
	}
	
	private void internalHideFullScreenSmall(){
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}
	
	private boolean internalIsFullScreenSmallShowing(){
		return Platform.isFullScreenSmallShowing();
	}
	
	private boolean internalIsFulScreenSmallReady(){
		return Platform.isFullScreenSmallIsReady();
	}
	
	private void internalDirectToMarket(){
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}
	
	private void internalMoreGames() {
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}
	
	private void internalSetAdFreeTrue(){
		myHandler.sendEmptyMessage(HANDLER_SETADFREE);
	}
	
	private boolean internalGetAdFree(){
		return mIsAdFree;
	}
	
	private int internalGetGoldAmounts(){
		return goldAmounts;
	}
	
	/**
	 * Sets the new value at once so internalGetGoldAmounts sees it, then posts the write to
	 * storage.
	 */
	private void internalSaveGoldAmounts(int goldAmounts){
		this.goldAmounts = goldAmounts;
		myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
	}
	
	private int internalGetMoneyAmounts(){
		return cashAmounts;
	}
	
	private void internalSaveMoneyAmounts(int cashAmounts){
		this.cashAmounts = cashAmounts;
		myHandler.sendEmptyMessage(HANDLER_SAVECASHAMOUNTS);
	}

	private void internalQuitGame() {
		myHandler.sendEmptyMessage(HANDLER_QUITGAME);
	}
	
	/**
	 * True unless currentSeverTime is 0 or -1.
	 */
	private boolean internalCanShowBonus(){
		return !(currentSeverTime == 0 || currentSeverTime == -1);
	}
	
	private int internalGetBonusAlreadyGetCount(){
		return DGlobalPrefences.GetBonusAlreadyGet();
	}
	
	private int internalGetDailyBonusDay(){
		return dailyBonusDay;
	}
	
	/**
	 * Records the current server time as a bonus day in DGlobalPrefences, then reloads the day
	 * count so internalGetDailyBonusDay reflects it.
	 */
	private void internalSetDailyBonusDay(){
        DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
        dailyBonusDay = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
	}
	
	/**
	 * A value of 1 moves the start back exactly 48 hours, so internalGetRemainLimitedTime returns
	 * about 0 at once; any other value starts a fresh 48-hour window from now. Either way the
	 * start is then saved on the handler.
	 */
	private void internalSaveTimeLimitedOffer(int isCompleteCurrentTimLimitedOffer){
		timeLimitedOfferStartTime = System.currentTimeMillis();
		if(isCompleteCurrentTimLimitedOffer == 1) timeLimitedOfferStartTime -= LIMITED_TIME*1000;
		myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
	}
	
    /**
     * Asks Platform for the server time, then returns whatever DGlobalPrefences.serverTime holds
     * at this moment, which onCreate set from the device clock.
     */
    private long internalGetServerTime(){
    	Platform.getServerTime();
    	return DGlobalPrefences.serverTime;
    }
    
    //设置通知
    public void internalSetNotification(int id, int dismissCount, long millis, String message1, String message2){
    	// Passes ActivityName and the type "type" into SetNotification.
    	SetNotification(id,dismissCount,ActivityName,millis,message1,message2,"type");
    }
    
    //取消通知
    public void internalCancelNotification(int id){
    	notificationUtil.CancelNotification(id);
    }
    
	// Set Notification
	public void SetNotification(int id,int dismissCount,String activityName,long millis,String message1,String message2,String type){
       AlarmManager am = (AlarmManager)getSystemService(Activity.ALARM_SERVICE);//获取AlarmManager系统服务             
   	   Intent intent = new Intent(this, MyReceiver.class).setAction(MyReceiver.class.getName());
   	   intent.putExtra("title", message1);
   	   intent.putExtra("message", message2);
   	   intent.putExtra("id", id);
   	   intent.putExtra("unityClass", activityName);
   	   intent.putExtra("Type", type); 
   	   
   	   if(id==1){
   		   Time t = new Time();
   		   t.setToNow();
   		   int hour = t.hour;
   		   // target hour of day: 20:00 today, or 20:00 tomorrow
   		   int a = 20;
   		   // From 20:00 on, 20:00 today has passed, so hours 20 to 23 roll over to tomorrow. A
   		   // dismissCount of exactly 1 also pushes the notification to tomorrow.
   		   if(hour>=20)a=20+24;
   		   else if(dismissCount==1)a = 20+24;
   		   // Computes the seconds left until hour a, times 1000, and adds them to now. At 14:30:00
   		   // with dismissCount 0, a is 20 and the delay is 72000 - 52200 = 19800 s, or 5.5 hours;
   		   // at 21:00:00, a is 44 and the delay is 158400 - 75600 = 82800 s, which lands at 20:00
   		   // the next day.
   		   millis = (a*3600 - (hour*3600+t.minute*60+t.second))*1000+System.currentTimeMillis();
   		   notificationUtil.SetNotification(id, millis, message1, message2);
   	   }else if(id==2){
   		   // 3600*24*3*1000 is 259200000 ms, three days, which fits in an int before it is
   		   // widened.
   		   millis = 3600*24*3*1000+System.currentTimeMillis();
   		   notificationUtil.SetNotification(id, millis, message1, message2);
   	   }else{
   		   // For other ids, millis is taken as a delay from now.
   		   millis = millis+System.currentTimeMillis();
   		   notificationUtil.SetNotification(id, millis, message1, message2);
   	   }  
   	  
      
     	Log.i("Notification", "SetNotification");

	}  
	
	/**
	 * Logs a Flurry "Level" event whose parameter value is the key name with the level id
	 * appended; for example, id 7 gives RetryTimeOfLevel7.
	 */
	private void flurryEvent_onRetryTime(int LevelID) {
        Map<String, String> params = new HashMap<String, String>();  
        params.put("RetryTimeOfLevel", "RetryTimeOfLevel" + LevelID);
        FlurryAgent.logEvent("Level", params);
	}
	
    private void flurryEvent_onLogLevelSecondDay(int LevelID) {
        Map<String, String> params = new HashMap<String, String>();  
        params.put("SecondDayUnlockLevel", "SecondDayUnlockLevel" + LevelID);
        FlurryAgent.logEvent("Level", params);
	}
    
    private void flurryEvent_onLogMotoLevel(int motoID, int motoLevel) {
        Map<String, String> params = new HashMap<String, String>();  
        // For moto 3 at level 5 the value reads "SecondDayMoto3 Level5".
        params.put("SecondDayMotoLevel", "SecondDayMoto" + motoID + " Level" + motoLevel);
        FlurryAgent.logEvent("Moto", params);
	}
    
    /**
     * Builds the goods in the constructor because each anonymous HintGood reaches the activity
     * through RealBikeRacingActivity.this; instance field initializers have already run, so
     * base64EncodedPublicKey is set when the store is created. Each success callback adds its
     * pack's amount to gold or cash, writes it to storage directly rather than through the
     * handler, and sends onPurcaseSuccess with the SKU id to Unity.
     */
    public RealBikeRacingActivity() {
    	// coin packs: product_1..product_6, cash packs: product_7..product_12, sale pack: product_13
    	goodsArray = new Goods[]{
    		new HintGood(this, SKU_ID[0], COINS_ADD[0], false) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[0];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[0]);
    			}
    		},
    		new HintGood(this, SKU_ID[1], COINS_ADD[1], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[1];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[1]);
    			}
    		},
    		new HintGood(this, SKU_ID[2], COINS_ADD[2], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[2];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[2]);
    			}
    		},
    		new HintGood(this, SKU_ID[3], COINS_ADD[3], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[3];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[3]);
    			}
    		},
    		new HintGood(this, SKU_ID[4], COINS_ADD[4], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[4];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[4]);
    			}
    		},
    		new HintGood(this, SKU_ID[5], COINS_ADD[5], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.goldAmounts += COINS_ADD[5];
    				RealBikeRacingActivity.this._internalSaveGoldAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[5]);
    			}
    		},
    		new HintGood(this, SKU_ID[6], MONEY_ADD[0], false) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[0];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[6]);
    			}
    		},
    		new HintGood(this, SKU_ID[7], MONEY_ADD[1], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[1];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[7]);
    			}
    		},
    		new HintGood(this, SKU_ID[8], MONEY_ADD[2], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[2];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[8]);
    			}
    		},
    		new HintGood(this, SKU_ID[9], MONEY_ADD[3], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[3];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[9]);
    			}
    		},
    		new HintGood(this, SKU_ID[10], MONEY_ADD[4], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[4];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[10]);
    			}
    		},
    		new HintGood(this, SKU_ID[11], MONEY_ADD[5], true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				RealBikeRacingActivity.this.cashAmounts += MONEY_ADD[5];
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[11]);
    			}
    		},
    		new HintGood(this, SKU_ID[12], saleCoinAdd, true) {
    			@Override
    			public void onPurchaseSuccess(Purchase purchase) {
    				Log.i("zqj", "onPurchaseSuccess: ");
    				// The sale pack adds to cash, not gold.
    				RealBikeRacingActivity.this.cashAmounts += saleCoinAdd;
    				RealBikeRacingActivity.this._internalSaveCashAmounts();
    				UnityPlayer.UnitySendMessage(RealBikeRacingActivity.this.unityBillingObjectName, RealBikeRacingActivity.this.unityPurcaseSuccessFunName, SKU_ID[12]);
    			}
    		}
    	};
    	// One store is created per activity instance, with the key and all thirteen goods;
    	// onResume, onDestroy, creatBilling and disposeIAP drive its lifecycle.
    	store = new DoodleStore(base64EncodedPublicKey, goodsArray);
    }
    
	public RealBikeRacingActivity getActivity() {
        return this;
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs both the normal and the custom content-changed hooks of the superclass.
		super.onCustomContentChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The custom key hook sees every key first; its result is ignored, and the default
		// handling decides the return value.
		super.onCustomKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onVideoAdLoadError(AdsType adsType, int i) {
		
	}
	
	@Override
	public void onVideoAdShowFailed(AdsType adsType) {

	}
	
	@Override
	public void onInterstitialAdLoadError(AdsType adsType, int i) {
		
	}
	
	@Override
	public void onInterstitialAdLoaded() {
	
	}
	
	@Override
	public void onInterstitialAdClosed() {
	
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on each focus gain so the system bars stay hidden after the window comes back.
		if (hasFocus) {
            hideSystemUI();
		}
	}

    /**
     * From API 14 it builds the hide-navigation flag, and from API 16 it adds the fullscreen and
     * stable-layout flags. The flags, together with immersive sticky, are applied only on API 19
     * and above.
     */
    void hideSystemUI() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Reports 0 as the adaptive banner height for any width passed in.
     */
    @Override
    public int onAdaptiveBannerHeight(int i) {
        return 0;
    }
}
