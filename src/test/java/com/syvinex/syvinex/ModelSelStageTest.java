/*
 * Tests the model selection screen, the app's launcher activity. startFromLauncher and view are
 * shared with DressupcocosTest, which reaches the dress-up screen the same way a user does. The
 * tests cover the picture sizes and positions, that starting closes every asset it opened, that a
 * stored flag which is not cipher text does not count as a purchase, that each model view starts
 * the dress-up with its index, and the exit dialog.
 */
package com.syvinex.syvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.fenvinor.lovelyangle.R;
import com.syvinex.util.ModelData;
import com.syvinex.util.PurchaseManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelSelStageTest {

	/** Starts the app as its launcher does. */
	static ModelSelStage startFromLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the launcher intent names any other activity.
		assertEquals(ModelSelStage.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(ModelSelStage.class, launch).setup().get();
	}

	/** The screen's views: model 1, model 2 and more games. */
	static ImageView view(ModelSelStage stage, int index) {
		ViewGroup content = stage.findViewById(android.R.id.content);
		// The screen's root layout is the content view's first child, and the views sit in it in
		// the order model 1, model 2, more games.
		return (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void opensTheModelSelectionScreen() {
		ModelSelStage stage = startFromLauncher();
		ViewGroup content = stage.findViewById(android.R.id.content);
		AbsoluteLayout layout = (AbsoluteLayout) content.getChildAt(0);
		assertEquals(R.drawable.model_sel_bg, shadowOf(layout.getBackground()).getCreatedFromResId());
		assertEquals(3, layout.getChildCount());
		// Display 320 x 470: both 100 x 200 pictures become 169 x 338, overflowing the width.
		int[][] expected = { { -1, 84 }, { 155, 84 } };
		for (int i = 0; i < 2; i++) {
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view(stage, i).getLayoutParams();
			assertEquals(169, params.width);
			assertEquals(338, params.height);
			assertEquals(expected[i][0], params.x);
			assertEquals(expected[i][1], params.y);
		}
		assertEquals(R.drawable.moregame, shadowOf(view(stage, 2).getDrawable()).getCreatedFromResId());
		assertEquals("angela", ModelData.sharedModelData().model[0].getModelResName());
		assertFalse(PurchaseManager.isPurchased());
	}

	/** How many assets are open now. */
	static int openAssets() throws ReflectiveOperationException {
		// Reads Robolectric's registry of native assets by reflection; its size is the number of
		// assets still open.
		Field assets = NativeObjRegistry.class.getDeclaredField("nativeObjToIdMap");
		assets.setAccessible(true);
		return ((Map<?, ?>) assets.get(Registries.NATIVE_ASSET_REGISTRY)).size();
	}

	@Test
	public void startingClosesTheModelPictures() throws ReflectiveOperationException {
		int open = openAssets();
		startFromLauncher();
		// Any picture opened during start must be closed again, leaving the count unchanged.
		assertEquals(open, openAssets());
	}

	@Test
	public void anUndecryptableFlagIsNotAPurchase() {
		Context context = RuntimeEnvironment.getApplication();
		// Stores the plain flag value instead of Base64 cipher text, so decrypting it must fail
		// and the model must stay unpurchased.
		context.getSharedPreferences(ModelData.PURCHASE_PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString(context.getPackageName() + ".bella", ModelData.PURCHASE_FLAG_TRUE).commit();
		startFromLauncher();
		assertFalse(PurchaseManager.isPurchased());
	}

	@Test
	public void pickingAModelStartsTheDressUpWithItsIndex() {
		ModelSelStage stage = startFromLauncher();
		for (int i = 0; i < 2; i++) {
			view(stage, i).performClick();
			Intent started = shadowOf(stage).getNextStartedActivity();
			assertEquals(Dressupcocos.class.getName(), started.getComponent().getClassName());
			// The picked view's index travels as the intent extra, and -1 marks a missing one.
			assertEquals(i, started.getIntExtra(ModelData.MODEL_SEL_INTENT_KEY, -1));
		}
	}

	@Test
	public void moreGamesShowsTheMoreApps() {
		view(startFromLauncher(), 2).performClick();
		assertTrue(ShadowLog.getLogsForTag("ChartBoost").stream().anyMatch(l -> l.msg.equals("showMoreApps")));
	}

	@Test
	public void backKeyAsksBeforeExit() {
		ModelSelStage stage = startFromLauncher();
		assertTrue(stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancelling the exit dialog must leave the screen running; only the positive button
		// finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(stage.isFinishing());
		stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stage.isFinishing());
	}
}
