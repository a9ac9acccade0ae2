/*
 * Builds the model picker in code. After loading the shared model data and checking purchase
 * state, it decodes two model icons from assets, scales both to 72% of the screen height and
 * places them side by side on an AbsoluteLayout, with a more-games button at the lower right.
 * Tapping a model starts Dressupcocos with that model's index, 0 or 1, as an intent extra. Any
 * exception while loading or laying out is caught, and the ad SDK setup after the try block runs
 * in either case. Back asks before finishing.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.InputStream;

import com.chartboost.sdk.ChartBoost;
import com.syvinex.util.ModelData;
import com.syvinex.util.PurchaseManager;
import com.fenvinor.lovelyangle.R;
import com.umeng.analytics.MobclickAgent;

public class ModelSelStage extends Activity {

	/**
	 * Assigned at the end of onCreate. The more-games click listener reads it, and taps only
	 * arrive after onCreate returns.
	 */
	private ChartBoost cb;
	private ImageView model2_view;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the model array is read below and before Dressupcocos reads it to pick a
		// scene.
		ModelData.sharedModelData().init( this );
		PurchaseManager.checkPurchasedState( this );
		int winWidth = getWindowManager().getDefaultDisplay().getWidth();
		int winHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		AbsoluteLayout modelSelLayout = new AbsoluteLayout(this);
		setContentView( modelSelLayout ); 
		modelSelLayout.setBackgroundResource( R.drawable.model_sel_bg );
		
		try {
			//为模特大小在stage放置越合理增加确定ratio
			InputStream model1_in = getAssets().open( ModelData.sharedModelData().model[0].getModelIconPath() );
			Bitmap model1_bmp = BitmapFactory.decodeStream( model1_in );
			model1_in.close();
			InputStream model2_in = getAssets().open(  ModelData.sharedModelData().model[1].getModelIconPath() );
			Bitmap model2_bmp = BitmapFactory.decodeStream( model2_in );
			model2_in.close();
			// Both images share one height and keep their aspect ratio; multiplying before
			// dividing keeps integer precision. With H = 800 the height is 576, and a 300×600 icon
			// becomes 288 wide.
			int model_height = (int) (winHeight * 0.72);
			int model1_width = model1_bmp.getWidth() * model_height / model1_bmp.getHeight();
			int model2_width = model2_bmp.getWidth() * model_height / model2_bmp.getHeight();
			int model1_layout_x, model2_layout_x;
			// The free horizontal space, which is negative when the two scaled models are wider
			// than the screen.
			int width_margin = winWidth - model1_width - model2_width;
			if( width_margin > 0 ) {
				//partition
				model1_layout_x = (int)( width_margin * 0.2 );
				model2_layout_x = (int)( width_margin * 0.6 ) + model1_width;
			} else {
				// horizontal size overflow
				model1_layout_x = (int)( width_margin * 0.1 );
				model2_layout_x = (int)( width_margin * 0.8 ) + model1_width;
			}
			//adjust offset
			if( model1_layout_x + model1_width > ( winWidth * 0.625 ) ) {
				model1_layout_x = (int)( winWidth * 0.625 - model1_width);
				model2_layout_x = (int)( winWidth * 0.625 * 1.05);
			}
			if( model2_layout_x < ( winWidth * 0.375 ) ) {
				model1_layout_x = (int)( winWidth * 0.375 - model1_width);
				model2_layout_x = (int)( winWidth * 0.375 );
			}
			// The top sits at 18% of the height, so the 72%-tall models end at 90%.
			int model_layout_y = (int)( winHeight * 0.18 );
			
			AbsoluteLayout.LayoutParams model1_layout = new AbsoluteLayout.LayoutParams( model1_width, model_height, model1_layout_x, model_layout_y );
			AbsoluteLayout.LayoutParams model2_layout = new AbsoluteLayout.LayoutParams( model2_width, model_height, model2_layout_x, model_layout_y );
			
			ImageView model1_view = new ImageView( this );
			model1_view.setLayoutParams( model1_layout );
			model1_view.setScaleType( ImageView.ScaleType.FIT_CENTER );
			model1_view.setImageBitmap( model1_bmp );
			modelSelLayout.addView( model1_view );
			// Index 0 must match the array slot whose icon was decoded above; Dressupcocos uses it
			// to choose the scene.
			model1_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent();
					//modelResID for intent
					intent.setClass( ModelSelStage.this, Dressupcocos.class);
					intent.putExtra(ModelData.MODEL_SEL_INTENT_KEY, 0); 
					ModelSelStage.this.startActivity(intent);
				}
			});
			
			model2_view = new ImageView(this);
			model2_view.setLayoutParams(model2_layout);
			model2_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			model2_view.setImageBitmap(model2_bmp);
			modelSelLayout.addView(model2_view);
			model2_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(ModelSelStage.this, Dressupcocos.class);
					intent.putExtra(ModelData.MODEL_SEL_INTENT_KEY, 1);
					ModelSelStage.this.startActivity(intent);
				}
			});
			
			//more game
			AbsoluteLayout.LayoutParams g2game_layout = new AbsoluteLayout.LayoutParams( (int)(winHeight/12 * 3.5), winHeight/12, (int)(winWidth - (winHeight/12 * (3.5 + 0.2))), (int)(winHeight/12 * (10.8 + 0.1)) );
			// The button is sized in units of H/12, using integer division: 3.5 units wide, 1 unit
			// tall, 0.2 units from the right edge and 10.9 units down. With H = 800 the unit is
			// 66, giving 231×66 at y = 719, with the right edge about 13 px from the screen side.
			ImageView g2game_view = new ImageView(this);
			g2game_view.setLayoutParams(g2game_layout);
			g2game_view.setScaleType(ImageView.ScaleType.FIT_CENTER);        
			g2game_view.setImageDrawable(getResources().getDrawable(R.drawable.moregame));
			modelSelLayout.addView(g2game_view);
			g2game_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {					
					cb.showMoreApps();
				}
			});			
		} catch(Exception e) {
			// Only logs; the layout keeps whatever views were added before the failure.
			e.printStackTrace();
		}
		
	    // Runs even when the try block failed, so the ad SDK is set up whether or not the images
	    // loaded.
	    cb = ChartBoost.getSharedChartBoost(this); //Singleton
	    cb.install(); // Notify        	    	
		cb.setAppId(ModelData.CB_ID);
		cb.setAppSignature(ModelData.CB_SIGNATURE);		
	}
	
	@Override
    public void onResume(){
    	super.onResume();
    	// Session reporting is paired: this onResume report matches the onPause report below.
    	MobclickAgent.onResume(this);
    	ChartBoost.getSharedChartBoost(this);
    }
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Consumes back and asks first; only YES finishes this activity.
    	if ( keyCode == KeyEvent.KEYCODE_BACK ) {
    		new AlertDialog.Builder(this)
    			.setTitle("♥ Exit ♥")
    			.setMessage("Are you sure to exit the game?")
    			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {}
    			})
    			.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    					ModelSelStage.this.finish();
    				} 
    			})
    			.show();
    		return true;
    	}else {
    		return super.onKeyDown(keyCode, event);
        }
    }
	
}
