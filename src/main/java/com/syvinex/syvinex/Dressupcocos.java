/*
 * Runs the dress-up screen. onCreate lays out a banner ad, a cocos2d GL stage showing the scene
 * for the model index passed in the intent, and a thumbnail GridView placed over the right side of
 * the screen. A tap on the grid either switches the adapter to a category's items or passes an
 * item id to the scene, by dispatching a synthetic ACTION_DOWN touch into the GL view whose
 * coordinates carry the id. An interstitial ad appears after runs of grid clicks, with a
 * per-instance cap. The lifecycle callbacks pause and resume the director and sound together, and
 * the back key asks before finishing.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.chartboost.sdk.ChartBoost;
import com.syvinex.util.ModelData;
import com.fenvinor.lovelyangle.R;
import com.umeng.analytics.MobclickAgent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class Dressupcocos extends Activity {
    
	/**
	 * Set in onCreate. Every Runnable below that touches the grid, and changeMainCateGridview,
	 * dereference it, so none of them may run before onCreate has assigned it.
	 */
	private GridView 				_thumbGridView = null;
	
	private static final int CB_POPUP_CLICK_COUNT = 30; //插屏(规则)触发广告的 click 个数
	private static final int CB_MAX_POP_TIMES = 3; // 插屏(规则)广告显示最大值
	private ChartBoost cb;
	/**
	 * Grid clicks since the last interstitial. The click listener tests it with a post-increment,
	 * so the first ad fires on the 31st click (count 30 >= 30), and then the count restarts at 0.
	 */
	private int cb_click_count = 0;
	/**
	 * Interstitials shown so far. Once it reaches CB_MAX_POP_TIMES, the click counter stops
	 * advancing.
	 */
	private int cb_pop_count = 0;
	
	/**
	 * Created during construction on the main thread, so Runnables posted through it run where
	 * views may be touched.
	 */
	public final Handler uiHandler = new Handler();
	
    /**
     * Only shows the notice; no image is written here.
     */
    protected final Runnable popupSavedToast = new Runnable() {
    	public void run() {
    		Toast.makeText(getApplicationContext(), "Image has been saved", Toast.LENGTH_SHORT).show();
    	}
    };
    
    /**
     * Each of these three switches the grid to main category 1, 2 or 3 through
     * changeMainCateGridview.
     */
    protected final Runnable showMainCateMakeup = new Runnable() {
    	public void run() {
    		changeMainCateGridview( 1 );
    	}
    };
    protected final Runnable showMainCateAccessory = new Runnable() {
    	public void run() {
    		changeMainCateGridview( 2 );
    	}
    };
    protected final Runnable showMainCateSyvinex = new Runnable() {
    	public void run() {
    		changeMainCateGridview( 3 );
    	}
    };
    
    /**
     * These Runnables touch views, so they must run on the UI thread, for example by posting them
     * through uiHandler.
     */
    protected final Runnable showGridView = new Runnable() {
    	public void run() {
    		_thumbGridView.setVisibility( View.VISIBLE );
    	}
    };
    protected final Runnable hideGridView = new Runnable() {
    	public void run() {
    		// INVISIBLE, not GONE, so the grid keeps its space in the layout.
    		_thumbGridView.setVisibility( View.INVISIBLE );
    	}
    };
    
    /**
     * Uses cb, which onCreate must have assigned first.
     */
    protected final Runnable showMoreApps = new Runnable() {
    	public void run() {
    		cb.showMoreApps();
    	}
    };
    
    /**
     * Redraws the grid without changing its source items.
     */
    protected final Runnable refreshGridView = new Runnable() {
    	public void run() {
		    SyvinexIconsAdapter giAdapter = (SyvinexIconsAdapter)_thumbGridView.getAdapter();
		    giAdapter.notifyDataSetChanged();
    	}
    };
    
    /**
     * Swaps the adapter's source to a main category, then notifies it so the GridView rebuilds its
     * cells; without notifyDataSetChanged the old thumbnails stay on screen. The cast relies on
     * the adapter installed in onCreate.
     */
    private void changeMainCateGridview(Integer mainCateID) {
	    SyvinexIconsAdapter giAdapter = (SyvinexIconsAdapter)_thumbGridView.getAdapter();
	    giAdapter.setMainCateSourceItems( mainCateID );
	    giAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, since every findViewById below looks up views in R.layout.main.
        setContentView(R.layout.main);
        
        //友盟
		MobclickAgent.updateOnlineConfig(this);        
        
        // hides the splash after a delay
        new HideSplashTask().execute();

    	// 顯示 AdWhirl
	    LinearLayout l = findViewById(R.id.adView);
	    AdWhirlLayout awl = new AdWhirlLayout(this, ModelData.ADWHIRL_KEY);
	    // 1000 * 60 gives a config expiry of 60 000 ms, one minute.
	    AdWhirlManager.setConfigExpireTimeout(1000 * 60);	    
	    l.addView(awl);
        
	    cb = ChartBoost.getSharedChartBoost(this); //Singleton
	    cb.install(); // Notify        	    	
		cb.setAppId(ModelData.CB_ID);
		cb.setAppSignature(ModelData.CB_SIGNATURE);
        
		CCGLSurfaceView mGLSurfaceView = new CCGLSurfaceView(this);
        LinearLayout ll2 = this.findViewById(R.id.syvinexStage);
        ll2.addView(mGLSurfaceView);
        // Forces a measure and layout pass on the stage right after the GL view is added.
        ll2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ll2.layout(0, 0, ll2.getWidth(), ll2.getHeight());
        
		// The director must be attached to the GL view before its orientation, frame rate and
		// scene are set and before runWithScene.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
		// A frame interval of 1/60 s, about 16.7 ms, targets 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60);
		
		// Expects the launching intent to carry this extra, for example 1 when the second model
		// was tapped in ModelSelStage. It picks which entry of the shared model array names the
		// scene's resources.
		int modelIndex = getIntent().getExtras().getInt(ModelData.MODEL_SEL_INTENT_KEY);
		CCScene cs = SyvinexLayer.scene( ModelData.sharedModelData().model[modelIndex].getModelResName() );
		
		CCDirector.sharedDirector().runWithScene(cs); 
		
		//屏幕大小
		Display currentDisplay=this.getWindowManager().getDefaultDisplay(); //获取屏幕
		// Grid sizes come from the screen height H: the column is 0.4 * 0.325 = 0.13 H wide and
		// the grid is 0.7 H tall, so H = 800 gives 104 by 560. The grid sits 0.15 H (120) from the
		// top, with its left edge 0.16 H (128) in from the right, so W = 480 gives x 352 to 456.
		// Spacing leaves room for five icons scaled to 0.85 of the width: (560 - 442) / 4.5 ≈ 26
		// px.
		float dwidth=currentDisplay.getHeight()*0.4f*0.325f;
		float dheight=currentDisplay.getHeight()*0.7f;
		float xOffSet=currentDisplay.getWidth()-0.16f*currentDisplay.getHeight(); // 平移
		float yOffSet=0.15f*currentDisplay.getHeight(); // 平移
		
		// calculate the spaces
		float cspaces = (dheight - 5f*dwidth*0.85f )/4.5f;
		
		SyvinexIconsAdapter imageAdapter = new SyvinexIconsAdapter(this, 1, dwidth);
		_thumbGridView = findViewById(R.id.gridview);
		
		// The arguments are width, height, x and y, so the float sizes are truncated to whole
		// pixels here.
		AbsoluteLayout.LayoutParams ablp = new AbsoluteLayout.LayoutParams((int)dwidth,(int)dheight,(int)xOffSet,(int)yOffSet);
		_thumbGridView.setLayoutParams(ablp);
		_thumbGridView.setVerticalSpacing((int)cspaces);
		_thumbGridView.setAdapter(imageAdapter);

		_thumbGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View v, int position, long id) {
				
				// The counters move only while fewer than three interstitials have been shown;
				// every click still goes on to the item handling below.
				if ( cb_pop_count<CB_MAX_POP_TIMES ) { //只跳几次
					if ( cb_click_count++ >= CB_POPUP_CLICK_COUNT ) {
						cb_click_count = 0;
						cb_pop_count++;
						cb.showInterstitial();
					}
				}
				
				SyvinexIconsAdapter giAdapter = (SyvinexIconsAdapter)_thumbGridView.getAdapter();
				// The branch below treats negative values as categories and zero or positive
				// values as items; for example, -3 opens category 3.
				Integer itemIndex = giAdapter.getItemIDbyIndex(position);				
				if ( itemIndex < 0 ) // negative id: a category, show its items
				{
					Integer cateID = -itemIndex;
					giAdapter.setCateSourceItems( cateID );
					giAdapter.notifyDataSetChanged();
					
					// Tells the scene through a synthetic touch, with the negated category id in x
					// and 0 in y, so category 3 arrives as (-3, 0).
					CCDirector.sharedDirector().getOpenGLView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, -cateID, 0, 0));						
				}
				else // item id is passed to the scene in the y coordinate
				{
					giAdapter.notifyDataSetChanged();
					// Item 7 is sent as the point (0, -7). x stays 0, which keeps item touches
					// apart from category touches, whose x is negative.
					CCDirector.sharedDirector().getOpenGLView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, -itemIndex, 0));
				}
			}
		});
    }

    
    @Override 
    public void onStart() {    
        super.onStart();
    }

    @Override
    public void onPause() {
    	super.onPause();    	
    	// The sound and the director are paused together, so the stage stops rendering and playing
    	// while the activity is hidden; onResume resumes both.
    	SyvinexData.sharedSyvinexData().pauseSound();
    	CCDirector.sharedDirector().pause();
    	MobclickAgent.onPause(this);
    }
    
    @Override
	public void onResume() {
    	super.onResume();
    	SyvinexData.sharedSyvinexData().resumeSound();
    	CCDirector.sharedDirector().resume();
    	MobclickAgent.onResume(this);
    	ChartBoost.getSharedChartBoost(this);
    }    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();   
    	// Ends the shared director after this activity is destroyed; a new launch of this activity
    	// attaches the director again in onCreate.
    	CCDirector.sharedDirector().end();

    }
    /**
     * Hides the splash after three seconds. The wait runs on a background thread, and
     * onPostExecute then touches the view on the UI thread.
     */
    private class HideSplashTask extends AsyncTask<Void, Void, Void> {
    	@Override
    	protected void onPreExecute() {
    	}

    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
    			Thread.sleep(3000);
    		} catch (InterruptedException e) {
    			// If the sleep is interrupted, the splash is still hidden, only sooner.
    			e.printStackTrace();
    		}
    		return null;
    	}

    	@Override
    	protected void onPostExecute(Void params) {
    		final LinearLayout splash = Dressupcocos.this
    				.findViewById(R.id.splash);
    		splash.setVisibility(View.INVISIBLE);
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed by returning true, so the activity finishes only when YES is picked.
    	// That returns to the activity below it, such as ModelSelStage.
    	if ( keyCode == KeyEvent.KEYCODE_BACK ) {
    		new AlertDialog.Builder(this)
    			.setTitle("♥ Exit ♥")
    			.setMessage("Are you sure to start over and pick up a new model?")
    			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    				// Cancel only dismisses the dialog and leaves the stage as it is.
    				public void onClick(DialogInterface dialog, int which) {    					
    				}
    			})
    			.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    					Dressupcocos.this.finish();
    				} 
    			})
    			.show();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
        }
    }
    
}
