/*
 * Keeps the current model's parsed data and the music state in one process-wide instance. init
 * must run before any getter, because every collection is created there and is null until then.
 * init reads the model's data.txt once into the info, the per-category worn records, the
 * per-category item lists, an id-to-item index and the background list. The grid adapter and the
 * tests then read these, and worn ids are written into the DATALastsave objects it hands out.
 * Sound calls go through the shared SoundEngine, using the context kept by init.
 */
package com.syvinex.syvinex;

import android.content.Context;

import com.fenvinor.lovelyangle.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.sound.SoundEngine;

public class SyvinexData {
	private final static SyvinexData _syvinexData = new SyvinexData();

	private Context mContext;
	private String modelName;
	private DATAInfo info;
	// Categories in the data's order, the background's entry 0 first
	private LinkedHashMap<Integer, DATALastsave> lastsaveMap;
	/**
	 * Category ids from the order record, in order; the tests find a part's sprite in the model
	 * container at its index in this list.
	 */
	private List<Integer> partsOrder;
	/**
	 * Each category's items in file order; the items map indexes the same objects by id across all
	 * categories, so a repeated id keeps the later item there.
	 */
	private HashMap<Integer, List<DATABody>> cateItems;
	private HashMap<Integer, DATABody> items;
	/**
	 * Backgrounds in file order; index 0 is the default, and the cycle wraps back to it.
	 */
	private List<DATABody> backgrounds;
	private boolean bgMusicOn;

	private SyvinexData() {}

	public static SyvinexData sharedSyvinexData() {
		return _syvinexData;
	}

	/**
	 * Reads assets/<modelName>/data.txt, one record a line, its fields split by spaces: size, makeup,
	 * syvinex, dress, top, bottom, skin, skinlinked and order set the info and the parts order; bg adds
	 * a background; cate starts a category under its main category, and each item line after it adds
	 * an item with its picture and offset. Other lines are comments.
	 */
	public void init(Context context, String modelName) throws IOException {
		mContext = context;
		this.modelName = modelName;
		info = new DATAInfo();
		lastsaveMap = new LinkedHashMap<Integer, DATALastsave>();
		// Put first so the background's entry leads the map's insertion order. Its main category 0
		// keeps it out of every grid that lists main categories 1 and up.
		lastsaveMap.put(0, new DATALastsave(0));
		partsOrder = new ArrayList<Integer>();
		cateItems = new HashMap<Integer, List<DATABody>>();
		items = new HashMap<Integer, DATABody>();
		backgrounds = new ArrayList<DATABody>();
		// A new scene starts its music with toggleBgMusic.
		bgMusicOn = false;

		// For an unknown model the open call throws IOException before the try, so there is no
		// reader to close, although every field above has already been reset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(modelName + "/data.txt"), "UTF-8"));
		try {
			List<DATABody> category = null;
			String line;
			while ((line = reader.readLine()) != null) {
				// Fields are split on runs of whitespace after trimming. An empty line gives [""]
				// and falls through to default. A short line throws
				// ArrayIndexOutOfBoundsException, and a malformed number throws
				// NumberFormatException.
				String[] f = line.trim().split("\\s+");
				switch (f[0]) {
				case "size":
					info.width = Integer.parseInt(f[1]);
					info.height = Integer.parseInt(f[2]);
					break;
				case "makeup":
					info.makeupScale = Float.parseFloat(f[1]);
					info.makeupXRatio = Float.parseFloat(f[2]);
					info.makeupYRatio = Float.parseFloat(f[3]);
					break;
				case "syvinex":
					info.syvinexScale = Float.parseFloat(f[1]);
					info.syvinexXRatio = Float.parseFloat(f[2]);
					info.syvinexYRatio = Float.parseFloat(f[3]);
					break;
				case "dress":
					info.dressID = Integer.parseInt(f[1]);
					break;
				case "top":
					info.topID = Integer.parseInt(f[1]);
					break;
				case "bottom":
					info.bottomID = Integer.parseInt(f[1]);
					break;
				case "skin":
					info.skinID = Integer.parseInt(f[1]);
					break;
				case "skinlinked":
					info.skinLinkedID = Integer.parseInt(f[1]);
					info.skinLinkedOffset = Integer.parseInt(f[2]);
					break;
				case "order":
					// Several order lines all append to the one list.
					for (int i = 1; i < f.length; i++) {
						partsOrder.add(Integer.parseInt(f[i]));
					}
					break;
				case "bg":
					// Backgrounds always sit at offset 0, 0.
					backgrounds.add(new DATABody(Integer.parseInt(f[1]), f[2], 0, 0));
					break;
				case "cate":
					// A second cate line with the same id replaces that category's list and resets
					// its worn id to 0.
					category = new ArrayList<DATABody>();
					cateItems.put(Integer.parseInt(f[1]), category);
					lastsaveMap.put(Integer.parseInt(f[1]), new DATALastsave(Integer.parseInt(f[2])));
					break;
				case "item":
					// Item lines must come after a cate line; before one, category is still null
					// and the add throws.
					DATABody item = new DATABody(Integer.parseInt(f[1]), f[2],
							Integer.parseInt(f[3]), Integer.parseInt(f[4]));
					category.add(item);
					items.put(item.getItemId(), item);
					break;
				default:
					break;
				}
			}
		} finally {
			// Runs on parse errors as well, so the asset stream is always closed.
			reader.close();
		}
	}

	public String getModelName() {
		return modelName;
	}

	public DATAInfo getInfo() {
		return info;
	}

	/**
	 * Returns the live map, not a copy. Callers record worn ids by changing its entries, and
	 * iterating it keeps the data's category order even though the declared type is HashMap.
	 */
	public HashMap<Integer, DATALastsave> getLastsaveMap() {
		return lastsaveMap;
	}

	public List<Integer> getPartsOrder() {
		return partsOrder;
	}

	/**
	 * Returns null for a category that data.txt never declared.
	 */
	public List<DATABody> getItemsFromCategory(int cateID) {
		return cateItems.get(cateID);
	}

	/**
	 * Throws NullPointerException for an unknown category and IndexOutOfBoundsException for an
	 * empty one.
	 */
	public DATABody get1stImageItemFromCategory(int cateID) {
		return cateItems.get(cateID).get(0);
	}

	public DATABody getImageInfoByID(int itemID) {
		return items.get(itemID);
	}

	public DATABody getDefaultBackgroundImage() {
		return backgrounds.get(0);
	}

	// The background after the one that entry 0 of the last-save map records, wrapping round
	public DATABody getBgItemCircularly() {
		// Worked example with backgrounds 9001, 9002 and 9003: if 9002 is worn, current is 1 and
		// the method returns index 2, which is 9003; if 9003 is worn, (2 + 1) % 3 = 0 returns
		// 9001. An id matching none leaves current at 0, so the second background comes back. With
		// no backgrounds the modulo throws ArithmeticException. The caller has to record the
		// returned id itself.
		int current = 0;
		for (int i = 0; i < backgrounds.size(); i++) {
			if (backgrounds.get(i).getItemId() == lastsaveMap.get(0).getLastSaveID()) {
				current = i;
			}
		}
		return backgrounds.get((current + 1) % backgrounds.size());
	}

	public void toggleBgMusic() {
		// Each switch to on calls playSound again, looping, rather than resuming; that is why
		// turning the music off and on counts two playbacks of the game track.
		bgMusicOn = !bgMusicOn;
		if (bgMusicOn) {
			SoundEngine.sharedEngine().playSound(mContext, R.raw.game, true);
		} else {
			SoundEngine.sharedEngine().pauseSound();
		}
	}

	public void playSoundEffect(int resId) {
		SoundEngine.sharedEngine().playEffect(mContext, resId);
	}

	public void pauseSound() {
		SoundEngine.sharedEngine().pauseSound();
	}

	public void resumeSound() {
		// Only resumes when the music was on, so a scene whose music is switched off stays silent
		// after a resume.
		if (bgMusicOn) {
			SoundEngine.sharedEngine().resumeSound();
		}
	}
}
