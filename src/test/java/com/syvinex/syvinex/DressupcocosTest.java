/*
 * Drives the dress-up activity for model 1, "angela", through its real UI. Buttons are found in
 * the cocos2d scene by their picture and activated, and grid cells are clicked by the id the
 * adapter holds. Results are read back from SyvinexData's worn ids, the part sprites' textures and
 * the sound pool's playback counts. Every test starts with openDressUp, which launches the
 * selection screen and hands its started intent to the dress-up activity. Every test ends by
 * destroying the activity, so the shared director has no running scene left. The main looper is
 * idled after each action so posted UI work runs before the asserts.
 */
package com.syvinex.syvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.fenvinor.lovelyangle.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DressupcocosTest {
	private ActivityController<Dressupcocos> controller;
	private Dressupcocos activity;
	private SyvinexLayer layer;
	private GridView grid;

	/** Opens the dress-up screen for model 1, picked on the model selection screen. */
	@Before
	public void openDressUp() {
		// Each screen's splash timer runs at once, not behind those of the screens before it.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
		// The sound engine is shared across tests, so its recorded playbacks are cleared to let
		// each test count from zero.
		shadowOf(SoundEngine.sharedEngine().getSoundPool()).clearPlayed();
		ModelSelStage stage = ModelSelStageTest.startFromLauncher();
		ModelSelStageTest.view(stage, 0).performClick();
		// setup() takes the activity through create, start and resume, so its scene is running
		// when the layer is read.
		controller = Robolectric.buildActivity(Dressupcocos.class, shadowOf(stage).getNextStartedActivity()).setup();
		activity = controller.get();
		layer = (SyvinexLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		grid = activity.findViewById(R.id.gridview);
		idle();
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Integer> gridIDs() {
		List<Integer> ids = new ArrayList<Integer>();
		// Reads the ids through the adapter, not the views, so it shows what the adapter would
		// draw.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((SyvinexIconsAdapter) grid.getAdapter()).getItemIDbyIndex(i));
		}
		return ids;
	}

	private void clickCell(int id) {
		// The id must be in the grid and its cell laid out. The position doubles as the row id,
		// matching the adapter's getItemId.
		int position = gridIDs().indexOf(id);
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	private static String picture(CCNode sprite) {
		return ((CCSprite) sprite).getTexture().getPath();
	}

	/** The scene's button that shows this picture. */
	private CCMenuItemSprite button(String picture, CCNode node) {
		// Searches depth-first, matching a menu item by the picture of its first child. It returns
		// the first match or null, and press then fails on null.
		if (node instanceof CCMenuItemSprite && picture(node.getChildren().get(0)).equals(picture)) {
			return (CCMenuItemSprite) node;
		}
		for (CCNode child : node.getChildren()) {
			CCMenuItemSprite found = button(picture, child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void press(String picture) {
		button(picture, layer).activate();
		idle();
	}

	private CCNode modelContainer() {
		// The layer's children by index: 0 is the background, 1 the model container, 2 and 3 the
		// nodes that slide in showAndReplay.
		return layer.getChildren().get(1);
	}

	private CCNode part(int cateID) {
		// The container's children follow the parts order, so a category's sprite sits at its
		// index in that order.
		return modelContainer().getChildren().get(SyvinexData.sharedSyvinexData().getPartsOrder().indexOf(cateID));
	}

	private static int worn(int cateID) {
		return SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).getLastSaveID();
	}

	private static int played(int resId) {
		return shadowOf(SoundEngine.sharedEngine().getSoundPool()).getResourcePlaybacks(resId).size();
	}

	private void assertStartState() {
		assertEquals("angela/bg1.png", picture(layer.getChildren().get(0)));
		assertEquals(9001, worn(0));
		// Category and expected worn id pairs; pictures[i] is the picture expected for parts[i].
		int[][] parts = { { 50, 5001 }, { 51, 4001 }, { 10, 1001 }, { 11, 1101 },
				{ 20, 354821 }, { 30, 354821 }, { 31, 354821 }, { 32, 354821 } };
		String[] pictures = { "angela/skin1.png", "angela/head1.png", "angela/eyes1.png", "angela/lips1.png",
				"null.png", "null.png", "null.png", "null.png" };
		for (int i = 0; i < parts.length; i++) {
			assertEquals(parts[i][1], worn(parts[i][0]));
			assertEquals(pictures[i], picture(part(parts[i][0])));
		}
	}

	@Test
	public void opensTheDressUpScreen() throws InterruptedException {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
		assertTrue(((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdWhirlLayout);
		assertTrue(((LinearLayout) activity.findViewById(R.id.syvinexStage)).getChildAt(0) instanceof CCGLSurfaceView);
		assertEquals("angela", SyvinexData.sharedSyvinexData().getModelName());
		assertStartState();
		// Parts are placed by their top-left corner in the 200 x 400 container.
		assertEquals(60f, part(51).getPosition().x, 0);
		assertEquals(400f, part(51).getPosition().y, 0);
		assertEquals(Arrays.asList(-10, -11), gridIDs());
		assertFalse(button("back.png", layer).getVisible());
		// Music started once when the scene opened.
		assertEquals(1, played(R.raw.game));
		// Polls for up to 10 s, idling every 100 ms, so the splash timer's hide, posted from
		// another thread, gets to run.
		for (long end = System.currentTimeMillis() + 10000; activity.findViewById(R.id.splash).getVisibility() == View.VISIBLE
				&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			idle();
		}
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.splash).getVisibility());
	}

	@Test
	public void mainCategoryButtonsSwitchTheGridAndTheModelDisplay() {
		press("accessoryBtn.png");
		assertEquals(Arrays.asList(-20), gridIDs());
		// The expected scale is the display height times a factor over the container height: 470 *
		// 0.9 / 400 = 1.0575 here, and 470 * 2.0 / 400 = 2.35 for makeup.
		assertEquals(470 * 0.9f / 400, modelContainer().getScale(), 1e-4);
		press("syvinexBtn.png");
		assertEquals(Arrays.asList(-30, -31, -32), gridIDs());
		press("makeupBtn.png");
		assertEquals(Arrays.asList(-10, -11), gridIDs());
		assertEquals(470 * 2.0f / 400, modelContainer().getScale(), 1e-4);
		// One click sound for each main-category press.
		assertEquals(3, played(R.raw.btnclick));
	}

	@Test
	public void aCategoryListsItsItemsAndBackReturnsToTheCategories() {
		// Clicking a category lists its items and shows back, which itself costs one click sound.
		clickCell(-11);
		assertEquals(Arrays.asList(1101, 1102), gridIDs());
		assertTrue(button("back.png", layer).getVisible());
		assertEquals(1, played(R.raw.btnclick));
		press("back.png");
		assertEquals(Arrays.asList(-10, -11), gridIDs());
		assertFalse(button("back.png", layer).getVisible());
	}

	@Test
	public void anItemIsWornAndItsCellMarked() {
		press("accessoryBtn.png");
		clickCell(-20);
		clickCell(2002);
		assertEquals("angela/necklace2.png", picture(part(20)));
		// Offset (80, 88) gives x 80 and y 400 - 88 = 312.
		assertEquals(80f, part(20).getPosition().x, 0);
		assertEquals(400f - 88, part(20).getPosition().y, 0);
		assertEquals(2002, worn(20));
		assertEquals(1, played(R.raw.changeitem));
		// Only the worn item's cell, the second in the grid, is dark gray.
		int[] backgrounds = { R.drawable.white, R.drawable.darkgray, R.drawable.white };
		for (int i = 0; i < 3; i++) {
			assertEquals(backgrounds[i], shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		// Picking 354821 leaves null.png on the part and records that id as worn.
		clickCell(354821);
		assertEquals("null.png", picture(part(20)));
		assertEquals(354821, worn(20));
	}

	@Test
	public void aDressEmptiesTopAndBottomAndATopEmptiesTheDress() {
		// Wears top 3101 and bottom 3202 first, so the dress can be seen clearing both; a bottom
		// picked afterwards must clear the dress.
		press("syvinexBtn.png");
		clickCell(-31);
		clickCell(3101);
		press("back.png");
		clickCell(-32);
		clickCell(3202);
		press("back.png");
		clickCell(-30);
		clickCell(3001);
		assertEquals("angela/dress1.png", picture(part(30)));
		assertEquals(354821, worn(31));
		assertEquals(354821, worn(32));
		assertEquals("null.png", picture(part(31)));
		assertEquals("null.png", picture(part(32)));
		press("back.png");
		clickCell(-32);
		clickCell(3201);
		assertEquals(354821, worn(30));
		assertEquals("null.png", picture(part(30)));
	}

	@Test
	public void aSkinSetsItsLinkedPart() {
		// Body parts are not listed in the grid; the scene takes them as the grid hands them on.
		long now = SystemClock.uptimeMillis();
		// The x and y of the touch carry the negated category 50 and item 5002; the skin's linked
		// category 51 is then expected to get 4002.
		CCDirector.sharedDirector().getOpenGLView().dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -50, -5002, 0));
		assertEquals("angela/skin2.png", picture(part(50)));
		assertEquals(4002, worn(51));
		assertEquals("angela/head2.png", picture(part(51)));
	}

	@Test
	public void resetPutsEveryPartBackAndRefreshesTheGrid() {
		// Reuses the skin test so that both a body part and a dress differ from the start before
		// reset.
		aSkinSetsItsLinkedPart();
		press("syvinexBtn.png");
		clickCell(-30);
		clickCell(3002);
		press("reset.png");
		assertStartState();
		// Cell 2 is the grid's dark gray cell after reset, so the grid was redrawn after the worn
		// ids were put back.
		assertEquals(R.drawable.darkgray, shadowOf(grid.getChildAt(2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void showAndReplay() {
		CCNode container = layer.getChildren().get(3);
		CCNode bgCamera = layer.getChildren().get(2);
		float containerX = container.getPosition().x;
		float bgCameraX = bgCamera.getPosition().x;
		float width = ((SyvinexSprite) container).getRealContentWidth();
		press("show.png");
		assertEquals(View.INVISIBLE, grid.getVisibility());
		// 200 ms lets the slide actions finish before their end positions are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(containerX + width, container.getPosition().x, 1e-3);
		assertEquals(bgCameraX - width, bgCamera.getPosition().x, 1e-3);
		SyvinexSprite model = (SyvinexSprite) modelContainer();
		assertEquals(470 * 0.9f / 400, model.getScale(), 1e-4);
		// The model is centred on the 320-wide display: x = (320 - scaled width) / 2.
		assertEquals((320 - model.getRealContentWidth()) / 2, model.getPosition().x, 1e-3);
		assertFalse(button("show.png", layer).getVisible());
		// The background changed while showing must be put back to bg1 by replay.
		press("bg.png");
		press("replay.png");
		assertEquals("angela/bg1.png", picture(layer.getChildren().get(0)));
		assertEquals(9001, worn(0));
		assertEquals(View.INVISIBLE, grid.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(containerX, container.getPosition().x, 1e-3);
		assertEquals(bgCameraX, bgCamera.getPosition().x, 1e-3);
		assertEquals(470 * 2.0f / 400, model.getScale(), 1e-4);
		assertTrue(button("show.png", layer).getVisible());
	}

	@Test
	public void theBackgroundButtonCyclesThroughTheBackgrounds() {
		// Three presses wrap round the three backgrounds: 9002 gives bg2.png, and after 9003 comes
		// 9001 again.
		for (int id : new int[] { 9002, 9003, 9001 }) {
			press("bg.png");
			assertEquals(id, worn(0));
			assertEquals("angela/bg" + (id - 9000) + ".png", picture(layer.getChildren().get(0)));
		}
	}

	@Test
	public void theCameraSavesTheSceneToThePictures() {
		int children = layer.getChildren().size();
		press("camera.png");
		assertEquals(1, played(R.raw.takepic));
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		assertEquals("Image has been saved", ShadowToast.getTextOfLatestToast());
		// The capture layer removed itself, so the child count is back to where it was.
		assertEquals(children, layer.getChildren().size());
	}

	@Test
	public void theSoundButtonTurnsTheMusicOffAndOn() {
		press("soundon.png");
		assertFalse(button("soundon.png", layer).getVisible());
		assertTrue(button("soundoff.png", layer).getVisible());
		press("soundoff.png");
		assertTrue(button("soundon.png", layer).getVisible());
		assertFalse(button("soundoff.png", layer).getVisible());
		// One playback from opening and one from switching the music back on.
		assertEquals(2, played(R.raw.game));
	}

	@Test
	public void moreGamesInTheSceneShowsTheMoreApps() {
		press("moregames.png");
		assertTrue(ShadowLog.getLogsForTag("ChartBoost").stream().anyMatch(l -> l.msg.equals("showMoreApps")));
	}

	/**
	 * The log keeps growing during a test, so this returns the total count so far, not the count
	 * for these clicks. Each click goes to whatever the first cell is at that moment.
	 */
	private long interstitialsAfter(int clicks) {
		for (int i = 0; i < clicks; i++) {
			clickCell(gridIDs().get(0));
		}
		return ShadowLog.getLogsForTag("ChartBoost").stream().filter(l -> l.msg.equals("showInterstitial")).count();
	}

	@Test
	public void theInterstitialShowsOnThe31stClickAtMostThreeTimes() {
		// Cumulative counts: 30 clicks give none, click 31 gives the first, 93 clicks reach 3, and
		// 124 still give 3.
		assertEquals(0, interstitialsAfter(30));
		assertEquals(1, interstitialsAfter(1));
		assertEquals(3, interstitialsAfter(62));
		assertEquals(3, interstitialsAfter(31));
	}

	@Test
	public void backKeyAsksToStartOver() {
		// The key is consumed, and confirming the dialog finishes the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseResumeAndLeaveStartTheNextScreenClean() {
		controller.pause();
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		controller.resume();
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		controller.pause().stop().destroy();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		// Opening again in the same test must start fresh: init resets the music flag, so the
		// music plays once more.
		openDressUp();
		assertEquals(1, played(R.raw.game));
		aSkinSetsItsLinkedPart();
	}

	@Test(expected = IOException.class)
	public void anUnknownModelHasNoData() throws IOException {
		// No nobody/data.txt asset exists, so opening it throws.
		SyvinexData.sharedSyvinexData().init(activity, "nobody");
	}
}
